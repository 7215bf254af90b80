/*
 * Converts icon sizes in dp to pixels using the main activity's display density. For example, 48
 * dp at density 2.0 gives 96 px.
 */
package com.zentetix.helper;

import com.zentetix.web.app.WebBookMainActivity;

public class DisplayHelper {
    
    /**
     * Returns the density scale factor, not dots per inch. WebBookMainActivity.m_activity must
     * already be set.
     */
    public static double getDisplayDpi() {
        return WebBookMainActivity.m_activity.getResources().getDisplayMetrics().density;
    }

    public static int getIconSize() {
        return (int) (48.0 * getDisplayDpi());
    }

    public static int getSmallIconSize() {
        return (int) (32.0 * getDisplayDpi());
    }
}
