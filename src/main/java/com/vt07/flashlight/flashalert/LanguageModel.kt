package com.vt07.flashlight.flashalert

/**
 * One row of the language list. The no-argument form is the screen's "nothing chosen yet" model.
 */
class LanguageModel(
    var languageName: String = "",
    var isoLanguage: String = "",
    @get:JvmName("isCheck") var check: Boolean = false,
    var image: Int = 0
)
