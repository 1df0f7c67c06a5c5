/*
 * Adds no members to BaseEntity and exists only as a distinct subtype.
 */
package com.welratec.paiwoya.entity;

public class QuotaCheck extends BaseEntity {
}
