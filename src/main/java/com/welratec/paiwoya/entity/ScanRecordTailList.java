package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class ScanRecordTailList implements Serializable {
}
