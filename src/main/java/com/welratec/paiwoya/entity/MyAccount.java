package com.welratec.paiwoya.entity;

/**
 * Empty subclass that carries only what BaseEntity supplies.
 */
public class MyAccount extends BaseEntity {
}
