package com.lib.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over the items added to it, in the order they were added; subclasses draw them.
 */
public abstract class BaseItemAdapter extends BaseAdapter {

    private final ArrayList<Object> items = new ArrayList<Object>();

    protected void addItem(Object item) {
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
