/*
 * Abstract base whose subclasses implement checkFields to validate their own fields.
 */
package com.welratec.paiwoya.entity;

/**
 * 字段校验器
 * 
 * @className FieldChecker.java
 */
public abstract class FieldChecker {

	public abstract void checkFields();

}
