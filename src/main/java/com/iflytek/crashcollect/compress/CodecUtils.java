/*
 * Compresses and decompresses whole byte arrays with GZIP in memory, and XORs a key over the front
 * of a buffer. gzip and gunzip each build a stream chain over byte-array streams. Instead of
 * throwing when a stream fails, they log the error and return null. They close their streams in
 * finally blocks, while xorBytes changes its input array in place.
 */
package com.iflytek.crashcollect.compress;

import android.os.Build;

import com.iflytek.crashcollect.util.Logger2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CodecUtils {

	public static byte[] gzip(byte[] inBuffer) {
		byte[] outBuffer = null;
		GZIPOutputStream gzip = null;
		ByteArrayOutputStream out = null;
		ByteArrayInputStream in = null;
		try {
			in = new ByteArrayInputStream(inBuffer);
			out = new ByteArrayOutputStream();
			gzip = new GZIPOutputStream(out);
			byte[] temp = new byte[0x2000];
			int readCount;
			while ((readCount = in.read(temp)) != -1) {
				gzip.write(temp, 0, readCount);
			}

			// finish writes the remaining compressed data and the GZIP trailer into out, so
			// toByteArray below sees a complete stream rather than a truncated one.
			gzip.finish();

			/**
			 * 版本19时不调用flush
			 */
			if (Build.VERSION.SDK_INT != 19) {
				gzip.flush();
			}

			// Only reached on success; after an IOException outBuffer stays null and null is
			// returned.
			outBuffer = out.toByteArray();
		} catch (IOException e) {
			Logger2.error("DataUtil", "gZip() error!", e);
		} catch (NumberFormatException e) {
			Logger2.error("DataUtil", "gZip() error!", e);
		} finally {
			if (gzip != null) {
				try {
					gzip.close();
				} catch (IOException e) {
					// ignore
				}

			}
			if (out != null) {

				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					// ignore
				}

			}

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignore
				}

			}
		}

		return outBuffer;
	}

	public static byte[] gunzip(byte[] inBuffer) {
		byte[] outBuffer = null;
		int length = 0;
		// The buffer starts at 100 times the input size (e.g. 10 bytes in gives a 1000-byte buffer)
		// and grows when full.
		byte[] temp = new byte[inBuffer.length * 100];
		GZIPInputStream gzip = null;
		ByteArrayInputStream in = null;
		DataInputStream dis = null;
		try {
			in = new ByteArrayInputStream(inBuffer);
			gzip = new GZIPInputStream(in);
			dis = new DataInputStream(gzip);
			int readCount = 0;
			// Each read asks for the remaining buffer space starting at offset length.
			while ((readCount = dis.read(temp, length, temp.length - length)) != -1) {
				length += readCount;
				// The buffer grows only when reads have filled it exactly, so the next read has
				// free space; a 1000-byte buffer becomes 2 * 1000 + 1024 = 3024 bytes.
				if (length == temp.length) {
					temp = Arrays.copyOf(temp, temp.length * 2 + 1024);
				}
			}

			// Trims to the bytes actually decoded, since temp is usually larger; corrupt or
			// non-GZIP input skips this, is logged, and yields null.
			outBuffer = new byte[length];
			System.arraycopy(temp, 0, outBuffer, 0, length);

		} catch (IOException e) {
			Logger2.error("DataUtil", "unGZip() error!", e);
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
					// ignore
				}

			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignore
				}

			}
			if (gzip != null) {
				try {
					gzip.close();
				} catch (IOException e) {
					// ignore
				}

			}
		}

		return outBuffer;
	}

	/**
	 * Only the first key.length bytes are XORed, so a 10-byte buffer with a 4-byte key changes
	 * bytes 0 to 3 and leaves 4 to 9 untouched. Applying the same key twice restores the input. A
	 * null or empty key, or one longer than the buffer, returns null without touching the buffer.
	 */
	public static final byte[] xorBytes(byte[] inBuffer, byte[] key) {
		if (key == null || key.length == 0 || key.length > inBuffer.length) {
			return null;
		}
		for (int i = 0; i < key.length; ++i) {
			inBuffer[i] = (byte) (0xff & (inBuffer[i] ^ key[i]));
		}

		return inBuffer;
	}

}
