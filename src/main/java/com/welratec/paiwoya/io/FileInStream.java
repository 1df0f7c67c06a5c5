/*
 * A FileInputStream with no added behaviour. Opening a missing or unreadable file throws
 * FileNotFoundException.
 */
package com.welratec.paiwoya.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Reads a cache file.
 */
public class FileInStream extends FileInputStream {

    public FileInStream(File file) throws FileNotFoundException {
        super(file);
    }
}
