package org.galrano.leyes.free.db;

import org.galrano.leyes.free.adapter.ListItem;

/**
 * A search result: a row of the items table as the lists show it.
 */
public class SearchHit extends ListItem {

    SearchHit(int id, int id_padre, String title, char type, String subtitle1, String subtitle2) {
        super(id, type, title, subtitle1, subtitle2);
    }
}
