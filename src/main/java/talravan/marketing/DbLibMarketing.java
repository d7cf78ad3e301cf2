/*
 * Starts a view intent for the given URI string, letting the system pick the app that opens it.
 */
package talravan.marketing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DbLibMarketing {

    public static void goToWebsite(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
