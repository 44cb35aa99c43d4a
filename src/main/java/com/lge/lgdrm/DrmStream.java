package com.lge.lgdrm;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream over a DRM file, backed by a native handle.
 */
public final class DrmStream extends InputStream {
	protected String filename;
	private long nativeHandle;
	private final static String TAG = "DrmStream";
	/**
	 * Reused by read() so reading one byte does not allocate.
	 */
	private byte[] singleByteBuffer = new byte[1];

	private DrmStream() {
	}

	/** @hide **/
	protected DrmStream(String path, long iHandle) {
		// A zero handle leaves the stream unopened and filename null. Every method except getPath
		// and reset then throws IOException.
		if (iHandle == 0L) {
			Log.e(TAG, "DrmStream() : Invalid native handle");
			return;
		}
		filename = path;
		nativeHandle = iHandle;
	}

	/**
	 * Return the estimated remaining number of bytes from the InputStream.
	 * @return Estimated number of bytes remaining in the stream.
	 * @throws IOException if file is not opened.
	 */
	public int available() throws IOException {
		if (nativeHandle == 0) {
			throw new IOException("File was not opened properly");
		}
		return nativeAvailable(nativeHandle);
	}

	/**
	 * Close the file and release the native handle.
	 * @throws IOException if file is not opened.
	 */
	public void close() throws IOException {
		if (nativeHandle == 0) {
			throw new IOException("File was not opened properly");
		}
		nativeClose(nativeHandle);

		// Zeroing the handle marks the stream closed, so a second close throws instead of
		// releasing the handle again.
		nativeHandle = 0;
		return;
	}

	public synchronized void mark(int readlimit) {
	}
	public boolean markSupported() {
		return false;
	}

	/**
	 * Read a single byte of data from the file.
	 * @return the next byte of data or -1 if the end of the stream is reached.
	 * @throws IOException if file is not opened or data is not successfully read.
	 */
	public int read() throws IOException {
		if (nativeHandle == 0) {
			throw new IOException("File was not opened properly");
		}
		int nRead = read(singleByteBuffer, 0, 1);
		if (nRead == -1)
			return -1;
		// The mask keeps the result in 0..255, so a 0xFF byte is not mistaken for the -1 end
		// marker.
		return (singleByteBuffer[0] & 0xff);
	}

	/**
	 * Reads data from file into the buffer b.
	 * @param b This buffer is used to write the data read. Its size determines
	 * the maximum amount of data read.
	 * @return The number of bytes read or -1 if end of stream is reached.
	 * @throws IOException if file is not opened or data is not successfully read.
	 */

	public int read(byte[] b) throws IOException {
		if (nativeHandle == 0) {
			throw new IOException("File was not opened properly");
		}
		return read(b, 0, b.length);
	}

	/**
	 * Reads len bytes of data from file into the buffer b, beginning
	 * at the specified offset off.
	 * @param b This buffer is used to write the data read.
	 * @param off offset value of buffer b.
	 * @param len Number of bytes to be read that is to be written in the buffer.
	 * @return The number of bytes read or -1 if end of stream is reached.
	 * @throws IOException if file is not opened or data is not successfully read.
	 */
	public int read(byte[] b, int off, int len) throws IOException {
		if (nativeHandle == 0) {
			throw new IOException("File was not opened properly");
		}

		if (b == null) {
			// Parameter is NULL
			throw new NullPointerException("parameter b is NULL");
		} else if ((off | len) < 0 || len > b.length - off) {
			throw new ArrayIndexOutOfBoundsException();
		}

		if (len == 0) {
			return 0;
		}

		int nRead = nativeRead(nativeHandle, b, off, len);
		// The native side reports end of data as 0, which is mapped to the InputStream -1.
		if (nRead == 0) {
			return -1; // EOF
		} else if (nRead < 0) {
			// A native failure releases the handle first, so the stream is closed once the
			// exception is thrown.
			nativeClose(nativeHandle);
			nativeHandle = 0;
			throw new IOException();
		}
		return nRead;
	}

	/**
	 * Marks are not supported. reset always closes the handle and then throws.
	 */
	public synchronized void reset() throws IOException {
		if (nativeHandle != 0)
			nativeClose(nativeHandle);
		nativeHandle = 0;
		throw new IOException();
	}

	/**
	 * Skips numBytes from the current position in the InputStream.
	 * @param numBytes Number of bytes to skip in the stream.
	 * @return Number of bytes actually skipped.
	 * @throws IOException if file is not opened properly.
	 */
	public long skip(long numBytes) throws IOException {
		if (nativeHandle == 0) {
			throw new IOException("File was not opened properly");
		}
		// A zero or negative count returns 0 without calling into native code.
		if (numBytes <= 0)
			return 0;

		return nativeSkip(nativeHandle, numBytes);
	}
	/**
	 * Getter method to get the file path
	 * @return The file path.
	 */
	public String getPath() {
		return filename;
	}

	/**
	 * Native methods
	 */
	private native int nativeAvailable(long iHandle);
	private native int nativeRead(long iHandle, byte[] iBuffer, int offset, int len);
	private native long nativeSkip(long iHandle, long n);
	private native void nativeClose(long iHandle);
}
