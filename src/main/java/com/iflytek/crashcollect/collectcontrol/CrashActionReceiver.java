/*
 * Receives broadcasts and routes them by action to the crash handler. Crash and trigger-upload
 * actions are posted to it as messages 10003 and 1004 carrying the intent, and UID-change
 * broadcasts pass their UID on only when sent by another process.
 */
package com.iflytek.crashcollect.collectcontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.text.StringUtils2;

//如果当前应用有多个进程，那么监听进程异常，主要是处理日志上传。
class CrashActionReceiver extends BroadcastReceiver
{
	final CrashHandler crashHandler;

	CrashActionReceiver(CrashHandler crashHandler)
	{
		this.crashHandler = crashHandler;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (context == null || intent == null)
		{
			Logger2.debug("CrashHandler", "onReceive | context or intent is null");
			return;
		}
		// Any Throwable is caught so a failure never escapes onReceive; it is logged only in debug
		// mode.
		try
		{
			String action = intent.getAction();
			if (StringUtils2.equals(action, crashHandler.getCrashAction()))
			{
				crashHandler.sendMsg(10003, 0, intent);
			}
			else if (StringUtils2.equals(action, crashHandler.getUidChangeAction()))
			{
				// A missing extra yields 0, which matches no app process id, so such broadcasts
				// count as coming from another process.
				int pid = intent.getIntExtra("extra_pid", 0);
				int myPid = android.os.Process.myPid();
				Logger2.debug("CrashHandler", "onReceive | pid = " + pid + ", myPid = " + myPid);
				if (pid == myPid)
				{
					Logger2.debug("CrashHandler", "onReceive | discard which send self");
				}
				else
				{
					//只接受其他进程调用 setUid修改UID后发送过来的广播
					String uid = intent.getStringExtra("extra_uid");
					crashHandler.onReceivedUid(uid);
				}
			}
			else if (StringUtils2.equals(action, crashHandler.getTriggerUploadAction()))
			{
				crashHandler.sendMsg(1004, 0, intent);
			}
		}
		catch (Throwable e)
		{
			if (Logger2.isDebugable())
			{
				Logger2.error("CrashHandler", "onReceive error", e);
			}
		}
	}
}
