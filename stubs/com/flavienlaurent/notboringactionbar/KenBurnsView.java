/*
 * Stand-in for the header library's KenBurnsView: shows the given pictures in turn, each with a
 * slow pan and zoom.
 */
package com.flavienlaurent.notboringactionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.util.Random;

public class KenBurnsView extends ImageView {

    private static final int SWAP_MILLIS = 10000;

    private final Random random = new Random();
    private int[] resourceIds = new int[0];
    private int current = -1;

    private final Runnable swapImage = new Runnable() {
        public void run() {
            showNext();
            postDelayed(this, SWAP_MILLIS);
        }
    };

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setResourceIds(int... resourceIds) {
        this.resourceIds = resourceIds;
        removeCallbacks(swapImage);
        post(swapImage);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(swapImage);
        super.onDetachedFromWindow();
    }

    private void showNext() {
        if (resourceIds.length == 0)
            return;
        current = (current + 1) % resourceIds.length;
        setImageResource(resourceIds[current]);
        // Zooms from one scale to another while drifting a little from the centre.
        float from = 1.1f + random.nextFloat() * 0.2f;
        float to = 1.1f + random.nextFloat() * 0.2f;
        AnimationSet panAndZoom = new AnimationSet(true);
        panAndZoom.addAnimation(new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        panAndZoom.addAnimation(new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, drift(),
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, drift()));
        panAndZoom.setDuration(SWAP_MILLIS);
        panAndZoom.setFillAfter(true);
        startAnimation(panAndZoom);
    }

    private float drift() {
        return (random.nextFloat() - 0.5f) * 0.1f;
    }
}
