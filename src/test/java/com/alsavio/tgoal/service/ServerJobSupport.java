package com.alsavio.tgoal.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.request.TaskManager;
import com.alsavio.tgoal.request.TaskRequestManager;
import com.alsavio.tgoal.stub.server.ApiServer;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskHolder;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.web.BaseWebView;
import com.t.seldetro.service.AMobService;
import com.t.seldetro.service.ActionException;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Runs the app's jobs through TaskRequestManager, the way the screens start them, against the
 * stand-in server on a free loopback port that the tgoal.api.host setting names (and tgoal.web.host, for
 * the maker's web pages).
 */
public abstract class ServerJobSupport {

    protected static ApiServer server;
    protected PhoApplication app;

    /** What the receiver was handed. */
    protected static class Outcome {
        public TaskMark mark;
        public ActionException ex;
        public Object value;
    }

    protected interface Job {
        void start(ResultReceiver receiver);
    }

    /** BaseTask holds its receiver weakly: the one waited for stays reachable here. */
    private ResultReceiver waiting;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new ApiServer();
        server.start(0);
        System.setProperty(AMobService.HOST_PROPERTY, "http://127.0.0.1:" + server.getPort());
        System.setProperty(AMobService.AGPS_HOST_PROPERTY, "http://127.0.0.1:" + server.getPort());
        System.setProperty(BaseWebView.HOST_PROPERTY, "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(AMobService.HOST_PROPERTY);
        System.clearProperty(AMobService.AGPS_HOST_PROPERTY);
        System.clearProperty(BaseWebView.HOST_PROPERTY);
        server.stop();
    }

    @Before
    public void setUpApp() {
        app = (PhoApplication) RuntimeEnvironment.getApplication();
        // a previous test's tasks whose answers its main looper never ran stay registered: dropped
        for (TaskHolder holder : TaskHolder.getAllTasks()) {
            holder.clearAsysnTask(false);
        }
    }

    protected TaskRequestManager jobs() {
        return app.getServiceWraper();
    }

    protected TaskManager marks() {
        return app.getTaskMarkPool();
    }

    /** Starts a job and waits, running the main looper, until its receiver is called. */
    protected Outcome run(Job job) throws InterruptedException {
        final Outcome outcome = new Outcome();
        final boolean[] done = {false};
        ResultReceiver receiver = waiting = new ResultReceiver() {
            @Override
            public void receiveResult(TaskMark mark, ActionException ex, Object result) {
                outcome.mark = mark;
                outcome.ex = ex;
                outcome.value = result;
                done[0] = true;
            }
        };
        job.start(receiver);
        for (int i = 0; i < 1000 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waiting = null;
        assertTrue("the job never answered", done[0]);
        return outcome;
    }

    /** The server's verify code for a phone: its last four digits reversed. */
    protected static String verifyCode(String phone) {
        return new StringBuilder(phone.substring(phone.length() - 4)).reverse().toString();
    }

    protected Outcome register(final String phone, final String password) throws InterruptedException {
        return run(new Job() {
            @Override
            public void start(ResultReceiver rc) {
                jobs().userRegist(rc, marks().creatRegistTaskMark(phone, password), phone, password, 86, verifyCode(phone));
            }
        });
    }

    /** Logs in once the app's requests as the previous user have answered, and waits for its own follow-ups. */
    protected Outcome logIn(final String phone, final String password) throws InterruptedException {
        settleTasks();
        Outcome outcome = run(new Job() {
            @Override
            public void start(ResultReceiver rc) {
                jobs().userLogin(rc, marks().creatLoginTaskMark(phone, password), phone, password);
            }
        });
        settleTasks();
        return outcome;
    }

    private static void settleTasks() throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (TaskHolder.getAllTasks().isEmpty()) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /** Registers and logs in; returns the user the app keeps. */
    protected BaseUserInfo signUp(String phone, String password) throws InterruptedException {
        assertNull(register(phone, password).ex);
        assertNull(logIn(phone, password).ex);
        return app.getSharedPrefManager().getUserInfo();
    }
}
