/*
 * Method annotation kept at runtime holding one boolean flag, false unless set, for reflective
 * code to read from a method.
 */
package com.obbetec.orm.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 树形结构注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Tree {
    boolean value() default false;
}
