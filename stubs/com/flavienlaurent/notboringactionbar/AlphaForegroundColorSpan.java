/*
 * Stand-in for the header library's AlphaForegroundColorSpan: a text colour drawn with an alpha
 * from 0 (hidden) to 1 (opaque).
 */
package com.flavienlaurent.notboringactionbar;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

public class AlphaForegroundColorSpan extends ForegroundColorSpan {

    private float alpha = 1f;

    public AlphaForegroundColorSpan(int color) {
        super(color);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        int color = getForegroundColor();
        paint.setColor(Color.argb((int) (alpha * 255), Color.red(color), Color.green(color),
                Color.blue(color)));
    }
}
