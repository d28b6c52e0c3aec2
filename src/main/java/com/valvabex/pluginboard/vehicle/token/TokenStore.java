package com.valvabex.pluginboard.vehicle.token;

import android.content.Context;
import android.text.TextUtils;

/**
 * Keeps the tokens the token-bridged plugins save (pb_saveToken), one per group id, in the
 * SDK's preferences. Answers "1" when saved, "0" when the group id is missing.
 */
class TokenStore {

    private static final String PREFS = "spileBoard_tokens";

    static String saveToken(Context context, String gid, String token) {
        if (TextUtils.isEmpty(gid)) {
            return "0";
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(gid, token).apply();
        return "1";
    }
}
