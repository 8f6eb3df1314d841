/*
 * Holds two int constants: _all as 0 and model as 1.
 */
package com.vt07.flashlight.flashalert;

public class BR {
    public static final int _all = 0;
    public static final int model = 1;
}
