/*
 * Retrofit calls intercept for every request. It reads the static fields at that moment, so a
 * change applies to all later requests.
 */
package com.veltaren.android.client.helper;

import com.veltaren.android.helper.Constants;

import java.util.ArrayList;
import java.util.List;

import retrofit.RequestInterceptor;

/**
 * Adds the bearer token and the visitor and visit cookies, each only when it is set.
 */
public class UdemyAPIRequestInterceptor implements RequestInterceptor {
    /**
     * Static, so every adapter and request shares one value. Null means that cookie is left out.
     */
    public static String visitToken;
    public static String visitorToken;

    @Override
    public void intercept(RequestFacade request) {
        if (UdemyAPIConstants.bearerToken != null) {
            request.addHeader("Authorization", "Bearer " + UdemyAPIConstants.bearerToken);
        }
        List<String> cookies = new ArrayList<>();
        if (visitorToken != null) {
            cookies.add(Constants.UDEMY_VISITOR_COOKIE_VALUE + "=" + visitorToken);
        }
        if (visitToken != null) {
            cookies.add(Constants.UDEMY_VISIT_COOKIE_VALUE + "=" + visitToken);
        }
        if (!cookies.isEmpty()) {
            // Present cookies share one header, for example visitor then visit as "A=x; B=y". With
            // neither set, no Cookie header is added.
            request.addHeader("Cookie", String.join("; ", cookies));
        }
    }
}
