/*
 * A splash screen with a random background and a pulsing logo that gates startup on a version
 * check. checkVersion reuses a cached result when there is one. Otherwise it runs VersionCheckTask
 * against a web service when online, or opens the database right away when offline. The database
 * is opened with a SplashListener. The cached result lives in two static flags that survive the
 * activity.
 */
package org.galrano.leyes.free;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import libs.faustoiocchi.system.NetworkUtils;
import libs.faustoiocchi.util.RandomUtils;

import org.galrano.segurosocial.free.R;

public class SplashActivity extends BaseAdActivity {

    private ImageView logoView;
    private Animation fadeAnimation;

    /**
     * Static, so the result outlives this activity for the whole process. resetVersionCheck resets
     * both flags.
     */
    static boolean versionTaskDone = false;
    static boolean versionOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.init(savedInstanceState, R.layout.activity_splash, false, false);

        this.setRandomBackground();

        this.fadeAnimation = AnimationUtils.loadAnimation(this,
                R.anim.fade_in_out);

        this.logoView = (ImageView) this.findViewById(R.id.imageLogo);

        this.checkVersion();
    }

    @Override
    protected void onPause() {
        // The animation is cleared while paused and restarted in onResume, so it runs only while
        // the screen is visible.
        if (this.logoView != null) {
            this.logoView.setAnimation(null);
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (this.logoView != null) {
            this.logoView.startAnimation(this.fadeAnimation);
        }
    }

    // Verifica si la versión de la aplicación es valida
    final void checkVersion() {
        // A cached pass opens the database; a cached failure opens VersionWrongActivity with true,
        // and no new request is made.
        if (versionTaskDone) {
            if (versionOk) {
                this.loadData();
            } else {
                this.openActivityAndMaybeFinish(VersionWrongActivity.class,
                        true);
            }
        } else if (NetworkUtils.isOnline(this)) {
            // Llama al servicio web
            VersionCheckTask task = new VersionCheckTask(this);

            task.execute(
                    "http://www.devstudio.example/_android/_leyes/get.seguro.version.php");
        } else {
            // With no network the check is skipped and loading goes ahead.
            loadData();
        }
    }

    public static void resetVersionCheck() {
        versionTaskDone = false;
        versionOk = false;
    }

    // Establece una imagen de fondo aleatoria
    private void setRandomBackground() {
        ImageView backView = (ImageView) this.findViewById(R.id.imageBack);

        int[] pictures = new int[] { R.drawable.picture0, R.drawable.picture1,
                R.drawable.picture2, R.drawable.picture3 };

        // The random index chooses one of the four pictures.
        int random = RandomUtils.nextInt(pictures.length);

        backView.setImageResource(pictures[random]);
    }

    // Da inicio a la carga de datos
    private void loadData() {
        App.getDatabase().open(new SplashListener(this));
    }
}
