/*
 * Stand-in for Google's mobile ads library (an ad service, not rebuilt here): just the members
 * that the app calls, so that its screens run without the real SDK.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Empty here; the real call starts the ads SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
