/*
 * Stand-in for the Tapjoy SDK: keeps the Activity lifecycle calls it is given in activityCalls.
 */
package com.tapjoy;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Tapjoy {

    public static final List<String> activityCalls = new ArrayList<>();

    public static void onActivityStop(Activity activity) {
        activityCalls.add("onActivityStop");
    }

    public static void onActivityStart(Activity activity) {
        activityCalls.add("onActivityStart");
    }
}
