/*
 * Runtime-kept method annotation carrying one required url string, readable through reflection on
 * the annotated method.
 */
package com.rensara.clothes.datacenter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口url标识
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Url {
	String url();
}
