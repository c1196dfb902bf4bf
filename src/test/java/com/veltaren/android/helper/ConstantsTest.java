/*
 * Plain JUnit test that scans every category of the event map for the install event. If several
 * categories list the event, the last one found wins. It expects General, and it expects put on
 * the map to be rejected.
 */
package com.veltaren.android.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ConstantsTest {

    @Test
    public void eventFindsItsCategoryAndTheMapIsFixed() {
        // Stays null when no category lists the event, which fails the assertion.
        String category = null;
        for (Map.Entry<String, List<String>> entry : Constants.GA_EVENTS_MAP.entrySet()) {
            if (entry.getValue().contains(Constants.ANALYTICS_INSTALL)) {
                category = entry.getKey();
            }
        }
        assertEquals("General", category);
        assertThrows(UnsupportedOperationException.class,
                () -> Constants.GA_EVENTS_MAP.put("Other", Collections.<String>emptyList()));
    }
}
