/*
 * Declares a crash capture service that is initialized with a callback, started and stopped.
 */
package com.iflytek.crashcollect.service;

public interface CrashService {
	
	/**
	 * 
	 * 初始化异常捕获服务
	 * 
	 */
	public void init(CrashCallback callback);
	
	/**
	 * 
	 * 启动异常捕获服务
	 * 
	 */
	public void start();
	
	/**
	 * 停止异常捕获服务
	 */
	public void stop();
	
}
