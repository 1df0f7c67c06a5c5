/*
 * Serializable type with no fields or methods of its own.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class PanicBuyInfo implements Serializable {
}
