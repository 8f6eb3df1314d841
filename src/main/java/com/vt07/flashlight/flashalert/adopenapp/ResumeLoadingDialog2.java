/*
 * Shows a dialog with the dialog_resume layout under the app theme that the user cannot dismiss.
 */
package com.vt07.flashlight.flashalert.adopenapp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.vt07.flashlight.flashalert.R;

public class ResumeLoadingDialog2 extends Dialog {
    public ResumeLoadingDialog2(Context context) {

        super(context, R.style.AppTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_resume);
        // Back key and outside touch cannot close it; only code dismisses it.
        setCancelable(false);
    }
}
