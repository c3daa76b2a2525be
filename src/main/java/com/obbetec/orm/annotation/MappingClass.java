/*
 * Field annotation kept at runtime that ties a field to a class, given as its required value, for
 * reflective lookup.
 */
package com.obbetec.orm.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 映射类注解
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MappingClass {
    Class<?> value();
}
