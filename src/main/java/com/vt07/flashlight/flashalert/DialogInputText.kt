/*
 * Shows a title-less dialog for editing one line of text, pre-filled with oldText, and passes the
 * trimmed result to onUpdateText when Apply is tapped. The constructor builds everything: it
 * inflates the layout, adds a watcher that enables Apply only while the trimmed text is not blank,
 * sets the first Apply state from oldText, and asks for focus and the soft keyboard. show() only
 * displays the dialog that is already built. Taps outside the dialog do not close it.
 */
package com.vt07.flashlight.flashalert

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.vt07.flashlight.flashalert.databinding.DialogInputTextBinding

class DialogInputText(context: Context, oldText: String, onUpdateText: (String) -> Unit) {
    private val dialog = Dialog(context)

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = DialogInputTextBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        dialog.setCanceledOnTouchOutside(false)
        // Asks for the keyboard to be visible once the window appears, along with the
        // showSoftInput call below.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        binding.inputText.setText(oldText)
        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace counts as empty: "   " trims to "" and dims and disables Apply, while
                // "a " keeps it enabled.
                s?.let {
                    if (it.trim().isEmpty()) {
                        binding.tvApply.alpha = 0.4f
                        binding.tvApply.isEnabled = false
                    } else {
                        binding.tvApply.alpha = 1f
                        binding.tvApply.isEnabled = true
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        binding.tvApply.setOnClickListener {
            // The callback gets trimmed text, so " lamp " arrives as "lamp", and it runs before
            // the dialog closes.
            onUpdateText.invoke(binding.inputText.text.toString().trim())
            dialog.dismiss()
        }

        binding.tvCancel.setOnClickListener {
            dialog.dismiss()
        }

        // Needed because setText above runs before the watcher is attached, so the watcher never
        // sees oldText. A blank oldText starts with Apply disabled.
        if (oldText.trim().isEmpty()) {
            binding.tvApply.alpha = 0.4f
            binding.tvApply.isEnabled = false
        } else {
            binding.tvApply.alpha = 1f
            binding.tvApply.isEnabled = true
        }

        binding.inputText.requestFocus()
        context.getSystemService(Context.INPUT_METHOD_SERVICE).let {
            val inputManager = it as InputMethodManager
            inputManager.showSoftInput(binding.inputText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun show() {
        dialog.show()
    }
}
