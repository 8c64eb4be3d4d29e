/*
 * Builds an information menu: a MenuAdapter with two groups of options under headers, each option
 * a MenuOption with a numeric id, an icon, a title and a subtitle. Taps go to
 * InfoItemClickListener, which is given this activity. handleMenuClick maps each id to an action:
 * 1 the about screen, 6 the changelog, 5 an email, 3 shared text, 2 the store page, 4 the
 * developer's other apps.
 */
package org.galrano.leyes.free;

import android.os.Bundle;
import android.widget.ListView;

import libs.faustoiocchi.util.IntentUtils;

import org.galrano.leyes.free.adapter.MenuAdapter;
import org.galrano.leyes.free.adapter.MenuOption;
import org.galrano.segurosocial.free.R;

public class InfoActivity extends BaseAdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.init(savedInstanceState, R.layout.activity_info, true, false);

        MenuAdapter adapter = new MenuAdapter(this);

        ListView listView = (ListView) findViewById(R.id.menu_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new InfoItemClickListener(this));

        // Display order differs from the ids: 1, 2, 3 and 6 appear under the app-name header, then
        // 5 and 4 under "Autor". Actions are chosen by id, not by position.
        adapter.addHeader(new MenuOption(App.getAppName()));
        adapter.addOption(
                new MenuOption(
                        1,
                        R.drawable.acerca_de,
                        "Acerca de...",
                        "Lea acerca de " + App.getAppName()
                ));
        adapter.addOption(new MenuOption(
                2,
                R.drawable.calificar_me,
                "Califíqueme",
                "Califique a " + App.getAppName() + " en Google Play"
        ));
        adapter.addOption(new MenuOption(
                3,
                R.drawable.compartir_mail_me,
                "Compártame",
                "Envíe " + App.getAppName() + " a sus amigos"
        ));

        adapter.addOption(new MenuOption(
                6,
                R.drawable.lo_nuevo,
                "Lo Nuevo",
                "Revise que hay de nuevo en esta versión"
        ));

        adapter.addHeader(new MenuOption("Autor"));
        adapter.addOption(new MenuOption(
                5,
                R.drawable.contactar_me,
                "Contáctenos",
                "Envíenos sus comentarios"
        ));
        adapter.addOption(new MenuOption(
                4,
                R.drawable.mis_aplicaciones,
                "Mis Aplicaciones",
                "Revise las otras aplicaciones del mismo autor"
        ));
    }

    /**
     * An id that matches no branch does nothing.
     */
    final void handleMenuClick(int optionId) {
        if (optionId == 1) {
            this.openActivity(AboutActivity.class);
        } else if (optionId == 5) {

            // The email has one fixed recipient, a subject that ends with the app name, and no
            // body.
            IntentUtils.sendEmail(this, new String[]{"contact@devstudio.example"},
                    "Comentario/Reporte fallo/Sugerencia " + App.getAppName(), null);
        } else if (optionId == 3) {
            // The shared text links to this app's own package, taken from App.getAppPackage.
            IntentUtils.shareText(this, null, App.getAppName(),
                    "Si eres usuario Android, y te interesa una buena aplicación, descarga desde Google Play la aplicación #DEVSTUDIO http://play.google.com/store/apps/details?id=" + App.getAppPackage());
        } else if (optionId == 2) {
            IntentUtils.openPlayStore(this);
        } else if (optionId == 4) {
            IntentUtils.openDeveloperApps(this);
        } else if (optionId == 6) {
            this.openActivity(ChangeLogActivity.class);
        }
    }


}
