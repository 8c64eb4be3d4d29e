/*
 * Browses the law's hierarchy one level per activity instance. The root screen has no item extra
 * and uses the fixed id 5; each tapped row opens either a child MainActivity or
 * FullContentActivity. onCreate chooses the id and prepares the header picture, the placeholder
 * header and the fading title. onPostCreate then attaches the animated list adapter and fills it
 * from the database according to the item factor. The action bar gets a search view except on
 * items of type 'A', and submitting a query saves it and opens ResultSearchActivity.
 */
package org.galrano.leyes.free;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.flavienlaurent.notboringactionbar.AlphaForegroundColorSpan;
import com.flavienlaurent.notboringactionbar.KenBurnsView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import libs.faustoiocchi.log.Logger;

import org.galrano.leyes.free.adapter.ListItem;
import org.galrano.leyes.free.adapter.MainListAdapter;
import org.galrano.leyes.free.preferences.PrefsHelper;
import org.galrano.segurosocial.free.R;

public class MainActivity extends BaseListActivity implements
        SearchView.OnQueryTextListener {

    private MainListAdapter adapter;
    /**
     * Wraps adapter so rows slide in from the bottom. The list is given this wrapper, while the
     * database fills adapter directly.
     */
    private SwingBottomInAnimationAdapter animationAdapter;

    /**
     * The id used for loading and searching: 5 on the root, otherwise the item's id.
     */
    private int itemId;
    private ListItem item;

    private SearchView searchView;
    private MenuItem searchItem;

    private AlphaForegroundColorSpan titleSpan;

    /**
     * A placeholder view added as the first list row; its height counts toward getScrollY.
     */
    View headerView;
    KenBurnsView headerPicture;

    /**
     * Equals the action bar height minus the header height: a 300 px header and a 56 px bar give
     * -244.
     */
    int headerOffset;

    /**
     * Cache for getActionBarSize; 0 means not yet resolved.
     */
    private int actionBarSize;

    private SpannableString titleText;

    private TypedValue typedValue = new TypedValue();

    //Crear UI
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing item marks the root screen. isRoot() is then true, and the root uses
        // the fixed id 5 for loading and searching.
        this.item = (ListItem) getIntent().getSerializableExtra("PARAM_ITEM_OBJECT");

        if (this.isRoot()) {
            this.itemId = 5;
        } else {
            this.itemId = this.item.id;
        }

        // init gets the layout whose views initViews looks up, so it must run first. Only non-root
        // screens pass true.
        super.init(savedInstanceState, R.layout.activity_main, !this.isRoot());

        this.initViews();
    }

    //Cuando se presiona el botón back
    @Override
    public void onBackPressed() {
        // Leaving the root clears the cached version check, so the next splash screen runs the
        // check again.
        if (this.isRoot()) {
            SplashActivity.resetVersionCheck();
        }
        super.onBackPressed();
    }

    //Crear menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // With no action bar there is nowhere to put the search view, so the menu is left without
        // it.
        if (getSupportActionBar() == null) {
            return true;
        }

        // The root (null item) always gets search; items of type 'A' never do.
        if (this.item == null || this.item.type != 'A') {

            this.searchView = new SearchView(getSupportActionBar()
                    .getThemedContext());
            this.searchView.setQueryHint("Buscar...");
            this.searchView.setOnQueryTextListener(this);
            this.searchView.setIconifiedByDefault(true);
            // Restores the last saved query without submitting it (false).
            this.searchView.setQuery(PrefsHelper.getSearchText(this), false);

            this.updateSearchHint();

            // The title is only a placeholder string, since the item always shows as an icon with
            // the search view as its action view.
            searchItem = menu.add(100, Menu.FIRST, Menu.FIRST,
                    R.string.dummy_str);
            searchItem.setIcon(R.drawable.ic_search_dark)
                    .setActionView(this.searchView)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        }

        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The list is built here, after initViews in onCreate has created the headerView that
        // setupList adds.
        this.setupList();
        this.loadItems();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // searchItem is null when no search view was added; the submit is then ignored but still
        // reported as handled.
        if (this.searchItem != null) {
            ItemOption search = new ItemOption(this.itemId, query);

            this.searchView.onActionViewCollapsed();

            PrefsHelper.setSearchText(this, query);

            this.openActivityWithItem(ResultSearchActivity.class,
                    this.getItemFactor(), search);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Returning true consumes each keystroke; results appear only on submit.
        return true;
    }

    private boolean isRoot() {
        return this.item == null;
    }

    //Cuando se presiona un item de la lista
    void openItem(int position) {
        ListItem listItem = this.adapter.getEntry(position);

        if (listItem.id == 0) {
            if (!this.isRoot()) {
                this.finish();
            }
        } else if (listItem.id < 0) {
            //Muestra item completo
            ListItem full = new ListItem(listItem.id, 'X');

            this.openActivityWithItem(FullContentActivity.class,
                    this.getItemFactor(), full);

        }  else if (this.adapter.getItemViewType(position) != 4) {

            ListItem child = new ListItem(listItem.id, listItem);

            this.openActivityWithItem(MainActivity.class,
                    this.getScaledFactor(), child);
        }
    }

    /**
     * Keeps value between min and max: clamp(5, 0, 1) returns 1, clamp(-2, 0, 1) returns 0.
     */
    static float clamp(float value, float min, float max) {
        return Math.max(Math.min(value, max), min);
    }

    /**
     * Resolved once from the theme attribute and converted to pixels for the display, then cached.
     */
    private int getActionBarSize() {
        if (this.actionBarSize != 0) {
            return this.actionBarSize;
        }
        this.getTheme().resolveAttribute(R.attr.actionBarSize, this.typedValue,
                true);
        this.actionBarSize = TypedValue.complexToDimensionPixelSize(
                this.typedValue.data, this.getResources()
                        .getDisplayMetrics());
        return this.actionBarSize;
    }

    /**
     * Estimates the scroll distance in pixels from the first visible child, taking every row to be
     * as tall as that child. For example, first visible position 3, top -20, row height 100 and
     * header 300 give 20 + 300 + 300 = 620. An empty list gives 0.
     */
    final int getScrollY() {
        ListView listView = this.getListView();
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = this.headerView.getHeight();
        }

        return (-top) + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    void updateTitleAlpha(float alpha) {

        // The span is applied again over the whole title and the title is set again, so the action
        // bar shows the new alpha.
        titleSpan.setAlpha(alpha);
        titleText.setSpan(this.titleSpan, 0, this.titleText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(this.titleText);
    }

    //Configura la lista
    private void setupList() {
        this.adapter = new MainListAdapter(this);

        ListView listView = getListView();
        // The header is added before setListAdapter; on older Android versions adding a header
        // after an adapter is set throws.
        listView.addHeaderView(this.headerView);
        listView.setOnItemClickListener(new MainItemClickListener(this));

        listView.setOnScrollListener(new MainScrollListener(this));

        this.animationAdapter = new SwingBottomInAnimationAdapter(this.adapter);
        // The animation adapter needs the list view to run its row animations.
        this.animationAdapter.setAbsListView(listView);
        setListAdapter(this.animationAdapter);

    }

    private void loadItems() {
        int factor = this.getItemFactor();

        // Factor 1 fills chapters, 10 or more fills children, and factors 2 to 9 leave the list
        // empty.
        if (factor == 1) {
            App.getDatabase().fillChapters(this.adapter, this.itemId);
        } else if (factor >= 10) {
            App.getDatabase().fillChildren(this.adapter, this.itemId);
        }
    }

    private void updateSearchHint() {
        if (this.searchView != null) {
            String hint;

            if (this.item == null) {
                hint = "Buscar en toda la ley";
            } else {
                hint = "Buscar en " + this.item.title;
            }
            this.searchView.setQueryHint(hint);
        }
    }

    //Inicia controles de la pantalla
    private void initViews() {
        int titleColor = this.getResources().getColor(
                R.color.actionbar_title_color);
        int headerHeight = this.getResources().getDimensionPixelSize(
                R.dimen.header_height);

        this.headerPicture = (KenBurnsView) this
                .findViewById(R.id.header_picture);
        // The header gets the same four pictures the splash screen chooses from.
        this.headerPicture.setResourceIds(R.drawable.picture0,
                R.drawable.picture1, R.drawable.picture2, R.drawable.picture3);
        // Inflated with the list as parent but not attached (false), so its layout params suit the
        // list; setupList adds it as the header.
        this.headerView = this.getLayoutInflater().inflate(
                R.layout.view_header_placeholder, this.getListView(), false);

        this.headerOffset = -headerHeight + this.getActionBarSize();

        this.titleText = new SpannableString(this.getString(R.string.app_name));

        // The title text from app_name is wrapped in this span so updateTitleAlpha can fade it.
        this.titleSpan = new AlphaForegroundColorSpan(titleColor);

        Logger.log("ENTRANDO***");
        Logger.log("Current Factor: " + this.getItemFactor());
        Logger.log("Current ID: " + this.itemId);
    }

}
