/*
 * Runs its jobs one after another on the chosen executor, passing each job's result to the next.
 * The final result is posted to a completion job on the main thread. The runner is single-use
 * because run clears its jobs and callback at the end.
 */
package com.valvabex.hybridframe2.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class JobRunner implements Runnable {

    List<Job> jobs = new ArrayList<>();
    TaskQueue threadMode;
    Job onComplete;
    boolean canceled = false;
    long delay;


    JobRunner(){
        threadMode = TaskQueue.main;

    }

    void addJob(Job job){
        jobs.add(job);
    }

    void addFollowUp(Job job){
        jobs.add(job);
    }

    void setOnComplete(Job onComplete){
        this.onComplete = onComplete;
    }

    /**
     * In main mode, the delay goes to postDelayed on the main handler. In modes other than main
     * and queue, the scheduler applies it in milliseconds.
     */
    void dispatch(){
        if (delay > 0){
            if (TaskQueue.main.equals(threadMode)){
                Executors2.mainHandler.postDelayed(this,delay);
            }
            else if (TaskQueue.queue.equals(threadMode)){
                Executors2.queueExecutor.execute(this);
            }
            else {
                Executors2.scheduler.schedule(this,delay, TimeUnit.MILLISECONDS);
            }

        }
        else if (TaskQueue.main.equals(threadMode)){
            Executors2.mainHandler.post(this);
        }
        else if (TaskQueue.queue.equals(threadMode)){
            Executors2.queueExecutor.execute(this);
        }
        else {
            Executors2.scheduler.execute(this);
        }
    }

    @Override
    public void run() {
        // Example with jobs A then B: A receives null, so it uses its own constructor parameter
        // and returns r1. B then receives r1, and onComplete is posted with B's result. If A
        // cancels, B never runs and onComplete is not posted.
        if (jobs != null){
            Object params = null;
            Job queue;

            boolean jobCanceled = false;
            // 每个任务的结果作为下一个任务的参数
            while (!jobs.isEmpty()){
                if (jobCanceled){
                    break;
                }

                queue = jobs.remove(0);
                params = queue.executeOnce(params);
                // Cancellation is checked after the job runs, so the canceling job's own execute
                // still completes.
                jobCanceled = queue.isCanceled();
            }
            if (!jobCanceled && onComplete != null){
                Executors2.mainHandler.post(new ResultDelivery(onComplete,params));
            }

        }
        // Releases the jobs and callback. A later run finds jobs null and does nothing.
        jobs = null;
        onComplete = null;
    }
}
