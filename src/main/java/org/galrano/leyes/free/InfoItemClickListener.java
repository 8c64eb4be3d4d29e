/*
 * Turns a tap on an info list row into a call to InfoActivity.handleMenuClick, passing the id of
 * the MenuOption at that position.
 */
package org.galrano.leyes.free;

import android.view.View;
import android.widget.AdapterView;

import org.galrano.leyes.free.adapter.MenuOption;

class InfoItemClickListener implements AdapterView.OnItemClickListener {
    InfoItemClickListener(InfoActivity activity) {
    	this.activity = activity;
    }

    public void onItemClick(AdapterView adapterview, View view, int pos, long id) {
        // The cast requires the list adapter to hold MenuOption objects.
        MenuOption menuoption = (MenuOption)adapterview.getItemAtPosition(pos);
        activity.handleMenuClick(menuoption.getId());
    }

    final InfoActivity activity;
}
