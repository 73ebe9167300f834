/*
 * Stand-in for the myTarget SDK: the custom targeting values of a request; it keeps what it is
 * given.
 */
package com.my.target.common;

import java.util.HashMap;
import java.util.Map;

public class CustomParams {

    private final Map<String, String> customParams = new HashMap<>();

    public void setCustomParam(String key, String value) {
        customParams.put(key, value);
    }

    public String getCustomParam(String key) {
        return customParams.get(key);
    }
}
