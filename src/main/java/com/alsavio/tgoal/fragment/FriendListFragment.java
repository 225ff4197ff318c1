/*
 * Lists the user's friends grouped under initial letters, with a search box, a side letter bar and
 * pull-to-refresh. Each resume, each pull and each typeTag 5012 flush asks the service wrapper for
 * the friends. receiveResult then reads the list from the raw cache, tags and sorts it, and stores
 * it in friendList. filterFriends decides what the adapter shows: friendList when the keyword is
 * empty, otherwise the nickname or phone matches in filteredFriends. The inner adapter opens a
 * friend's page on tap and offers deletion on long press; the deletion result comes back to
 * receiveResult and triggers a reload.
 */
package com.alsavio.tgoal.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.FriendInfo;
import com.alsavio.tgoal.frame.UserFriendCenterFrame;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.response.CharacterParser;
import com.alsavio.tgoal.task.ActionTaskMark;
import com.alsavio.tgoal.task.ZoneTaskMark;
import com.alsavio.tgoal.view.CommonDialog;
import com.alsavio.tgoal.view.SwipeRefreshView;
import com.alsavio.tgoal.view.friend.FriendComparator;
import com.alsavio.tgoal.view.sidebar.SideLetterBar;
import com.alsavio.tgoal.view.stickylistheaders.StickyListHeadersAdapter;
import com.alsavio.tgoal.view.stickylistheaders.StickyListHeadersListView;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 好友列表
 *
 */
public class FriendListFragment extends BaseFragment<PhoApplication> implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,SwipeRefreshView.OnLoadListener,SideLetterBar.OnLetterChangedListener,ResultReceiver{
	
	private View friendView;
	private StickyListHeadersListView friendListView;
	private FriendListAdapter adapter;
	private SwipeRefreshView refreshView;

	private SideLetterBar letterBar;

	private LinearLayout searchLayout;
	private EditText searchEdit;
	private View emptyView;

	/**
	 * Trimmed text of the search box; an empty value means no filter.
	 */
	private String searchKeyword = "";
	
	/**
	 * Full sorted list from the last load; an adapter built in receiveResult or filterFriends
	 * holds a reference to this same list.
	 */
	private List<FriendInfo> friendList = new ArrayList<FriendInfo>();
	/**
	 * Friends matching searchKeyword; cleared when the keyword is empty and when a new list
	 * arrives.
	 */
	private List<FriendInfo> filteredFriends = new ArrayList<FriendInfo>();
	
	public static final FriendListFragment newInstance(){
		return new FriendListFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected View createView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.user_friend_list_view, null);
		friendView = mainView.findViewById(R.id.friendView);
		emptyView = mainView.findViewById(R.id.emptyView);
		friendListView = (StickyListHeadersListView)mainView.findViewById(R.id.user_friend_list);
		refreshView = (SwipeRefreshView)mainView.findViewById(R.id.swipeRefresh);
		// When the view is recreated while a search result is held, the list shows the filtered
		// friends at once instead of waiting for a reload; else the new list takes the adapter held.
		if(filteredFriends.size() > 0){
			adapter = new FriendListAdapter(app, filteredFriends);
			friendListView.setAdapter(adapter);
		}else if(adapter != null){
			friendListView.setAdapter(adapter);
		}
		TextView overlay = (TextView) mainView.findViewById(R.id.tv_letter_overlay);
		letterBar = (SideLetterBar) mainView.findViewById(R.id.bar);
		letterBar.setOverlay(overlay);
		letterBar.setOnLetterChangedListener(this);

		// The search box is added as a header view of the list rather than placed in the layout,
		// so it scrolls with the friends.
		View searchVeiw = LayoutInflater.from(app).inflate(R.layout.user_friend_search_view, null);
		searchLayout = (LinearLayout)searchVeiw.findViewById(R.id.search);
		searchLayout.setBackgroundResource(R.drawable.common_item_mask);
		searchLayout.setOnClickListener(this);

		searchEdit = (EditText)searchVeiw.findViewById(R.id.searchEdt);
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit re-filters at once, using only afterTextChanged.
				searchKeyword = searchEdit.getText().toString().trim();
				filterFriends();
			}
		});
		friendListView.addHeaderView(searchVeiw);
		refreshView.setColorSchemeColors(getResources().getColor(R.color.common_text_gray_color));
		refreshView.setBackgroundColor(getResources().getColor(R.color.common_transparent));
		refreshView.setProgressBackgroundColorSchemeResource(R.color.common_background_color);
		refreshView.setSize(SwipeRefreshLayout.DEFAULT);
		refreshView.setOnRefreshListener(this);
		refreshView.setDistanceToTriggerSync(100);
		refreshView.setProgressViewEndTarget(false, 200);
		refreshView.setmListView(friendListView.getmList());
		return mainView; 
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Posting runs the spinner and the request from the refresh view's message queue, after
		// createView's views are attached; the friends are refetched on every resume.
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				refreshView.setRefreshing(true);
				app.getServiceWraper().getUserFriends(FriendListFragment.this, app.getTaskMarkPool()
						.creatGetFriendsTaskMark());
			}
		});
	}
	
	@Override
	public void flushView(int typeTag) {
		// The current keyword is re-applied first; typeTag 5012 also refetches the friends, whose
		// result arrives in receiveResult.
		filterFriends();
		switch (typeTag) {
		case 5012:
			app.getServiceWraper().getUserFriends(this, app.getTaskMarkPool()
					.creatGetFriendsTaskMark());
			break;
		}
	}
	
	@Override
	public void receiveResult(TaskMark taskMark, ActionException error,
			Object result) {
		// A status-0 ActionTaskMark carries the friend list, which is read from the raw cache
		// under "m_friend_list_size" rather than from result. If the map has entries but that key
		// holds no friends, neither view's visibility changes.
		if(taskMark instanceof ActionTaskMark && taskMark.getTaskStatus() == 0){//好友列表
			refreshView.setRefreshing(false);
			Map<String, List<FriendInfo>> cache = app.getPhoRawCache().getFriendInfoCache();
			if(cache != null && cache.size() > 0){
				List<FriendInfo> friendInfoList = cache.get("m_friend_list_size");
				if(friendInfoList != null && friendInfoList.size() > 0){
					emptyView.setVisibility(View.GONE);
					friendView.setVisibility(View.VISIBLE);
					// Sort letters are set before sorting and before any section arrays are
					// computed, because the adapter reads the first character of each friend's
					// sort letters.
					markSortLetters(friendInfoList);//标记联系人首字母
					Collections.sort(friendInfoList, new FriendComparator());//根据首字母排序
					// Clearing before addAll replaces the old list instead of appending to it;
					// filterFriends below rebuilds filteredFriends from the current keyword.
					friendList.clear();
					filteredFriends.clear();
					friendList.addAll(friendInfoList);
					// An existing adapter is kept, and filterFriends then points it at friendList
					// or at the matches.
					if(adapter == null){
						adapter = new FriendListAdapter(app, friendList);
					}
					filterFriends();
				}
			}else {
				friendView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}else if(taskMark instanceof ZoneTaskMark){
			if(taskMark.getTaskStatus() == 0){
				app.getServiceWraper().getUserFriends(this, app.getTaskMarkPool()
						.creatGetFriendsTaskMark());
			}else if(taskMark.getTaskStatus() == 2){
				Toast.makeText(app, R.string.user_friend_delete_failed, Toast.LENGTH_SHORT).show();
			}
		}else if(taskMark instanceof ActionTaskMark){
			refreshView.setRefreshing(false);
		}
	}

	/**
	 * With an empty keyword, the full list goes back to the adapter and the adapter is set on the
	 * list view again; with no adapter yet, one is made for a non-empty friendList. Otherwise each
	 * friend whose nickname or phone number contains the keyword is copied into filteredFriends.
	 * The match is case-sensitive, as String.contains is; for example, the keyword "13" keeps a
	 * friend whose number starts with 138.
	 */
	private void filterFriends() {
		if(CommonUtils.isEmptyString(searchKeyword)){
			filteredFriends.clear();
			if(adapter != null){
				adapter.updateListView(friendList);
				friendListView.setAdapter(adapter);
			}else {
				if(friendList != null && friendList.size() > 0){
					adapter = new FriendListAdapter(app, friendList);
				}
			}
		}else {
			if(friendList != null && friendList.size() > 0){
				filteredFriends.clear();
				for(FriendInfo friend : friendList){
					if(friend.getNickName().contains(searchKeyword)
							|| friend.getPhoNum().contains(searchKeyword)){
						filteredFriends.add(friend);
					}
				}
				adapter.updateListView(filteredFriends);
			}
		}
	}

	/**
	 * Each friend gets a one-character sort letter from the spelling of its nickname: the first
	 * character upper-cased if it is A to Z, otherwise "#". An empty spelling also gets "#"; for
	 * example, a spelling "alice" gives "A" and "9ball" gives "#".
	 */
	private void markSortLetters(List<FriendInfo> date) {  

		if(date!=null && date.size()>0){  
			for (int i = 0; i < date.size(); i++) {  

				FriendInfo niceShareInfo=date.get(i);  
				//汉字转换成拼音  
				String sortString=CharacterParser.getInstance().getSelling(niceShareInfo.getNickName());   


				if(TextUtils.isEmpty(sortString)){  
					niceShareInfo.setSortLetters("#");  
				}else{  
					String sortLetters=sortString.substring(0, 1).toUpperCase();  

					// 正则表达式，判断首字母是否是英文字母  
					if(sortLetters.matches("[A-Z]")){  
						niceShareInfo.setSortLetters(sortLetters.toUpperCase());  
					}else{  
						niceShareInfo.setSortLetters("#");  
					}  
				}  
			}  
		}  
	}

	@Override
	public void onLetterChanged(String letter) {
		if(adapter != null){
			int position = adapter.getPositionForSection(letter.charAt(0));
			if(position != -1){
				friendListView.setSelection(position);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v == searchLayout){
			filterFriends();
		}
	}

	@Override
	public void onRefresh() {
		app.getServiceWraper().getUserFriends(this, app.getTaskMarkPool()
				.creatGetFriendsTaskMark());
	}

	@Override
	public void onLoad() {
		// No more data is fetched here: after 1200 ms a toast appears and the loading state is
		// cleared.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(app, "load more finish", Toast.LENGTH_SHORT).show();
				refreshView.setLoading(false);
			}
		}, 1200);
	}

	/**
	 * Adapter over one sorted, lettered list of friends. sectionPositions and sectionLetters are
	 * parallel arrays: index i holds the first position and the letter of the i-th run of equal
	 * letters. The adapter is also the click and long-click listener of every row.
	 */
	public class FriendListAdapter extends BaseAdapter implements View.OnClickListener,View.OnLongClickListener, SectionIndexer, StickyListHeadersAdapter {

		private PhoApplication context;
		private List<FriendInfo> friends = new ArrayList<FriendInfo>();
		/**
		 * Holds the friend picked by the last long press, so the dialog's OK listener, which runs
		 * later, can read its id.
		 */
		private FriendInfo selectedFriend;

		private int[] sectionPositions;//存储各section第一个item的下标
		private Character[] sectionLetters;//存放各section的首字母

		public FriendListAdapter(PhoApplication context, List<FriendInfo> friends) {
			this.context = context;
			// The list is held by reference, not copied, so the caller's later changes show after
			// notifyDataSetChanged.
			this.friends = friends;
			sectionPositions = computeSectionPositions();
			sectionLetters = computeSectionLetters();
		}
		

		/**
		 * The section arrays are recomputed for a non-empty list; an empty one (a search that
		 * matches nobody) keeps the previous ones.
		 */
		public void updateListView(List<FriendInfo> list){
			this.friends = list;
			if(list.size() > 0){
				sectionPositions = computeSectionPositions();
				sectionLetters = computeSectionLetters();
			}
			notifyDataSetChanged();
		}


		@Override
		public View getHeaderView(int position, View convertView, final ViewGroup parent) {
			GroupTitleHolder holder;
			if(convertView == null){
				holder = new GroupTitleHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.user_friend_group_title_item, parent,
						false);
				holder.titleView = (TextView)convertView.findViewById(R.id.invient_group_title);
				convertView.setTag(holder);
			}else {
				holder = (GroupTitleHolder)convertView.getTag();
			}
			FriendInfo friend = friends.get(position);
			String title = friend.getSortLetters();
			holder.titleView.setText(title);
			return convertView;
		}

		@Override
		public long getHeaderId(int position) {
			FriendInfo friend = friends.get(position);
			String title = friend.getSortLetters();
			return title.charAt(0);
		}

		@Override
		public int getCount() {
			return friends.size();
		}

		@Override
		public Object getItem(int position) {
			return friends.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			FriendInfo friend = friends.get(position);
			FriendItemHolder holder;
			// Listeners are attached only when a row is first inflated; recycled rows keep them.
			if(convertView == null){
				holder = new FriendItemHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.user_friend_item, parent, false);
				(holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.friend_item))
						.setOnClickListener(this);
				holder.itemLayout.setOnLongClickListener(this);
				holder.avatarView = (CommonDraweeView)convertView.findViewById(R.id.invient_fir_img);
				holder.nameView = (TextView)convertView.findViewById(R.id.invient_fir_name);
				convertView.setTag(holder);
			}else {
				holder = (FriendItemHolder)convertView.getTag();
			}
			// The friend is re-tagged on every bind because a recycled row shows a different
			// friend; onClick and onLongClick read this tag.
			holder.itemLayout.setTag(R.id.value_tag, friend);
			holder.nameView.setText(friend.getNickName());
			holder.avatarView.loadImageUrl(friend.getImageUrl(), R.drawable.invient_fir_img);
			return convertView;
		}

		@Override
		public Object[] getSections() {
			return sectionLetters;
		}

		@Override
		public int getPositionForSection(int sectionIndex) {
			if (sectionPositions.length == 0) {
				return 0;
			}

			int prevSection = 0;
			for (int i = 0; i < sectionLetters.length; i++) {
				if (sectionPositions[i] > 0) {
					prevSection = sectionPositions[i];
				}
				if (sectionLetters[i] >= sectionIndex) {
					return prevSection;
				}
			}
			return prevSection;
		}

		@Override
		public int getSectionForPosition(int position) {
			for (int i = 0; i < sectionPositions.length; i++) {
				if (position < sectionPositions[i]) {
					return i - 1;
				}
			}
			return sectionPositions.length - 1;
		}

		// 存储每个section的item对应的下标的集合
		private int[] computeSectionPositions() {
			List<Integer> sectionPositions = new ArrayList<Integer>();
			// Needs friends to be non-empty and sorted so that equal letters are adjacent. Each
			// change of first character starts a section; for example, letters A,A,B,D give
			// [0,2,3].
			char lastFirstChar = friends.get(0).getSortLetters().charAt(0);
			sectionPositions.add(0);
			for (int i = 1; i < friends.size(); i++) {
				if (friends.get(i).getSortLetters().charAt(0) != lastFirstChar) {
					lastFirstChar = friends.get(i).getSortLetters().charAt(0);
					sectionPositions.add(i);
				}
			}
			int[] sections = new int[sectionPositions.size()];
			for (int i = 0; i < sectionPositions.size(); i++) {
				sections[i] = sectionPositions.get(i);
			}
			return sections;
		}

		// 计算各section的首字母
		private Character[] computeSectionLetters() {
			Character[] letters = new Character[sectionPositions.length];
			for (int i = 0; i < sectionPositions.length; i++) {
				if(friends.size() > sectionPositions[i]){
					letters[i] = friends.get(sectionPositions[i]).getSortLetters().charAt(0);
				}
			}
			return letters;
		}

		class GroupTitleHolder{
			TextView titleView;
		}
		
		class FriendItemHolder{
			public RelativeLayout itemLayout;
			public CommonDraweeView avatarView;
			public TextView nameView;
		}

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.friend_item){
				FriendInfo info = (FriendInfo)v.getTag(R.id.value_tag);
				if(info != null){
					Intent intent = new Intent(context, UserFriendCenterFrame.class);
					// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
					// application context, not from an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("m_friend_user_id", info.getId());
					intent.setPackage(context.getPackageName());
					context.startActivity(intent);
				}
			}
		}

		@Override
		public boolean onLongClick(View v) {
			if(v.getId() == R.id.friend_item){
				selectedFriend = (FriendInfo)v.getTag(R.id.value_tag);
				CommonDialog.Builder builder = new CommonDialog.Builder(context.getMWindowToken());
				builder.setTitle(context.getResources().getString(R.string.user_friend_delete_dialog_title));
				builder.setMessage(context.getResources().getString(R.string.user_friend_delete_dialog_content));
				builder.setPositiveButton(context.getResources().getString(R.string.dialog_btn_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// The result reaches receiveResult's ZoneTaskMark branch, which
								// reloads the list on status 0.
								ZoneTaskMark taskMark = context.getTaskMarkPool().createDeleteUserFriendTaskMark();
								context.getServiceWraper().deleteUserFriend(FriendListFragment.this, taskMark,
										selectedFriend.getId());
							}
						});
				builder.setNegativeButton(context.getResources().getString(R.string.dialog_btn_cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
			// Returning true consumes the long press, so the row's click listener does not also
			// fire.
			return true;
		}
	}
}
