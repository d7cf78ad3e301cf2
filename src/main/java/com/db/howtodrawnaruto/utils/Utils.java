/*
 * Static helpers shared across the app: a connectivity check, a marketing-status fetch that passes
 * the raw JSON and its showImages flag to a listener, Roboto font assignment and a single-button
 * alert dialog. THIN through BOLD index the font array in setFonts, and the TextView, EditText and
 * Button codes choose which cast setFonts applies.
 */
package com.db.howtodrawnaruto.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import talravan.network.DbLibNetwork;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Returns true only when there is an active network and it reports itself connected; no active
     * network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        // Using ConnectivityManager to check for Network Connection
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            isAvailable = true;
        }
        return isAvailable;
    }

    public static void onOfflineMode(Context context) {
    }

    /**
     * Indexes into the four-entry Typeface array in setFonts; a style outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException there.
     */
    public static final int THIN = 0;
    public static final int LIGHT = 1;
    public static final int REGULAR = 2;
    public static final int BOLD = 3;

    /**
     * View selectors for setFonts; any value other than 0 or 1 is handled as a Button.
     */
    public static final int TextView = 0;
    public static final int EditText = 1;
    public static final int Button = 2;


    public static void withImages(final Context context, final OnResponseListener onResponseListener) {
        // When offline, nothing is fetched and the listener is never called.
        if (DbLibNetwork.isNetworkAvailable(context)) {
            DbLibNetwork.downloadWebPage(Constant.MARKETING_URL, new DbLibNetwork.DownloadLisener() {
                @Override
                public void onDownload(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // If the reply is not JSON or lacks showImages, a JSONException is thrown
                        // and only printed, so the listener is not called.
                        boolean showImages = jsonObject.getBoolean("showImages");
                        Log.d("Response", response);
                        // The flag is passed as the status argument, and BOLD (3) is passed as the
                        // method code.
                        onResponseListener.onResponse(response, BOLD, showImages);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static void setFonts(Context context, View view, int styleFont, int viewStyle) {
        // All four fonts are loaded from assets on every call, whichever style is asked for.
        Typeface font[] = new Typeface[4];

        font[THIN] = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
        font[LIGHT] = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        font[REGULAR] = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        font[BOLD] = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");

        // The view must really be of the chosen type, or the cast throws ClassCastException; for
        // example, viewStyle 2 with a plain TextView fails at the Button cast.
        if (viewStyle == TextView) {
            TextView textView = (TextView) view;
            textView.setTypeface(font[styleFont]);
        } else if (viewStyle == EditText) {
            EditText editText = (EditText) view;
            editText.setTypeface(font[styleFont]);
        } else {
            Button button = (Button) view;
            button.setTypeface(font[styleFont]);
        }
    }

    public static void showDialog(Context context, String text) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("How to Draw: Clash Royale");
        alertDialog.setMessage(text);
        // A null click listener just closes the dialog when OK is pressed.
        alertDialog.setPositiveButton("OK", null);
        alertDialog.show();
    }

}
