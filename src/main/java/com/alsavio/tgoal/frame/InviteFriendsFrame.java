/*
 * Lets the user pick friends to invite from a searchable, letter-indexed friend list and returns
 * the choice to the caller. The caller's current selection arrives in the "selectList" extra and
 * is handed to FriendListAdapter. Every resume or pull-to-refresh asks the service wrapper for the
 * friend list. receiveResult then assigns sort letters, sorts the list into allFriends and calls
 * filterFriends, which feeds the adapter either the full list or the keyword matches. Confirm
 * returns the adapter's selection with RESULT_OK, while cancel returns an empty list with
 * RESULT_CANCELED.
 */
package com.alsavio.tgoal.frame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.FriendInfo;
import com.alsavio.tgoal.response.CharacterParser;
import com.alsavio.tgoal.task.RefreshTaskMark;
import com.alsavio.tgoal.view.SwipeRefreshView;
import com.alsavio.tgoal.view.friend.FriendComparator;
import com.alsavio.tgoal.view.match.FriendListAdapter;
import com.alsavio.tgoal.view.sidebar.SideLetterBar;
import com.alsavio.tgoal.view.stickylistheaders.StickyListHeadersListView;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InviteFriendsFrame extends BackToolBarActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		SwipeRefreshView.OnLoadListener, SideLetterBar.OnLetterChangedListener, ResultReceiver {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_friends_layout);
		setupContentView();

	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Page_Create_Invite");
	}

	/**
	 * Finds the toolbar buttons and list views, seeds the adapter with the incoming selection and
	 * configures pull-to-refresh; the friend list itself stays empty until receiveResult fills it.
	 */
	private void setupContentView() {
		toolbar3 = getToolbar();
		confirmView = (TextView) toolbar3.findViewById(R.id.toolbar_edit);
		confirmView.setVisibility(View.VISIBLE);
		((TextView) confirmView)
				.setTextColor(getResources().getColor(R.color.common_green_color));
		cancelView = (TextView) toolbar3.findViewById(R.id.toolbar_left_edit);
		cancelView.setText(R.string.cancel);
		cancelView.setVisibility(View.VISIBLE);

		// 初始化界面控件
		toolbar3.setNavigationIcon(null);
		friendListView = (StickyListHeadersListView) findViewById(R.id.user_friend_list);
		swipeRefreshView = (SwipeRefreshView) findViewById(R.id.swipeRefresh);
		TextView dialog = (TextView) findViewById(R.id.tv_letter_overlay);
		sideLetterBar = (SideLetterBar) findViewById(R.id.bar);
		sideLetterBar.setOverlay(dialog);
		sideLetterBar.setOnLetterChangedListener(this);

		searchLayout = (LinearLayout) findViewById(R.id.search);
		searchLayout.setBackgroundResource(R.drawable.common_item_mask);
		searchLayout.setOnClickListener(this);
		searchEditText = (EditText) findViewById(R.id.searchEdit);
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so the list follows the typed text; trimming drops
				// leading and trailing spaces before the keyword is matched.
				searchKeyword = searchEditText.getText().toString().trim();
				filterFriends();
			}
		});

		addFriendView = (TextView) findViewById(R.id.add_friend);
		addFriendView.setOnClickListener(this);

		emptyView = findViewById(R.id.emptyView);

		adapter = new FriendListAdapter(application);
		List<FriendInfo> selectedFriends = (List<FriendInfo>) getIntent()
				.getSerializableExtra("selectList");
		// A missing extra means nothing is preselected; the empty list keeps null away from
		// updateSelect and the count label.
		if (selectedFriends == null) {
			selectedFriends = new ArrayList<>();
		}
		adapter.updateSelect(selectedFriends);
		friendListView.setAdapter(adapter);

		// The label starts at the incoming selection count; subHandleMessage updates it later from
		// the adapter.
		confirmView
				.setText(getString(R.string.invite_add_title, selectedFriends.size()));

		swipeRefreshView.setColorSchemeColors(getResources().getColor(
				R.color.common_text_gray_color));
		swipeRefreshView.setBackgroundColor(getResources().getColor(
				R.color.common_transparent));
		swipeRefreshView.setProgressBackgroundColorSchemeResource(R.color.common_background_color);

		swipeRefreshView.setSize(SwipeRefreshLayout.DEFAULT);
		swipeRefreshView.setOnRefreshListener(this);
		// 设置可触发刷新距离
		swipeRefreshView.setDistanceToTriggerSync(100);
		// 设置下拉圆圈上下偏移
		swipeRefreshView.setProgressViewEndTarget(false, 200);

		swipeRefreshView.setmListView(friendListView.getmList());
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Page_Create_Invite");
		// 刷新好友列表数据
		swipeRefreshView.post(new Runnable() {

			@Override
			public void run() {
				swipeRefreshView.setRefreshing(true);
				((PhoApplication)application).getServiceWraper().getInviteFriends(InviteFriendsFrame.this, ((PhoApplication)application).getTaskMarkPool().creatGetInviteFriendsTaskMark());
			}
		});
	}

	@Override
	protected String getTitleViewText() {
		return getString(R.string.match_invite_friends_title);
	}

	@Override
	public void onLetterChanged(String s) {
		// Only the first character of the touched letter is looked up; -1 means the adapter has no
		// section for it, so the list stays where it is.
		int position = adapter.getPositionForSection(s.charAt(0));
		if(position != -1){
			friendListView.setSelection(position);
		}

	}

	@Override
	public void onClick(View v) {
		if(v == searchLayout){
			filterFriends();
		}else if(v == addFriendView){
			Intent intent = new Intent(InviteFriendsFrame.this, AddFriendFrame.class);
			intent.setPackage(getPackageName());
			startActivity(intent);
		}
	}

	/**
	 * Rebuilds filteredFriends from allFriends by case-sensitive substring match on nickname or
	 * phone number, skipping null fields; for example keyword "ab" keeps nickname "xaby" but not
	 * "XABY". With an empty keyword, filteredFriends is emptied and the adapter gets allFriends.
	 */
	private void filterFriends() {
		if (!CommonUtils.isEmptyString(searchKeyword)){
			if (allFriends != null){
				filteredFriends.clear();
				for (FriendInfo friendInfo : allFriends){
					if (friendInfo.getNickName() != null && friendInfo.getNickName().contains(searchKeyword)
							|| friendInfo.getPhoNum() != null && friendInfo.getPhoNum().contains(searchKeyword)
							){
						filteredFriends.add(friendInfo);
					}
				}

				adapter.updateListView(filteredFriends);
			}
		}else {
			filteredFriends.clear();
			if (allFriends != null){
				adapter.updateListView(allFriends);
			}
		}
	}

	@OnClick(R.id.toolbar_edit)
	void handleInviteEvent(){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The focused view is checked first because hideSoftInputFromWindow needs its window
		// token.
		if (imm.isActive() && null != getCurrentFocus()  && null != getCurrentFocus().getWindowToken()) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		Intent intent = new Intent();
		// Returns whatever the adapter holds as selected, which began as the incoming
		// "selectList".
		intent.putExtra("selectList", (Serializable) adapter.getSelectFriends());
		setResult(RESULT_OK, intent);
		finish();
	}

	@OnClick(R.id.toolbar_left_edit)
	void handleCancel(){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive() && null != getCurrentFocus()  && null != getCurrentFocus().getWindowToken()) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		Intent intent = new Intent();
		// Cancel replies with an empty list under the same "selectList" key rather than echoing
		// the incoming selection.
		intent.putExtra("selectList", (Serializable) new ArrayList<>());
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	@Override
	public void subHandleMessage(Message msg) {
		super.subHandleMessage(msg);
		switch(msg.what){
			// On this message code the confirm label is rewritten with the adapter's current
			// selected count.
			case 5516:
				confirmView
						.setText(getString(R.string.invite_add_title, adapter.getSelectCount()));
				break;
		}
	}

	@Override
	public void receiveResult(TaskMark taskMark, ActionException exception, Object result) {
		// Only refresh task marks are handled; the spinner stops whatever the status, but the
		// lists change only when the status is 0.
		if (taskMark instanceof RefreshTaskMark){
			swipeRefreshView.setRefreshing(false);
			if (taskMark.getTaskStatus() == 0){
				application.getPhoRawCache().getFriendInfoCache();
				List<FriendInfo> gameInfos = (List<FriendInfo>) result;
				// Both lists are cleared before refilling, so a refresh replaces the old friends
				// instead of appending. A null or empty result leaves allFriends empty, shows the
				// empty view and hides the letter bar.
				allFriends.clear();
				filteredFriends.clear();
				if (gameInfos != null && gameInfos.size() > 0){

					emptyView.setVisibility(View.GONE);
					sideLetterBar.setVisibility(View.VISIBLE);
					// Letters are assigned first, then the list is sorted with FriendComparator,
					// and allFriends receives the sorted list.
					assignSortLetters(gameInfos);
					Collections.sort(gameInfos, new FriendComparator());
					allFriends.addAll(gameInfos);
				}else {
					emptyView.setVisibility(View.VISIBLE);
					sideLetterBar.setVisibility(View.GONE);
				}
				// Re-running the filter keeps an active search applied to the fresh data.
				filterFriends();
			}
		}

	}

	/**
	 * Gives each friend a one-letter index from the first character of CharacterParser's spelling
	 * of the nickname: "A" to "Z" are kept, and anything else, or an empty spelling, becomes "#".
	 * For example, a spelling starting with "z" gives "Z", and one starting with a digit gives
	 * "#".
	 */
	private void assignSortLetters(List<FriendInfo> friendInfos) {
		if (friendInfos != null && friendInfos.size() > 0){
			for (int i = 0; i < friendInfos.size(); i++){
				FriendInfo friendInfo = friendInfos.get(i);
				String pinyin = CharacterParser.getInstance().getSelling(friendInfo.getNickName());
				if(TextUtils.isEmpty(pinyin)){
					friendInfo.setSortLetters("#");
				}else{
					String sortString = pinyin.substring(0, 1).toUpperCase();

					// 正则表达式，判断首字母是否是英文字母
					if (sortString.matches("[A-Z]")) {
						friendInfo.setSortLetters(sortString.toUpperCase());
					} else {
						friendInfo.setSortLetters("#");
					}
				}
			}
		}
	}

	/**
	 * Pull-to-refresh sends the same request as onResume; receiveResult handles the reply.
	 */
	@Override
	public void onRefresh() {
		((PhoApplication)application).getServiceWraper().getInviteFriends(this, ((PhoApplication)application).getTaskMarkPool().creatGetInviteFriendsTaskMark());
	}

	@Override
	public void onLoad() {
		// No data is fetched here: after 1200 ms the toast is shown and the loading state is
		// cleared.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				Toast.makeText(InviteFriendsFrame.this, "load more finish", Toast.LENGTH_SHORT).show();
				swipeRefreshView.setLoading(false);
			}
		}, 1200);
	}

	/////////////////////////界面控件///////////////////////////////////
	private SideLetterBar sideLetterBar;
	private LinearLayout searchLayout;
	private EditText searchEditText;
	private TextView addFriendView;
	private View emptyView;
	private TextView cancelView;
	private TextView confirmView;
	private Toolbar toolbar3;
	private StickyListHeadersListView friendListView;
	private FriendListAdapter adapter;
	private SwipeRefreshView swipeRefreshView;
	private String searchKeyword = "";
	/**
	 * Full sorted result of the last successful refresh; filterFriends reads it but never changes
	 * it.
	 */
	private List<FriendInfo> allFriends = new ArrayList<>();
	/**
	 * Friends matching searchKeyword, passed to the adapter while a keyword is set.
	 */
	private List<FriendInfo> filteredFriends = new ArrayList<>();
}
