package com.TordeVan.SimplyLibrary;

import android.content.Context;

/**
 * Store links shared by the Simply apps.
 */
public class SimplyUtilities {
    private static final String MARKET = "market://";

    /**
     * Store search for all apps of this app's maker, named by the middle part of the package name
     * (com.TordeVan.SimplyChineseLite gives TordeVan).
     */
    public static String getSimplyAppsLink(Context context) {
        String maker = context.getPackageName().split("\\.")[1];
        return MARKET + "search?q=pub:" + maker;
    }

    /**
     * Store page of this app.
     */
    public static String getThisAppLink(Context context) {
        return MARKET + "details?id=" + context.getPackageName();
    }
}
