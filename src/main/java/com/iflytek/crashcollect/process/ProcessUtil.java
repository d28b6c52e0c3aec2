/*
 * Helpers around processes: stop a child process, find the current app process name, and poll for
 * an app that is not responding. Each catches its own failures, so callers get an empty name or
 * null rather than an exception.
 */
package com.iflytek.crashcollect.process;

import android.app.ActivityManager;
import android.app.ActivityManager.ProcessErrorStateInfo;
import android.content.Context;
import android.os.SystemClock;

import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.text.StringUtils2;

import java.util.List;

public class ProcessUtil {

	private static final String TAG = "ProcessUtil";

	public static void destroyProcess(Process process) {
		if (process == null) {
			return;
		}
		try {
			process.destroy();
		} catch (Exception e) {
			// ignore
		}
	}

	public static String getCurrentProcessName(Context context) {
		String result = "";
		try {
			int pid = android.os.Process.myPid();// 获取当前进程id
			ActivityManager manager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);// 获取系统服务
			List<ActivityManager.RunningAppProcessInfo> list = manager
					.getRunningAppProcesses();// 获取当前系统中运行的所有进程信息，返回一个列表
			for (ActivityManager.RunningAppProcessInfo info : list) {// 遍历所有进程，找到与当前进程id相同的进程
				// Matching by pid picks this process among all running app processes; with no
				// match, or on any error such as a missing list, the result stays "".
				if (info.pid == pid) {// 判断进程id是否相同
					result = info.processName;
					result = StringUtils2.trimToEmpty(result);
					break;
				}
			}
		} catch (Throwable e) {
			if (Logger2.isLoggable()) {
				Logger2.error(TAG, "getCurrentProcessName error", e);
			}
		}
		return result;
	}

	public static ProcessErrorStateInfo getAnrStateInfo(Context context,
			long sleepTime) {

		if (context == null) {
			return null;
		}
		try {
			ProcessErrorStateInfo myInfo = null;
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Polls every 500 ms, so 3000 gives 6 polls and anything under 500 gives none and
			// returns null at once.
			long times = sleepTime / 500;
			for (int i = 0; i < times; ++i) {
				List<ProcessErrorStateInfo> procList = activityManager
						.getProcessesInErrorState();
				if (procList != null) {
					for (int j = 0; j < procList.size(); j++) {
						ProcessErrorStateInfo aInfo = procList.get(j);
						// The first NOT_RESPONDING entry for any process in the list is taken, and
						// a hit leaves both loops before sleeping.
						if (aInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
							myInfo = aInfo;
							break;
						}
					}
					if (myInfo != null) {
						break;
					}
				}
				// Blocks the calling thread, for up to sleepTime rounded down to a multiple of 500
				// ms in total.
				SystemClock.sleep(500);
			}

			return myInfo;

		} catch (Throwable e) {
			if (Logger2.isLoggable()) {
				Logger2.error(TAG, "getAnrStateInfo error", e);
			}
		}
		return null;
	}
}
