/*
 * Stand-in for the Pubnative SDK: its settings; it keeps the targeting values it is given.
 */
package net.pubnative.sdk.core;

import java.util.HashMap;
import java.util.Map;

public class Pubnative {

    private static final Map<String, String> targeting = new HashMap<>();

    public static void setTargeting(Map<String, String> values) {
        targeting.clear();
        targeting.putAll(values);
    }

    public static Map<String, String> getTargeting() {
        return targeting;
    }
}
