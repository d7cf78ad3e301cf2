/*
 * Callback that receives reply text or error text, the caller's method code and a success flag.
 */
package com.db.howtodrawnaruto.utils;

public interface OnResponseListener {
    void onResponse(String response, int method, boolean status);
}
