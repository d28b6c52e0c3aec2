package com.garneren.lib.picture.takephoto.model;

import java.lang.reflect.Method;

/**
 * Stand-in for TakePhoto's held call: a TakePhoto method with its target and arguments, kept while
 * permissions are asked for and run once they are granted.
 */
public class InvokeParam {

    private final Object target;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Method getMethod() {
        return method;
    }

    /** Runs the held call. */
    public Object invoke() throws Exception {
        return method.invoke(target, args);
    }
}
