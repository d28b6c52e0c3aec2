/*
 * Static helpers that set, clear or test the bit at zero-based position pos of an int flag word.
 */
package com.garneren.lib.router.aspect;

public class FlagUtil {

    public static int enableFlag(int flag, int pos) {
        // Returns the new value, so callers must use the result; for example enableFlag(0, 1)
        // returns 2.
        return flag |= 1 << pos;
    }

    public static int disableFlag(int flag, int pos) {
        return flag &= ~(1 << pos);
    }

    public static boolean flagIsEnable(int flag, int pos) {
        return ((flag >> pos) & 1) == 1;
    }
}
