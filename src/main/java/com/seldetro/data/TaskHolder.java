package com.seldetro.data;

import android.os.Handler;
import android.os.Looper;

import com.seldetro.DebugLog;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.AMobService;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.task.BaseTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * One running service call under its TaskMark. Running holders are kept in a registry keyed by
 * mark identity, so a second request with the same mark can find and take over the first.
 * <p>
 * excuteOperate runs the service off the main thread, on a pool that runs tasks side by side, then
 * back on the main thread sets the mark's status (0 done, 2 failed), leaves the registry and lets
 * the service's tracker handle the result and inform its receiver.
 */
public class TaskHolder {

    public static final String TAG = TaskHolder.class.getSimpleName();

    private static final List<TaskHolder> runningTasks = new ArrayList<TaskHolder>();

    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final TaskMark taskMark;
    private final AMobService service;
    private Object attach;
    private Future<?> future;
    private volatile boolean cancelled;

    public TaskHolder(TaskMark taskMark, AMobService service) {
        this.taskMark = taskMark;
        this.service = service;
    }

    public static TaskHolder findTask(TaskMark mark) {
        synchronized (runningTasks) {
            for (TaskHolder holder : runningTasks) {
                if (holder.taskMark == mark) {
                    return holder;
                }
            }
        }
        return null;
    }

    public static List<TaskHolder> getAllTasks() {
        synchronized (runningTasks) {
            return new ArrayList<TaskHolder>(runningTasks);
        }
    }

    public static boolean isTaskExist(TaskMark mark) {
        return findTask(mark) != null;
    }

    public void setAttach(Object attach) {
        this.attach = attach;
    }

    public BaseTask getInvokeTracker() {
        return service == null ? null : service.getTracker();
    }

    /**
     * Starts the service. It gets {service, params...}: services read their own arguments from
     * index 1.
     */
    public void excuteOperate(AMobService service, Object... params) {
        final Object[] args = new Object[params.length + 1];
        args[0] = service;
        System.arraycopy(params, 0, args, 1, params.length);

        taskMark.setTaskStatus(TaskMark.STATUS_RUNNING);
        taskMark.setLastExecuteTime(System.currentTimeMillis());
        synchronized (runningTasks) {
            runningTasks.add(this);
        }
        future = executor.submit(new Runnable() {
            @Override
            public void run() {
                Object data = null;
                ActionException exception = null;
                try {
                    data = TaskHolder.this.service.handleLocalService(args);
                } catch (ActionException e) {
                    exception = e;
                } catch (Exception e) {
                    e.printStackTrace();
                    exception = new ActionException(ActionException.OPERATE_ERROR, "operate error:" + e, e);
                }
                final Object resultData = data;
                final ActionException actionException = exception;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(resultData, actionException);
                    }
                });
            }
        });
    }

    private void finish(Object data, ActionException exception) {
        if (cancelled) {
            return;
        }
        // Left before the tracker runs, so a receiver may start the same mark again at once.
        unregister();
        TaskResult taskResult = new TaskResult(taskMark, data);
        taskResult.setAttach(attach);
        if (exception == null) {
            taskMark.setTaskStatus(TaskMark.STATUS_FINISHED);
        } else {
            taskMark.setTaskStatus(TaskMark.STATUS_WAITING);
            taskResult.setActionException(exception);
        }
        DebugLog.d(false, TAG, "task finished: " + taskMark + " ex: " + exception);
        BaseTask tracker = getInvokeTracker();
        if (tracker != null) {
            tracker.deliverResult(taskResult);
        }
    }

    /**
     * Cancels the task and drops it from the registry; its tracker and receiver get nothing. A
     * mark that was still running goes back to idle so it can be requested again.
     */
    public void clearAsysnTask(boolean mayInterruptIfRunning) {
        cancelled = true;
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }
        unregister();
        if (taskMark.getTaskStatus() == TaskMark.STATUS_RUNNING) {
            taskMark.setTaskStatus(TaskMark.STATUS_IDLE);
        }
    }

    private void unregister() {
        synchronized (runningTasks) {
            runningTasks.remove(this);
        }
    }
}
