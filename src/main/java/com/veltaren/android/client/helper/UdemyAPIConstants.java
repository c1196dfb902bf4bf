/*
 * Mutable static API settings: baseUrl is read whenever an adapter is built, and bearerToken on
 * every request.
 */
package com.veltaren.android.client.helper;

import com.veltaren.android.helper.Constants;

public class UdemyAPIConstants {
    public static String bearerToken;
    // The API server's address; tests point it at a local server.
    public static String baseUrl = Constants.UDEMY_PROD_URL + "api-2.0";
}
