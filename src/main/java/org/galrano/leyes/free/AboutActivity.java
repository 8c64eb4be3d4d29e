/*
 * Shows the about screen and fills its app-name text view with the application title.
 */
package org.galrano.leyes.free;

import android.os.Bundle;

import org.galrano.segurosocial.free.R;

public class AboutActivity extends BaseAdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.init(savedInstanceState, R.layout.activity_about, true, false);

        setTextViewText(R.id.txt_app, App.getAppTitle());
    }
}
