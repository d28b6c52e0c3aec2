/*
 * Runtime-retained annotation placed on methods rather than parameters, with a required String
 * value that has no default.
 */
package com.garneren.lib.router.param;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @desc: only for jump activity
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ForResult {
    String value();
}
