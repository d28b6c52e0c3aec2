package com.valvabex.hybridframe2.task;

/**
 * Hands the last result of a chain to its completion job (posted to the main thread).
 */
final class ResultDelivery implements Runnable {

    private final Job job;
    private final Object result;

    ResultDelivery(Job job, Object result) {
        this.job = job;
        this.result = result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        job.executeOnce(result);
    }
}
