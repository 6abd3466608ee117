package GALRALOR;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * RandomAccessFile with its own read buffer. filePos is the real file position just past the
 * buffered bytes, so the logical position is filePos - bufferLimit + bufferPos.
 */
public class BufferedLineFile extends RandomAccessFile {

	byte[] buffer;
	int bufferLimit = 0;
	int bufferPos = 0;
	int bufferSize = 0;
	long filePos = 0;

	public BufferedLineFile(String path, String mode, int bufferSize) throws IOException {
		super(path, mode);
		resetBuffer();
		this.bufferSize = bufferSize;
		buffer = new byte[this.bufferSize];
	}

	/**
	 * Returns -1 at end of file and leaves the previous buffer state untouched.
	 */
	private int fillBuffer() throws IOException {
		int n = super.read(buffer, 0, bufferSize);
		if (n >= 0) {
			filePos += n;
			bufferLimit = n;
			bufferPos = 0;
		}
		return n;
	}

	private void resetBuffer() throws IOException {
		bufferLimit = bufferPos = 0;
		filePos = super.getFilePointer();
	}

	/* returns EOL-terminated lines */
	public final String readBufferedLine() throws IOException {
		// Throws instead of returning null when the buffer is empty at end of file.
		String line = null;
		int i, eol = -1;

		if (bufferLimit - bufferPos <= 0) {
			if (fillBuffer() < 0) {
				throw new IOException("error in filling buffer!");
			}
		}

		/* looking for index of line-ending */
		for (i = bufferPos; i < bufferLimit; i++) {
			if (buffer[i] == '\n') {
				eol = i;
				break;
			}
		}

		/* no EOL has found in buffer */
		if (eol < 0) {
			/* use expensive method */
			StringBuffer inputLine = new StringBuffer(256);
			// A line that crosses the buffer end is read byte by byte through read(), which
			// refills as needed. Each byte becomes one char, and a CR before the LF is not
			// stripped on this path.
			int c;
			while (((c = read()) != -1) && (c != '\n')) {
				inputLine.append((char) c);
			}
			if ((c == -1) && (inputLine.length() == 0)) {
				return null;
			}
			return inputLine.toString();
		}

		// The String constructor with high byte 0 maps each byte to one char. A CR directly before
		// the LF is dropped.
		if (eol > 0 && buffer[eol - 1] == '\r') {
			line = new String(buffer, 0, bufferPos, eol - bufferPos - 1); //in case of CR + LF
		} else {
			line = new String(buffer, 0, bufferPos, eol - bufferPos);
		}
		bufferPos = eol + 1;
		return line;
	}

	/**
	 * For example, filePos 4096, bufferLimit 4096 and bufferPos 10 give 10.
	 */
	@Override
	public long getFilePointer() {
		return (this.filePos - bufferLimit + bufferPos);
	}

	@Override
	final public int read() throws IOException {
		if (bufferPos >= bufferLimit) {
			if (fillBuffer() < 0) {
				return -1;
			}
		}
		// A fill that returns zero bytes also counts as end of input.
		if (bufferLimit == 0) {
			return -1;
		}
		return buffer[bufferPos++] & 0xff;
	}

	@Override
	public int read(byte b[], int offset, int bufferLen) throws IOException {
		// A request larger than what remains in the buffer is copied byte by byte, and a short
		// count is returned at end of file, or -1 when no byte was left.
		if (bufferLen > (bufferLimit - bufferPos)) {
			for (int i = 0; i < bufferLen; i++) {
				int c = this.read();
				if (c == -1) {
					return (i == 0) ? -1 : i;
				}
				b[offset + i] = (byte) c;
			}
		} else {
			System.arraycopy(buffer, bufferPos, b, offset, bufferLen);
			bufferPos += bufferLen;
		}
		return bufferLen;
	}

	@Override
	public void seek(long pos) throws IOException {
		// A target inside the buffered range only moves bufferPos. For example, filePos 4096,
		// limit 4096 and pos 4000 give bufferPos 4000. Any other target moves the real file and
		// drops the buffer.
		int n = (int) (this.filePos - pos);
		if (n >= 0 && n <= bufferLimit) {
			bufferPos = bufferLimit - n;
		} else {
			super.seek(pos);
			resetBuffer();
		}
	}

}
