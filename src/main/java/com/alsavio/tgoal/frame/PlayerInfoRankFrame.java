/*
 * Shows a player ranking list for one of seven stat categories, switched through a full-screen
 * popup opened from the toolbar title. Each category is passed as a number from 1 to 7 to
 * getPlayerRankInfoTaskMark. Picking an item dismisses the popup, reloads the list with a new task
 * mark, resets the arrow icon and sets the matching title. The arrow rotates when the popup opens
 * and rotates back in its dismiss listener. MobclickAgent page timing starts in onResume and ends
 * in onPause.
 */
package com.alsavio.tgoal.frame;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.util.AnimationUtils;
import com.alsavio.tgoal.view.user.PlayerDataRankListView;
import com.umeng.analytics.MobclickAgent;

public class PlayerInfoRankFrame extends BackToolBarActivity implements View.OnClickListener{

    /**
     * Package-private so the generated PlayerInfoRankFrame$$ViewBinder in the same package can
     * assign it directly.
     */
    @Bind(R.id.player_data_rank)
    PlayerDataRankListView playerDataRankListView;

    private ImageView arrowIcon;
    private PopupWindow rankTypePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_data_rank_frame);
        // Category 1, score, loads first; it matches the title returned by getTitleViewText.
        playerDataRankListView.initLoadableView(app.getTaskMarkPool().getPlayerRankInfoTaskMark(1));
        setupContentView();
    }

    @Override
    protected String getTitleViewText() {
        return getResources().getString(R.string.player_data_rank_type_score);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_Card_Index");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPageEnd uses the same page name as onPageStart so the two calls pair up.
        MobclickAgent.onPageEnd("Page_Card_Index");
    }

    private void setupContentView() {
        Toolbar toolbar = getToolbar();
        // Clears the toolbar's built-in title; the title text is handled through the
        // toolbar_title_item layout found below.
        toolbar.setTitle(null);

        LinearLayout titleItemLayout = (LinearLayout) toolbar.findViewById(R.id.toolbar_title_item);
        titleItemLayout.setOnClickListener(this);

        arrowIcon = (ImageView) toolbar.findViewById(R.id.toolbar_title_icon);
        // The arrow starts hidden, and the later setImageResource calls do not change its
        // visibility.
        arrowIcon.setVisibility(View.GONE);
        arrowIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Category numbers by item: score 1, speed 2, endurance 3, power 4, sprint 5, distance
            // 6, cover 7. Each case dismisses the popup only if one has been created.
            case R.id.score_item:
                if (rankTypePopup!=null){
                    rankTypePopup.dismiss();
                }
                playerDataRankListView.initLoadableView(app.getTaskMarkPool().getPlayerRankInfoTaskMark(1));
                arrowIcon.setImageResource(R.drawable.pick_show_icon);
                setTitleText(getResources().getString(R.string.player_data_rank_type_score));
                break;
            case R.id.speed_item:
                if (rankTypePopup!=null){
                    rankTypePopup.dismiss();
                }
                playerDataRankListView.initLoadableView(app.getTaskMarkPool().getPlayerRankInfoTaskMark(2));
                arrowIcon.setImageResource(R.drawable.pick_show_icon);
                setTitleText(getResources().getString(R.string.player_data_rank_type_speed));
                break;
            case R.id.endurance_item:
                if (rankTypePopup!=null){
                    rankTypePopup.dismiss();
                }
                playerDataRankListView.initLoadableView(app.getTaskMarkPool().getPlayerRankInfoTaskMark(3));
                arrowIcon.setImageResource(R.drawable.pick_show_icon);
                setTitleText(getResources().getString(R.string.player_data_rank_type_endurance));
                break;
            case R.id.power_item:
                if (rankTypePopup!=null){
                    rankTypePopup.dismiss();
                }
                playerDataRankListView.initLoadableView(app.getTaskMarkPool().getPlayerRankInfoTaskMark(4));
                arrowIcon.setImageResource(R.drawable.pick_show_icon);
                setTitleText(getResources().getString(R.string.player_data_rank_type_power));
                break;
            case R.id.sprint_item:
                if (rankTypePopup!=null){
                    rankTypePopup.dismiss();
                }
                playerDataRankListView.initLoadableView(app.getTaskMarkPool().getPlayerRankInfoTaskMark(5));
                arrowIcon.setImageResource(R.drawable.pick_show_icon);
                setTitleText(getResources().getString(R.string.player_data_rank_type_sprint));
                break;
            case R.id.distance_item:
                if (rankTypePopup!=null){
                    rankTypePopup.dismiss();
                }
                playerDataRankListView.initLoadableView(app.getTaskMarkPool().getPlayerRankInfoTaskMark(6));
                arrowIcon.setImageResource(R.drawable.pick_show_icon);
                setTitleText(getResources().getString(R.string.player_data_rank_type_distance));
                break;
            case R.id.cover_item:
                if (rankTypePopup!=null){
                    rankTypePopup.dismiss();
                }
                playerDataRankListView.initLoadableView(app.getTaskMarkPool().getPlayerRankInfoTaskMark(7));
                arrowIcon.setImageResource(R.drawable.pick_show_icon);
                setTitleText(getResources().getString(R.string.player_data_rank_type_cover));
                break;
            case R.id.toolbar_title_item:
            case R.id.toolbar_title_icon:
                showRankTypePopup();
                break;
            // This listener is attached only inside showRankTypePopup before the popup is
            // assigned, so a click here comes from a shown popup and rankTypePopup is non-null.
            case R.id.empty:
                rankTypePopup.dismiss();
                arrowIcon.setImageResource(R.drawable.pick_show_icon);
                break;
        }
    }

    /**
     * Inflates and builds a new PopupWindow on every call and stores it in rankTypePopup,
     * replacing the previous reference.
     */
    private void showRankTypePopup() {

        AnimationUtils.rotateArrow(arrowIcon, true);
        View contentView = LayoutInflater.from(this).inflate(R.layout.player_rank_type_dialog,null);
        // All seven category items and the empty area route back to this activity's onClick.
        contentView.findViewById(R.id.score_item).setOnClickListener(this);
        contentView.findViewById(R.id.cover_item).setOnClickListener(this);
        contentView.findViewById(R.id.distance_item).setOnClickListener(this);
        contentView.findViewById(R.id.sprint_item).setOnClickListener(this);
        contentView.findViewById(R.id.power_item).setOnClickListener(this);
        contentView.findViewById(R.id.endurance_item).setOnClickListener(this);
        contentView.findViewById(R.id.speed_item).setOnClickListener(this);
        contentView.findViewById(R.id.empty).setOnClickListener(this);

        final WindowManager.LayoutParams wl = getWindow().getAttributes();
        rankTypePopup = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(wl);
        rankTypePopup.setFocusable(true);
        rankTypePopup.setTouchable(true);
        // A non-null background drawable is what lets outside touches and the back key dismiss a
        // PopupWindow on older Android versions.
        rankTypePopup.setBackgroundDrawable(new BitmapDrawable());
        rankTypePopup.setOutsideTouchable(true);
        rankTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from a category pick, the empty area or an
                // outside touch, so the arrow always rotates back.
                AnimationUtils.rotateArrow(arrowIcon, false);
            }
        });
        // toolbar here is not declared in this class, so it comes from BackToolBarActivity rather
        // than the local in setupContentView.
        rankTypePopup.showAsDropDown(toolbar, 0, 0);
        rankTypePopup.update();
    }
}
