package com.valvabex.hybridframe2;

/**
 * Builds the failure messages of the install jobs: the step, then each detail, e.g.
 * "check resource md5 failed: AB12, CD34".
 */
public class ErrorFormatter {

    public static String format(String step, Object... details) {
        StringBuilder sb = new StringBuilder(step).append(" failed");
        for (int i = 0; details != null && i < details.length; i++) {
            Object d = details[i];
            if (d instanceof Throwable) {
                Throwable t = (Throwable) d;
                d = t.getClass().getSimpleName() + ": " + t.getMessage();
            }
            sb.append(i == 0 ? ": " : ", ").append(d);
        }
        return sb.toString();
    }
}
