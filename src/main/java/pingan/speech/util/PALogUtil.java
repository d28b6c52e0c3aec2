package pingan.speech.util;

import com.iflytek.util.Logs;

/**
 * The speech SDK's log, over com.iflytek.util.Logs. setSaveFlag turns the debug log (and its file under
 * the given path) on or off; getDebugFlag tells whether it is on.
 */
public class PALogUtil {

    private static boolean debugFlag;

    public static void setSaveFlag(boolean debug, String path) {
        debugFlag = debug;
        Logs.setPrintFlag(debug);
        Logs.setSaveFlag(debug, path);
    }

    public static boolean getDebugFlag() {
        return debugFlag;
    }

    public static void d(String tag, String msg) {
        Logs.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logs.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Logs.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logs.e(tag, msg);
    }
}
