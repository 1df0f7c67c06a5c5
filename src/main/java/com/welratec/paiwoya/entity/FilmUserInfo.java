package com.welratec.paiwoya.entity;

/**
 * Has no members; every field and method comes from BaseEntity.
 */
public class FilmUserInfo extends BaseEntity {
}
