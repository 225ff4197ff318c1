package com.t.seldetro.task;

import com.seldetro.AMApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;

import java.lang.ref.WeakReference;

/**
 * Tracker of one service call. TaskHolder hands it the finished TaskResult on the main thread
 * through deliverResult: a success runs the hooks and handleResult, a failure runs handleFault,
 * and then the receiver gets whichever of result, resultData or resultValue the tracker set, or
 * else the raw result data.
 */
public abstract class BaseTask<A extends AMApplication> {

    /**
     * Three names for the same application, all used by subclasses.
     */
    protected A AppManagers;
    protected A mApp;
    protected A application;

    protected Object result;
    protected Object resultData;
    protected Object resultValue;

    /**
     * Weak so a screen that went away is not kept alive by a running task.
     */
    private WeakReference<ResultReceiver> resultReceiverRef;

    public BaseTask(A app, ResultReceiver resultReceiver) {
        this.AppManagers = app;
        this.mApp = app;
        this.application = app;
        setResultReceiver(resultReceiver);
    }

    public abstract String TAG();

    public ResultReceiver getResultReceiver() {
        return resultReceiverRef == null ? null : resultReceiverRef.get();
    }

    public void setResultReceiver(ResultReceiver resultReceiver) {
        this.resultReceiverRef = resultReceiver == null ? null : new WeakReference<ResultReceiver>(resultReceiver);
    }

    /**
     * 处理成功结果
     */
    public void handleResult(TaskResult taskResult) {
    }

    /**
     * 处理失败结果. Also called by subclasses with a result that carries no exception.
     */
    public void handleFault(TaskResult taskResult) {
    }

    /**
     * Called before the result is handled, only for a refresh (task type TYPE_PAGED), so paged
     * lists may drop their earlier pages here.
     */
    protected void onTaskFinished(TaskMark taskMark, TaskResult taskResult) {
    }

    protected void onTaskResult(TaskMark taskMark, TaskResult taskResult) {
    }

    protected void onResultData(TaskResult taskResult) {
    }

    protected void processResult(TaskResult taskResult) {
    }

    protected void onResult(TaskResult taskResult) {
    }

    /**
     * Runs the tracker on a finished task and then informs the receiver. Called by TaskHolder on
     * the main thread once the mark's status is set.
     */
    public void deliverResult(TaskResult taskResult) {
        TaskMark taskMark = taskResult.getTaskMark();
        ActionException exception = taskResult.getActionException();
        if (exception == null) {
            if (taskMark != null && taskMark.getTaskType() == TaskMark.TYPE_PAGED) {
                onTaskFinished(taskMark, taskResult);
            }
            onTaskResult(taskMark, taskResult);
            onResultData(taskResult);
            processResult(taskResult);
            onResult(taskResult);
            handleResult(taskResult);
        } else {
            handleFault(taskResult);
        }

        ResultReceiver receiver = getResultReceiver();
        if (receiver != null) {
            receiver.receiveResult(taskMark, exception, getReceiverValue(taskResult));
        }
    }

    private Object getReceiverValue(TaskResult taskResult) {
        if (result != null) {
            return result;
        }
        if (resultData != null) {
            return resultData;
        }
        if (resultValue != null) {
            return resultValue;
        }
        return taskResult.getResultData();
    }
}
