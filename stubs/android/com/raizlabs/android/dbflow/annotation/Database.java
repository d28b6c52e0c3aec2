package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for DBFlow 4's @Database (com.raizlabs.android.dbflow, not served by any registry here).
 * Marks a database class; its name and version are read by the hand-written database holders.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Database {
    String name() default "";

    int version();
}
