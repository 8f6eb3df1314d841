/*
 * Four fixed states that code tracking a native load compares against.
 */
package com.vt07.flashlight.flashalert.Utilities

enum class StateLoadNative {
    LOADING, LOADED, FAILED, DONE
}
