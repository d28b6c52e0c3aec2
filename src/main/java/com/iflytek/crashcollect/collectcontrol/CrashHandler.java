/*
 * Wires together crash monitoring, local crash storage, heartbeats and upload triggering for one
 * app process, and keeps most of the work on one background handler thread. init creates that
 * thread and posts a start message, and startImpl then builds the collectors and the uploader.
 * Crashes reported by the monitors or by postCatchedException pass through onCrash, which enriches
 * the record, stores it, asks for an upload and broadcasts a crash notice within the app's
 * package. Processes of the same app use package-scoped broadcasts to share new crashes, uid
 * changes and upload triggers. Once stop runs, the shared stopped flag makes every later entry
 * point return early.
 */
package com.iflytek.crashcollect.collectcontrol;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.crashcollect.anr.AnrCrashHandler;
import com.iflytek.crashcollect.baseinfocollect.BaseEnvironmentCollect;
import com.iflytek.crashcollect.baseinfocollect.BaseEnvironmentCollectImpl;
import com.iflytek.crashcollect.baseinfocollect.HeartbeatInfo;
import com.iflytek.crashcollect.crashdata.CrashDataManager;
import com.iflytek.crashcollect.crashdata.CrashDataManagerImpl;
import com.iflytek.crashcollect.crashupload.CrashDataUpload;
import com.iflytek.crashcollect.crashupload.CrashUpLoadRequest;
import com.iflytek.crashcollect.crashupload.CrashUploader;
import com.iflytek.crashcollect.crashupload.DefaultCrashUpLoadRequest;
import com.iflytek.crashcollect.crashupload.server.ServerUrlHolder;
import com.iflytek.crashcollect.dump.CrashDumper;
import com.iflytek.crashcollect.dump.DumpDataHelper;
import com.iflytek.crashcollect.dump.DumpDataManagerImpl;
import com.iflytek.crashcollect.handler.ServiceHandlerHolder;
import com.iflytek.crashcollect.uncaught.UncaughtExceptionCollector;
import com.iflytek.crashcollect.nativecrash.NativeCrashHandler;
import com.iflytek.crashcollect.processor.CrashProcessorFactory;
import com.iflytek.crashcollect.service.CrashCallback;
import com.iflytek.crashcollect.service.CrashService;
import com.iflytek.crashcollect.settings.SettingsManager;
import com.iflytek.crashcollect.channel.ChannelConfig;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.crashcollect.util.EnvironmentInfo;
import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.text.StringUtils2;

import java.util.HashMap;
import java.util.Random;

public class CrashHandler implements CrashCallback
{
	/**
	 * Message codes that handleMessage switches on. A delayed sendMsg clears any pending message
	 * with the same code first, so at most one delayed message per code waits in the queue.
	 */
	private final int msgStart = 10001;
	private final int msgHeartbeat = 10002;
	private final int msgReceiveCrash = 10003;
	private final int msgTriggerUpload = 1004;
	private final int msgStop = 1005;

	/**
	 * Set only by handleStop on the handler thread, but read by callers on other threads, so it is
	 * volatile.
	 */
	private volatile boolean stopped;

	private Context context;
	/**
	 * Null means no receiver is registered, which lets registerCrashReceiver and
	 * removeCrashReceiver each run only once.
	 */
	private CrashActionReceiver crashActionReceiver;
	private CrashDataManager crashDataManager;
	private CrashDataUpload crashDataUpload;
	/**
	 * Also serves as the started marker: startImpl returns early when it is non-null.
	 */
	private BaseEnvironmentCollect environmentCollect;
	private CrashService javaMonitor;
	private CrashService nativeMonitor;
	private CrashService anrMonitor;
	private CrashUpLoadRequest uploadRequest;
	private EnvironmentInfo envInfo;
	private CrashDumper dumpDataManager;
	private ServiceHandler serviceHandler;
	private SettingsManager settingsManager;

	/**
	 * Starts nothing; init must run before any crash, heartbeat or upload path has a handler to
	 * post to.
	 */
	public CrashHandler(Context context)
	{
		this.context = context;
		this.stopped = false;
	}

	/**
	 * Can be called again safely because the handler thread is created only once and a repeated
	 * start message is ignored by startImpl. A null request falls back to the default upload
	 * request.
	 */
	public void init(CrashUpLoadRequest crashUpLoadRequest)
	{
		if (serviceHandler == null)
		{
			// Priority 10 is Android's background thread priority, so collection work stays out of
			// the way of the UI thread.
			HandlerThread handlerThread = new HandlerThread("CrashHandler", 10);
			handlerThread.start();
			serviceHandler = new ServiceHandler(this, handlerThread.getLooper());

			ServiceHandlerHolder.setHandler(serviceHandler);
		}
		ChannelConfig.init(context, "YOUR_APP_ID");
		uploadRequest = crashUpLoadRequest;
		if (uploadRequest == null)
		{
			uploadRequest = new DefaultCrashUpLoadRequest();
		}
		// SettingsManager is initialized here only if nothing has created its instance yet.
		settingsManager = SettingsManager.getInstance();
		if (settingsManager == null)
		{
			SettingsManager.init(context);
			settingsManager = SettingsManager.getInstance();
		}
		// The server URL comes from the holder first, then from the stored "server_url" setting,
		// then from a debug or release default. It is written back to the holder only when the
		// holder started empty.
		String serverUrl = ServerUrlHolder.getServerUrl();
		if (StringUtils2.isEmpty(serverUrl))
		{
			serverUrl = settingsManager.getString2("server_url");
			if (StringUtils2.isEmpty(serverUrl))
			{
				if (Logger2.isDebugable())
				{
					serverUrl = "http://test.logserver.example/uplog.aspx";
				}
				else
				{
					serverUrl = "http://log.logserver.example/do";
				}
			}

			ServerUrlHolder.setServerUrl(serverUrl);
		}
		Logger2.debug("CrashHandler", "init | serverUrl = " + serverUrl);

		// When no uid is set in memory, a cached uid is restored into both UserStrategy and the
		// channel config.
		if (StringUtils2.isEmpty(UserStrategy.getUid()))
		{
			String cacheUid = UserStrategy.getCacheUid();
			if (StringUtils2.isNotBlank(cacheUid))
			{
				UserStrategy.setUid(cacheUid);
				ChannelConfig.setUid(context, cacheUid);
			}
		}
		// startImpl runs on the handler thread, so everything posted to that handler later is
		// queued behind it.
		serviceHandler.sendEmptyMessage(msgStart);
	}

	private void startImpl()
	{
		if (environmentCollect != null)
		{
			Logger2.debug("CrashHandler", "startImpl | it has started!");
			return;
		}

		environmentCollect = new BaseEnvironmentCollectImpl(context);
		// The data manager receives the upload-enabled flag once, at start, so later strategy
		// changes do not reach it.
		crashDataManager = new CrashDataManagerImpl(context, UserStrategy.isEnableUpload());
		envInfo = EnvironmentInfo.getInstance(context);

		dumpDataManager = new DumpDataManagerImpl(context);
		DumpDataHelper.setDumpDataManager(dumpDataManager);

		crashDataUpload = CrashUploader.create(context, crashDataManager, serviceHandler);
		crashDataUpload.setUploadRequest(uploadRequest);

		// Java, ANR and native monitors are each optional. Every monitor that is enabled gets this
		// object as its CrashCallback, so all of them report into onCrash.
		if (UserStrategy.isEnableJavaCrashMonitor())
		{
			javaMonitor = new UncaughtExceptionCollector(context);
			javaMonitor.init(this);
			javaMonitor.start();

			Logger2.debug("CrashHandler", "startImpl | start java crash collector");
		}

		if (UserStrategy.isEnableAnrCrashMonitor())
		{
			anrMonitor = new AnrCrashHandler(context, serviceHandler);
			anrMonitor.init(this);
			anrMonitor.start();

			Logger2.debug("CrashHandler", "startImpl | start anr crash collector");
		}

		if (UserStrategy.isEnableNativeCrashMonitor())
		{
			nativeMonitor = new NativeCrashHandler(context);
			nativeMonitor.init(this);
			nativeMonitor.start();

			Logger2.debug("CrashHandler", "startImpl | start native crash collector");
		}

		// Heartbeat scheduling reads settings that were prepared in init, and the receiver is
		// registered last so broadcasts arrive only after the monitors and uploader exist.
		initHeartbeat();
		registerCrashReceiver();

		//如果开启上传功能，等待发生crash时，在主动触发上传，否则，延迟指定时间后，参考心跳，发送同步广播，通知其他子进程触发上传动作。
		if (!UserStrategy.isEnableUpload())
		{
			// When upload is disabled here, this process still posts one delayed TriggerUploadTask
			// after the configured app report delay.
			int appReportDelay = UserStrategy.getAppReportDelay();
			Logger2.debug("CrashHandler", "startImpl | enable = false, delay = " + appReportDelay + "ms call trigger upload");

			if (serviceHandler != null)
			{
				serviceHandler.postDelayed(new TriggerUploadTask(this), appReportDelay);
			}
		}

		//init finished, report
		ChannelConfig.onEvent(context, "event_crash_init");
	}

	@Override
	public void onCrash(CrashInfo crash)
	{
		Logger2.debug("CrashHandler", "onCrash");
		if (stopped)
		{
			Logger2.debug("CrashHandler", "onCrash | stopped = true, return");
			return;
		}

		if (crash == null)
		{
			Logger2.debug("CrashHandler", "onCrash | crash is null--->return!");
			return;
		}

		if (crash.getType() == 1)
		{
			reportCatchedEvent(crash);
		}

		Logger2.debug("CrashHandler", "onCrash | fillBasicCrashInfo start");
		environmentCollect.fillBasicCrashInfo(crash);
		Logger2.debug("CrashHandler", "onCrash | fillBasicCrashInfo finished");

		crashDataManager.addCrash(crash);
		Logger2.debug("CrashHandler", "onCrash | CrashDataManager.addCrash finished");

		if (crash.getType() != 1)
		{
			reportCatchedEvent(crash);
		}

		// crashDataUpload is null after handleStop, so no upload is requested then.
		if (crashDataUpload != null)
		{
			//need trigger upload
			crashDataUpload.requestUpload(true);
		}

		dispatchCrash(crash);
	}

	/**
	 * The crash broadcast goes out before the type-specific processor runs, so a processor that
	 * never returns cannot hold back the notice.
	 */
	private void dispatchCrash(CrashInfo crash)
	{
		//用于发送崩溃广播给其他进程
		sendCrashInfo(crash);

		CrashProcessorFactory.createProcessor(crash).process(context, crash);
	}

	//基础捕获到的异常发送给该组件
	public void postCatchedException(Throwable throwable)
	{
		// Builds a type 4 CrashInfo from the throwable on the caller's thread, then posts onCrash
		// to the handler thread. A null throwable or a stopped handler drops the call.
		Logger2.debug("CrashHandler", "postCatchedException");
		if (stopped)
		{
			Logger2.debug("CrashHandler", "postCatchedException | stopped = true, return");
			return;
		}

		if (throwable == null)
		{
			return;
		}

		// Every colon in the stack trace text becomes a space before it is stored as the error
		// message. The raw getMessage text is kept unchanged.
		String msg = throwable.getMessage();
		String errormsg = Log.getStackTraceString(throwable);
		if (!TextUtils.isEmpty(errormsg))
		{
			errormsg = errormsg.replace(':', ' ');
		}

		Logger2.error("CrashHandler", "postCatchedException | msg = " + msg
				+ "\n" + "errormsg = " + errormsg);


		long threadId = Thread.currentThread().getId();
		String threadName = Thread.currentThread().getName();
		final CrashInfo crashInfo = new CrashInfo(4, errormsg, msg, threadId, threadName);
		//加上异常类名称
		crashInfo.setExname(throwable.getClass().getName());
		//交给服务线程，排在启动消息之后处理
		serviceHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				onCrash(crashInfo);
			}
		});
	}

	/**
	 * Unknown codes are ignored. Heartbeat, received-crash and trigger-upload messages each flush
	 * the channel config after they are handled.
	 */
	void handleMessage(Message message)
	{
		if (message == null)
		{
			return;
		}

		int whatMsg = message.what;
		switch (whatMsg)
		{
		case msgStart:
			startImpl();
			break;
		case msgHeartbeat:
			sendHeartbeat();

			ChannelConfig.flush(context);
			break;
		case msgReceiveCrash:
			//接收到新增异常信息，通知当前进程扫描并处理
			handleReceiveCrash(message);

			ChannelConfig.flush(context);
			break;
		case msgTriggerUpload:
			//接收到触发上传动作，通知当前进程扫描并处理
			handleTriggerUpload();
			ChannelConfig.flush(context);
			break;
		case msgStop:
			handleStop();
			break;
		}
	}

	//用于通知其他进程。
	public void triggerUpload()
	{
		// Broadcasts the trigger action with setPackage, so only receivers in this app's package
		// get it. Failures are logged in debug builds and otherwise ignored.
		if (stopped)
		{
			Logger2.debug("CrashHandler", "triggerUpload | stopped = true, return");
			return;
		}

		try
		{
			Intent intent = new Intent(getTriggerUploadAction());
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);

			Logger2.debug("CrashHandler", "triggerUpload | send trigger upload broadcast");
		}
		catch (Throwable e)
		{
			if (Logger2.isDebugable())
			{
				Logger2.error("CrashHandler", "triggerUpload error", e);
			}
		}
	}

	/**
	 * Does nothing after stop because crashDataUpload is then null. The cache check, the
	 * last-heartbeat timestamp and the next scheduled heartbeat happen only while upload is
	 * enabled, but the heartbeat info is passed to the uploader either way.
	 */
	private void sendHeartbeat()
	{
		if (crashDataUpload != null)
		{
			if (UserStrategy.isEnableUpload())
			{
				if (crashDataManager != null)
				{
					crashDataManager.checkCache();
				}

				long nowTime = System.currentTimeMillis();
				settingsManager.putLong("last_heartbeat_time", nowTime);

				// nextInt(30) gives 0 to 29, so the delay runs from 45 to 74 minutes. For example,
				// a draw of 10 gives 55 * 60 * 1000 = 3,300,000 ms.
				Random random = new Random(System.currentTimeMillis());
				//下次心跳在45到74分钟之后发送
				int interval = (45 + random.nextInt(30)) * 60 * 1000;
				sendHeartbeatMsg(interval);
			}

			Logger2.debug("CrashHandler", "sendHeartbeat | send heartbeat and set next heartbeat");
			HeartbeatInfo heartbeat = environmentCollect.makeHeartbeat();
			crashDataUpload.onHeartbeat(heartbeat);

			//sent finished
			ChannelConfig.onEvent(context, "event_crash_heartbeat");
		}
	}

	//发送定时发送心跳的消息。
	private void sendHeartbeatMsg(int delayTime)
	{
		// The log prints whole minutes. A negative delay is replaced by one hour, while zero is
		// passed on and sent immediately.
		Logger2.debug("CrashHandler", "sendHeartbeatMsg | delayTime = " + delayTime / (1000 * 60) + "m");
		if (delayTime < 0)
		{
			delayTime = 60 * 60 * 1000;
		}
		sendMsg(msgHeartbeat, delayTime);
	}

	/**
	 * Sends a message with no payload.
	 */
	private void sendMsg(int msgCode, int delayTime)
	{
		sendMsg(msgCode, delayTime, null);
	}

	//发送 延时消息
	final void sendMsg(int msgCode, int delayTime, final Object obj)
	{
		// Package-visible so other classes in this package can post to the handler, including with
		// a payload in obj. Calls made after stop, or before init has created the handler, are
		// dropped.
		if (stopped)
		{
			Logger2.debug("CrashHandler", "sendMsg | stopped = true, return");
			return;
		}

		if (serviceHandler == null)
		{
			Logger2.debug("CrashHandler", "sendMsg | serviceHandler == null");
			return;
		}

		Message message = serviceHandler.obtainMessage();
		message.what = msgCode;
		if (obj != null)
		{
			message.obj = obj;
		}

		// A positive delay replaces any pending message with the same code, which debounces
		// repeated triggers. For example, two crash notices 5 s apart leave only the second, later
		// trigger queued. Immediate sends do not remove anything.
		if (delayTime > 0)
		{
			//remove msg first, then add new
			serviceHandler.removeMessages(msgCode);
			serviceHandler.sendMessageDelayed(message, delayTime);
		}
		else
		{
			serviceHandler.sendMessage(message);
		}
	}

	//如果距离上次发送心跳时间超过1小时，那么短暂延时后发送；
	//最近1小时内有过发送心跳动作，那么启动后，延时定时心跳消息
	private void initHeartbeat()
	{
		// Schedules the first heartbeat only when upload is enabled. After that, sendHeartbeat
		// reschedules itself each time.
		Logger2.debug("CrashHandler", "initHeartbeat");
		if (UserStrategy.isEnableUpload())
		{
			long lastHeartbeat = settingsManager.getLong("last_heartbeat_time", 0L);
			long nowTime = System.currentTimeMillis();

			// The stored time defaults to 0, so a first run gives a huge gap and takes the
			// short-delay path. A clock set backwards gives a negative gap and does the same. A
			// gap of 30 minutes (1,800,000 ms) falls within one hour, so the heartbeat waits the
			// random 45 to 74 minutes.
			long inteval = nowTime - lastHeartbeat;
			if (inteval > 0 && inteval <= 3600000L)
			{
				Logger2.debug("CrashHandler", "initHeartbeat | inteval <= ONE_HOUR");
				//设置下次心跳时间
				Random random = new Random(System.currentTimeMillis());
				//下次心跳在45到74分钟之后发送
				int interval = (45 + random.nextInt(30)) * 60 * 1000;
				sendHeartbeatMsg(interval);
			}
			else
			{
				Logger2.debug("CrashHandler", "initHeartbeat | inteval > ONE_HOUR, report now");
				//距离上次心跳超过1小时，那么短暂延时后发送心跳
				int delaytime = UserStrategy.getAppReportDelay() * 10;
				sendHeartbeatMsg(delaytime);
			}
		}
		else
		{
			Logger2.debug("CrashHandler", "initHeartbeat | UserStrategy.isEnableUpload = false");
		}
	}

	//若尚未注册，则进行注册
	private void registerCrashReceiver()
	{
		// Listens for crash, uid-change and trigger-upload actions scoped to this package. If
		// registration fails, the field is reset so a later call can try again.
		if (crashActionReceiver == null)
		{
			Logger2.debug("CrashHandler", "registerCrashReceiver");
			try
			{
				crashActionReceiver = new CrashActionReceiver(this);
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(getCrashAction());
				intentFilter.addAction(getUidChangeAction());
				intentFilter.addAction(getTriggerUploadAction());

				// API 33 added the export-flag overload. RECEIVER_NOT_EXPORTED keeps broadcasts
				// from other apps from reaching the receiver.
				if (Build.VERSION.SDK_INT >= 33)
				{
					context.registerReceiver(crashActionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
				}
				else
				{
					context.registerReceiver(crashActionReceiver, intentFilter);
				}
			}
			catch (Exception e)
			{
				crashActionReceiver = null;
				if (Logger2.isDebugable())
				{
					Logger2.error("CrashHandler", "registerCrashReceiver error", e);
				}
			}
		}
		else
		{
			Logger2.debug("CrashHandler", "registerNewCrashReceiver | has register");
		}
	}

	/**
	 * Prefixing the package name keeps the action distinct per app. Without a context, only the
	 * bare suffix is returned.
	 */
	final String getCrashAction()
	{
		String action = ".action_new_crash";
		if (context != null)
		{
			action = context.getPackageName() + action;
		}
		return action;
	}

	private void removeCrashReceiver()
	{
		// If unregistering throws, the field stays set, so a later call will try again.
		if (crashActionReceiver == null)
		{
			Logger2.debug("CrashHandler", "removeCrashReceiver | has removed");
			return;
		}

		try
		{
			context.unregisterReceiver(crashActionReceiver);
			crashActionReceiver = null;
		}
		catch (Exception e)
		{
			if (Logger2.isDebugable())
			{
				Logger2.error("CrashHandler", "removeCrashReceiver error", e);
			}
		}

		Logger2.debug("CrashHandler", "removeCrashReceiver finished");
	}

	//发送捕获到的新的崩溃信息
	private void sendCrashInfo(CrashInfo crashInfo)
	{
		// The broadcast carries only the sender's pid, not the crash data, and it is limited to
		// this package.
		Logger2.debug("CrashHandler", "sendCrashInfo");
		if (crashInfo == null)
		{
			return;
		}

		try
		{
			Intent intent = new Intent(getCrashAction());
			intent.setPackage(context.getPackageName());
			int pid = android.os.Process.myPid();
			intent.putExtra("extra_pid", pid);

			context.sendBroadcast(intent);
		}
		catch (Throwable e)
		{
			if (Logger2.isDebugable())
			{
				Logger2.error("CrashHandler", "sendCrashInfo error", e);
			}
		}
	}

	/**
	 * Ignored when this process has upload disabled or the message has no obj. Otherwise it
	 * schedules a trigger-upload message, and sendMsg's replacement rule restarts that delay on
	 * each new notice.
	 */
	private void handleReceiveCrash(Message msg)
	{
		if (!UserStrategy.isEnableUpload())
		{
			//如果当前进程模式为关闭上传，那么直接返回
			Logger2.debug("CrashHandler", "handleReceiveCrash | isEnableUpload = false");
			return;
		}

		//接收到新增的异常
		if (msg == null || msg.obj == null)
		{
			Logger2.debug("CrashHandler", "handleReceiveCrash | msg is invalid");
			return;
		}

		try
		{
			//异常发生后固定需经过 指定时长加上20秒内的抖动后，再进行发送。
			int delaytime = UserStrategy.getAppReportDelay() + new Random(System.currentTimeMillis()).nextInt(20) * 1000;
			Logger2.debug("CrashHandler", "handleReceiveCrash | delaytime = " + delaytime);
			//最后一次报错启动的时间，进行相关上传工作。
			sendMsg(msgTriggerUpload, delaytime);
		}
		catch (Exception e)
		{
			if (Logger2.isDebugable())
			{
				Logger2.error("CrashHandler", "handleReceiveCrash error", e);
			}
		}
	}

	/**
	 * Rescans the cache first so that crashes stored by other processes are picked up before the
	 * forced upload request.
	 */
	private void handleTriggerUpload()
	{
		if (!UserStrategy.isEnableUpload())
		{
			Logger2.debug("CrashHandler", "handleTriggerUpload | isEnableUpload = false");
			return;
		}

		//当前服务被停止了。直接返回
		if (stopped)
		{
			Logger2.debug("CrashHandler", "triggerUpload | stopped = true, return");
			return;
		}

		if (crashDataManager != null)
		{
			crashDataManager.checkCache();

			Logger2.debug("CrashHandler", "handleTriggerUpload | crashDataManager.checkCache");
		}

		if (crashDataUpload != null)
		{
			crashDataUpload.requestUpload(true);

			Logger2.debug("CrashHandler", "handleTriggerUpload | crashUpload.triggerUpload");
		}
	}

	/**
	 * Queues the stop behind any messages already waiting, so handleStop runs on the handler
	 * thread. If stopped is already true, sendMsg drops it.
	 */
	public void stop()
	{
		sendMsg(msgStop, 0);
	}

	private void handleStop()
	{
		Logger2.debug("CrashHandler", "handleStop");
		// Set first so that sendMsg, onCrash and postCatchedException all return early while the
		// teardown runs. The monitors are stopped but their fields stay set.
		stopped = true;

		removeCrashReceiver();

		if (crashDataUpload != null)
		{
			crashDataUpload.release();
			crashDataUpload = null;
		}

		if (javaMonitor != null)
		{
			javaMonitor.stop();
		}

		if (nativeMonitor != null)
		{
			nativeMonitor.stop();
		}

		if (anrMonitor != null)
		{
			anrMonitor.stop();
		}
	}

	/**
	 * Built the same way as getCrashAction: the package name is prefixed when a context exists.
	 */
	final String getUidChangeAction()
	{
		String action = ".action_uid_change";
		if (context != null)
		{
			action = context.getPackageName() + action;
		}
		return action;
	}

	final String getTriggerUploadAction()
	{
		String action = ".action_trigger_upload_change";
		if (context != null)
		{
			action = context.getPackageName() + action;
		}
		return action;
	}

	/**
	 * Empty or unchanged uids are ignored. A new uid updates UserStrategy, the channel config and
	 * the cached "uid" setting, then goes out as a package-scoped broadcast carrying the uid and
	 * this pid.
	 */
	public void setUid(String uid)
	{
		Logger2.debug("CrashHandler", "setUid | uid = " + uid);
		if (StringUtils2.isEmpty(uid))
		{
			return;
		}
		String lastUid = UserStrategy.getUid();
		if (StringUtils2.equals(uid, lastUid))
		{
			Logger2.debug("CrashHandler", "setUid | uid = lastUid");
			return;
		}
		UserStrategy.setUid(uid);
		ChannelConfig.setUid(context, uid);

		SettingsManager settingsManager = SettingsManager.getInstance();
		if (settingsManager != null)
		{
			settingsManager.putString("uid", uid);

			Logger2.debug("CrashHandler", "setUid | cache uid " + uid);
		}

		try
		{
			Intent intent = new Intent(getUidChangeAction());
			intent.setPackage(context.getPackageName());
			intent.putExtra("extra_uid", uid);
			int pid = android.os.Process.myPid();
			intent.putExtra("extra_pid", pid);
			context.sendBroadcast(intent);

			Logger2.debug("CrashHandler", "setUid | send new uid broadcast");
		}
		catch (Throwable e)
		{
			if (Logger2.isDebugable())
			{
				Logger2.error("CrashHandler", "setUid error", e);
			}
		}
	}

	/**
	 * Applies a uid received from a broadcast with the same checks as setUid, but sends no
	 * broadcast of its own, so received uids are not passed on again.
	 */
	void onReceivedUid(String uid)
	{
		Logger2.debug("CrashHandler", "onReceivedUid | uid = " + uid);
		if (StringUtils2.isEmpty(uid))
		{
			Logger2.debug("CrashHandler", "onReceivedUid | uid is null");
			return;
		}
		String lastUid = UserStrategy.getUid();
		if (StringUtils2.equals(uid, lastUid))
		{
			Logger2.debug("CrashHandler", "onReceivedUid | uid = lastUid");
			return;
		}

		UserStrategy.setUid(uid);
		ChannelConfig.setUid(context, uid);

		SettingsManager settingsManager = SettingsManager.getInstance();
		if (settingsManager != null)
		{
			settingsManager.putString("uid", uid);

			Logger2.debug("CrashHandler", "onReceivedUid | cache uid " + uid);
		}
	}

	//上报接收到的异常
	private void reportCatchedEvent(CrashInfo crash)
	{
		// The type is sent as its decimal string, for example "4" for a caught exception, and
		// crash_id is left out when the id is null.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("crash_type", crash.getType() + "");
		String crashId = crash.getId();
		if (crashId != null)
		{
			map.put("crash_id", crashId);
		}
		ChannelConfig.onEvent(context, "event_crash_catched", map);
	}
}
