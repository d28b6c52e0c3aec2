/*
 * An abstract unit of work in a chain of jobs. It holds an optional start parameter, turns a
 * parameter into a result, and can flag that the chain should stop after it.
 */
package com.valvabex.hybridframe2.task;

import android.util.Log;

public abstract class Job<Params,Result>{
    private Params params;
    private boolean canceled;

    /**
     * Only the first vararg is kept, and any others are ignored.
     */
    public Job(Params... params){
       if (params != null && params.length > 0){
           this.params = params[0];
       }
    }

    public final void cancelQueue(){
        canceled = true;
    }

    public final boolean isCanceled(){
        return canceled;
    }

    public abstract Result execute(Params params);

    /**
     * A non-null incoming value, normally the previous job's result, wins over the constructor
     * parameter, which is discarded. When the incoming value is null, as for the first job, the
     * constructor parameter is used.
     */
    final Result executeOnce(Params params){
        if (params != null){
            if (this.params != null){
                Log.e("TaskDispatcher","you should use JobInfo() to create follow up jobs, discard params "+this.params);
            }
            return execute(params);
        }
        else {
            return execute(this.params);
        }
    }
}
