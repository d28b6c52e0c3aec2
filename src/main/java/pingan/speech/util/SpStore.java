/*
 * Reads and writes int, String and long values in one named SharedPreferences file opened in
 * private mode. Each call looks up the preferences again by name, so no state is cached between
 * calls.
 */
package pingan.speech.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpStore {

    private final String prefName;
    private final Context context;

    public SpStore(String prefName, Context context) {
        this.prefName = prefName;
        // Keeps the application context, so the store does not hold on to a passed Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The argument named defValue is the value that gets stored. commit writes before returning,
     * so the call blocks the calling thread, and its success result is ignored.
     */
    public void putInt(String key, int defValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, defValue);
        editor.commit();
    }

    public void putString(String key, String defValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, defValue);
        editor.commit();
    }

    public void putLong(String key, long defValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, defValue);
        editor.commit();
    }

    /**
     * Returns defValue when the key is absent; the same holds for getString and getLong.
     */
    public int getInt(String key, int defValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        int ret = prefs.getInt(key, defValue);
        return ret;
    }

    public String getString(String key, String defValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String ret = prefs.getString(key, defValue);
        return ret;
    }

    public long getLong(String key, long defValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        long ret = prefs.getLong(key, defValue);
        return ret;
    }

}
