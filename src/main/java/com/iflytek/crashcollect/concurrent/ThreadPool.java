/*
 * Holds one shared executor with 10 core threads, which grows toward 15 threads only once the
 * 15-slot queue is full; extra threads end after 10 idle seconds. With 10 + 15 + 5 = 30 tasks in
 * hand, a 31st is silently dropped by DiscardPolicy.
 */
package com.iflytek.crashcollect.concurrent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {

	private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(
			15);
	private static final ThreadFactory threadFactory = new NamedThreadFactory();

	public static final ExecutorService executor = new ThreadPoolExecutor(10,
			15, 10, TimeUnit.SECONDS, workQueue, threadFactory,
			new ThreadPoolExecutor.DiscardPolicy());

}
