/*
 * Ranking screen that swaps one of three fragments into R.id.container: two FootballRankFragment
 * instances that differ only in the m_match_rank_type argument (1 or 2), and one
 * DailyRankFragment. onCreate makes the toolbar title row and arrow click targets and shows the
 * type-1 list first. Tapping the title or arrow opens a dropdown PopupWindow whose rows call back
 * into the same onClick. Picking a row swaps the fragment, dismisses the popup, resets the arrow
 * image and retitles the toolbar. Page visits are reported to MobclickAgent between onResume and
 * onPause.
 */
package com.alsavio.tgoal.frame;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.fragment.DailyRankFragment;
import com.alsavio.tgoal.fragment.FootballRankFragment;
import com.alsavio.tgoal.util.AnimationUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的排名页面，
 * 分别加载球员当前场次排名，历史最佳排名，每日模式排名等Fragment.
 */
public class MyRankFrame extends BackToolBarActivity implements
        View.OnClickListener {
    /**
     * Each show method looks up its fragment by one of these tags and reuses it if the
     * FragmentManager still holds it.
     */
    public static final String TAG_HISTORY_BEST_RANK = "fragment_tag_history_best_rank";
    public static final String TAG_DAILY_MODE_RANK = "fragment_tag_daily_mode_rank";
    public static final String TAG_CURRENT_GAME_RANK = "fragment_tag_current_game_rank";
    public static final String TAG = MyRankFrame.class.getSimpleName();

    /**
     * All three show methods read this, so it must be assigned before showCurrentGameRank first
     * runs.
     */
    private FragmentManager fragmentManager;

    /**
     * Rotated open when the popup shows and back when it is dismissed.
     */
    private ImageView arrowIcon;

    /**
     * Rebuilt on every title tap, so it always refers to the popup shown most recently.
     */
    private PopupWindow rankTypePopup;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before showCurrentGameRank below, which looks up fragments through it.
        fragmentManager = this.getSupportFragmentManager();
        setContentView(R.layout.sport_rank_frame);
        setupContentView();
        // The first list shown is the one that matches the initial title from getTitleViewText.
        showCurrentGameRank();
    }

    @Override
    protected String getTitleViewText() {
        // Initial title, matching the type-1 list that onCreate shows; onClick replaces it through
        // setTitleText when another list is picked.
        return this.getResources().getString(R.string.sport_rank_current_game_rank);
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
        // Clearing the built-in title leaves the custom title row from the layout as the visible
        // title.
        toolbar.setTitle(null);
        LinearLayout title = (LinearLayout) toolbar.findViewById(R.id.toolbar_title_item);
        title.setOnClickListener(this);
        arrowIcon = (ImageView) toolbar.findViewById(R.id.toolbar_title_icon);
        arrowIcon.setVisibility(View.VISIBLE);
        arrowIcon.setOnClickListener(this);
    }

    /**
     * 当前场次排名列表.
     */
    private void showCurrentGameRank() {
        // A reused fragment gets fresh arguments each time, so the same instance always ends up
        // with rank type 1.
        FootballRankFragment rankFragment = (FootballRankFragment) fragmentManager.findFragmentByTag(TAG_CURRENT_GAME_RANK);
        Bundle args = new Bundle();
        if (rankFragment == null) {
            rankFragment = FootballRankFragment.newInstance();
        }
        // Rank type 1 selects the current-game list inside FootballRankFragment;
        // showHistoryBestRank passes 2 to the same class.
        args.putInt("m_match_rank_type", 1);
        rankFragment.setArguments(args);
        // replace removes whatever fragment is in the container, so only one list is attached at a
        // time.
        fragmentManager.beginTransaction().replace(R.id.container, rankFragment, TAG_CURRENT_GAME_RANK).commit();
    }

    /**
     * 历史最佳排名列表.
     */
    private void showHistoryBestRank() {
        FootballRankFragment rankFragment = (FootballRankFragment) fragmentManager.findFragmentByTag(TAG_HISTORY_BEST_RANK);
        Bundle args = new Bundle();
        if (rankFragment == null) {
            rankFragment = FootballRankFragment.newInstance();
        }
        // Same flow as showCurrentGameRank, but with rank type 2 and its own tag, so the two lists
        // are separate fragment instances.
        args.putInt("m_match_rank_type", 2);
        rankFragment.setArguments(args);
        fragmentManager.beginTransaction().replace(R.id.container, rankFragment, TAG_HISTORY_BEST_RANK).commit();
    }

    /**
     * 每日模式排名列表.
     */
    private void showDailyModeRank() {
        // Unlike the FootballRankFragment lists, this fragment is given no arguments.
        DailyRankFragment rankFragment = (DailyRankFragment) fragmentManager.findFragmentByTag(TAG_DAILY_MODE_RANK);
        if (rankFragment == null) {
            rankFragment = DailyRankFragment.newInstance();
        }
        fragmentManager.beginTransaction().replace(R.id.container, rankFragment, TAG_DAILY_MODE_RANK).commit();
    }

    @Override
    public void onClick(final View arg0) {
        // One listener serves both the toolbar title views and the popup rows, told apart by view
        // id.
        switch (arg0.getId()) {
            case R.id.toolbar_title_item:
            case R.id.toolbar_title_icon:
                showPickDialog();
                break;
            case R.id.current_game_item:
                // Each row logs its own MobclickAgent event before switching lists.
                MobclickAgent.onEvent(this, "Click_Rank_Trun");
                showCurrentGameRank();
                // The row ids exist only in the popup content, so rankTypePopup has been created
                // whenever these cases run.
                rankTypePopup.dismiss();
                // Sets the closed-arrow image; the dismiss listener also rotates the arrow back.
                arrowIcon.setImageResource(R.drawable.pick_show_icon);
                setTitleText(getResources().getString(R.string.sport_rank_current_game_rank));
                break;
            case R.id.history_best_item:
                MobclickAgent.onEvent(this, "Click_Rank_Hist");
                showHistoryBestRank();
                rankTypePopup.dismiss();
                arrowIcon.setImageResource(R.drawable.pick_show_icon);
                setTitleText(getResources().getString(R.string.sport_rank_history_best_rank));
                break;
            case R.id.daily_mode_item:
                MobclickAgent.onEvent(this, "Click_Rank_Daily");
                showDailyModeRank();
                rankTypePopup.dismiss();
                arrowIcon.setImageResource(R.drawable.pick_show_icon);
                setTitleText(getResources().getString(R.string.sport_rank_daily_mode_rank));
                break;
            // The popup layout's empty view closes the popup without changing the list or title.
            case R.id.empty:
                rankTypePopup.dismiss();
                arrowIcon.setImageResource(R.drawable.pick_show_icon);
                break;
            default:
                break;
        }

    }

    //展示PopupWindow
    private void showPickDialog() {
        // Turned back by the dismiss listener set below.
        AnimationUtils.rotateArrow(arrowIcon, true);
        // Inflated with no parent because the PopupWindow provides its own container.
        View contentView = LayoutInflater.from(this).inflate(R.layout.sport_pick_dialog, null);
        TextView currentGameRank = (TextView) contentView.findViewById(R.id.current_game_item);
        currentGameRank.setOnClickListener(this);
        TextView historyBestRank = (TextView) contentView.findViewById(R.id.history_best_item);
        historyBestRank.setOnClickListener(this);
        TextView dailyModeRank = (TextView) contentView.findViewById(R.id.daily_mode_item);
        dailyModeRank.setOnClickListener(this);
        TextView empty = (TextView) contentView.findViewById(R.id.empty);
        empty.setOnClickListener(this);

        //创建一个PopuWidow对象
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full-screen and focusable, so taps away from the rows land on the popup's empty view
        // rather than the activity.
        rankTypePopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Adds the dim flag to the activity window, then writes the window attributes back.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        rankTypePopup.setFocusable(true);
        //设置PopuWindow可触摸
        rankTypePopup.setTouchable(true);
        // PopupWindow needs a non-null background for outside touches to dismiss it on older
        // Android versions.
        rankTypePopup.setBackgroundDrawable(new BitmapDrawable());
        rankTypePopup.setOutsideTouchable(true);

        // Runs on every dismissal, whether from a row, the empty view or an outside touch, so the
        // arrow always rotates back.
        rankTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AnimationUtils.rotateArrow(arrowIcon, false);
            }
        });
        //设置好参数之后再show
        rankTypePopup.showAsDropDown(toolbar, 0, 0);
        // Applies the settings to the popup that is now showing.
        rankTypePopup.update();
    }
}
