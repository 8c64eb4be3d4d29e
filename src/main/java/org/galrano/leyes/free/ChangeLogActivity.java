/*
 * Shows the changelog asset, read by readAsset as one string and rendered as HTML, in the summary
 * text view.
 */
package org.galrano.leyes.free;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import libs.faustoiocchi.log.Logger;

import org.galrano.segurosocial.free.R;

public class ChangeLogActivity extends BaseAdActivity  {

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.init(savedInstanceState, R.layout.activity_change_log, true, false);

        TextView textView = (TextView) findViewById(R.id.txt_summary);
        String text = this.readAsset(this, "changelog.txt");
        textView.setText(Html.fromHtml(text));
    }

    public String readAsset(Context context, String filename) {
        String result;

        InputStream input = null;

        try {
            input = context.getAssets().open(filename);
            // The buffer is sized from available() and filled with a single read call.
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            // The asset bytes are decoded as Windows-1252 (cp1252).
            result = new String(buffer, "cp1252");
        } catch (Exception e) {
            // On any failure the text becomes empty, so the screen shows nothing instead of
            // crashing; the error is logged.
            result = "";
            Logger.error(e);
        } finally {
            try {
                if (input != null)
                    input.close();
            } catch (IOException e) {
                Logger.error(e);
            }
        }

        return result;
    }
}
