/*
 * Gzip-compresses and decompresses whole byte arrays in memory for the ICompression contract. Each
 * call builds its own stream chain over a byte-array buffer, so an instance holds no state between
 * calls. An IOException is printed and turned into a null result instead of being thrown.
 */
package com.tencent.wns.util.compress;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipCompression implements ICompression {

	public GZipCompression() {
	}

	public byte[] compress(byte[] source_data) {
		GZIPOutputStream gzip_out = null;
		byte[] out_buf = null;

		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			// The gzip stream writes into a buffered stream over bout, so bytes reach bout only
			// once finish and flush have run.
			gzip_out = new GZIPOutputStream(new BufferedOutputStream(bout));

			gzip_out.write(source_data);
			// write the gzip trailer and push buffered bytes into bout before reading it
			gzip_out.finish();
			gzip_out.flush();

			// The array is taken before the finally block closes gzip_out, so closing cannot
			// change what is returned.
			out_buf = bout.toByteArray();
			return out_buf;

		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (gzip_out != null) {
				try {
					gzip_out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Reached only after an IOException.
		return null;
	}

	public byte[] decompress(byte[] source_data) {
		GZIPInputStream gzip_in = null;
		ByteArrayOutputStream byteout = null;

		try {
			gzip_in = new GZIPInputStream(new BufferedInputStream(
					new ByteArrayInputStream(source_data)));
			// The compressed length is only an initial capacity; the buffer grows as the inflated
			// data outgrows it.
			byteout = new ByteArrayOutputStream(source_data.length);

			byte[] ba = new byte[1024];
			int lastread;

			// read returns -1 at the end of the gzip stream, which ends the loop. Input that is
			// not gzip data fails earlier, with an IOException from the GZIPInputStream
			// constructor.
			while ((lastread = gzip_in.read(ba)) > 0) {
				byteout.write(ba, 0, lastread);
			}

			return byteout.toByteArray();

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		} finally {
			try {
				if (gzip_in != null)
					gzip_in.close();
				if (byteout != null)
					byteout.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
