/*
 * Builds and starts intents that hand work to other apps: text shared through a chooser, a mail to
 * compose, and web pages for this app's store listing or the developer's app list. Each method
 * starts the activity at once from the given context.
 */
package libs.faustoiocchi.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    /**
     * The running app's package name is appended to this prefix, so the page is this app's own
     * listing.
     */
    private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=";
    private static final String DEVELOPER_APPS = "http://www.devstudio.example/apps";

    /**
     * Offers the text to the apps that share plain text, under the chooser's title when one is
     * given.
     */
    public static void shareText(Context context, String chooserTitle, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    public static void sendEmail(Context context, String[] to, String subject, String body) {
        // The bare "mailto:" data limits the targets to mail apps, and the recipients travel in
        // the extra rather than in the URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // A null body leaves the text extra unset, and the mail opens empty.
        if (body != null)
            intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(intent);
    }

    public static void openPlayStore(Context context) {
        openUrl(context, STORE_PAGE + context.getPackageName());
    }

    public static void openDeveloperApps(Context context) {
        openUrl(context, DEVELOPER_APPS);
    }

    private static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
