/*
 * Sends POST requests to two server endpoints through one shared, lazily created Volley queue and
 * reports each outcome to an OnResponseListener. Each public method checks connectivity first;
 * when offline it calls Utils.onOfflineMode and queues nothing. postRequest builds the request,
 * passing reply bodies with status true and error text with status false, each tagged with the
 * caller's method code.
 */
package com.db.howtodrawnaruto.utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class RequestManager {

    /**
     * Every endpoint below appends its script name to this base, which uses the appserver.url
     * system property when set.
     */
    private static final String SERVER_ADDRESS = System.getProperty("appserver.url", "http://appserver.example") + "/ExampleUser/API/clashroyale/";
    private static final String GET_TOURNAMENTS = SERVER_ADDRESS + "clashroyale.php";
    /**
     * Method code handed back to the listener with the reply; GET_LEAGUE_METHOD has the same
     * value.
     */
    public static final int GET_TOURNAMENTS_METHOD = 0;
    private static final String GET_LEAGUE = SERVER_ADDRESS + "league.php";
    public static final int GET_LEAGUE_METHOD = 0;
    private static RequestQueue queue;

    public static void getTournaments(final Context context, final OnResponseListener onResponseListener) {
        if (Utils.isNetworkAvailable(context)) {
            // All calls share one queue, started on first use.
            if (queue == null) queue = Volley.newRequestQueue(context.getApplicationContext());
            // The POST body has no fields; getParams returns this same map when Volley encodes the
            // request.
            Map<String, String> params = new HashMap<String, String>();
            StringRequest postRequest = postRequest(GET_TOURNAMENTS, GET_TOURNAMENTS_METHOD, params, onResponseListener);
            queue.add(postRequest);
        } else {
            Utils.onOfflineMode(context);
        }
    }

    public static void getLeague(final Context context, final OnResponseListener onResponseListener) {
        if (Utils.isNetworkAvailable(context)) {
            // The static queue holds the application context, not the calling activity, so it can
            // outlive any one screen.
            if (queue == null) queue = Volley.newRequestQueue(context.getApplicationContext());
            Map<String, String> params = new HashMap<String, String>();
            StringRequest postRequest = postRequest(GET_LEAGUE, GET_LEAGUE_METHOD, params, onResponseListener);
            queue.add(postRequest);
        } else {
            Utils.onOfflineMode(context);
        }
    }

    private static StringRequest postRequest(String URL, final int METHOD, final Map<String, String> params, final OnResponseListener onResponseListener) {
        Log.d("URL", "Url: " + URL);
        StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        // Volley delivers this on the main thread, so listeners can update views
                        // directly.
                        onResponseListener.onResponse(response, METHOD, true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures land here, including the 10 s timeout; the listener gets the
                        // error's toString as its text, with status false.
                        onResponseListener.onResponse(error.toString(), METHOD, false);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // 10 s timeout, no retries
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return postRequest;
    }


}
