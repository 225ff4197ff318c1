/*
 * Runs one request through TaskHolder against a loopback HttpServer whose address is written into
 * the AMobService.HOST_PROPERTY system property. The server answers every request under /apps/
 * with HTTP 200. A path ending in /echo gets code 0 and the posted value back; any other path gets
 * code -5 and a refusal message, so success and fault depend on the JSON body alone. Each test
 * starts the task and polls until TaskHolder forgets the mark. It then checks the receiver's
 * single call, the mark's status and the tracker's fault flag.
 */
package com.seldetro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.seldetro.AMApplication;
import com.seldetro.AppServiceProvider;
import com.seldetro.manager.PreferenceStore;
import com.seldetro.data.type.TaskMark;
import com.sun.net.httpserver.HttpServer;
import com.t.seldetro.bean.ContextConfig;
import com.t.seldetro.parser.JsonResultParser;
import com.t.seldetro.service.AMobService;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.service.protocol.ProtocolWrap;
import com.t.seldetro.task.BaseTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import okhttp3.FormBody;

/**
 * A service run through TaskHolder against a loopback server named by the tgoal.api.host setting:
 * the work runs off the main thread, the tracker and then the receiver get the outcome on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TaskHolderTest.TestApp.class)
public class TaskHolderTest {

    /** The smallest application the framework runs in. */
    public static class TestApp extends AMApplication {
        @Override protected AppServiceProvider createAppComponent() { return new AppServiceProvider<TestApp>(this) { }; }
        @Override protected void onDebugInfo(String argInfo) { }
        @Override protected void loadContextConfig() { }
        @Override protected void handleBluetoothMessage(Message msg) { }
        @Override protected void handleAppMessage(Message msg) { }
        @Override public PreferenceStore getSharedPrefManager() { return null; }
        @Override public AppTaskManager getServiceWraper() { return null; }
        @Override public LongLiveObject getTaskMarkPool() { return null; }
        @Override public ContextConfig getContextConfig() { return new ContextConfig(); }
        @Override public int getClientMark() { return 1; }
        @Override public int getClientType() { return 1; }
        @Override public String getSessionId() { return "s1"; }
        @Override public long getUserId_2() { return 0; }
    }

    static class EchoParser extends JsonResultParser<String> {
        @Override
        protected void parseData(JSONObject json) throws Exception {
            // The value sits under data.value in the reply, the shape the server's /echo branch
            // writes.
            resultData = json.getJSONObject("data").getString("value");
        }
    }

    static class EchoTracker extends BaseTask<TestApp> {
        boolean faulted;

        EchoTracker(TestApp app, ResultReceiver receiver) { super(app, receiver); }

        @Override public String TAG() { return "EchoTracker"; }

        @Override
        public void handleResult(TaskResult taskResult) {
            // The receiver is expected to get this prefixed text rather than the parser's raw
            // value, which shows that the tracker's resultValue is what gets delivered.
            resultValue = "tracked " + taskResult.getResultData();
        }

        @Override
        public void handleFault(TaskResult taskResult) {
            // Set only on the fault path: the refusal test expects it true and the success test
            // expects it false.
            faulted = true;
        }
    }

    /** Posts its first argument as "value" to the path given by the mark's request. */
    static class EchoService extends AMobService<TestApp, EchoTracker, EchoParser> {
        EchoService(TestApp app, ResultReceiver receiver) { super(app, receiver, "EchoService"); }

        @Override
        protected ProtocolWrap createProtocolWrap(Object... args) {
            // args[1] and args[2] are the path and value that run passes to excuteOperate after
            // the service itself. The path becomes the GET part of the request and the value
            // becomes a form field named value, which the server reads back.
            ProtocolWrap wrap = new ProtocolWrap();
            wrap.setGetData((String) args[1]);
            wrap.setPostBody(new FormBody.Builder().add("value", (String) args[2]).build());
            return wrap;
        }

        @Override protected EchoTracker createTracker(ResultReceiver receiver) { return new EchoTracker(application, receiver); }
        @Override protected EchoParser createParser() { return new EchoParser(); }
        @Override protected boolean isPageAble() { return false; }
    }

    static class Receiver implements ResultReceiver {
        int calls;
        TaskMark mark;
        ActionException ex;
        Object result;
        int statusSeen;

        @Override
        public void receiveResult(TaskMark mark, ActionException ex, Object result) {
            calls++;
            this.mark = mark;
            this.ex = ex;
            this.result = result;
            // The status is copied at call time because it can change afterwards. Success expects
            // FINISHED here, while the refusal test reads WAITING from the mark itself after the
            // task ends.
            this.statusSeen = mark.getTaskStatus();
        }
    }

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the host property once
        // the server is running.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/apps/", exchange -> {
            String body = read(exchange.getRequestBody());
            // The form body is value=hello, and the text after the first '=' is URL-decoded. With
            // no '=' at all, indexOf gives -1, so the whole body is used.
            String value = URLDecoder.decode(body.substring(body.indexOf('=') + 1), "UTF-8");
            String reply = exchange.getRequestURI().getPath().endsWith("/echo")
                    ? "{\"code\":0,\"data\":{\"value\":\"" + value + "\"}}"
                    : "{\"code\":-5,\"msg\":\"refused " + value + "\"}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // Both replies go out as HTTP 200 with their exact byte length, so the refusal reaches
            // the app as a code in the body, not as a transport error.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(AMobService.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Cleared so a later test does not inherit a host that points at a stopped server.
        System.clearProperty(AMobService.HOST_PROPERTY);
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void awaitEnd(TaskMark mark) throws InterruptedException {
        // Allows at most 500 rounds of a 10 ms sleep, about five seconds. Each round idles the
        // main looper so that work posted to the main thread gets run.
        for (int i = 0; i < 500 && TaskHolder.isTaskExist(mark); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("task still running", TaskHolder.isTaskExist(mark));
    }

    private TaskMark run(String path, Receiver receiver, EchoService[] serviceOut) throws Exception {
        TestApp app = (TestApp) RuntimeEnvironment.getApplication();
        // A fresh anonymous mark per run keeps each test's task apart in TaskHolder's lookup.
        TaskMark mark = new TaskMark() { };
        EchoService service = new EchoService(app, receiver);
        serviceOut[0] = service;
        TaskHolder holder = new TaskHolder(mark, service);
        holder.excuteOperate(service, path, "hello");

        // The test expects the holder to be registered under the mark, and the mark to be RUNNING,
        // as soon as excuteOperate returns and before any waiting.
        assertSame(holder, TaskHolder.findTask(mark));
        assertEquals(TaskMark.STATUS_RUNNING, mark.getTaskStatus());
        awaitEnd(mark);
        return mark;
    }

    @Test
    public void successReachesTrackerThenReceiver() throws Exception {
        Receiver receiver = new Receiver();
        EchoService[] service = new EchoService[1];
        TaskMark mark = run("echo", receiver, service);

        assertEquals(1, receiver.calls);
        assertSame(mark, receiver.mark);
        assertNull(receiver.ex);
        assertEquals("tracked hello", receiver.result);
        assertEquals(TaskMark.STATUS_FINISHED, receiver.statusSeen);
        assertFalse(((EchoTracker) service[0].getTracker()).faulted);
    }

    @Test
    public void serverRefusalEndsAsFault() throws Exception {
        Receiver receiver = new Receiver();
        EchoService[] service = new EchoService[1];
        TaskMark mark = run("fail", receiver, service);

        assertEquals(1, receiver.calls);
        // Code and message come straight from the refusal JSON: -5 and "refused hello".
        assertEquals(-5, receiver.ex.getExCode());
        assertEquals("refused hello", receiver.ex.getExMessage());
        // After a fault the mark is expected back at WAITING, not FINISHED.
        assertEquals(TaskMark.STATUS_WAITING, mark.getTaskStatus());
        assertTrue(((EchoTracker) service[0].getTracker()).faulted);
    }
}
