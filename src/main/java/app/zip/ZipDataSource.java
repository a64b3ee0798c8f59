/*
 * Source of zip data that is read in chunks into a buffer supplied by the caller.
 */
package app.zip;

import net.lingala.zip4j.exception.ZipException;

public interface ZipDataSource {
	public int readChunk(byte[] buff, int start, int len) throws ZipException;

}
