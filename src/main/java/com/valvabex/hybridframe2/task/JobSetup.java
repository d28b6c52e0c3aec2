package com.valvabex.hybridframe2.task;

/**
 * The finishing part of a chain: the job run on the main thread with the last result, then start.
 */
public interface JobSetup {
    JobSetup setCanceled(boolean canceled);

    JobSetup setOnComplete(Job onComplete);

    JobSetup build();

    void start();
}
