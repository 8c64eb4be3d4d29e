/*
 * Walks the law's tree as a user would, through the root list, a título, a chapter and a section,
 * and checks what each list shows. It also covers the full-text view, sharing a single article,
 * the refusal to share more than one, and how the header moves on scroll. Rows are compared as
 * AppLauncher.rows renders them: each row's visible texts joined by " | ".
 */
package org.galrano.leyes.free;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.flavienlaurent.notboringactionbar.AlphaForegroundColorSpan;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

import org.galrano.leyes.free.adapter.MainListAdapter;
import org.galrano.segurosocial.free.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LawTest {

    private static final String LAW = "Ley del Seguro Social";
    private static final String TITLE_I = "TÍTULO I: Disposiciones fundamentales";

    @Test
    public void theRootListShowsTheLawAndItsTitulosWithTheirCounts() {
        Activity main = AppLauncher.launch().get();

        // The root's first row pairs the law's name with its date in Spanish words. Each título
        // row counts its chapters and its direct articles, with the singular used for one.
        assertEquals(asList(LAW + " | 30 de abril de 2012",
                "Ver completo",
                "TÍTULO I Disposiciones fundamentales | 2 Capítulos",
                "TÍTULO II De las prestaciones | 2 Artículos",
                "TÍTULO III Disposiciones finales | 1 Capítulo | 1 Artículo"), AppLauncher.rows(main));
    }

    @Test
    public void aTituloOpensItsChaptersAndAChapterItsArticlesUnderTheirPath() {
        // The trailing space sets this row apart from TÍTULO II and III, whose text also begins
        // with "TÍTULO I".
        ActivityController<? extends Activity> titulo = User.tapRow(AppLauncher.launch(), "TÍTULO I ");
        // The header row carries the path: the law's name, then the título's label and name joined
        // by a colon.
        assertEquals(asList(LAW + " | " + TITLE_I,
                "Ver completo",
                "Capítulo I | Del objeto de la ley",
                "Capítulo II | De los asegurados"), AppLauncher.rows(titulo.get()));

        // Including the separator keeps this from matching "Capítulo II".
        ActivityController<? extends Activity> chapter = User.tapRow(titulo, "Capítulo I |");
        assertEquals(asList(LAW + " | " + TITLE_I + " | Capítulo I: Del objeto de la ley",
                "Ver completo",
                "Artículo 1 | Objeto",
                "Artículo 2 | El seguro social es obligatorio para todos los trabajadores dependientes."),
                AppLauncher.rows(chapter.get()));

        // Tapping the header row on a chapter goes back up, so the chapter screen finishes.
        User.tapRow(chapter, LAW);
        assertTrue(chapter.get().isFinishing());
    }

    @Test
    public void verCompletoShowsTheWholeLawAndOnAChapterTheLawNameAndTheChapterTree() {
        ActivityController<? extends Activity> root = AppLauncher.launch();
        // "Ver completo" on the root lists the whole law: preamble first, then every título,
        // chapter, section and article, and the closing text last, 17 rows in all.
        Activity law = User.tapRow(root, "Ver completo").get();
        List<String> rows = AppLauncher.rows(law);
        assertEquals(17, rows.size());
        assertTrue(rows.get(0).startsWith("La Asamblea Nacional decreta"));
        assertEquals("Disposiciones fundamentales | TÍTULO I", rows.get(1));
        assertEquals("Artículo 1 | Objeto | Esta Ley regula el sistema que protege a los trabajadores "
                + "y a sus familias ante la enfermedad, la vejez y la muerte.", rows.get(3));
        assertTrue(rows.get(16).startsWith("Dada en la sede"));
        // Positions 0, 1, 2, 3 and 6 are the preamble, a título, a chapter, an article and a
        // section; the expected types show that títulos and chapters share one layout.
        ListAdapter rowsOfLaw = AppLauncher.list(law).getAdapter();
        // R, T, C, A, S: pre/post, title, title, content and section layouts
        assertEquals(asList(1, 2, 2, 4, 3), asList(rowsOfLaw.getItemViewType(0), rowsOfLaw.getItemViewType(1),
                rowsOfLaw.getItemViewType(2), rowsOfLaw.getItemViewType(3), rowsOfLaw.getItemViewType(6)));

        // On a chapter, "Ver completo" shows only the law's name and that chapter's subtree; its
        // first row takes type 0, unlike the type 1 the whole law's preamble gets.
        ActivityController<? extends Activity> chapter = User.tapRow(User.tapRow(root, "TÍTULO I "), "Capítulo II");
        Activity tree = User.tapRow(chapter, "Ver completo").get();
        assertEquals(asList(LAW,
                "De los asegurados | Capítulo II",
                "De la afiliación | Sección Primera",
                "Artículo 3 | Afiliación | El patrono inscribirá a cada trabajador dentro de los tres días "
                        + "hábiles siguientes a su ingreso.",
                "Artículo 4 | Los trabajadores independientes podrán afiliarse de manera voluntaria."),
                AppLauncher.rows(tree));
        assertEquals(0, AppLauncher.list(tree).getAdapter().getItemViewType(0));
    }

    @Test
    public void anArticleAloneIsSharedWithTheFooter() {
        ActivityController<? extends Activity> chapter = User.tapRow(User.tapRow(AppLauncher.launch(),
                "TÍTULO I "), "Capítulo I |");
        // A single article's screen offers share in its menu.
        Activity article = User.tapRow(chapter, "Artículo 1").get();
        assertTrue(User.menu(article).contains(R.id.action_share));

        shadowOf(article).clickMenuItem(R.id.action_share);

        Intent share = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the law's name, the label, the heading and the content, each on its
        // own line, followed by a footer after a dashed rule; the subject is the app title.
        assertTrue(text, text.startsWith(LAW + "\nArtículo 1\nObjeto\nEsta Ley regula el sistema"));
        assertTrue(text, text.contains("----------------------------------------\nSi eres usuario Android"));
        assertEquals("SEGURO SOCIAL", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * The short h300dp screen makes the list long enough to scroll the header fully out of the
     * way.
     */
    @Test
    @Config(qualifiers = "h300dp")
    public void theHeaderMovesWithTheListAndTheTitleFadesInNearTheEndOfTheCollapse() {
        MainActivity main = (MainActivity) AppLauncher.launch().get();
        ListView list = main.getListView();

        // settle advances the main looper's clock, which the paused choreographer needs before it
        // draws a frame and the scroll's effects show.
        list.scrollListBy(100);
        AppLauncher.settle();
        // After 100 px the header has moved up with the list by the same amount, and the title is
        // still fully transparent.
        assertEquals(-100f, ViewHelper.getTranslationY(main.headerView), 0f);
        assertEquals(0, titleAlpha(main));

        list.scrollListBy(300);
        AppLauncher.settle();
        // After 400 px in all, the header ends at main.headerOffset rather than following the list
        // further, and the title is fully opaque.
        assertEquals(main.headerOffset, ViewHelper.getTranslationY(main.headerView), 0f);
        assertEquals(255, titleAlpha(main));
    }

    /**
     * Reads the alpha that the title's first AlphaForegroundColorSpan paints onto a TextPaint: 0
     * is transparent, 255 opaque. The title must be Spanned and hold such a span.
     */
    private static int titleAlpha(MainActivity main) {
        Spanned title = (Spanned) AppLauncher.title(main);
        TextPaint paint = new TextPaint();
        title.getSpans(0, title.length(), AlphaForegroundColorSpan.class)[0].updateDrawState(paint);
        return Color.alpha(paint.getColor());
    }

    @Test
    public void aSectionIsHeadedByItsWholePathAndALawWithoutTitulosListsItsChapters() {
        ActivityController<? extends Activity> section = User.tapRow(User.tapRow(User.tapRow(
                AppLauncher.launch(), "TÍTULO I "), "Capítulo II"), "Sección Primera");
        // A section's header joins the título and the chapter with ". ", then adds the section
        // after " | ".
        assertEquals(LAW + " | " + TITLE_I + ". Capítulo II: De los asegurados | Sección Primera: De la afiliación",
                AppLauncher.rows(section.get()).get(0));

        // Fills a fresh adapter with the chapters of law 6, which has no títulos; position 2 is
        // its first chapter, with the count of its articles.
        MainListAdapter decree = new MainListAdapter(section.get());
        App.getDatabase().fillChapters(decree, 6);
        assertEquals("Capítulo I De las cotizaciones | 2 Artículos",
                AppLauncher.texts(decree.getView(2, null, null)));
    }

    @Test
    public void tapsOnTheRootsHeaderAndTitleRowsOpenNothing() {
        ActivityController<? extends Activity> root = AppLauncher.launch();
        ListView list = AppLauncher.list(root.get());

        // Clicks position 0 with no view, then taps the law's row; on the root, neither starts a
        // screen or finishes it, unlike the same tap on a chapter.
        list.performItemClick(null, 0, 0);
        User.tapRow(root, LAW);

        assertNull(shadowOf(root.get()).getNextStartedActivity());
        assertFalse(root.get().isFinishing());
    }

    @Test
    public void sharingMoreThanOneArticleIsRefusedWithAMessage() {
        // The chapter's "Ver completo" holds two articles.
        Activity chapter = User.tapRow(User.tapRow(User.tapRow(AppLauncher.launch(), "TÍTULO I "),
                "Capítulo I |"), "Ver completo").get();
        assertFalse(User.menu(chapter).contains(R.id.action_share));

        // The menu does not offer share, yet a click on that id still reaches the handler, which
        // shows a toast and starts nothing.
        shadowOf(chapter).clickMenuItem(R.id.action_share);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("La longitud del texto es demasiado larga"));
        assertNull(shadowOf(chapter).getNextStartedActivity());
    }
}
