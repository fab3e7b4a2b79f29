package com.mfb;

import android.content.Context;

/**
 * Stand-in for the ad SDK that MainMenuActivity starts in onCreate. The real SDK is not part of
 * this project; these calls show no ads and do nothing, so the main menu can start without it.
 */
public class izcokkn {
    public static void a(Context context) {
    }

    public static void c(Context context) {
    }

    public static void d(Context context) {
    }
}
