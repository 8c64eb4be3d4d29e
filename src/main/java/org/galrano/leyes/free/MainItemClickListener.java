package org.galrano.leyes.free;

import android.view.View;
import android.widget.AdapterView;

class MainItemClickListener implements AdapterView.OnItemClickListener
{

    MainItemClickListener(MainActivity activity)
    {
    	this.activity = activity;
    }

    /**
     * Position 0 does nothing, and list row 3 opens item 2.
     */
    public void onItemClick(AdapterView adapterview, View view, int pos, long id)
    {
        // The first row is not an item, so positions are shifted by one
        if (pos > 0)
            activity.openItem(pos - 1);
    }

    final MainActivity activity;
}
