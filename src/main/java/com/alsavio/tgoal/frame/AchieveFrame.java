/*
 * Shows one achievement record, either top speed or longest distance, from an AchieveInfo passed
 * in the launch intent, and lets the user share a screen capture of it. onCreate reads the record
 * and an optional player id, and enables the share icon only for the current user's own record. It
 * then calls showAchieveInfo, which fills the text views and calls refreshRecordView to pick a
 * badge layout. Sharing goes through a storage permission check, a screen capture and a bottom
 * dialog. The close and share icons are hidden for the capture and restored when the dialog is
 * cancelled.
 */
package com.alsavio.tgoal.frame;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alsavio.tgoal.NoToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.AchieveInfo;
import com.t.seldetro.util.BitmapUtils;
import com.alsavio.tgoal.view.ShareDialogView;
import com.t.seldetro.bean.ShareItem;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.view.CustomFontTextView;

/**
 * 主要用来分享成绩
 */
public class AchieveFrame extends NoToolBarActivity implements View.OnClickListener {

    /**
     * These views are assigned by AchieveFrame$$ViewBinder. onCreate uses them right after
     * setContentView, so they must be bound by then.
     */
    @Bind(R.id.achieve_record_view)
    FrameLayout achieveRecordView;
    @Bind(R.id.last_data_type)
    TextView lastDataType;
    @Bind(R.id.last_data)
    CustomFontTextView lastData;
    @Bind(R.id.history_data)
    CustomFontTextView histToryData;
    @Bind(R.id.history_data_type)
    TextView historyDataType;
    @Bind(R.id.surpass)
    CustomFontTextView surpass;
    @Bind(R.id.country_data)
    CustomFontTextView countryData;
    @Bind(R.id.before_rank)
    CustomFontTextView beforeRank;
    @Bind(R.id.share)
    ImageView shareIcon;
    @Bind(R.id.close)
    ImageView closeIcon;
    @Bind(R.id.before_rank_type)
    TextView beforeRankType;
    @Bind(R.id.country_data_type)
    TextView countryMaxDataType;

    /**
     * Holds the most recent share dialog so its bottom cancel button can dismiss it. Each share
     * tap builds a new dialog.
     */
    private Dialog shareDialog;

    /**
     * -49 marks "no player id". It is also the getLongExtra default, so a missing extra counts as
     * viewing one's own record.
     */
    private long otherPlayerId = -49l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_achieve_frame);
        // The record may be absent, in which case the text views keep their layout defaults.
        AchieveInfo entity = (AchieveInfo) getIntent().getSerializableExtra("m_match_achieve_item");
        otherPlayerId = getIntent().getLongExtra("m_other_player_id", -49l);
        // Sharing is offered when no other player id is given or the id matches the stored user.
        // For example, id 1234 with stored id 1234 shows the icon, while stored id 99 hides it.
        if (otherPlayerId == -49l || otherPlayerId == application.getSharedPrefManager().getUserInfo().getId()) {
            shareIcon.setVisibility(View.VISIBLE);
            shareIcon.setOnClickListener(this);
        } else {
            shareIcon.setVisibility(View.GONE);
        }
        closeIcon.setOnClickListener(this);
        if (entity != null) {
            showAchieveInfo(entity);
        }
    }

    private void showAchieveInfo(AchieveInfo entity) {
        // Display type 1 fills the speed fields and type 2 the distance fields. Any other value
        // sets no text, but refreshRecordView still clears the badge container.
        int type = entity.getDisplayType();
        if (type == 1) {
            lastDataType.setText(R.string.achieve_user_fast_speed_text);
            double lastSpeed = entity.getLastMaxSpeed();
            // Each value is rounded to two decimals and placed into a string resource that is
            // parsed as HTML, so 23.456 becomes "23.46". LinkMovementMethod lets any links in that
            // markup respond to taps.
            Spanned lastDataText = Html.fromHtml(getResources().getString(R.string.achieve_user_fast_speed, String.format("%.2f", lastSpeed)));
            lastData.setText(lastDataText);
            lastData.setMovementMethod(LinkMovementMethod.getInstance());
            historyDataType.setText(R.string.achieve_history_best_speed);
            double bestSpeed = entity.getHistoryMaxSpeed();
            Spanned histotyDataText = Html.fromHtml(getResources().getString(R.string.achieve_user_fast_speed, String.format("%.2f", bestSpeed)));
            histToryData.setText(histotyDataText);
            histToryData.setMovementMethod(LinkMovementMethod.getInstance());
            int percent = entity.getSpeedPassRatio();
            Spanned surpassText = Html.fromHtml(getResources().getString(R.string.achieve_surpass_country_player, String.valueOf(percent)));
            surpass.setText(surpassText);
            surpass.setMovementMethod(LinkMovementMethod.getInstance());
            countryMaxDataType.setText(R.string.achieve_country_fast_speed_text);
            Spanned countryText = Html.fromHtml(getResources().getString(R.string.achieve_user_fast_speed, String.format("%.2f", entity.getCountryMaxSpeed())));
            countryData.setText(countryText);
            countryData.setMovementMethod(LinkMovementMethod.getInstance());
            double beforeSpeed = entity.getPassMyMaxSpeed();
            // A zero speed to beat means no better player is recorded, so the best-rank text is
            // shown and the value is hidden. Otherwise the speed to beat is shown.
            if (beforeSpeed == 0) {
                beforeRankType.setText(R.string.achieve_before_rank_best_text);
                beforeRank.setVisibility(View.GONE);
            } else {
                beforeRankType.setText(R.string.achieve_user_before_rank_speed);
                beforeRank.setVisibility(View.VISIBLE);
                Spanned beforeText = Html.fromHtml(getResources().getString(R.string.achieve_user_fast_speed, String.format("%.2f", beforeSpeed)));
                beforeRank.setText(beforeText);
                beforeRank.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else if (type == 2) {
            lastDataType.setText(R.string.achieve_user_best_distance_text);
            double lastDitance = entity.getLastMaxMoveDistance();
            // Distances are divided by 1000 before being formatted into the km string, so 2345
            // becomes "2.35".
            Spanned lastDataText = Html.fromHtml(getResources().getString(R.string.achieve_user_move_distance_km, String.format("%.2f", lastDitance / 1000)));
            lastData.setText(lastDataText);
            lastData.setMovementMethod(LinkMovementMethod.getInstance());
            double bestDistance = entity.getHistoryMaxDistance();
            Spanned histotyDataText = Html.fromHtml(getResources().getString(R.string.achieve_user_move_distance_km, String.format("%.2f", bestDistance / 1000)));
            histToryData.setText(histotyDataText);
            histToryData.setMovementMethod(LinkMovementMethod.getInstance());
            historyDataType.setText(R.string.achieve_history_best_distance);
            int percent = entity.getDistancePassRatio();
            Spanned surpassText = Html.fromHtml(getResources().getString(R.string.achieve_surpass_country_player, String.valueOf(percent)));
            surpass.setText(surpassText);
            surpass.setMovementMethod(LinkMovementMethod.getInstance());
            double maxDitance = entity.getCountryMaxDistance();
            Spanned countryMoveText = Html.fromHtml(getResources().getString(R.string.achieve_user_move_distance_km, String.format("%.2f", maxDitance / 1000)));
            countryMaxDataType.setText(R.string.achieve_country_move_distance_text);
            countryData.setText(countryMoveText);
            countryData.setMovementMethod(LinkMovementMethod.getInstance());
            double havePass = entity.getPassMyMaxDistance();
            // The gap is the next player's distance minus the last match distance, shown unscaled
            // with the metre string. For example, 5200 minus 4800 gives "400.00".
            double oneMoreDistance = havePass - entity.getLastMaxMoveDistance();
            // A zero passing distance shows the best-rank text with the value hidden, as in the
            // speed case.
            if (havePass == 0) {
                beforeRankType.setText(R.string.achieve_before_rank_best_text);
                beforeRank.setVisibility(View.GONE);
            } else {
                beforeRankType.setText(R.string.achieve_user_before_rank_move_distance);
                beforeRank.setVisibility(View.VISIBLE);
                Spanned beforeText = Html.fromHtml(getResources().getString(R.string.achieve_user_move_distance_m, String.format("%.2f", oneMoreDistance)));
                beforeRank.setText(beforeText);
                beforeRank.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        refreshRecordView(entity);
    }

    private void refreshRecordView(AchieveInfo entity) {
        View rankView = null;
        // The container is cleared first, so calling this again replaces the badge instead of
        // stacking another.
        achieveRecordView.removeAllViews();
        int type = entity.getDisplayType();
        if (type == 1) {
            // Compares the last match with the history best: below it picks my_achieve_rank, above
            // it my_achieve_rank2, and equal to it my_achieve_rank1. The values are compared
            // exactly as doubles.
            if (entity.getLastMaxSpeed() < entity.getHistoryMaxSpeed()) {
                rankView = LayoutInflater.from(this).inflate(R.layout.my_achieve_rank, null);
            } else if (entity.getLastMaxSpeed() > entity.getHistoryMaxSpeed()) {
                rankView = LayoutInflater.from(this).inflate(R.layout.my_achieve_rank2, null);
            } else if (entity.getLastMaxSpeed() == entity.getHistoryMaxSpeed()) {
                rankView = LayoutInflater.from(this).inflate(R.layout.my_achieve_rank1, null);
            }
        } else if (type == 2) {
            if (entity.getLastMaxMoveDistance() < entity.getHistoryMaxDistance()) {
                rankView = LayoutInflater.from(this).inflate(R.layout.my_achieve_rank, null);
            } else if (entity.getLastMaxMoveDistance() > entity.getHistoryMaxDistance()) {
                rankView = LayoutInflater.from(this).inflate(R.layout.my_achieve_rank2, null);
            } else if (entity.getLastMaxMoveDistance() == entity.getHistoryMaxDistance()) {
                rankView = LayoutInflater.from(this).inflate(R.layout.my_achieve_rank1, null);
            }
        }
        // rankView stays null for unknown display types, which leaves the container empty.
        if (rankView != null) {
            achieveRecordView.addView(rankView);
        }
    }

    private void showShareDialog(ShareItem shareItem) {
        // The dialog uses the SelectPicTheme style and is sized to full width and wrapped height,
        // pinned to the bottom of the window.
        shareDialog = new Dialog(this, R.style.SelectPicTheme);
        ShareDialogView shareView = new ShareDialogView(this, shareItem, false);
        shareDialog.setContentView(shareView);
        Window window = shareDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        shareDialog.show();
        // Both close paths restore the icons that superPermission hid. The bottom button also
        // dismisses the dialog itself, while the cancel listener covers cancellation, which
        // already dismisses it.
        shareView.setOnBottomCancelListener(new ShareDialogView.BottomCancelListener() {
            @Override
            public void onBottomClick() {
                closeIcon.setVisibility(View.VISIBLE);
                shareIcon.setVisibility(View.VISIBLE);
                shareDialog.dismiss();
            }
        });
        shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeIcon.setVisibility(View.VISIBLE);
                shareIcon.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.share:
                // The capture and the dialog run only from the granted callback, once write access
                // to external storage has been granted.
                checkPermission(new PermissionActivity.GrantedCallback() {
                    @Override
                    public void superPermission() {
                        // The icons are hidden before BitmapUtils.getandSaveCurrentImage so they
                        // are out of view when the screen is captured. The string it returns
                        // becomes the share item's image url.
                        closeIcon.setVisibility(View.GONE);
                        shareIcon.setVisibility(View.GONE);
                        String bmpId = BitmapUtils.getandSaveCurrentImage(application, AchieveFrame.this);
                        ShareItem info = new ShareItem();
                        info.setImgUrl(bmpId);
                        showShareDialog(info);
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
        }
    }
}
