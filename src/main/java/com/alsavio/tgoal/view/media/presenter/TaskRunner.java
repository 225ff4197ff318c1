package com.alsavio.tgoal.view.media.presenter;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs media work on one shared background thread and hands results back to the UI thread.
 */
public class TaskRunner {

    private static TaskRunner instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static synchronized TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    public void runWorker(Runnable task) {
        worker.execute(task);
    }

    public void runUI(Runnable task) {
        uiHandler.post(task);
    }
}
