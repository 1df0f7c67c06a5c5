/*
 * Declares no members and relies wholly on what BaseEntity provides.
 */
package com.welratec.paiwoya.entity;

public class BannerList extends BaseEntity {
}
