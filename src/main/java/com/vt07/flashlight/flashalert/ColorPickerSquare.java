/*
 * Draws the saturation/value field for the current hue by multiplying two gradients. setHue is its
 * only input, and it triggers a repaint. ColorPickerDialog maps touches on this view to saturation
 * and value.
 */
package com.vt07.flashlight.flashalert;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Saturation / value square for one hue: saturation grows to the right, value falls downwards.
 */
public class ColorPickerSquare extends View {
    private final Paint paint = new Paint();
    /**
     * HSV with saturation and value fixed at 1, so HSVToColor gives the pure hue at the right
     * edge.
     */
    private final float[] color = {1f, 1f, 1f};

    public ColorPickerSquare(Context context) {
        super(context);
    }

    public ColorPickerSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Brightness falls from the top (full) to the bottom (black).
        Shader value = new LinearGradient(0f, 0f, 0f, getMeasuredHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        // Goes from white at the left to the pure hue at the right.
        Shader saturation = new LinearGradient(0f, 0f, getMeasuredWidth(), 0f, Color.WHITE, Color.HSVToColor(color), Shader.TileMode.CLAMP);
        // MULTIPLY combines the two, so the bottom row is black for any hue and the top-left
        // corner is white. Both shaders are rebuilt on every draw, so they follow size and hue
        // changes.
        paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(0f, 0f, getMeasuredWidth(), getMeasuredHeight(), paint);
    }

    public void setHue(float hue) {
        // Only the hue changes; invalidate() redraws the square with the new hue.
        color[0] = hue;
        invalidate();
    }
}
