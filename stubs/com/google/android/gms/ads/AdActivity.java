/* Stand-in for Google Mobile Ads' AdActivity (declared in the manifest): a plain Activity. */
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
