package com.synerex.callcustomize.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseValidator {

    /** True unless the data is purchase JSON in the purchased state (purchaseState 0). */
    public static boolean isInvalid(String purchaseData) {
        if (purchaseData == null) {
            return true;
        }
        try {
            // getInt throws when the key is missing or not numeric, and that also counts as
            // invalid.
            return new JSONObject(purchaseData).getInt("purchaseState") != 0;
        } catch (JSONException e) {
            return true;
        }
    }
}
