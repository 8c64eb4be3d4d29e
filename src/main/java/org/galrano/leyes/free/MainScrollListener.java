package org.galrano.leyes.free;

import android.widget.AbsListView;

import com.nineoldandroids.view.ViewHelper;

class MainScrollListener
    implements AbsListView.OnScrollListener
{

    MainScrollListener(MainActivity activity)
    {
    	this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Move the header with the list, bounded by its minimum translation,
        // and fade the title in during the last part of the collapse
        int scrollY = activity.getScrollY();
        ViewHelper.setTranslationY(activity.headerView, Math.max(-scrollY, activity.headerOffset));
        float ratio = ViewHelper.getTranslationY(activity.headerView) / activity.headerOffset;
        float clampedRatio = MainActivity.clamp(ratio, 0.0F, 1.0F);
        // Alpha stays 0 until the collapse ratio reaches 0.8, then rises to 1. For example, a
        // ratio of 0.9 gives 0.5.
        float titleAlpha = MainActivity.clamp(5F * clampedRatio - 4F, 0.0F, 1.0F);
        activity.updateTitleAlpha(titleAlpha);
    }

    final MainActivity activity;
}
