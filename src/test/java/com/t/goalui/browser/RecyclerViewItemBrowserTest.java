/*
 * Runs RecyclerViewItemBrowser under Robolectric with a subclass that fakes the paging service,
 * and checks which pages it asks for as the list is scrolled. TestApp is the application the
 * runner starts. PagedBrowser records each requested page index and answers one main-looper turn
 * later: it adds 20 rows, moves the mark's page info on and calls receiveResult. settle() drains
 * the main looper and lays the view out at 480 x 800, so each step of the test sees the list after
 * both the answers and the layout have run.
 */
package com.t.goalui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldetro.AMApplication;
import com.seldetro.AppServiceProvider;
import com.seldetro.data.AppTaskManager;
import com.seldetro.data.LongLiveObject;
import com.seldetro.data.type.PageTaskMark;
import com.seldetro.data.type.TaskMark;
import com.seldetro.manager.PreferenceStore;
import com.t.seldetro.bean.ContextConfig;
import com.t.seldetro.bean.PageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A paged list: the next page is asked for through the task mark once the last row is on screen,
 * and no more once the mark's load has ended.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RecyclerViewItemBrowserTest.TestApp.class)
public class RecyclerViewItemBrowserTest {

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

    private static final int PAGE_SIZE = 20;
    /**
     * Page total given with every answer; once page 2 is in, the mark's load is expected to have
     * ended.
     */
    private static final int PAGE_COUNT = 2;
    /**
     * 20 rows of 100 px stand 2000 px tall, more than the 800 px screen, so the first page alone
     * does not bring the last row into view.
     */
    private static final int ROW_HEIGHT = 100;

    /**
     * Answers each request later on the main thread, as a service does: the page's rows are
     * added, the mark's page info moves on and the mark finishes.
     */
    static class PagedBrowser extends RecyclerViewItemBrowser<TestApp> {
        /**
         * Page indexes in the order they were asked for; the test compares against this list.
         */
        final List<Integer> requestedPages = new ArrayList<Integer>();
        /**
         * Backing data for the adapter. Each answer appends to it, so row positions run on across
         * pages.
         */
        final List<String> rows = new ArrayList<String>();

        PagedBrowser(Context context) {
            super(context);
        }

        @Override
        protected boolean isLoadMoreEnabled() {
            return true;
        }

        @Override
        protected RecyclerView.LayoutManager createLayoutManager() {
            return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    TextView row = new TextView(parent.getContext());
                    // Fixed 100 px rows keep the number of rows on screen predictable.
                    row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
                    return new RecyclerView.ViewHolder(row) { };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(rows.get(position));
                }

                @Override
                public int getItemCount() {
                    return rows.size();
                }
            };
        }

        @Override
        protected void postTaskMarkUpdate(final TaskMark taskMark) {
            final PageTaskMark mark = (PageTaskMark) taskMark;
            // Read from the mark's page info at request time: 1 for a fresh mark and 2 once page
            // 1's info is set, as the test's assertions expect.
            final int page = mark.getPageInfo().getNextPageIndex();
            requestedPages.add(page);
            // The mark is set running at once, before the answer runs, so it stays busy while the
            // answer waits in the queue.
            mark.setTaskStatus(TaskMark.STATUS_RUNNING);
            // Posted rather than run inline, so the answer comes on a later looper turn, the way a
            // service reply would.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Rows are added before receiveResult, so the adapter already counts them when
                    // the browser handles the result.
                    for (int i = 0; i < PAGE_SIZE; i++) {
                        rows.add("page " + page + " row " + i);
                    }
                    PageInfo pageInfo = new PageInfo();
                    pageInfo.setPageIndex(page);
                    pageInfo.setPageNum(PAGE_COUNT);
                    // A fresh PageInfo carrying this page's index and the total of 2 replaces the
                    // mark's old one.
                    mark.setPageInfo(pageInfo);
                    mark.setTaskStatus(TaskMark.STATUS_FINISHED);
                    receiveResult(mark, null, null);
                }
            });
        }
    }

    private PagedBrowser browser;

    @Before
    public void setUp() {
        // A started activity gives the browser a window to be attached to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        browser = new PagedBrowser(activity);
        activity.setContentView(browser, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Runs what is queued, then lays the list out on a 480 x 800 screen. */
    private void settle() {
        // The first drain runs the queued answers so their rows exist before measuring.
        shadowOf(Looper.getMainLooper()).idle();
        browser.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        browser.layout(0, 0, 480, 800);
        // The second drain runs anything posted during layout, such as a request made once the
        // last row shows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scrollToEnd() {
        // Jumps to the last current row; settle() then lays the list out so that row is on screen.
        browser.recyclerView.scrollToPosition(browser.rows.size() - 1);
        settle();
    }

    @Test
    public void nextPageIsRequestedAtTheEndUntilTheLoadEnds() {
        PageTaskMark mark = new PageTaskMark();
        // A fresh mark: the browser's first request through it is expected to be for page 1.
        browser.initLoadableView(mark);
        settle();

        // The first page fills more than the screen, so nothing more is asked for yet.
        assertEquals(Arrays.asList(1), browser.requestedPages);
        assertEquals(PAGE_SIZE, browser.rows.size());
        assertTrue(browser.recyclerView.getChildCount() > 0);

        scrollToEnd();
        assertEquals(Arrays.asList(1, 2), browser.requestedPages);
        assertEquals(2 * PAGE_SIZE, browser.rows.size());
        // Page 2 of 2 is in, so the mark is expected to report its load as ended.
        assertTrue(mark.isLoadEnd());

        // The last page is in: reaching the end again asks for nothing.
        scrollToEnd();
        assertEquals(Arrays.asList(1, 2), browser.requestedPages);
    }
}
