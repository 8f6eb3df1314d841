/*
 * Describes one intro page: an image resource id, plus title and content text that default to
 * empty.
 */
package com.vt07.flashlight.flashalert

data class IntroModel(
    val imgTutorial: Int,
    val title    : String = "",
    val content  : String = ""
)
