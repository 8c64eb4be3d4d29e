/*
 * Screen shown when the version check fails; its onGooglePlayClick handler opens the app's store
 * page through IntentUtils.
 */
package org.galrano.leyes.free;

import android.os.Bundle;
import android.view.View;

import libs.faustoiocchi.util.IntentUtils;

import org.galrano.segurosocial.free.R;

public class VersionWrongActivity extends BaseAdActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.init(savedInstanceState, R.layout.activity_version_wrong, false,
                false);
    }

    public void onGooglePlayClick(View view) {
        IntentUtils.openPlayStore(this);
    }
}
