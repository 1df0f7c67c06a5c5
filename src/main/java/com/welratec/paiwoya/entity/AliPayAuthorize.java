/*
 * Declares no members, so all of its state comes from BaseEntity and above.
 */
package com.welratec.paiwoya.entity;

public class AliPayAuthorize extends BaseEntity {
}
