/*
 * Builds a market: scheme link to this package's store page and opens it through DbLibMarketing.
 */
package talravan.marketing;

import android.content.Context;

public class DbLibMarket {

    /**
     * Opens this app's page in the store.
     */
    public static void rate(Context context) {
        DbLibMarketing.goToWebsite(context, "market://details?id=" + context.getPackageName());
    }
}
