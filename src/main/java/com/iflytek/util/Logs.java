/*
 * Static logger: each level method prints to logcat when printFlag is set and appends a formatted
 * line to a RandomAccessFile when saveFlag is set. Until setSaveFlag or openFile opens a file,
 * writeFile drops lines, so the default saveFlag of true writes nothing by itself. writeFile
 * counts the bytes written and rotates to a new file once the count passes fileSize.
 */
package com.iflytek.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

/**log打印*/
public class Logs {

	private static final String TAG = Logs.class.getSimpleName();
	private static final String DEVIDER = "/";
	private static boolean printFlag = true;
	private static boolean saveFlag = true;
	private static boolean perfFlag = false;
	/**
	 * Rotation threshold in bytes, checked before each write, so a file can exceed it by one line.
	 */
	private static int fileSize = 2 * 1000 * 1000;
	private static String mLogPath;
	/**
	 * UTF-8 byte count written to the current file; it is reset to 0 after each rotation.
	 */
	private static int mFileSize;
	private static RandomAccessFile mFileAccess;

	/**
	 * Guards rotation and writes in writeFile; closeFile synchronizes on the Logs class, which is
	 * a different monitor.
	 */
	private static Object lock = new Object();

	/**设置输出大小*/
	public static void setFileSize(int _fileSize) {
		fileSize = _fileSize;
		return;
	}

	/**设置关于性能的打印*/
	public static void setPerfFlag(boolean _flag) {
		perfFlag = _flag;
		return;
	}

	/**设置是否打印log*/
	public static void setPrintFlag(boolean _flag) {
		printFlag = _flag;
		return;
	}

	/**设置是否保存log及输出路径*/
	public static void setSaveFlag(boolean _flag, String logPath) {
		saveFlag = _flag;
		mLogPath = logPath;
		if (saveFlag && mFileAccess == null) {
			openFile();
		}
		return;
	}

	/**打印通用log*/
	public static int v(String tag, String msg) {
		// Returns the value from Log, or 0 when printing is off.
		int ret = 0;

		if (printFlag) {
			ret = Log.v(tag, msg);
		}

		if (saveFlag) {
			writeFile(tag, msg, "v");
		}

		return ret;
	}

	public static int d(String tag, String msg) {
		int ret = 0;

		if (printFlag) {
			ret = Log.d(tag, msg);
		}

		if (saveFlag) {
			writeFile(tag, msg, "d");
		}

		return ret;
	}

	public static int i(String tag, String msg) {
		int ret = 0;

		if (printFlag) {
			ret = Log.i(tag, msg);
		}

		if (saveFlag) {
			writeFile(tag, msg, "i");
		}

		return ret;
	}

	public static int w(String tag, String msg) {
		int ret = 0;

		if (printFlag) {
			ret = Log.w(tag, msg);
		}

		if (saveFlag) {
			writeFile(tag, msg, "w");
		}

		return ret;
	}

	public static int e(String tag, String msg) {
		int ret = 0;

		if (printFlag) {
			ret = Log.e(tag, msg);
		}

		if (saveFlag) {
			writeFile(tag, msg, "e");
		}

		return ret;
	}

	/**log文件对象*/
	public static void openFile() {
		// External storage "/test" is used unless mLogPath is non-empty; mkdir creates only the
		// last directory level.
		String path = Environment.getExternalStorageDirectory().getPath() + "/test";

		if (!TextUtils.isEmpty(mLogPath)) {
			path = mLogPath;
		}

		File file = new File(path);
		if (!file.exists()) {
			file.mkdir();
		}

		String fileName = path + DEVIDER + "Log_" + getDateTime() + ".txt";
		try {
			File f = new File(fileName);
			// Names have one-second resolution, so a file opened in the same second as an earlier
			// one deletes and replaces it.
			if (f.isFile() && f.exists()) {
				f.delete();
			}
			mFileAccess = new RandomAccessFile(fileName, "rw");
		} catch (FileNotFoundException e) {
			// On failure mFileAccess stays null.
			Log.e(TAG, e.toString());
		}
	}

	/**写文件*/
	public static void writeFile(String tag, String msg, String level) {
		// Checked outside the lock so that calls made before any file is open return at once.
		if (null == mFileAccess) {
			return;
		}
		synchronized (lock) {
			try {
				String logbuf = rebuildLogData(tag, msg, level);
				byte[] data = logbuf.getBytes("utf-8");
				int len = data.length;

				// Example: with fileSize 100, 95 bytes written and a 30-byte line, the line is
				// written (count 125) and the next write rotates.
				if (mFileSize > fileSize) {
					closeFile();
					openFile();
					mFileSize = 0;
				}

				mFileSize += len;
				mFileAccess.write(data, 0, len);

			} catch (IOException e) {
				Log.e(TAG, e.toString());
			}
		}
	}

	/** 关闭文件 */
	public synchronized static void closeFile() {
		if (!saveFlag) {
			return;
		}

		if (mFileAccess != null) {
			try {
				mFileAccess.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				mFileAccess = null;
			}
		}
	}

	/**获取时间*/
	public static String getDateTime() {
		Date now = new Date();
		// A new formatter per call keeps concurrent callers from sharing a SimpleDateFormat, which
		// is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStr = sdf.format(now);

		return timeStr;
	}

	/**返回文件对象*/
	public static RandomAccessFile getAccessFile() {
		return mFileAccess;
	}

	/**log拼接 输入时间 + 标签 ，等级，log内容*/
	private static String rebuildLogData(String tag, String msg, String level) {
		// The line format is "[time][tag][level]msg" plus a newline, with the time in yyyy-MM-dd
		// HH:mm:ss SSS form.
		StringBuilder sb = new StringBuilder();

		sb.append("[");
		sb.append(getLogTime());
		sb.append("][");
		sb.append(tag);
		sb.append("][");
		sb.append(level);
		sb.append("]");
		sb.append(msg);
		sb.append("\n");

		return sb.toString();
	}

	private static String getLogTime() {
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss SSS");
		String timeStr = sdf.format(now);

		return timeStr;
	}

	/**性能*/
	public static void perf(long startTime, String msg) {
		// Logs the elapsed milliseconds in brackets under tag "PREF" at debug level, and only when
		// perfFlag is set; result() below always logs, under "RESULT".
		if (perfFlag) {
			long curTime = System.currentTimeMillis();
			String timeStr = "[" + (curTime - startTime) + "]" + msg;
			d("PREF", timeStr);
		}
	}

	/**准确性*/
	public static void result(long startTime, String msg) {
		long curTime = System.currentTimeMillis();
		String resultStr = "[" + (curTime - startTime) + "]" + msg;
		d("RESULT", resultStr);
	}

	public static void e(Throwable e) {
		if (e != null) {
			// Prints to standard error only; nothing reaches logcat through Log or the log file.
			e.printStackTrace();
		}
	}

}
