/*
 * A field annotation retained at run time, so code that reads fields through reflection can see
 * it.
 */
package com.google.gson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a request or response param as optional (it may be missing in the JSON).
 * A marker only: Gson itself does not read it.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Option {
    boolean value() default true;
}
