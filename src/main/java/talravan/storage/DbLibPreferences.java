/*
 * Reads and writes int settings in a private SharedPreferences file named after the app's package.
 * Writes use apply, so they reach memory at once and disk later; reads return the given default
 * for a missing key.
 */
package talravan.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class DbLibPreferences {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static int getPreferences(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void savePreferences(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }
}
