/*
 * Base for services whose work is done locally rather than over HTTP. The constructor builds the
 * task mark and then the tracker through subclass factories; because these run from the superclass
 * constructor, subclass field initializers have not yet run when they are called.
 */
package com.t.seldetro.service;

import com.seldetro.AMApplication;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.data.mark.BaseTaskMark;
import com.t.seldetro.task.BaseTask;

public abstract class LocalMobService<A extends AMApplication, TaskMark extends BaseTaskMark, Tracker extends BaseTask> implements MobServiceTag {

    protected A app;

    public LocalMobService(A context, ResultReceiver receiver, String logTag) {
        this.app = context;
        this.taskMark = createTaskMark();
        this.tracker = createTracker(receiver);
    }

    public TaskMark getTaskMark() {
        return taskMark;
    }

    public BaseTask getTracker() {
        return tracker;
    }

    private TaskMark taskMark;
    private Tracker tracker;

    protected abstract Object handleLocalService(Object... params) throws ActionException;
    protected abstract TaskMark createTaskMark();
    protected abstract Tracker createTracker(ResultReceiver receiver);
}
