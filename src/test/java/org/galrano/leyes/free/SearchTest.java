/*
 * Checks search in two ways. Submitting a query on the main screen stores the text and starts a
 * results screen whose hits open their own law. The database's search can also fill an adapter
 * directly, and there every word must match, a leading quote is searched as text, and blank input
 * finds nothing.
 */
package org.galrano.leyes.free;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.galrano.leyes.free.adapter.SearchAdapter;
import org.galrano.leyes.free.db.SearchHit;
import org.galrano.leyes.free.preferences.PrefsHelper;
import org.galrano.segurosocial.free.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchListsTheItemsHoldingTheWordsByLawNameAndOpensAHit() {
        ActivityController<? extends Activity> root = AppLauncher.launch();
        ((MainActivity) root.get()).onQueryTextSubmit("seguro social");
        ActivityController<? extends Activity> results = AppLauncher.follow(root);

        assertEquals("CRITERIO\nseguro social",
                ((TextView) results.get().findViewById(R.id.txtCriterio)).getText().toString());
        // Hits from more than one law appear together, each showing its label, heading and text,
        // as the test's name says, by law name.
        assertEquals(asList(
                "Artículo 1 | Cotización | La cotización del seguro social se calcula sobre el "
                        + "'salario normal' del trabajador.",
                "Artículo 2 | El seguro social es obligatorio para todos los trabajadores dependientes.",
                "Artículo 5 | Prestaciones | El seguro social otorga prestaciones por enfermedad, "
                        + "maternidad, invalidez, vejez y muerte."), AppLauncher.rows(results.get()));
        // The submitted query is kept in the preferences, read back from the root screen.
        assertEquals("seguro social", PrefsHelper.getSearchText(root.get()));

        Activity hit = User.tapRow(results, "Cotización").get();
        // A hit opens the list of the law that holds it, with that law's name in the first row.
        assertEquals("Decreto sobre Cotizaciones del Seguro Social", AppLauncher.rows(hit).get(0));
    }

    @Test
    public void everyWordMustMatchAQuoteIsSearchedAsTextAndBlankInputFindsNothing() {
        Activity root = AppLauncher.launch().get();

        // Two spaces between words still give the two items holding both words, ids 102 and 7, in
        // that order.
        assertEquals(asList(102, 7), hits(root, "patrono  trabajador"));
        // The leading quote is searched as a character of the text and finds only id 101.
        assertEquals(asList(101), hits(root, "'salario"));
        assertEquals(asList(), hits(root, "   "));
    }

    /**
     * Runs a search straight into a new adapter and reads back the hits' ids in list order.
     */
    private static List<Integer> hits(Activity screen, String words) {
        SearchAdapter adapter = new SearchAdapter(screen);
        App.getDatabase().search(words, adapter);
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < adapter.getCount(); i++)
            ids.add(((SearchHit) adapter.getItem(i)).id);
        return ids;
    }
}
