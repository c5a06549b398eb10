/*
 * A clickable span drawn in its normal colour, and in its pressed colour while a finger is on it
 * (see ZyCommonDialog's movement method). Subclasses give onClick.
 */
package com.evrimex.core.util.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ZTouchableSpan extends ClickableSpan {

    private final int normalColor;
    private final int pressedColor;
    private boolean pressed;

    public ZTouchableSpan(int normalColor, int pressedColor) {
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(pressed ? pressedColor : normalColor);
        ds.setUnderlineText(false);
    }
}
