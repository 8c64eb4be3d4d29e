/*
 * Shows the results of a search whose ItemOption extra carries the query. onCreate reads the extra
 * before showCriteria and showResults use it. showResults fills a SearchAdapter through the app
 * database, and tapping a hit opens that article in FullContentActivity.
 */
package org.galrano.leyes.free;

import android.os.Bundle;

import libs.faustoiocchi.log.Logger;

import org.galrano.leyes.free.adapter.ListItem;
import org.galrano.leyes.free.adapter.SearchAdapter;
import org.galrano.leyes.free.db.SearchHit;
import org.galrano.segurosocial.free.R;

public class ResultSearchActivity extends BaseListActivity {

    SearchAdapter adapter;

    private ItemOption search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        this.search = (ItemOption) getIntent().getSerializableExtra(
                "PARAM_ITEM_OBJECT");
        super.init(savedInstanceState, R.layout.activity_result_search, true);

        this.showCriteria();

        this.showResults();
    }

    final void onResultClick(SearchHit result) {
        // The id is negated because FullContentActivity loads only negative ids, and factor 10
        // makes it read the law tree: hit 42 becomes -42, which shows the tree for 42.
        ListItem full = new ListItem(-result.id, 'X');

        this.openActivityWithItem(FullContentActivity.class, 10, full);
    }

    private void showResults() {
        this.adapter = new SearchAdapter(this);
        // Clicks go to ResultSearchItemClickListener, which is given this activity.
        this.getListView().setOnItemClickListener(
                new ResultSearchItemClickListener(this));

        this.setListAdapter(this.adapter);

        App.getDatabase().search(this.search.query, this.adapter);
    }

    // Muestra el criterio de busqueda
    private void showCriteria() {
        this.setTextViewText(R.id.txtCriterio, "CRITERIO\n" + this.search.query);

        Logger.log("SEARCH***");
        Logger.log("Factor: " + this.getItemFactor());
        Logger.log("ID: " + this.search.id);
        Logger.log("Buscar: " + this.search.query);

    }

}
