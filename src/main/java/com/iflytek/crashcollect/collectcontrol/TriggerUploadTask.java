/*
 * When run, it asks the crash handler to trigger an upload, which the log line describes as a
 * broadcast to other processes.
 */
package com.iflytek.crashcollect.collectcontrol;

import com.iflytek.crashcollect.util.Logger2;

class TriggerUploadTask implements Runnable
{
	final CrashHandler crashHandler;

	TriggerUploadTask(CrashHandler crashHandler)
	{
		this.crashHandler = crashHandler;
	}

	@Override
	public void run()
	{
		Logger2.debug("CrashHandler", "startImpl | enable = false, send trigger upload broadcast to other process");
		crashHandler.triggerUpload();
	}
}
