/*
 * Writes and reads the settings payload as {"enabled": value}; parseEnabled throws JSONException
 * for text that is not such an object, including "".
 */
package com.synerex.callcustomize.data.source.remote;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings payload's JSON form.
 */
public final class ServerRepository {

    public static String enabledPayload(boolean enabled) throws JSONException {
        return new JSONObject().put("enabled", enabled).toString();
    }

    public static boolean parseEnabled(String payload) throws JSONException {
        return new JSONObject(payload).getBoolean("enabled");
    }
}
