package com.valvabex.hybridframe2.task;

/**
 * Outcome of a check or install job: success with its data, or a failure code and message.
 */
public class PermissionResult<T> {

    public final boolean success;
    public final T data;
    public final int code;
    public final String message;

    private PermissionResult(boolean success, T data, int code, String message) {
        this.success = success;
        this.data = data;
        this.code = code;
        this.message = message;
    }

    public static <T> PermissionResult<T> success(T data) {
        return new PermissionResult<>(true, data, 0, null);
    }

    public static <T> PermissionResult<T> error(int code, String message) {
        return new PermissionResult<>(false, null, code, message);
    }
}
