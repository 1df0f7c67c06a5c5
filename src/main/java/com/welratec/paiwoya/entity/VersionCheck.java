/*
 * Adds no members to BaseEntity and serves only as a separate subtype.
 */
package com.welratec.paiwoya.entity;

public class VersionCheck extends BaseEntity {
}
