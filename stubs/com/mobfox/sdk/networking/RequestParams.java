/*
 * Stand-in for the MobFox SDK: the params of a request; it keeps what it is given.
 */
package com.mobfox.sdk.networking;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    private final Map<String, String> params = new HashMap<>();

    public void setParam(String name, String value) {
        params.put(name, value);
    }

    public String getParam(String name) {
        return params.get(name);
    }
}
