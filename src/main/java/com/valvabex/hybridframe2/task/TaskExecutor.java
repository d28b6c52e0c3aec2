package com.valvabex.hybridframe2.task;

/**
 * Entry point of job chains: withQueue(q).addJob(j)[.addFollowUp(j)][.setDelay(ms)]
 * [.setOnComplete(j)].build().start().
 */
public final class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public JobOptions withQueue(TaskQueue queue) {
        return new JobBuilder().setThreadMode(queue);
    }
}
