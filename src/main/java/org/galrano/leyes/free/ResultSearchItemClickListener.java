package org.galrano.leyes.free;

import android.view.View;
import android.widget.AdapterView;

import org.galrano.leyes.free.db.SearchHit;

class ResultSearchItemClickListener
    implements AdapterView.OnItemClickListener
{

    ResultSearchItemClickListener(ResultSearchActivity activity)
    {
    	this.activity = activity;
    }

    public void onItemClick(AdapterView adapterview, View view, int pos, long id)
    {
        // The hit is read from the adapter, not from the clicked view, so pos must index that
        // adapter directly.
        SearchHit searchhit = (SearchHit)activity.adapter.getItem(pos);
        activity.onResultClick(searchhit);
    }

    final ResultSearchActivity activity;
}
