/*
 * Stand-in for the privacy-monitor SDK's PMZipOutputStream (not served by any registry): the app
 * writes zip files through it, and it is a plain ZipOutputStream that watches nothing.
 */
package com.tencent.qmethod.pandoraex.monitor;

import java.io.OutputStream;
import java.util.zip.ZipOutputStream;

public class PMZipOutputStream extends ZipOutputStream {

    public PMZipOutputStream(OutputStream out) {
        super(out);
    }
}
