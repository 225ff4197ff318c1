/*
 * Shows one week of sport data and lets the user pick another week from a calendar popup or share
 * a capture of the screen. The week's bounds arrive as second timestamps in intent extras,
 * defaulting to the current Monday–Sunday, and are handed to WeekSportDataView on the first
 * resume. After that, picking a day in the popup or tapping the return-to-this-week label sends
 * new bounds to the same view and rewrites the toolbar title. Sharing saves an image after a
 * storage permission check and opens a bottom ShareDialogView. The share button and back icon stay
 * hidden until that dialog is cancelled or a 5502–5504 result message arrives.
 */
package com.alsavio.tgoal.frame;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.util.AnimationUtils;
import com.t.seldetro.util.BitmapUtils;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.view.ShareDialogView;
import com.alsavio.tgoal.view.sport.WeekSportDataView;
import com.t.seldetro.bean.ShareItem;
import com.t.goalui.permission.PermissionActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SportWeekFrame extends BackToolBarActivity implements View.OnClickListener {

    public static final String TAG11 = SportWeekFrame.class.getSimpleName();
    private WeekSportDataView weekView;
    private ImageView titleIcon;
    private TextView titleView2;
    private CompactCalendarView calendarView;
    /**
     * Date whose month the calendar popup opens on; it starts at startTime and then follows the
     * last tapped day or the return-to-this-week label.
     */
    private Date date;
    private PopupWindow calendarPopup;
    private ImageButton shareButton;
    private Dialog shareDialog;
    /**
     * Week bounds in seconds since the epoch, read once in onCreate; picking other weeks in the
     * popup does not update them.
     */
    private long startTime;
    private long endTime;
    /**
     * True until the first onResume issues the request, so later resumes keep whatever week the
     * calendar selected instead of reloading startTime..endTime.
     */
    private boolean needsRequest = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are in seconds; the defaults divide currentTimeMillis by 1000 so both paths use
        // the same unit.
        startTime = getIntent().getLongExtra("m_sport_week_data_start_time", DateTimeUtils.getWeekMonday(System.currentTimeMillis() / 1000));
        endTime = getIntent().getLongExtra("m_sport_week_data_last_time", DateTimeUtils.getWeekSunday(System.currentTimeMillis() / 1000));
        date = new Date(startTime * 1000);

        weekView = new WeekSportDataView(this, startTime, endTime);
        // The view is bound to its task mark before it is shown; data for a week is only requested
        // later, in onResume.
        weekView.initLoadableView(app.getTaskMarkPool().createUserSportWeekDataTaskMark());

        setContentView(weekView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_Daily_Week");

        if (needsRequest) {
            needsRequest = false;
            weekView.setRequestTime(startTime, endTime);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_Daily_Week");
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);

        shareButton = (ImageButton) toolbar.findViewById(R.id.toolbar_message_menu_icon);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.share);
        shareButton.setOnClickListener(this);

        LinearLayout toolbarTitle = (LinearLayout) toolbar.findViewById(R.id.toolbar_title_item);
        toolbarTitle.setOnClickListener(this);
        titleView2 = (TextView) toolbar.findViewById(R.id.toolbar_title);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        // The title compares Mondays rather than raw times, so any start time inside the current
        // week shows the generic this-week string. Otherwise it shows two MM/dd values, the week's
        // Monday and Sunday, both derived from startTime.
        long startTime2 = DateTimeUtils.getWeekMonday(startTime);
        if (startTime2 == DateTimeUtils.getWeekMonday(System.currentTimeMillis() / 1000)) {
            titleView2.setText(getResources().getString(R.string.sport_week_title));
        } else {
            String startWeek = sdf.format(new Date(startTime2 * 1000));
            String endWeek = sdf.format(new Date(DateTimeUtils.getWeekSunday(startTime) * 1000));
            titleView2.setText(getResources().getString(R.string.sport_week_other_time_text, startWeek, endWeek));
        }
        titleIcon = (ImageView) toolbar.findViewById(R.id.toolbar_title_icon);
        titleIcon.setImageResource(R.drawable.sport_calendar_more);
        titleIcon.setVisibility(View.VISIBLE);
        titleIcon.setOnClickListener(this);
    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        switch (msg.what) {
            // share success
            case 5502:
                Toast.makeText(this, getResources().getString(R.string.share_success), Toast.LENGTH_SHORT).show();
                // Each result restores the share button and back icon that the permission callback
                // in onClick hid before saving the image.
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
                // shareDialog is assigned by showShareDialog; a share from a screen above leaves it null.
                if (shareDialog != null) shareDialog.dismiss();

                break;
            // share cancelled
            case 5503:
                Toast.makeText(this, getResources().getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
                if (shareDialog != null) shareDialog.dismiss();

                break;
            // share failed
            case 5504:
                Toast.makeText(this, getResources().getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
                if (shareDialog != null) shareDialog.dismiss();

                break;
            default:
                break;
        }
    }

    /**
     * Builds and shows a new popup each time the title is tapped; the layout's title area,
     * this-week label, empty area, previous and next views all route back through onClick.
     */
    private void setupContentView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.sport_calendar_dialog, null);
        LinearLayout toolbarTitle = (LinearLayout) contentView.findViewById(R.id.pop_title_item);
        toolbarTitle.setOnClickListener(this);
        TextView title = (TextView) contentView.findViewById(R.id.toolbar_edit);
        title.setText(R.string.sport_calendar_week);
        title.setOnClickListener(this);
        contentView.findViewById(R.id.empty).setOnClickListener(this);
        final TextView calendarTime;
        calendarTime = (TextView) contentView.findViewById(R.id.calendar_time);
        calendarView = (CompactCalendarView) contentView.findViewById(R.id.compactcalendar_view);
        // The calendar grid starts weeks on Sunday, while the week bounds and titles are computed
        // with Monday-based helpers.
        calendarView.setFirstDayOfWeek(java.util.Calendar.SUNDAY);
        calendarView.setShouldShowMondayAsFirstDay(false);
        // Scrolling to another month leaves the selected week alone; only the month label changes,
        // through onMonthScroll.
        calendarView.shouldSelectFirstDayOfMonthOnScroll(false);
        calendarView.setCurrentDate(date);
        calendarTime.setText(DateTimeUtils.timeFormatYm(date.getTime() / 1000));

        Date currentMonth = new Date();
        // The return-to-this-week label shows only when the remembered date lies outside the
        // current week and its day start also differs from today's; otherwise it is hidden.
        if (DateTimeUtils.getWeekMonday(date.getTime() / 1000) != DateTimeUtils.getWeekMonday(System.currentTimeMillis() / 1000)
                && DateTimeUtils.getDateStartTime(date.getTime()) != DateTimeUtils.getDateStartTime(currentMonth.getTime())) {
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // A tapped day becomes the bounds of its week, which are used both for the title
                // and as the new request range. Dismissing the popup afterwards runs the dismiss
                // listener, which restores the toolbar.
                long firstTime = DateTimeUtils.getCurrentDateWeekFirst(dateClicked);
                long lastTime = DateTimeUtils.getCurrentDateWeekLast(dateClicked);
                date = dateClicked;
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
                long startTime2 = DateTimeUtils.getWeekMonday(firstTime);
                // Same title rule as in setupToolbar, applied to the tapped week.
                if (startTime2 == DateTimeUtils.getWeekMonday(System.currentTimeMillis() / 1000)) {
                    titleView2.setText(getResources().getString(R.string.sport_week_title));
                } else {
                    String startWeek = sdf.format(new Date(startTime2 * 1000));
                    String endWeek = sdf.format(new Date(DateTimeUtils.getWeekSunday(firstTime) * 1000));
                    titleView2.setText(getResources().getString(R.string.sport_week_other_time_text, startWeek, endWeek));
                }
                weekView.setRequestTime(firstTime, lastTime);
                calendarPopup.dismiss();
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                String time = DateTimeUtils.timeFormatYm(firstDayOfNewMonth.getTime() / 1000);
                calendarTime.setText(time);
            }
        });
        TextView pre = (TextView) contentView.findViewById(R.id.previous);
        pre.setOnClickListener(this);
        TextView next = (TextView) contentView.findViewById(R.id.next);
        next.setOnClickListener(this);

        final WindowManager.LayoutParams params = getWindow().getAttributes();

        // Focusable popup, full width and wrapped height, shown at the top with the toolbar as its
        // anchor.
        calendarPopup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        calendarPopup.setFocusable(true);

        calendarPopup.setTouchable(true);
        // A background drawable is set so that outside touches dismiss the popup; on older
        // platform versions setOutsideTouchable has no effect without one.
        calendarPopup.setBackgroundDrawable(new BitmapDrawable());
        calendarPopup.setOutsideTouchable(true);
        calendarPopup.setAnimationStyle(R.style.AnimationPreview);
        // Undoes the toolbar changes made at the end of this method. It runs on every dismissal: a
        // day pick, an outside touch, the empty area, the popup title or the this-week label.
        calendarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toolbar.setNavigationIcon(R.drawable.back_icon);
                toolbar.setBackgroundResource(R.drawable.toolbar_background);
                shareButton.setVisibility(View.VISIBLE);
                shareButton.setOnClickListener(SportWeekFrame.this);
                AnimationUtils.rotateArrow(titleIcon, false);
            }
        });
        calendarPopup.showAtLocation(toolbar, Gravity.TOP, 0, 0);
        calendarPopup.update();
        // While the popup is open, the toolbar changes color and loses its back icon and share
        // button. The share listener is also removed, so a share can't start until the dismiss
        // listener sets it again.
        AnimationUtils.rotateArrow(titleIcon, true);
        toolbar.setBackgroundColor(getResources().getColor(R.color.sport_calendar_background_color));
        toolbar.setNavigationIcon(null);
        shareButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_title_item:
            case R.id.toolbar_title_icon:
                setupContentView();
                break;
            case R.id.toolbar_edit:
                // Resets to the current week; only the view, the title and date change, while
                // startTime and endTime keep the values from the intent.
                date = new Date(System.currentTimeMillis());
                weekView.setRequestTime(DateTimeUtils.getWeekMonday(System.currentTimeMillis() / 1000), DateTimeUtils.getWeekSunday(System.currentTimeMillis() / 1000));
                titleView2.setText(getResources().getString(R.string.sport_week_title));

                if (calendarPopup != null && calendarPopup.isShowing()) {
                    calendarPopup.dismiss();
                }
                break;
            case R.id.toolbar_message_menu_icon:
                // Sharing needs permission to write to storage; the callback runs only once it is
                // granted.
                checkPermission(new PermissionActivity.GrantedCallback() {
                    @Override
                    public void superPermission() {
                        // Hidden before the image is saved; they come back through the dialog's
                        // bottom cancel, its cancel listener or a 5502–5504 message.
                        shareButton.setVisibility(View.GONE);
                        toolbar.setNavigationIcon(null);

                        String imagePath = BitmapUtils.getandSaveCurrentImage(app, SportWeekFrame.this);
                        ShareItem shareItem = new ShareItem();
                        shareItem.setImgUrl(imagePath);

                        showShareDialog(shareItem);
                    }
                }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.previous:
                calendarView.showPreviousMonth();
                break;
            case R.id.next:
                calendarView.showNextMonth();
                break;
            case R.id.empty:
            case R.id.pop_title_item:
                if (calendarPopup != null && calendarPopup.isShowing()) {
                    calendarPopup.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each call replaces shareDialog with a new full-width dialog aligned to the bottom;
     * subHandleMessage dismisses the latest one.
     */
    private void showShareDialog(ShareItem shareItem) {
        shareDialog = new Dialog(SportWeekFrame.this, R.style.SelectPicTheme);
        ShareDialogView view = new ShareDialogView(SportWeekFrame.this, shareItem, false);
        shareDialog.setContentView(view);
        Window window = shareDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        shareDialog.show();
        // dismiss() does not fire the cancel listener, so the bottom button restores the toolbar
        // itself before closing the dialog.
        view.setOnBottomCancelListener(new ShareDialogView.BottomCancelListener() {
            @Override
            public void onBottomClick() {
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
                shareDialog.dismiss();
            }
        });
        // A cancel by the back key or an outside touch closes the dialog by itself, so this
        // listener only restores the toolbar.
        shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
            }
        });
    }
}
