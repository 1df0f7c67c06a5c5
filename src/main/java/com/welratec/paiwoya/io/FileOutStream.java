package com.welratec.paiwoya.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Writes a cache file, replacing its content.
 */
public class FileOutStream extends FileOutputStream {

    public FileOutStream(File file) throws FileNotFoundException {
        super(file);
    }
}
