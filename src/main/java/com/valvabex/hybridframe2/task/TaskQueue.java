package com.valvabex.hybridframe2.task;

/**
 * Where a job chain runs: the main thread, the single background queue (in order), or the pool.
 */
public enum TaskQueue {
    main, queue, pool
}
