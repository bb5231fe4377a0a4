/*
 * Keeps a counter persisted in a file. Each constructor sets the range, then calls Init, which
 * opens the file and either resumes from its first line plus JUMP_COUNT or starts at MIN_COUNT.
 * getCount advances the value under a lock, rewrites it at the file start and returns it through
 * SFormat.fillString.
 */
package kgi.utility;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import kgi.kpe.tool.SFormat;

public class CountHandler {
	private RandomAccessFile CountWriter = null;
	private String CountFile;
	private Integer _currentCount;
	private int MIN_COUNT = 1;
	private int MAX_COUNT = 99999990;
	final int JUMP_COUNT=2; 

	public CountHandler(String CountFile) throws IOException {
		this.CountFile = CountFile;
		Init();
	}

	public CountHandler(String CountFile, int maxCount) throws IOException {
		this.CountFile = CountFile;
		this.MAX_COUNT = maxCount;
		Init();
	}

	public CountHandler(String CountFile, int minCount, int maxCount) throws IOException {
		this.CountFile = CountFile;
		this.MIN_COUNT = minCount;
		this.MAX_COUNT = maxCount;
		Init();
	}

	private void Init() throws IOException {
		File fNewFile = new File(CountFile);
		if (!fNewFile.exists())
			fNewFile.createNewFile();

		CountWriter = new RandomAccessFile(CountFile, "rw");
		CountWriter.seek(0);
		String tmp = CountWriter.readLine();
		if (tmp != null) {
			// A saved "6" resumes at 8, so values may be skipped after a restart.
			_currentCount = Integer.parseInt(tmp)+JUMP_COUNT;
			System.out.println("交易序號 "+_currentCount);
		} else
			_currentCount = MIN_COUNT;
	}

	public String getCount() throws IOException {
		synchronized (this) {
			// With current 5, count is 5 and 6 is stored and returned. The reset to MIN_COUNT
			// happens only once the previous value exceeds MAX_COUNT.
			int count = _currentCount++;
			if (count > MAX_COUNT)
				_currentCount = MIN_COUNT;

			CountWriter.seek(0);
			CountWriter.write((_currentCount + "\n").getBytes());

			return SFormat.fillString(_currentCount, '0', 8, SFormat.POSITION_R);
		}

	}
}
