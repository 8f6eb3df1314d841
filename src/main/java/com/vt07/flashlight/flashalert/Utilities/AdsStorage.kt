/*
 * Keeps native ad objects and StateLoadNative LiveData in one shared instance reached through
 * getInstance, so callers read and write the same fields. Ad slots start null, and each LiveData
 * starts with no value.
 */
package com.vt07.flashlight.flashalert.Utilities

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.nativead.NativeAd

class AdsStorage private constructor() {

    companion object {
        private var instance: AdsStorage? = null
        /**
         * Creates the instance on the first call and returns that same instance on later calls.
         */
        fun getInstance(): AdsStorage? {
            if (instance == null) {
                instance = AdsStorage()
            }
            return instance
        }
    }

    var nativeAdsLanguageSelected: NativeAd? = null

    var nativeAdHome: NativeAd? = null

    var nativeAdTools: NativeAd? = null

    var nativeAdCustom: NativeAd? = null

    var nativeAdAll: NativeAd? = null

    var nativeAdLanguage: NativeAd? = null

    var nativeAdLanguageHome: NativeAd? = null

    var stateLoadNativeLiveDataHome: MutableLiveData<StateLoadNative> = MutableLiveData()

    var stateLoadNativeLiveDataTools: MutableLiveData<StateLoadNative> = MutableLiveData()

    var stateLoadNativeAllLiveData: MutableLiveData<StateLoadNative> = MutableLiveData()
    var stateLoadNativeCustom: MutableLiveData<StateLoadNative> = MutableLiveData()

    var stateLoadNativeLanguage: MutableLiveData<StateLoadNative> = MutableLiveData()
    var stateLoadNativeLanguageSelected: MutableLiveData<StateLoadNative> = MutableLiveData()

    var stateLoadNativeLanguageHome: MutableLiveData<StateLoadNative> = MutableLiveData()


    /**
     * The intro ads are held as LiveData, so observers are told when one is set.
     */
    var nativeIntro1: MutableLiveData<NativeAd> = MutableLiveData()
    var nativeIntro2: MutableLiveData<NativeAd> = MutableLiveData()
    var nativeIntro3: MutableLiveData<NativeAd> = MutableLiveData()
    var nativeIntro4: MutableLiveData<NativeAd> = MutableLiveData()
}
