/*
 * Shows a dialog for choosing a colour in HSV. One shared three-float array holds hue, saturation
 * and value. Touches on the hue strip change the hue and repaint the square. Touches on the square
 * set saturation and value. After every touch the preview and the target marker are updated. Apply
 * turns the array into six hex digits for the listener; cancel and back both call onCancel.
 */
package com.vt07.flashlight.flashalert

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Window
import com.vt07.flashlight.flashalert.databinding.DialogColorPickerBinding

/**
 * Hue strip plus saturation / value square. Apply hands the picked colour on as "RRGGBB" (no '#').
 */
class ColorPickerDialog(
    context: Context,
    color: Int,
    supportsAlpha: Boolean,
    private val listener: OnColorPickerListener,
) {
    /**
     * onCancel may be called twice for one dismissal: once from the Cancel button and once from
     * the dialog's cancel listener.
     */
    interface OnColorPickerListener {
        fun onCancel(dialog: ColorPickerDialog?)
        fun onApply(dialog: ColorPickerDialog?, color: String)
    }

    private val dialog = Dialog(context)
    private val binding = DialogColorPickerBinding.inflate(LayoutInflater.from(context))
    /**
     * Index 0 is hue (0 to 360), 1 is saturation and 2 is value (both 0 to 1).
     */
    private val hsv = FloatArray(3)

    init {
        // Seeds the array from the initial colour, so the target starts at that colour's point.
        Color.colorToHSV(color, hsv)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        binding.viewOldColor.setBackgroundColor(color)
        binding.viewNewColor.setBackgroundColor(color)
        binding.pickColorSquare.setHue(hsv[0])
        // Only y is used: the top gives hue 360, which wraps to 0, the middle gives 180 and the
        // bottom gives 0.
        binding.imgHue.setOnTouchListener(touch { _, y ->
            hsv[0] = 360f - 360f * y
            if (hsv[0] == 360f) hsv[0] = 0f
            binding.pickColorSquare.setHue(hsv[0])
        })
        binding.pickColorSquare.setOnTouchListener(touch { x, y ->
            hsv[1] = x
            hsv[2] = 1f - y
        })
        binding.tvApply.setOnClickListener {
            // The mask drops alpha before formatting. For example, pure red gives FF0000 and dark
            // blue gives 000080.
            listener.onApply(this, String.format("%06X", 0xFFFFFF and Color.HSVToColor(hsv)))
            dialog.dismiss()
        }
        binding.tvCancel.setOnClickListener {
            listener.onCancel(this)
            dialog.dismiss()
        }
        // Covers back-press and outside taps, which skip the Cancel button.
        dialog.setOnCancelListener { listener.onCancel(this) }
        // Posted so that it runs after layout, when the square and the target have their real
        // sizes.
        binding.viewContainer.post { moveTarget() }
    }

    /** Touch handler giving x and y as fractions 0..1 of the touched view. */
    @SuppressLint("ClickableViewAccessibility")
    private fun touch(pick: (Float, Float) -> Unit) = android.view.View.OnTouchListener { v, e ->
        if (e.action != MotionEvent.ACTION_DOWN && e.action != MotionEvent.ACTION_MOVE && e.action != MotionEvent.ACTION_UP)
            // Other actions such as CANCEL are not consumed.
            return@OnTouchListener false
        // Coerced to the view's bounds, so a drag outside gives 0 or 1. Sizes are kept at least 1
        // to avoid division by zero before layout: on a 200 px view, x = 50 gives 0.25.
        pick(
            e.x.coerceIn(0f, v.width.toFloat()) / v.width.coerceAtLeast(1),
            e.y.coerceIn(0f, v.height.toFloat()) / v.height.coerceAtLeast(1)
        )
        binding.viewNewColor.setBackgroundColor(Color.HSVToColor(hsv))
        moveTarget()
        true
    }

    private fun moveTarget() {
        val square = binding.pickColorSquare
        // Centres the target on the point, e.g. saturation 0.5 on a 200 px square puts its middle
        // 100 px from the square's left.
        binding.imgTarget.x = square.left + hsv[1] * square.width - binding.imgTarget.width / 2f
        binding.imgTarget.y = square.top + (1f - hsv[2]) * square.height - binding.imgTarget.height / 2f
    }

    fun show() {
        dialog.show()
    }
}
