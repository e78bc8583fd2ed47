package org.soldalio.newbible.service.db.book.search;

import android.content.Context;
import android.os.AsyncTask;

/**
 * An AsyncTask whose work is doExecute on a pool thread. Its result, or the exception it threw, is
 * handed to the callback on the main thread; a cancelled task calls nothing. The callback may be
 * null.
 */
public abstract class BaseTask<P, Pr, R> extends AsyncTask<P, Pr, R> {

    private final OnCallbackHandler<R> callbackHandler;
    private Exception error;

    /**
     * The context is not kept, so a task never holds an activity alive.
     */
    public BaseTask(Context context, OnCallbackHandler<R> callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    @SuppressWarnings("unchecked")
    protected abstract R doExecute(P... params) throws Exception;

    @SafeVarargs
    @Override
    protected final R doInBackground(P... params) {
        try {
            return doExecute(params);
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(R result) {
        if (callbackHandler == null) {
            return;
        }
        if (error != null) {
            callbackHandler.onError(error);
        } else {
            callbackHandler.onSuccess(result);
        }
    }

    /**
     * Starts the task on the shared thread pool, so a task started from another task's work does
     * not wait for that one to finish.
     */
    @SafeVarargs
    public final void executeAsyncTask(P... params) {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public interface OnCallbackHandler<T> {
        void onSuccess(T result);

        void onError(Exception ex);
    }
}
