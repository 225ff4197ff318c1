/*
 * Shows one month's sport data in a MonthSportDataView and lets the user pick another month of the
 * current year from a grid popup, return to the current month, or capture the screen and share it.
 * The shown month lives in monthStart and monthEnd: onCreate takes the start from the intent, and
 * both a grid pick (message 20005) and the back-to-this-month button replace the pair and reload
 * the view. The popup is rebuilt on each open but reuses monthList, whose selected flag follows
 * monthStart. Opening the popup hides the back icon and share button; its dismiss listener
 * restores them, as the share results and dialog listeners do after a share.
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

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.SportCalendar;
import com.alsavio.tgoal.util.AnimationUtils;
import com.t.seldetro.util.BitmapUtils;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.view.ShareDialogView;
import com.alsavio.tgoal.view.sport.SportMonthView;
import com.alsavio.tgoal.view.sport.MonthSportDataView;
import com.t.seldetro.bean.ShareItem;
import com.t.goalui.permission.PermissionActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SportMonthFrame extends BackToolBarActivity implements View.OnClickListener {

	public static final String TAG10 = SportMonthFrame.class.getSimpleName();

	/**
	 * onCreate replaces this value from the intent; together with monthEnd it is the range handed
	 * to the content view and read by the title and the popup.
	 */
	private long monthStart = DateTimeUtils.getMonthFirstday(System.currentTimeMillis());
	private long monthEnd = DateTimeUtils.getMonthLastday();
	private MonthSportDataView monthContentView;
	private TextView titleText;

	// popuwidindow
	private PopupWindow calendarPopup;
	private ImageView calendarArrowIcon; // 标题添加图标
	private ImageButton shareButton;
	private Dialog shareDialog;

	/**
	 * Twelve entries, one for each month of the current year; they are built on the first popup
	 * open and kept, so later opens only move the selected flag.
	 */
	private List<SportCalendar> monthList = new ArrayList<SportCalendar>();
	/**
	 * Lets onResume request the month only once, so a later resume, such as after a share, keeps
	 * the data already loaded.
	 */
	private boolean isFirstResume = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The intent extra gives the month start; without it, the start of the current month, from
		// the current time in seconds, is used, and monthEnd is derived from whichever start is
		// chosen.
		monthStart = getIntent().getLongExtra("m_sport_month_data_start_time",
				DateTimeUtils.getMonthFirstday(System.currentTimeMillis() / 1000));
		monthEnd = DateTimeUtils.getMonthLastday(monthStart);
		monthContentView = new MonthSportDataView(SportMonthFrame.this, monthStart, monthEnd);
		// 创建任务标识
		monthContentView.initLoadableView(application.getTaskMarkPool().createUserSportMonthDataTaskMark());
		setContentView(monthContentView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Page_Daily_Month");

		if (isFirstResume) {
			isFirstResume = false;
			monthContentView.setRequestTime(monthStart, monthEnd);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Page_Daily_Month");
	}

	@Override
	protected void setupToolbar(Toolbar toolbar) {
		super.setupToolbar(toolbar);

		shareButton = (ImageButton) toolbar.findViewById(R.id.toolbar_message_menu_icon);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setImageResource(R.drawable.share);
		shareButton.setOnClickListener(this);

		LinearLayout editContext = (LinearLayout) toolbar.findViewById(R.id.toolbar_title_item);
		editContext.setOnClickListener(this);
		titleText = (TextView) toolbar.findViewById(R.id.toolbar_title);

		// The title reads as this month when monthStart equals the start of the current month; any
		// other month shows its own month text.
		if (monthStart == DateTimeUtils.getMonthFirstday(System.currentTimeMillis() / 1000)) {
			titleText.setText(getResources().getString(R.string.sport_month_title));
		} else {
			titleText.setText(DateTimeUtils.getCurrentMonth(monthStart));
		}
		calendarArrowIcon = (ImageView) toolbar.findViewById(R.id.toolbar_title_icon);
		calendarArrowIcon.setImageResource(R.drawable.sport_calendar_more);
		calendarArrowIcon.setVisibility(View.VISIBLE);
		// On this screen the arrow itself also opens the popup, besides the title row.
		calendarArrowIcon.setOnClickListener(this);

	}

	@Override
	protected String getTitleViewText() {
		return getResources().getString(R.string.sport_month_title);
	}

	@Override
	public void subHandleMessage(Message msg) {
		super.subHandleMessage(msg);
		// Cases 5502 to 5504 are share results: each restores the back icon and share button
		// hidden for the capture and closes the dialog if one was shown. Case 20005 is a month
		// chosen in the popup's grid.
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

		case 20005: // 本地全年选择按钮事件
			SportCalendar sportCal = (SportCalendar) msg.obj;
			// Builds the first day of the picked month at 00:00:00 in the current year, using
			// sportCal.getMonth() as the zero-based month index. For example, picking index 4 in
			// March gives May 1, which lies past this month's start, so the method returns.
			Calendar data = Calendar.getInstance();
			data.set(data.get(Calendar.YEAR), sportCal.getMonth(), 1, 0, 0, 0);
			long startSecond = data.getTimeInMillis() / 1000;
			long monthStart = DateTimeUtils.getMonthFirstday(startSecond);
			long monthEnd = DateTimeUtils.getMonthLastday(monthStart);

			// Future months are ignored: the return leaves the range untouched and the popup open.
			if (monthStart > DateTimeUtils.getMonthFirstday(System.currentTimeMillis() / 1000))
				return;
			
			// The locals shadow the fields, so the fields are assigned explicitly through this.
			this.monthStart = monthStart;
			this.monthEnd = monthEnd;

			if (monthStart == DateTimeUtils.getMonthFirstday(System.currentTimeMillis() / 1000)) {
				titleText.setText(getResources().getString(R.string.sport_month_title));
			} else {
				titleText.setText(DateTimeUtils.getCurrentMonth(this.monthStart));
			}

			// The content view reloads for the new range before the popup closes, and closing it
			// runs the dismiss listener.
			monthContentView.setRequestTime(this.monthStart, this.monthEnd);

			// 关闭弹窗
			if (calendarPopup != null && calendarPopup.isShowing()) {
				calendarPopup.dismiss();
			}

			break;
		}
	}

	/**
	 * Rebuilds the popup on each call; the grid gets the shared monthList, whose selected entry is
	 * set to monthStart's month first.
	 */
	private void setupContentView() {
		View contentView = LayoutInflater.from(SportMonthFrame.this).inflate(R.layout.sport_calendar_month_dialog,
				null);

		LinearLayout clickLayout = (LinearLayout) contentView.findViewById(R.id.pop_title_item);
		clickLayout.setOnClickListener(SportMonthFrame.this);
		TextView editButton = (TextView) contentView.findViewById(R.id.toolbar_edit);
		editButton.setText(R.string.sport_calendar_month);
		editButton.setOnClickListener(SportMonthFrame.this);

		contentView.findViewById(R.id.empty).setOnClickListener(this);

		TextView timeText = (TextView) contentView.findViewById(R.id.calendar_time);
		timeText.setText(DateTimeUtils.timeFormatYm(monthStart));

		// 获取当前月份
		SimpleDateFormat format = new SimpleDateFormat("MM");

		if (monthList.size() <= 0) {
			for (int i = 0; i < 12; i++) {
				// Each entry is day 1 of month i at 00:00:00. Because the list is built only once,
				// its entries keep the year from that first build.
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);

				int currentMonthIndex = Integer.parseInt(format.format(new Date(monthStart * 1000))) - 1;
				calendar.set((year), i, 1, 0, 0, 0);

				SportCalendar sportCalendar = new SportCalendar();
				sportCalendar.setCalendar(calendar);

				if (currentMonthIndex == i) {
					sportCalendar.setSelectMonth(true);
				} else
					sportCalendar.setSelectMonth(false);

				monthList.add(sportCalendar);
			}

		} else {
			// For an existing list, only the selected flag moves, to the index of monthStart's
			// month.
			for (int i = 0; i < monthList.size(); i++) {
				int currentMonthIndex = Integer.parseInt(format.format(new Date(monthStart * 1000))) - 1;

				SportCalendar sportCalendar = monthList.get(i);

				if (currentMonthIndex == i) {
					sportCalendar.setSelectMonth(true);
				} else
					sportCalendar.setSelectMonth(false);
			}
		}

		// The back-to-this-month button is hidden when the shown month is already the current one.
		if (monthStart == DateTimeUtils.getMonthFirstday(System.currentTimeMillis() / 1000)) {
			editButton.setVisibility(View.GONE);
		} else {
			editButton.setVisibility(View.VISIBLE);
		}

		SportMonthView monthView = (SportMonthView) contentView.findViewById(R.id.month_view);
		monthView.setSportCalendarList(monthList);
		// The grid receives its list before initLoadableView is called.
		monthView.initLoadableView();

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
				// Undoes the toolbar changes made after showAtLocation below, whichever path
				// closes the popup.
				toolbar.setNavigationIcon(R.drawable.back_icon);
				toolbar.setBackgroundResource(R.drawable.toolbar_background);
				shareButton.setVisibility(View.VISIBLE);
				shareButton.setOnClickListener(SportMonthFrame.this);
				AnimationUtils.rotateArrow(calendarArrowIcon, false);

			}
		});
		calendarPopup.showAtLocation(toolbar, Gravity.TOP, 0, 0);
		calendarPopup.update();

		AnimationUtils.rotateArrow(calendarArrowIcon, true);
		toolbar.setBackgroundColor(getResources().getColor(R.color.sport_calendar_background_color));
		// While the popup is open, the back icon and share button are hidden and the share click
		// is unhooked.
		toolbar.setNavigationIcon(null);
		shareButton.setVisibility(View.GONE);
		shareButton.setOnClickListener(null);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_title_item:
		case R.id.toolbar_title_icon:
			setupContentView();
			break;
		case R.id.toolbar_edit:
			// Back to this month: the entry whose getMonth equals Calendar's zero-based current
			// month is selected, and the range is reset to the current month.
			int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
			for (SportCalendar sportCalendar : monthList) {
				if (sportCalendar.getMonth() == currentMonth) {
					sportCalendar.setSelectMonth(true);
				} else
					sportCalendar.setSelectMonth(false);
			}

			this.monthStart = DateTimeUtils.getMonthFirstday(System.currentTimeMillis() / 1000);
			this.monthEnd = DateTimeUtils.getMonthLastday();

			// Reloads the content view and resets the title before closing the popup.
			monthContentView.setRequestTime(this.monthStart, this.monthEnd);
			titleText.setText(getResources().getString(R.string.sport_month_title));
			// 关闭弹窗
			if (calendarPopup != null && calendarPopup.isShowing()) {
				calendarPopup.dismiss();
			}
			break;
		case R.id.toolbar_message_menu_icon:
			// The capture and the share run inside the callback handed to checkPermission together
			// with the storage write permission.
			checkPermission(new PermissionActivity.GrantedCallback() {
				@Override
				public void superPermission() {
					// The share button and back icon are hidden before the capture so they stay
					// out of the saved image.
					shareButton.setVisibility(View.GONE);
					toolbar.setNavigationIcon(null);

					String filePath = BitmapUtils.getandSaveCurrentImage(application, SportMonthFrame.this);

					ShareItem item = new ShareItem();
					item.setImgUrl(filePath);
					showShareDialog(item);
				}
			}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			break;
		case R.id.pop_title_item:
		case R.id.empty:
			// A tap on the popup's title row or its empty area closes the popup, and its dismiss
			// listener restores the toolbar.
			if (calendarPopup != null && calendarPopup.isShowing()) {
				calendarPopup.dismiss();
			}
			break;
		default:

			break;
		}

	}

	/**
	 * Shows a full-width dialog at the bottom of the screen for the saved screenshot, replacing
	 * shareDialog on each share.
	 */
	private void showShareDialog(ShareItem item) {
		shareDialog = new Dialog(SportMonthFrame.this, R.style.SelectPicTheme);
		ShareDialogView popView = new ShareDialogView(SportMonthFrame.this, item, false);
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
