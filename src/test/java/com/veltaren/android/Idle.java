/*
 * Test helper that checks a condition, then sleeps 10 ms and drains the paused main looper,
 * repeating until the condition holds or 10 seconds pass.
 */
package com.veltaren.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the paused main looper until the condition holds: Retrofit and AsyncTask post results to it. */
public class Idle {
    public static void until(BooleanSupplier condition) {
        // After 10000 ms the test fails with an AssertionError instead of hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Draining happens after each failed check, so a condition that is already true
            // returns without running anything.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
