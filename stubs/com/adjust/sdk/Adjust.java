// Stand-in for the Adjust SDK: it reaches no attribution server and writes each record to the log.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.i(TAG, "trackAdRevenue source=" + adRevenue.source
                + " revenue=" + adRevenue.revenue
                + " currency=" + adRevenue.currency
                + " network=" + adRevenue.adRevenueNetwork
                + " unit=" + adRevenue.adRevenueUnit
                + " placement=" + adRevenue.adRevenuePlacement);
    }
}
