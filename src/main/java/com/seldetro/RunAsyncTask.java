package com.seldetro;

import android.os.AsyncTask;

/**
 * 后台任务: runInBackground runs off the main thread, onTaskFinished gets its result on the main
 * thread. Start it with execute(params).
 */
public abstract class RunAsyncTask extends AsyncTask<Object, Void, Object> {

    @Override
    protected final Object doInBackground(Object... params) {
        return runInBackground(params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        onTaskFinished(result);
    }

    protected abstract Object runInBackground(Object... params);

    protected void onTaskFinished(Object result) {
    }
}
