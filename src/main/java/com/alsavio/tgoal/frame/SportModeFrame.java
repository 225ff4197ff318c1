/*
 * Shows one day's sport data in a SportTodayView and lets the user pick another day from a
 * calendar popup dropped from the toolbar, or capture the screen and share it. Tapping the title
 * row opens the popup. A day click stores selectedDate, asks the content view for that day and
 * updates the title, while the popup's edit button jumps back to today. Opening the popup
 * recolours the toolbar and hides the back icon and share button, and the popup's dismiss listener
 * puts them back, so every close path restores the toolbar. Sharing hides the same controls before
 * the capture, and the share result messages, the dialog's bottom button or its cancel restore
 * them.
 */
package com.alsavio.tgoal.frame;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.alsavio.tgoal.view.sport.SportTodayView;
import com.t.seldetro.bean.ShareItem;
import com.t.goalui.permission.PermissionActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

/**
 * 运动模块
 */
public class SportModeFrame extends BackToolBarActivity implements View.OnClickListener {

	public static final String TAG9 = SportModeFrame.class.getSimpleName();

	/**
	 * Content view for the chosen day; it is created in onCreate and told which day to load
	 * through setRequestTime.
	 */
	private SportTodayView sportDayView;
	/**
	 * Calendar inside the popup, reassigned each time the popup is built; only the previous and
	 * next buttons of that same popup use it, so it is set before those clicks can arrive.
	 */
	private CompactCalendarView calendarView;
	/**
	 * Seeds the popup calendar's month and decides whether the popup's back-to-today button is
	 * shown.
	 */
	private Date selectedDate = new Date(); // 当前选择的时间
	private TextView titleText;
	private ImageButton shareButton;


	// popuwidindow
	private PopupWindow calendarPopup;
	private ImageView calendarArrowIcon; // 标题添加图标
	/**
	 * Holds the latest share dialog and stays null until a share is shown, so the share result
	 * cases check it before dismissing.
	 */
	private Dialog shareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sportDayView = new SportTodayView(this);
		// 创建任务标识
		sportDayView.initLoadableView(application.getTaskMarkPool().createUserDailySportDataTaskMark());
		setContentView(sportDayView);
	}

	@Override
	protected void setupToolbar(Toolbar toolbar) {
		super.setupToolbar(toolbar);

		// The toolbar's message menu icon serves as the share button; the popup and the share flow
		// hide it, and their listeners show it again.
		shareButton = (ImageButton) toolbar.findViewById(R.id.toolbar_message_menu_icon);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setImageResource(R.drawable.share);
		shareButton.setOnClickListener(this);

		// Tapping anywhere on the title row opens the calendar popup through onClick.
		LinearLayout editContext = (LinearLayout) toolbar.findViewById(R.id.toolbar_title_item);
		editContext.setOnClickListener(this);
		titleText = (TextView) toolbar.findViewById(R.id.toolbar_title);

		// Arrow beside the title, rotated open by setupContentView and rotated closed by the
		// popup's dismiss listener.
		calendarArrowIcon = (ImageView) toolbar.findViewById(R.id.toolbar_title_icon);
		calendarArrowIcon.setImageResource(R.drawable.sport_calendar_more);
		calendarArrowIcon.setVisibility(View.VISIBLE);
	}

	@Override
	protected String getTitleViewText() {
		return getResources().getString(R.string.sport_today_title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This page name must match the one passed to onPageEnd in onPause so that the analytics
		// start and end pair up.
		MobclickAgent.onPageStart("Page_Daily_Day");

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Page_Daily_Day");
	}

	@Override
	public void subHandleMessage(Message msg) {
		super.subHandleMessage(msg);
		// Share results. Each one restores the back icon and share button hidden before the
		// capture, then closes this screen's dialog; a share from a screen above it arrives here
		// too, when this screen may never have shared.
		switch (msg.what) {
		case 5502: // 分享成功
			Toast.makeText(this, getResources().getString(R.string.share_success), Toast.LENGTH_SHORT).show();
			shareButton.setVisibility(View.VISIBLE);
			toolbar.setNavigationIcon(R.drawable.back_icon);
			if (shareDialog != null) shareDialog.dismiss();
			break;
		case 5503: // 分享取消
			Toast.makeText(this, getResources().getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
			shareButton.setVisibility(View.VISIBLE);
			toolbar.setNavigationIcon(R.drawable.back_icon);
			if (shareDialog != null) shareDialog.dismiss();
			break;
		case 5504: // 分享失败
			Toast.makeText(this, getResources().getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
			shareButton.setVisibility(View.VISIBLE);
			toolbar.setNavigationIcon(R.drawable.back_icon);
			if (shareDialog != null) shareDialog.dismiss();
			break;
		}
	}

	// 初始化加载日历视图
	private void setupContentView() {
		// Builds a fresh popup on each call: it inflates the layout, wires its buttons to onClick,
		// points the calendar at selectedDate, then shows it at the top of the screen and changes
		// the toolbar.
		View contentView = LayoutInflater.from(SportModeFrame.this).inflate(R.layout.sport_calendar_dialog, null);

		LinearLayout clickLayout = (LinearLayout) contentView.findViewById(R.id.pop_title_item);
		clickLayout.setOnClickListener(SportModeFrame.this);

		TextView editButton = (TextView) contentView.findViewById(R.id.toolbar_edit);
		editButton.setText(R.string.sport_calendar_today);
		editButton.setOnClickListener(SportModeFrame.this);

		// A tap on the empty area of the layout closes the popup through onClick, the same as a
		// tap on the popup's title row.
		contentView.findViewById(R.id.empty).setOnClickListener(this);

		// 设置时间
		final TextView timeText = (TextView) contentView.findViewById(R.id.calendar_time);

		calendarView = (CompactCalendarView) contentView.findViewById(R.id.compactcalendar_view);
		// Weeks start on Sunday, since 1 is Calendar.SUNDAY, and Monday-first is turned off below.
		calendarView.setFirstDayOfWeek(1); // 指定第一天开始的日期

		calendarView.setShouldShowMondayAsFirstDay(false); // 不以周一为第一天
		// Scrolling to another month does not select that month's first day, so a scroll changes
		// only the shown month and its label.
		calendarView.shouldSelectFirstDayOfMonthOnScroll(false);
		calendarView.setCurrentDate(selectedDate);

		// The label formatter takes seconds, hence the division of the millisecond time by 1000.
		timeText.setText(DateTimeUtils.timeFormatYm(selectedDate.getTime() / 1000));

		Date currentDate = new Date();
		// The back-to-today button is hidden only when selectedDate falls on the same day as now,
		// compared through each time's day start.
		if (DateTimeUtils.getDateStartTime(selectedDate.getTime()) == DateTimeUtils
				.getDateStartTime(currentDate.getTime())) {
			editButton.setVisibility(View.GONE);
		} else {
			editButton.setVisibility(View.VISIBLE);
		}

		// 设置日历的点击回调事件
		calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
			@Override
			public void onDayClick(Date dateClicked) {
				// reqTime is the clicked date in seconds; the content view is asked to load it
				// before the title and popup are updated.
				long reqTime = dateClicked.getTime() / 1000;
				long currentTime = DateTimeUtils.getDateStartTime(System.currentTimeMillis());
				selectedDate = dateClicked;
				sportDayView.setRequestTime(reqTime);

				// The title reads as today only when reqTime equals getDateStartTime of the
				// current time; any other day shows its formatted year, month and day.
				if (currentTime == reqTime) {
					titleText.setText(getResources().getString(R.string.sport_today_title));
				} else {
					String formatDate = DateTimeUtils.getCurrentYearMonthDay(reqTime);
					titleText.setText(formatDate);
				}

				// Dismissing here runs the dismiss listener, which restores the toolbar.
				calendarPopup.dismiss();

			}

			@Override
			public void onMonthScroll(Date firstDayOfNewMonth) {
				// A scroll changes only the month label; selectedDate and the content view change
				// only on a day click.
				String date = DateTimeUtils.timeFormatYm(firstDayOfNewMonth.getTime() / 1000);
				timeText.setText(date);
			}
		});

		// 上个月按钮
		TextView preText = (TextView) contentView.findViewById(R.id.previous);
		preText.setOnClickListener(this);
		// 下个月按钮
		TextView nextText = (TextView) contentView.findViewById(R.id.next);
		nextText.setOnClickListener(this);

		// 创建PopuWindowd窗口
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		calendarPopup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(wl);
		calendarPopup.setFocusable(true);
		calendarPopup.setTouchable(true);
		// Setting a background drawable, together with outside touchability, lets a touch outside
		// the popup close it.
		calendarPopup.setBackgroundDrawable(new BitmapDrawable());
		calendarPopup.setOutsideTouchable(true);
		calendarPopup.setAnimationStyle(R.style.AnimationPreview);
		calendarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes every toolbar change made after showAtLocation below, so a day click, the
				// today button, an outside touch or a key press all leave the toolbar as it was.
				toolbar.setNavigationIcon(R.drawable.back_icon);
				toolbar.setBackgroundResource(R.drawable.toolbar_background);
				shareButton.setVisibility(View.VISIBLE);
				shareButton.setOnClickListener(SportModeFrame.this);
				AnimationUtils.rotateArrow(calendarArrowIcon, false);
			}
		});
		// 显示PopupWindow
		calendarPopup.showAtLocation(toolbar, Gravity.TOP, 0, 0);
		calendarPopup.update();

		AnimationUtils.rotateArrow(calendarArrowIcon, true);
		toolbar.setBackgroundColor(getResources().getColor(R.color.sport_calendar_background_color));
		// While the popup is open, the back icon and share button are hidden and the share click
		// is unhooked, so a share cannot start behind the popup.
		toolbar.setNavigationIcon(null);
		shareButton.setVisibility(View.GONE);
		shareButton.setOnClickListener(null);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_title_item:
			setupContentView();
			break;
		case R.id.toolbar_edit:
			// Back to today: selectedDate becomes now and the content view loads the start of the
			// current day.
			selectedDate = new Date(System.currentTimeMillis());
			sportDayView.setRequestTime(DateTimeUtils.getDateStartTime(System.currentTimeMillis()));

			titleText.setText(getResources().getString(R.string.sport_today_title));
			if (calendarPopup != null && calendarPopup.isShowing()) {
				calendarPopup.dismiss();
			}

			break;
		case R.id.toolbar_message_menu_icon:
            MobclickAgent.onEvent(SportModeFrame.this, "Click_Share_Daily");
			// The capture and the share run inside the callback handed to checkPermission together
			// with the storage write permission.
			checkPermission(new PermissionActivity.GrantedCallback() {
				@Override
				public void superPermission() {
					// The share button and back icon are hidden before the capture so they do not
					// appear in the saved image.
					shareButton.setVisibility(View.GONE);
					toolbar.setNavigationIcon(null);

					String filePath = BitmapUtils.getandSaveCurrentImage(application, SportModeFrame.this);

					ShareItem item = new ShareItem();
					item.setImgUrl(filePath);
					showShareDialog(item);
				}
			}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			break;
		case R.id.pop_title_item:
		case R.id.empty:
			if (calendarPopup != null && calendarPopup.isShowing()) {
				calendarPopup.dismiss();
			}
			break;
		// 上个月
		case R.id.previous:
			// calendarView was set by the setupContentView call that built the popup holding these
			// buttons.
			calendarView.showPreviousMonth();
			break;
		case R.id.next: // 下个月
			calendarView.showNextMonth();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isevent;
		// While the popup shows, any key only closes it and returns false; otherwise the key goes
		// to the base class.
		if (calendarPopup != null && calendarPopup.isShowing()) {
			calendarPopup.dismiss();
			isevent = false;
		} else {
			isevent = super.onKeyDown(keyCode, event);
		}
		return isevent;
	}

	/**
	 * Shows a full-width dialog at the bottom of the screen for the saved screenshot, replacing
	 * shareDialog on each share.
	 */
	private void showShareDialog(ShareItem item) {
		shareDialog = new Dialog(SportModeFrame.this, R.style.SelectPicTheme);
		ShareDialogView popView = new ShareDialogView(SportModeFrame.this, item, false);
		shareDialog.setContentView(popView);

		Window dialogWindow = shareDialog.getWindow();
		WindowManager.LayoutParams wl = dialogWindow.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(wl);
		dialogWindow.setGravity(Gravity.BOTTOM);
		shareDialog.show();

		// The bottom button restores the hidden toolbar controls and closes the dialog itself.
		popView.setOnBottomCancelListener(new ShareDialogView.BottomCancelListener() {
			@Override
			public void onBottomClick() {
				shareButton.setVisibility(View.VISIBLE);
				toolbar.setNavigationIcon(R.drawable.back_icon);
				shareDialog.dismiss();
			}
		});

		// A cancel, such as the back key, already closes the dialog, so only the toolbar controls
		// need restoring here.
		shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				shareButton.setVisibility(View.VISIBLE);
				toolbar.setNavigationIcon(R.drawable.back_icon);
			}
		});
	}
}
