/*
 * A fluent builder that writes the thread mode, delay, jobs, completion job and cancel flag into
 * one JobRunner and dispatches it on start.
 */
package com.valvabex.hybridframe2.task;

final class JobBuilder implements JobSetup,JobOptions{

    JobRunner runner;

    public JobBuilder(){
        runner = new JobRunner();

    }

    @Override
    public JobOptions setThreadMode(TaskQueue threadMode) {
        runner.threadMode = threadMode;
        return this;
    }

    @Override
    public JobOptions addJob(Job job) {
        runner.addJob(job);
        return this;
    }

    /**
     * addJob and addFollowUp both append to the same list, so jobs run in the order they were
     * added, whichever method was used.
     */
    @Override
    public JobOptions addFollowUp(Job job) {
        runner.addFollowUp(job);
        return this;
    }

    @Override
    public JobOptions setDelay(long delay) {
        runner.delay = delay;
        return this;
    }

    @Override
    public JobSetup setCanceled(boolean canceled) {
        runner.canceled = canceled;
        return this;
    }

    @Override
    public JobSetup setOnComplete(Job onComplete) {
        runner.setOnComplete(onComplete);
        return this;
    }

    @Override
    public JobSetup build() {
        return this;
    }

    /**
     * A runner marked canceled before start is never dispatched, so neither its jobs nor its
     * completion job run.
     */
    @Override
    public void start() {
        if (runner.canceled) {
            return;
        }
        runner.dispatch();
    }
}
