/*
 * App-wide string constants: ad unit identifiers, three keys for the ads counter and character
 * values, and the marketing-status endpoint with the short key names grouped alongside it.
 */
package com.db.howtodrawnaruto.utils;

public class Constant {
    public static final String ADMOB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static final String ADMOB_INTERSITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String ADMOB_BANNER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String ADMOB_NATIVE_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public static final String ADS_KEY = "adsCounter";
    public static final String CHARACTER_KEY = "character";
    public static final String CHARACTER_COUNT_KEY = "characterCount";


    /**
     * The host comes from the appserver.url system property if it is set, or from the default
     * otherwise, and is fixed once when the class initializes.
     */
    public static final String MARKETING_URL = System.getProperty("appserver.url", "http://appserver.example") + "/API/games/androidmarketingstatus.php";
    public static final String MARKETING_DESCRIPTION = "md";
    public static final String MARKETING_IMAGE_URL = "miu";
    public static final String MARKETING_ACTION_URL = "mau";
    public static final String MARKETING_BUTTON_NAME = "mbn";
    public static final String MARKETING_TITLE = "mtitle";
}
