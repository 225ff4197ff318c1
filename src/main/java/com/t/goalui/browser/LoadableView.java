/*
 * Builds a pull-to-refresh container that shows a subclass's header, content and footer views, or
 * an empty or error page, depending on the state of a TaskMark load task. initLoadableView builds
 * the layout, then either starts a load through the subclass's startLoad or applies the mark it
 * already has. Finished results come back through receiveResult. applyTaskMark stores the mark in
 * pendingTaskMark and sends a chain message, and handleChainMessage then runs updateLoadState to
 * swap the visible views. The chain-message path is the only place pendingTaskMark is read, so
 * every visible-state change goes through it.
 */
package com.t.goalui.browser;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldetro.AMApplication;
import com.seldetro.DebugLog;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskManagerBase;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.goalui.R;
import com.t.goalui.view.CommonInfoView;

/**
 *
 * 以子类方式构建一个加载特定内容的 UI 元素
 *
 *  SwipeRefreshLayout [linearParent]-->[headerView][contentView][footerView]
 */
public abstract class LoadableView<A extends AMApplication>
        extends CommonInfoView<A>
        implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        ResultReceiver{

    public static final String logTag = LoadableView.class.getSimpleName();

    public LoadableView(Context context) {
        super(context);
    }

    public LoadableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private RelativeLayout rootLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout listContainer;
    /**
     * Null until buildLayout has run with a subclass that returns a content view; initLoadableView
     * treats null here as "layout not built yet" and rebuilds.
     */
    protected View contentView2;
    protected View headerView;
    protected View footerView;
    /**
     * The empty and error views are created in buildLayout but only added to the container by
     * showEmptyState or showErrorState.
     */
    protected View emptyView;
    protected View errorView;

    protected TaskMark taskMark;
    /**
     * Last mark passed to postTaskMarkUpdate; updateLoadState reads it, and it stays set until the
     * next applyTaskMark, so later notifyDataSetChanged calls reuse it.
     */
    private TaskMark pendingTaskMark;


    /**
     * Uses a null mark, so no load starts and the layout is rebuilt on every call.
     */
    public void initLoadableView(){
        initLoadableView(null, true, true, false);
    }

    public void initLoadableView(TaskMark taskMark) {
        initLoadableView(taskMark, true, true, false);
    }

    /**
     * 重新初始化
     * @param taskMark
     * @param forceLoad
     */
    public void initLoadableView(TaskMark taskMark, boolean forceLoad) {
        initLoadableView(taskMark, true, true, forceLoad);
    }

    /**
     * Delay handed to sendChainMessageDelayed by notifyDataSetChangedDelay.
     */
    private final int defaultDelay = 50;
    /**
     * @param flag 0 初始加载，1 刷新加载
     */
    protected abstract void startLoad(int flag);

    /**
     * @param taskMark 任务标记
     * @param autoLoad 是否自动加载
     * @param includeLoad 是否执行加载
     * @param forceLoad 是否强制加载
     */
    public void initLoadableView(TaskMark taskMark, boolean autoLoad, boolean includeLoad, boolean forceLoad){
        // The layout is rebuilt when there is no content view yet, when the mark is null, or when
        // a different mark object is passed (identity, not equals); passing the same mark again
        // keeps the existing views.
        if(contentView2 == null || taskMark == null || this.taskMark != taskMark){
            this.taskMark = taskMark;
            buildLayout(getContext());
        }else{
            this.taskMark = taskMark;
        }

        this.autoLoad = autoLoad;
        DebugLog.error(true, logTag,
                    "initLoadableView: %%%% \n loadInit: " + includeLoad + " empty: " + this.isLoadDataEmpty() + "\n forceload: " + forceLoad + " \ntaskmark: " + taskMark);

        // status 3: 任务已被放弃，需要重新加载
        if(!includeLoad || taskMark == null  || (!forceLoad && !this.isLoadDataEmpty() && this.taskMark.getTaskStatus() != 3)){
            // Calls TaskManagerBase.forceTakeoverTask with this receiver and the current mark
            // before its state is applied.
            if(this.taskMark != null)TaskManagerBase.forceTakeoverTask(this, this.taskMark);
            applyTaskMark(this.taskMark);
        } else{
            startLoad(0);
        }

        // The spinner is turned on here even when no load was started; a later updateLoadState
        // with status 0 or 2 turns it off. If pendingTaskMark is still null, the update from
        // notifyDataSetChanged only chooses list or empty and leaves the spinner running.
        if(taskMark != null && swipeRefreshLayout != null){
            swipeRefreshLayout.setProgressViewOffset(true, 0, 200);

            swipeRefreshLayout.setRefreshing(true);
        }
        notifyDataSetChanged();
    }

    public SwipeRefreshLayout getSwipeRefreshView() {
        return swipeRefreshLayout;
    }

    /**
     * Clears all children and rebuilds the view tree: optional swipe root, then header, content
     * and footer stacked in listContainer. It is called again whenever initLoadableView sees a new
     * mark.
     */
    protected void buildLayout(Context context) {

        this.removeAllViews();

        final Resources r = getResources();

        // without the default layout the children are added to this view directly
        listContainer = this;

        // add RefreshLayout
        if(usesDefaultLayout()) {
            rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mui_main_view_layout, null);
            this.addView(rootLayout, new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            ));

            listContainer = (LinearLayout) rootLayout.findViewById(R.id.mui_list_container);
            swipeRefreshLayout = (SwipeRefreshLayout) rootLayout.findViewById(R.id.swipe_container);
            swipeRefreshLayout.setColorSchemeColors(r.getColor(R.color.refresh_view_color));
            swipeRefreshLayout.setBackgroundColor(r.getColor(R.color.default_circle_indicator_stroke_color));
            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.refresh_background_color);
            swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setDistanceToTriggerSync(100);

                swipeRefreshLayout.setProgressViewEndTarget(false, 200);

            // Pull-to-refresh is enabled only if init() returns true; the default returns false.
            swipeRefreshLayout.setEnabled(init());
        }

        emptyView = createEmptyView();
        errorView = createErrorView();

        // Taps on the empty and error pages are delivered to onClick.
        if (emptyView != null)
            emptyView.setOnClickListener(this);
        if (errorView != null)
            errorView.setOnClickListener(this);

        // add headerView
        headerView = createHeaderView(context);
        if (headerView != null) {
            LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            );
            // Android rejects adding a View that already has a parent, so views a subclass reuses
            // across rebuilds are first removed from their old parent.
            detachFromParent(headerView);
            listContainer.addView(headerView, headerLayoutParams);
        }

        // add contentView
        contentView2 = createContentView();
        if (contentView2 != null) {
            // Zero height with weight 1 lets the content take whatever height the wrap-content
            // header and footer leave.
            LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    0
            );
            contentLayoutParams.weight = 1.0F;
            detachFromParent(contentView2);
            listContainer.addView(contentView2, contentLayoutParams);
            contentView2.setOverScrollMode(View.OVER_SCROLL_NEVER);

            // give the content view a default id if it has none
            if(contentView2.getId() == View.NO_ID)contentView2.setId(R.id.mui__loadable_contentview_id);

        }

        // add footerView
        footerView = createFooterView(context);
        if (footerView != null) {
            LinearLayout.LayoutParams footerLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            );
            detachFromParent(footerView);
            listContainer.addView(footerView, footerLayoutParams);
        }
    }

    /**
     * Receives taps from the empty and error views; this base version does nothing with them.
     */
    @Override
    public void onClick(View v) {

    }

    protected abstract View createContentView();

    protected View createHeaderView(Context context) {
        return null;
    }

    protected View createEmptyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.mui__empty_view, null);
    }

    protected View createErrorView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.mui__error_view, null);
    }

    protected View createFooterView(Context context) {
        return null;
    }

    /**
     * 任务不在执行中时重新初始化任务并刷新加载
     *
     * @return 是否执行了刷新
     */
    public boolean handleRefreshLoadItem() {

        // skip refresh if in processing
        boolean isPerformed = true;
        if(taskMark != null && taskMark.getTaskStatus() != 1){
            taskMark.reinitTaskMark();
            startLoad(1);
        }else{
            isPerformed = false;
        }

        return isPerformed;
    }

    public abstract boolean isLoadDataEmpty();

    /**
     * Accepts null, the current mark, or a sub-mark of it; any other mark throws before the view
     * state is touched.
     */
    protected void applyTaskMark(TaskMark aTaskMark) {
        if(!(aTaskMark == null || aTaskMark == taskMark ||aTaskMark.isSubTaskMarkOf(taskMark)))
            throw new IllegalArgumentException("aTaskMark 不被接受："+aTaskMark);

        this.postTaskMarkUpdate(aTaskMark);
    }

    private void postTaskMarkUpdate(TaskMark newTaskMark) {
        this.pendingTaskMark = newTaskMark;
        this.sendEmptyChainMessage(R.id.mui__mm_update_load_state_id);
        return;
    }


    @Override
    public void handleChainMessage(Message msg) {
        // Both message ids end in updateLoadState: the delayed flush id goes through
        // notifyDataSetChanged, which sends the update id again.
        if(msg.what == R.id.mui__mm_update_load_state_id){
            updateLoadState();
        }else if (msg.what == R.id.mui__delay_flush_view){
            this.notifyDataSetChanged();
        }
    }

    /**
     * 根据任务状态显示 列表/空/错误 页面 以及刷新箭头
     */
    private void updateLoadState() {

        if (pendingTaskMark != null) {
            switch (pendingTaskMark.getTaskStatus()) {
                case 0:
                    if(swipeRefreshLayout != null)swipeRefreshLayout.setRefreshing(false);
                    if (isLoadDataEmpty())
                        showEmptyState();
                    else
                        showListState();
                    break;
                case 1:
                case 3:
                    if(swipeRefreshLayout != null)swipeRefreshLayout.setRefreshing(true);
                    break;
                case 2:
                    // 失败 显示错误页面
                    if(swipeRefreshLayout != null)swipeRefreshLayout.setRefreshing(false);
                    showErrorState();
                    break;
            }
        } else {
            if (isLoadDataEmpty())
                showEmptyState();
            else
                showListState();
        }
    }

    /**
     * Each view is added only if it is missing, so after an error or empty page, where all three
     * were removed, they come back in header, content, footer order.
     */
    private void showListState() {
        if (errorView != null && listContainer.indexOfChild(errorView) != -1)
            listContainer.removeView(errorView);
        if (emptyView != null && listContainer.indexOfChild(emptyView) != -1)
            listContainer.removeView(emptyView);
        if (headerView != null && listContainer.indexOfChild(headerView) == -1) {
            detachFromParent(headerView);
            listContainer.addView(headerView, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            ));
        }
        if (contentView2 != null && listContainer.indexOfChild(contentView2) == -1) {
            LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    0
            );
            contentLayoutParams.weight = 1.0F;
            detachFromParent(contentView2);
            listContainer.addView(contentView2, contentLayoutParams);
        }
        if (footerView != null && listContainer.indexOfChild(footerView) == -1) {
            detachFromParent(footerView);
            listContainer.addView(footerView, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            ));
        }
    }


    private void showEmptyState() {

        if (headerView != null && listContainer.indexOfChild(headerView) != -1)
            listContainer.removeView(headerView);
        if (contentView2 != null && listContainer.indexOfChild(contentView2) != -1)
            listContainer.removeView(contentView2);
        if (footerView != null && listContainer.indexOfChild(footerView) != -1)
            listContainer.removeView(footerView);
        if (errorView != null && listContainer.indexOfChild(errorView) != -1)
            listContainer.removeView(errorView);
        // Empty and error pages use MATCH_PARENT height so they fill the container in place of the
        // removed list views.
        if (emptyView != null && listContainer.indexOfChild(emptyView) == -1) {
            detachFromParent(emptyView);
            listContainer.addView(emptyView, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            ));
        }

    }

    private void showErrorState() {
        if (headerView != null && listContainer.indexOfChild(headerView) != -1)
            listContainer.removeView(headerView);
        if (contentView2 != null && listContainer.indexOfChild(contentView2) != -1)
            listContainer.removeView(contentView2);
        if (footerView != null && listContainer.indexOfChild(footerView) != -1)
            listContainer.removeView(footerView);
        if (errorView != null && listContainer.indexOfChild(errorView) == -1) {
            detachFromParent(errorView);
            listContainer.addView(errorView, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            ));
        }
        if (emptyView != null && listContainer.indexOfChild(emptyView) != -1)
            listContainer.removeView(emptyView);
    }

    private void detachFromParent(View v) {
        if(v.getParent() != null)((ViewGroup)v.getParent()).removeView(v);
    }


    /**
     * Besides requesting a state update, passes flushView(-9999) on to a header or footer that is
     * itself a CommonInfoView.
     */
    @Override
    public void flushView(int flag) {
        this.notifyDataSetChanged();

        if(swipeRefreshLayout != null){
            if(!swipeRefreshLayout.isRefreshing())swipeRefreshLayout.setRefreshing(false);
        }

        if(headerView instanceof CommonInfoView) {
            ((CommonInfoView) headerView).flushView(-9999);
        }

        if(footerView instanceof CommonInfoView) {
            ((CommonInfoView) footerView).flushView(-9999);
        }
    }




    @Override
    public void receiveResult(TaskMark taskEndMark, ActionException exception,
                              Object result)
    {
        // Only results for the current mark or one of its sub-marks are handled, so the argument
        // check in applyTaskMark never throws on this path.
        if(taskEndMark == taskMark || taskEndMark.isSubTaskMarkOf(taskMark)){
            this.notifyDataSetChanged();
            applyTaskMark(taskEndMark);
        }
    }

    /**
     * 发送更新加载状态的消息
     */
    public void notifyDataSetChanged() {
        this.sendEmptyChainMessage(R.id.mui__mm_update_load_state_id);

        return;
    }

    /**
     * Sends the delayed flush message, which in turn calls notifyDataSetChanged.
     */
    public void notifyDataSetChangedDelay() {
        this.sendChainMessageDelayed(R.id.mui__delay_flush_view, defaultDelay);
        return;
    }


    /**
     * When false, no swipe layout exists: children go straight into this view and every
     * swipeRefreshLayout call is skipped by its null checks.
     */
    protected boolean usesDefaultLayout() {
        return true;
    }


    /**
     * 返回是否启用下拉刷新
     */
    protected boolean init() {
        return false;
    }

    public TaskMark getTaskMark() {
        return taskMark;
    }

    protected boolean isAutoLoad() {
        return autoLoad;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /**
     * Starts true, but each initLoadableView call overwrites it with its autoLoad argument.
     */
    private boolean autoLoad = true;


    @Override
    public void onRefresh() {
        // The boolean result is dropped; when the refresh is refused because the status is 1, the
        // gesture's spinner is left for the running task's next state update to clear.
        handleRefreshLoadItem();
    }


}
