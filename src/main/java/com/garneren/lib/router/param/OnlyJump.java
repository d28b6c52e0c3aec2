/*
 * Runtime-retained annotation placed on methods, not parameters, whose String value has no default
 * and must be given.
 */
package com.garneren.lib.router.param;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @desc: 只用来跳转页面
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnlyJump {
    String value();
}
