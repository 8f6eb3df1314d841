/*
 * Shows a full-width feedback form whose height wraps its content, with Send and Cancel actions.
 * The constructor inflates the layout, finds the views, wires the clicks and focuses the text box.
 * A caller must pass its callback through init before a tap, because both listeners call onPress
 * directly.
 */
package com.vt07.flashlight.flashalert.reciver;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vt07.flashlight.flashalert.R;

public class FeedbackDialog extends Dialog {

    private TextView tvSend, tvCancel;
    private EditText editFeedback;

    private Context context;
    private OnPress onPress;

    public FeedbackDialog(Context context) {
        super(context, R.style.BaseDialog);
        this.context = context;
        setContentView(R.layout.dialog_feedback);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // With ADJUST_RESIZE the window shrinks when the keyboard opens, so the buttons stay above
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        tvSend = findViewById(R.id.tv_send);
        tvCancel = findViewById(R.id.tv_cancel);
        editFeedback = findViewById(R.id.edt_feedback);

        onclick();

        editFeedback.requestFocus();
    }

    public String getNewName() {
        return editFeedback.getText().toString();
    }

    /**
     * The context argument is ignored. Only onPress is stored.
     */
    public void init(Context context, OnPress onPress) {
        this.onPress = onPress;
    }

    public void onclick() {
        tvSend.setOnClickListener(v -> {
            String feedback = editFeedback.getText().toString();
            // Only the exact empty string is refused. Text made only of spaces, such as "  ",
            // still goes to send.
            if (feedback.equals("")) {
                Toast.makeText(context, context.getString(R.string.this_field_must_not_be_blank), Toast.LENGTH_SHORT).show();
            } else {
                onPress.send(feedback);
            }
        });

        // Cancel does not dismiss the dialog itself. It only reports the tap to the callback.
        tvCancel.setOnClickListener(v -> {
            onPress.cancel();
        });

    }

    public interface OnPress {
        public void send(String feedback);

        public void cancel();
    }
}
