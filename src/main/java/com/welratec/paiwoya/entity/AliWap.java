/*
 * Adds nothing of its own; only BaseEntity's inherited state and methods apply.
 */
package com.welratec.paiwoya.entity;

public class AliWap extends BaseEntity {
}
