/*
 * Lists every entry of one law item and lets the user share them as text. onCreate reads the
 * ListItem extra and loadContent fills a ContentAdapter from the app database. Only negative ids
 * load anything: they are negated first, and the factor picks the query, 1 for law items and 10 or
 * more for the law tree. The share menu is inflated only when the adapter holds exactly two
 * entries, and shareContent checks that count again before it builds the text.
 */
package org.galrano.leyes.free;

import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import libs.faustoiocchi.log.Logger;
import libs.faustoiocchi.ui.MessageUtils;
import libs.faustoiocchi.util.IntentUtils;

import org.galrano.leyes.free.adapter.ContentAdapter;
import org.galrano.leyes.free.adapter.ListItem;
import org.galrano.segurosocial.free.R;

public class FullContentActivity extends BaseListActivity {

    /**
     * Its id is negative for full-content requests, as built by MainActivity and
     * ResultSearchActivity.
     */
    private ListItem item;
    /**
     * Created in loadContent and read again by the menu and by sharing.
     */
    private ContentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before logState and loadContent, which both dereference item. An intent
        // without this extra makes them throw.
        this.item = (ListItem) getIntent().getSerializableExtra("PARAM_ITEM_OBJECT");
        super.init(savedInstanceState, R.layout.activity_full_content, true);

        logState();

        this.loadContent();
    }

    //Crear menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Only content of exactly two entries gets a share action; the null check covers a menu
        // built before loadContent has run.
        if (adapter != null && adapter.getCount() == 2) {
            MenuInflater inflater = getSupportMenuInflater();
            inflater.inflate(R.menu.share, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    //Cuando se clickea una opcion del menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // Only the share action is handled here; every other item goes to the base class.
        switch (item.getItemId()) {
            case R.id.action_share:
                this.shareContent();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    //Carga el contenido completo en la lista
    private void loadContent() {
        adapter = new ContentAdapter(this);

        // The adapter is attached to the list before the database fills it.
        setListAdapter(this.adapter);

        int id = this.item.id;
        int factor = this.getItemFactor();

        // Ids of zero or above load nothing, and so do factors from 2 to 9. For example, id -42
        // with factor 1 fills the law items of 42.
        if (id < 0) {
            id = id * -1;

            if (factor == 1) {
                App.getDatabase().fillLawItems(this.adapter, id);
            } else if (factor >= 10) {
                App.getDatabase().fillLawTree(this.adapter, id);
            }
        }

    }

    private void logState() {
        Logger.log("ENTRANDO FULL***");
        Logger.log("Current Factor: " + this.getItemFactor());
        Logger.log("Current ID: " + this.item.id);
    }

    private void shareContent() {
        int total = this.adapter.getCount();

        // The count must be exactly 2, the same rule as for showing the menu; larger content gets
        // only a message.
        if (total != 2) {
            MessageUtils.show(this,
                    "La longitud del texto es demasiado larga. Intente probar con un solo artículo.");
            return;
        }

        StringBuilder strB = new StringBuilder();

        for (int i = 0; i < total; i++) {
            ListItem item = this.adapter.getEntry(i);
            // Each entry becomes its title alone, title and subtitle2, or title, subtitle1 and
            // subtitle2.
            if (item.subtitle1.length() == 0 && item.subtitle2.length() == 0) {
                strB.append(item.title).append("\n");
            } else if (item.subtitle1.length() == 0) {
                strB.append(item.title).append("\n").append(item.subtitle2).append("\n\n");
            } else {
                strB.append(item.title).append("\n").append(item.subtitle1).append("\n").append(item.subtitle2).append("\n\n");
            }
        }

        // A promotional footer with this app's store page is appended after the entries.
        IntentUtils.shareText(this, null, App.getAppTitle(),
                strB.toString() +
                        "----------------------------------------\n" +
                        "Si eres usuario Android, y quieres leer este y otros artículos de la ley, descarga desde Google Play " +
                        "http://play.google.com/store/apps/details?id=" + App.getAppPackage() +
                        "\n\n" +
                        "Puedes ver más aplicaciones realizadas por el mismo autor aquí http://www.devstudio.example/apps");

    }
}
