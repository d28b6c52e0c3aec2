package com.valvabex.hybridframe2.task;

/**
 * The chain being built: its thread, its jobs and its delay.
 */
public interface JobOptions extends JobSetup {
    JobOptions setThreadMode(TaskQueue threadMode);

    JobOptions addJob(Job job);

    JobOptions addFollowUp(Job job);

    JobOptions setDelay(long delay);
}
