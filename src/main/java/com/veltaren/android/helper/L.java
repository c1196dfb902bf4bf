/*
 * Logs a throwable as an error under one fixed tag. When the throwable has no message, the text
 * "null" is logged.
 */
package com.veltaren.android.helper;

import android.util.Log;

public class L {
    private static final String TAG = Constants.UDEMY_NAME;

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
