/*
 * Base for presenters that read media and report the folders found through a MediaCallback. start
 * calls onStart, which first notifies the wrapped callback and then queues readMedia on a worker
 * thread from the TaskRunner singleton. onSuccess and onError post to the UI thread before
 * forwarding, so readMedia can report from its worker thread.
 */
package com.alsavio.tgoal.view.media;

import android.content.Context;

import com.alsavio.tgoal.bean.MediaBaseInfo;
import com.alsavio.tgoal.view.media.callback.MediaCallback;
import com.alsavio.tgoal.view.media.presenter.ForwardingCallback;
import com.alsavio.tgoal.view.media.presenter.TaskRunner;

import java.util.ArrayList;

public abstract class BaseMediaPresenter<T extends MediaBaseInfo>
        implements MediaCallback, MediaReader<T> {
    protected Context context;
    /**
     * Wraps the caller's callback; every outgoing notification passes through it.
     */
    private ForwardingCallback forwarder;
    protected TaskRunner taskRunner;

    public BaseMediaPresenter(Context context, MediaCallback callback) {
        this.context = context;
        this.forwarder = new ForwardingCallback(callback);
        this.taskRunner = TaskRunner.getInstance();
    }

    public void start() {
        onStart();
    }

    // reads the media on a worker thread
    @Override
    public void onStart() {
        // Called on the caller's thread before the worker is queued, so the start event always
        // precedes any result.
        this.forwarder.onStart();
        this.taskRunner.runWorker(new Runnable() {
            @Override
            public void run() {
                BaseMediaPresenter.this.readMedia();
            }
        });
    }

    // results are delivered on the UI thread
    @Override
    public void onSuccess(ArrayList<MediaFolder> folders, String mediaType) {
        this.taskRunner.runUI(new Runnable() {
            @Override
            public void run() {
                BaseMediaPresenter.this.forwarder.onSuccess(folders, mediaType);
            }
        });
    }

    @Override
    public void onError(MediaError error) {
        this.taskRunner.runUI(new Runnable() {
            @Override
            public void run() {
                BaseMediaPresenter.this.forwarder.onError(error);
            }
        });
    }
}
