/*
 * Listener that receives the LanguageModel of a clicked language row.
 */
package com.vt07.flashlight.flashalert.Utilities

import com.vt07.flashlight.flashalert.LanguageModel

interface IClickLanguage {
    fun onClick(data: LanguageModel)
}
