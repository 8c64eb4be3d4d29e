/*
 * Shows a message to the user as a long-lasting toast.
 */
package libs.faustoiocchi.ui;

import android.content.Context;
import android.widget.Toast;

public class MessageUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
