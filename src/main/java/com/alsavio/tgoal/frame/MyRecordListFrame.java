/*
 * Lists the user's match records in a MyRecordBrowser that forms the activity's whole content
 * view, filtered by a match-type code. A tap on the toolbar title opens a full-screen dropdown
 * PopupWindow with four filter rows and an empty area, all handled by onClick. Picking a filter
 * sets the type on the browser, reloads it, closes the popup and retitles the toolbar. Handler
 * message 5514 also reloads, keeping the filter already set. Analytics use the same page name as
 * the ranking screen.
 */
package com.alsavio.tgoal.frame;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.util.AnimationUtils;
import com.alsavio.tgoal.view.match.MyRecordBrowser;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的比赛记录.
 */
public class MyRecordListFrame extends BackToolBarActivity implements
        View.OnClickListener {

    /**
     * Arrow beside the title, rotated open while the popup shows.
     */
    private ImageView arrowIcon;
    /**
     * Holds the current match-type filter; onClick and subHandleMessage both reload it.
     */
    private MyRecordBrowser matchListView;

    /**
     * Replaced each time the popup is opened.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.matchListView = new MyRecordBrowser(this);
        // Starts at -49, the code the all-records row also sets, so the first list matches the All
        // title from getTitleViewText.
        matchListView.setMatchType(-49);
        // Binds the browser to a record task mark from the application's pool before it becomes
        // the content view.
        this.matchListView.initLoadableView(this.application.getTaskMarkPool().createMyRecordTaskMark());
        setContentView(this.matchListView);
        setupContentView();
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.all);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_Rank");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_Rank");
    }

    private void setupContentView() {
        Toolbar toolbar = getToolbar();
        // Clearing the default title leaves the custom title row as the visible, clickable title.
        toolbar.setTitle(null);
        LinearLayout title = (LinearLayout) toolbar.findViewById(R.id.toolbar_title_item);
        title.setOnClickListener(this);
        arrowIcon = (ImageView) toolbar.findViewById(R.id.toolbar_title_icon);
        arrowIcon.setVisibility(View.VISIBLE);
        arrowIcon.setOnClickListener(this);
    }

    private void showPickDialog() {
        // The arrow rotates open here and is turned back by the dismiss listener below.
        AnimationUtils.rotateArrow(arrowIcon, true);
        View contentView = LayoutInflater.from(this).inflate(R.layout.match_record_pick_dialog, null);
        // Every row and the empty area report to this activity's onClick.
        contentView.findViewById(R.id.all_march_record).setOnClickListener(this);
        contentView.findViewById(R.id.normal_match_record).setOnClickListener(this);
        contentView.findViewById(R.id.interval_match_record).setOnClickListener(this);
        contentView.findViewById(R.id.team_match_record).setOnClickListener(this);
        contentView.findViewById(R.id.empty).setOnClickListener(this);

        //创建一个PopuWidow对象
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full-screen and focusable, so the empty view covers the rest of the screen and closes
        // the popup when tapped.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popupWindow.setFocusable(true);
        //设置PopuWindow可触摸
        popupWindow.setTouchable(true);
        // A non-null background is what lets outside touches dismiss the popup on older Android
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        // Fires on every dismissal, so the arrow rotates back whichever way the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AnimationUtils.rotateArrow(arrowIcon, false);
            }
        });
        //设置好参数之后再show
        popupWindow.showAsDropDown(toolbar, 0, 0);
        popupWindow.update();
    }

    @Override
    public void onClick(View arg0) {
        // Filter codes per row: all -49, normal 0, interval 1, team 2; each case pairs its code
        // with the matching title string.
        switch (arg0.getId()) {
            case R.id.toolbar_title_item:
            case R.id.toolbar_title_icon:
                showPickDialog();
                break;
            case R.id.all_march_record:
                MobclickAgent.onEvent(this, "Click_Record_All");
                if (this.matchListView != null) {
                    this.matchListView.setMatchType(-49);
                    // The reload runs after setMatchType, so it uses the new code.
                    this.matchListView.handleRefreshLoadItem();
                }
                // Closing the popup also triggers the arrow rotation in the dismiss listener.
                popupWindow.dismiss();
                arrowIcon.setImageResource(R.drawable.pick_show_icon);
                setTitleText(getResources().getString(R.string.all));
                break;
            case R.id.normal_match_record:
                MobclickAgent.onEvent(this, "Click_Record_Standard");
                this.matchListView.setMatchType(0);
                this.matchListView.handleRefreshLoadItem();
                popupWindow.dismiss();
                arrowIcon.setImageResource(R.drawable.pick_show_icon);
                setTitleText(getResources().getString(R.string.my_record_match_type_norm));
                break;
            case R.id.interval_match_record:
                MobclickAgent.onEvent(this, "Click_Record_Quarter");
                this.matchListView.setMatchType(1);
                this.matchListView.handleRefreshLoadItem();
                popupWindow.dismiss();
                arrowIcon.setImageResource(R.drawable.pick_show_icon);
                setTitleText(getResources().getString(R.string.my_record_match_type_interval));
                break;
            case R.id.team_match_record:
                MobclickAgent.onEvent(this, "Click_Record_Team");
                this.matchListView.setMatchType(2);
                this.matchListView.handleRefreshLoadItem();
                popupWindow.dismiss();
                arrowIcon.setImageResource(R.drawable.pick_show_icon);
                setTitleText(getResources().getString(R.string.my_record_match_type_team));
                break;
            // Closes the popup and keeps the current filter and title.
            case R.id.empty:
                popupWindow.dismiss();
                arrowIcon.setImageResource(R.drawable.pick_show_icon);
                break;
            default:
                break;
        }
    }

    @Override
    public void subHandleMessage(Message msg) {
        // The base class sees the message first.
        super.subHandleMessage(msg);
        switch (msg.what) {
            // Reloads with the filter already set; the title is left unchanged.
            case 5514:
                if (this.matchListView != null) {
                    this.matchListView.handleRefreshLoadItem();
                }
                break;
            default:
                break;
        }
    }

}
