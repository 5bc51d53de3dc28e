/*
 * Runtime-kept parameter annotation whose single string, content_type unless set, names the key
 * for that argument.
 */
package com.rensara.clothes.datacenter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识各个参数对应的json传值字段名字
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ProtcolParam {
	String value() default "content_type";
}
