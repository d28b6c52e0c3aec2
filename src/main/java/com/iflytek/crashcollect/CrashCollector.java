/*
 * Static front end for crash collection. init validates its arguments and stores the app id in
 * UserStrategy and in persistent settings, then creates a single CrashHandler. stop discards it so
 * init can run again. Most setters only forward to UserStrategy and work at any time. The ANR,
 * native and Java monitor switches are ignored once a handler exists, so they must be called
 * before init. setUid, postCatchedException and triggerUpload act through the handler when one
 * exists. Methods that touch the handler's lifecycle are synchronized on the class.
 */
package com.iflytek.crashcollect;

import android.content.Context;

import com.iflytek.crashcollect.channel.ChannelConfig;
import com.iflytek.crashcollect.collectcontrol.CrashHandler;
import com.iflytek.crashcollect.crashupload.CrashUpLoadRequest;
import com.iflytek.crashcollect.crashupload.server.ServerUrlHolder;
import com.iflytek.crashcollect.settings.SettingsManager;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.text.StringUtils2;

public class CrashCollector {

	/**
	 * Null before init and after stop. Non-null blocks a second init and the monitor switches.
	 */
	private static CrashHandler crashHandler;
	
	@Override
	public void finalize() {
	}
	
	public synchronized static void init(Context context, String appId){
		// Passes a null upload request through to CrashHandler.init.
		init(context, appId, null);
	}
	
	public synchronized static void stop()
	{
		// Calling stop before init, or twice in a row, only logs a warning.
		if(crashHandler == null)
		{
			Logger2.w("CrashCollector", "stop | crashHandler is null, return;");
			return;
		}
		crashHandler.stop();
		crashHandler = null;
	}
	
	public synchronized static void init(Context context, String appId, CrashUpLoadRequest iUpLoadRequest){		
		// Null context or empty appId returns with no state changed.
		if(context == null || StringUtils2.isEmpty(appId)){
			Logger2.w("CrashCollector", "init | context or appid is null");
			return;
		}			
		
		// A second init is ignored, even with a different appId or upload request.
		if(crashHandler != null){
			Logger2.w("CrashCollector", "init | crashHandler has created!");
			return;
		}
		
		//init udsetting
		UserStrategy.setAppId(appId);
		// The appId goes into UserStrategy and is persisted under "app_id" before the CrashHandler
		// is constructed and initialized.
		saveSetting(context, "app_id", appId);
		crashHandler = new CrashHandler(context);
		crashHandler.init(iUpLoadRequest);			
	}
	
	public static void log(String log){
	}
	
	public static void setChannelId(String cid){
		// No null check and no init requirement. The value is sent to both UserStrategy and
		// ChannelConfig.
		UserStrategy.setChannelId(cid);
		ChannelConfig.setChannelId(cid);
	}
	
	public static void setDebugable(boolean enable){
		// Unlike the monitor switches, this can be called before or after init.
		UserStrategy.setDebugable(enable);
		Logger2.setDebug(enable);
	}
	
	public static void putUserData(Context context, String key, String value){
		UserStrategy.putUserData(context, key, value);
	}
	
	public static void setUid(String uid){
		// An empty uid is dropped. Before init the uid is stored in UserStrategy; after init it
		// goes to the running handler.
		if(StringUtils2.isEmpty(uid)){
			Logger2.w("CrashCollector", "setUid | uid is null");
			return;
		}
		
		if(crashHandler == null){
			UserStrategy.setUid(uid);
		}else{
			crashHandler.setUid(uid);
		}		
	}

	public static void postCatchedException(Throwable e){
		// Exceptions posted before init or after stop are silently dropped.
		if(crashHandler != null)
		{
			crashHandler.postCatchedException(e);
		}
	}
	
	/**
	 * Monitor of anr crash
	 * @param enable
	 */
	public static void setEnableAnrCrashMonitor(boolean enable)
	{
		// Only takes effect before init. Afterwards the call logs an error and the setting is
		// unchanged.
		if (crashHandler != null)
		{
			Logger2.e("CrashCollector", "setEnableAnrCrashMonitor | crash handler had inited!Please set before init!!");
			return ;
		}
		else 
		{
			UserStrategy.setEnableAnrCrashMonitor(enable);
		}
	}
	
	/**
	 * Monitor of native crash
	 * @param enable
	 */
	public static void setEnableNativeCrashMonitor(boolean enable)
	{
		// Same before-init rule as the ANR switch.
		if (crashHandler != null)
		{
			Logger2.e("CrashCollector", "setEnableNativeCrashMonitor | crash handler had inited! Please set before init!!");
			return ;
		}
		else 
		{
			UserStrategy.setEnableNativeCrashMonitor(enable);
		}
	}
	
	public static void setEnableJavaCrashMonitor(boolean enable)
	{
		// Same before-init rule applies to the Java monitor switch.
		if (crashHandler != null)
		{
			Logger2.e("CrashCollector", "setEnableNativeCrashMonitor | crash handler had inited! Please set before init!!");
			return ;
		}
		else 
		{
			UserStrategy.setEnableJavaCrashMonitor(enable);
		}
	}
	
	/**
	 * Add extra setup info of app used
	 * @param key name of info
	 */
	public static void addCrashSetup(String key, String value, String moduleName)
	{
		// Forwarded unchecked. No handler is required.
		UserStrategy.addCrashSetup(key, value, moduleName);
	}
	
	public static void addCallStack(String stackFrame, String detail)
	{
		UserStrategy.addOpLog(stackFrame, detail);
	}

	
	/**
	 * 上传策略相关
	 */
	
	//设置仅Wifi的网络环境下进行上传
	public static void setUploadOnlyWifi(boolean uploadOnlyWifi)
	{
		// The upload-policy setters from here down forward straight to UserStrategy, with no range
		// check and no init check.
		UserStrategy.setUploadOnlyWifi(uploadOnlyWifi);
	}
	
	//设置上报的随机延迟时间
	public static void setAppReportDelay(int maxMs)
	{
		UserStrategy.setAppReportDelay(maxMs);
	}
	
	//设置相同日志在wifi下最多类型次数
	public static void setMaxTimesByWifi(int maxTimes)
	{
		UserStrategy.setMaxTimesByWifi(maxTimes);
	}
	
	//设置每日最多保存数据条数，wifi
	public static void setMaxDatasByWifi(int maxDatas)
	{
		UserStrategy.setMaxDatasByWifi(maxDatas);
	}
	
	//设置每日最多流量，wifi下
	public static void setMaxTrafficsByWifi(int MaxTraffics)
	{
		UserStrategy.setMaxTrafficsByWifi(MaxTraffics);
	}
	
	//设置相同日志在移动网络下最多类型次数
	public static void setMaxTimesByMobile(int maxTimes)
	{
		UserStrategy.setMaxTimesByMobile(maxTimes);
	}
	
	//设置每日最多保存数据条数，移动网络
	public static void setMaxDatasByMobile(int maxDatas)
	{
		UserStrategy.setMaxDatasByMobile(maxDatas);
	}
	
	//设置每日最多流量，移动网络下
	public static void setMaxTrafficsByMobile(int MaxTraffics)
	{
		UserStrategy.setMaxTrafficsByMobile(MaxTraffics);
	}
	
	/**
	 * Set work dir of app
	 * @param strDir
	 */
	public static void setWorkDir(String strDir)
	{
		// Forwarded as given. An empty or null directory is not filtered here.
		UserStrategy.setWorkDir(strDir);
	}
	
	public static void setUploadTypeByMobile(int upFlag)
	{
		UserStrategy.setUploadTypeByMobile(upFlag);
	}
	
	public static void setUploadTypeByWifi(int upFlag)
	{
		UserStrategy.setUploadTypeByWifi(upFlag);
	}
	
	public static void triggerUpload()
	{
		// Needs an initialized handler. Before init, or after stop, it only logs and returns.
		if (crashHandler == null)
		{
			Logger2.e("CrashCollector", "setEnableNativeCrashMonitor | crash handler had inited! Please set before init!!");
			return ;
		}
		else 
		{
			crashHandler.triggerUpload();
		}
	}
	
	/*
	 * 设置用途
	 */
	public static void setUsedApp(String app)
	{
		UserStrategy.setUsedApp(app);
	}
	
	/*
	 * 设置应用版本号
	 */
	public static void setAppVersion(String version)
	{
		UserStrategy.setAppVersion(version);
	}
	
	// 设置应用包名
	public static void setAppPackageName(String packageName)
	{
		UserStrategy.setAppPackageName(packageName);
	}
	
	/*
	 * 设置崩溃上传开关
	 */
	public static void setEnableUpload(boolean enable)
	{
		UserStrategy.setEnableUpload(enable);
	}
	
	/**
	 * method for changing server of crash collect
	 * @param url 
	 */
	public synchronized static void setServerUrl(Context context, String url) {
		// An empty url is ignored. If context is null, the holder is still updated but nothing is
		// persisted.
		if (StringUtils2.isEmpty(url)) {
			Logger2.w("CrashCollector", "setServerUrl | serverUrl is null");
			return;
		}
		ServerUrlHolder.setServerUrl(url);
		saveSetting(context, "server_url", url);
	}
	

	/**
	 * Writes only when context is non-null and key is non-empty. It initializes SettingsManager on
	 * first use if getInstance returns null. The value is stored only if the saved one is empty or
	 * different, so repeating init with the same appId does not rewrite it. The warning is logged
	 * on every call.
	 */
	private static  void saveSetting(Context context, String key, String value) { 
		if (context != null && !StringUtils2.isEmpty(key)) {
			SettingsManager settingsManager = SettingsManager.getInstance();
			if(settingsManager == null)
			{
				SettingsManager.init(context);
				settingsManager = SettingsManager.getInstance();
			}
			String oldValue = settingsManager.getString2(key);
			
			if (StringUtils2.isEmpty(oldValue) || !StringUtils2.equals(oldValue, value))
			{
				settingsManager.putString(key, value);				
			}
			
			Logger2.w("CrashCollector", "setSetting | " + key + " : " + value);
		}
	}
	
}
