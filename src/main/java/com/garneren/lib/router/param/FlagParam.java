/*
 * Runtime-retained marker annotation for method parameters with no value, so reflection can detect
 * it at runtime.
 */
package com.garneren.lib.router.param;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface FlagParam {
}
