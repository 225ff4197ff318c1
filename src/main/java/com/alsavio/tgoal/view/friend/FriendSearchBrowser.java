package com.alsavio.tgoal.view.friend;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.FriendInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.task.ConnectTaskMark;
import com.alsavio.tgoal.task.ModifyTaskMark;
import com.alsavio.tgoal.task.PhoneBindTaskMark;
import com.alsavio.tgoal.task.TeamApplyReplyTaskMark;
import com.alsavio.tgoal.view.CommonDialog;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.browser.ListItemBrowser;
import com.t.goalui.browser.PinnedHeaderListView;
import com.t.goalui.browser.SectionedBaseAdapter;
import com.t.goalui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An empty keyword lists sections copied from the contact cache. A non-empty keyword asks the
 * server and, once it answers, shows one "m_search_friend_list" section instead.
 */
public class FriendSearchBrowser extends ListItemBrowser<PhoApplication> implements View.OnClickListener {
	/**
	 * 输入筛选框
	 */
	private EditText searchEdit;
	private LinearLayout searchButton;
	private Map<String, List<FriendInfo>> contactCache;
	private PinnedHeaderListView listView;
	/**
	 * Starts empty, so the first search() loads the cached contacts instead of querying the
	 * server.
	 */
	private String keyword = "";
    private PhoneBindTaskMark searchTask;
    private LoadingDialog loadingDialog;
    
    private Map<String, List<FriendInfo>> filteredContacts = new HashMap<String , List<FriendInfo>>();
    private List<String> sectionKeys = new ArrayList<String>();
	
	public FriendSearchBrowser(Context context) {
		super(context);
	}

	/**
	 * Copies only the invite and contact-list keys. Section order follows the cache map's keySet
	 * iteration order. The lists are shared with the cache, not copied. If the cache is null, the
	 * current sections stay as they are.
	 */
	private void loadContacts() {
		contactCache = application.getPhoRawCache().getContactListCache();
		if (contactCache != null) {
			filteredContacts.clear();
			sectionKeys.clear();
			for (String key : contactCache.keySet()) {
				if (key.equals("m_friend_invite")) {
					filteredContacts.put("m_friend_invite", contactCache.get("m_friend_invite"));
					sectionKeys.add("m_friend_invite");
				} else if (key.equals("m_contact_friend_list")) {
	                filteredContacts.put("m_contact_friend_list", contactCache.get("m_contact_friend_list"));
	                sectionKeys.add("m_contact_friend_list");
	            }
			}
		}
	}
	
	private class FriendItemHolder {
		public CommonDraweeView avatar;
		public TextView nameText;
		public TextView acceptButton;
		public ImageView addButton;
		public TextView dividerLine;
	}
	
	@Override
	protected View createHeaderView(Context context) {
		LayoutInflater flater = LayoutInflater.from(getContext());
		View headerView = flater.inflate(R.layout.user_friend_search_view, null);
		searchButton = (LinearLayout) headerView.findViewById(R.id.search);
		searchButton.setBackgroundResource(R.drawable.common_item_mask);
		searchButton.setOnClickListener(this);
		searchEdit = (EditText) headerView.findViewById(R.id.searchEdt);
		searchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed so input made only of spaces counts as empty and brings the contact
				// sections back.
				keyword = searchEdit.getText().toString().trim();
				search();
				// For a non-empty keyword this redraws the old data. The server results show up
				// later through receiveResult, which notifies again.
				notifyDataSetChanged();
			}
		});
		return headerView;
	}
	
	private void search() {
		if (!CommonUtils.isEmptyString(keyword)) {
            searchTask = application.getTaskMarkPool().getSearchFriendTaskMark(keyword);
            application.getServiceWraper().searchUserFriend(this, searchTask, keyword, searchTask.getPageInfo().getNextPageIndex());
        } else {
        	loadContacts();
        }
	}
	
	@Override
	protected AdapterView createListView() {
		listView = new PinnedHeaderListView(getContext());
		setupListView(listView);
		return listView;
	}
	
	@Override
	protected boolean hasHeaderView() {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public boolean isLoadDataEmpty() {
		return false;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		boolean result;
		// Rows bound by bindItemView carry their friend here. Views without it, such as section
		// headers, return false so the long click is not consumed.
		final FriendInfo friend = (FriendInfo) view.getTag(R.id.value_tag);
		if (friend != null) {
			result = true;
			// Only status 1 rows, the ones showing the accept button, offer the refuse dialog.
			if (friend.getStatus() == 1) {
				CommonDialog.Builder builder = new CommonDialog.Builder(application.getMWindowToken());
				builder.setTitle(getResources().getString(R.string.add_friend_tips));
				builder.setMessage(getResources().getString(R.string.dialog_friend_refuse));
				// The positive button is labelled cancel and only closes the dialog. The negative
				// button, labelled ok, sends the reply with handle code 2.
				builder.setPositiveButton(getResources().getString(R.string.dialog_btn_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				
				builder.setNegativeButton(getResources().getString(R.string.dialog_btn_ok),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
		        		TeamApplyReplyTaskMark taskMark = application.getTaskMarkPool().createInvientFriendHandelTaskMark(friend.getId(), 2);
		    			application.getServiceWraper().invientFriendHandle(FriendSearchBrowser.this, taskMark, friend.getId() , 2);
		    			// Replaces the field. receiveResult dismisses whichever dialog is stored
		    			// here when any result arrives.
		    			loadingDialog = new LoadingDialog(application.getMWindowToken(),
		    					getResources().getString(R.string.invient_friend_refuse_loading_tips), LoadingDialog.TYPE_PRIMARY);
		    			loadingDialog.show();
					}
				});
				builder.create().show();
			}
		} else {
			result = false;
		}
		return result;
	}
	
	private class FriendSectionAdapter extends SectionedBaseAdapter {

		@Override
		public FriendInfo getItem(int section, int position) {
			return filteredContacts.get(sectionKeys.get(section)).get(position);
		}

		@Override
		public long getItemId(int section, int position) {
			return 0;
		}

		@Override
		public int getSectionCount() {
			return sectionKeys.size();
		}

		@Override
		public int getCountForSection(int section) {
			return filteredContacts.get(sectionKeys.get(section)).size();
		}

		@Override
		public View getItemView(int section, int position, View convertView, ViewGroup parent) {
			if (position > getCount() - 1) {
				searchTask = application.getTaskMarkPool().getSearchFriendTaskMark(keyword);
		        application.getServiceWraper().searchUserFriend(FriendSearchBrowser.this, searchTask, keyword, searchTask.getPageInfo().getNextPageIndex());
			}
			if (convertView == null) {
				convertView = newItemView();
			}
			
			FriendInfo friendInfo = getItem(section, position);
			bindItemView(convertView, friendInfo, position);
			return convertView;
		}
		
		@Override
		public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater itemInflater = LayoutInflater.from(FriendSearchBrowser.this.getContext());
				convertView = itemInflater.inflate(R.layout.invient_friend_group_title_item, null);
			}
			
			TextView sectionText = (TextView) convertView.findViewById(R.id.invient_group_title);
			// Section keys double as header ids. Any other key, including the search results key,
			// hides the header text.
			String title = sectionKeys.get(section).toString();
			if (!title.isEmpty()) {
				switch(title) {
					case "m_contact_friend_list":
						sectionText.setVisibility(View.VISIBLE);
						sectionText.setText(getResources().getString(R.string.invient_friend_address_list));
						break;
					case "m_friend_invite":
						sectionText.setVisibility(View.VISIBLE);
						sectionText.setText(getResources().getString(R.string.invient_friend_apply));
						break;
					default:
	            		sectionText.setVisibility(View.GONE);
						break;
				}
			} else {
        		sectionText.setVisibility(View.GONE);
			}
			
			return convertView;
		}

		private View newItemView() {
			LayoutInflater itemInflater = LayoutInflater.from(getContext());
			View itemView = itemInflater.inflate(R.layout.invient_friend_item, null);
			
			FriendItemHolder itemHolder = new FriendItemHolder();
			itemHolder.avatar = (CommonDraweeView) itemView.findViewById(R.id.invient_fir_img);
			itemHolder.nameText = (TextView) itemView.findViewById(R.id.invient_fir_name);
			itemHolder.acceptButton = (TextView) itemView.findViewById(R.id.accept);
			itemHolder.addButton = (ImageView) itemView.findViewById(R.id.add);
			itemHolder.dividerLine = (TextView) itemView.findViewById(R.id.user_friend_line);
			
			itemView.setTag(R.id.holder_tag, itemHolder);
			return itemView;
		}
		
		private void bindItemView(View itemView, final FriendInfo friend, int position) {
			FriendItemHolder itemHolder = (FriendItemHolder)itemView.getTag(R.id.holder_tag);
			// Positions are per section, so each section's first row has no divider line.
			if (position == 0) {
				itemHolder.dividerLine.setVisibility(View.GONE);
			} else {
				itemHolder.dividerLine.setVisibility(View.VISIBLE);
			}
			itemHolder.avatar.loadImageUrl(friend.getImageUrl(), R.drawable.invient_fir_img);
			itemHolder.nameText.setText(friend.getNickName());
			// Status 1 sends handle code 1 (accept) through the accept button. Status 0 sends an
			// invite through the add button. Other statuses show neither.
			if (friend.getStatus() == 1) {
				itemHolder.acceptButton.setVisibility(View.VISIBLE);
				itemHolder.addButton.setVisibility(View.GONE);
				// The listener is set again on every bind so it captures this row's friend, not
				// the one the recycled view showed before.
				itemHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
	            		TeamApplyReplyTaskMark taskMark = application.getTaskMarkPool().createInvientFriendHandelTaskMark(friend.getId(), 1);
	        			application.getServiceWraper().invientFriendHandle(FriendSearchBrowser.this, taskMark, friend.getId() , 1);
	        			loadingDialog = new LoadingDialog(application.getMWindowToken(),
	        					getResources().getString(R.string.invient_friend_loading_tips), LoadingDialog.TYPE_PRIMARY);
	        			loadingDialog.show();
					}
				});
			} else if(friend.getStatus() == 0) {
				itemHolder.acceptButton.setVisibility(View.GONE);
				itemHolder.addButton.setVisibility(View.VISIBLE);
				itemHolder.addButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
	            		ModifyTaskMark taskMark = application.getTaskMarkPool().createInvientFriendTaskMark();
	        			application.getServiceWraper().invientFriend(FriendSearchBrowser.this, taskMark, friend.getId());
	        			loadingDialog = new LoadingDialog(application.getMWindowToken(),
	        					getResources().getString(R.string.invient_friend_loading_tips), LoadingDialog.TYPE_PRIMARY);
	        			loadingDialog.show();
					}
				});
			} else {
				itemHolder.acceptButton.setVisibility(View.GONE);
				itemHolder.addButton.setVisibility(View.GONE);
			}
			// Read back by onItemLongClick to find the pressed friend.
			itemView.setTag(R.id.value_tag, friend);
		}
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new FriendSectionAdapter();
	}

	@Override
	protected void loadData(TaskMark taskMark) {
		application.getServiceWraper().getAddressBookList(this, taskMark);
	}
	
	@Override
	public void receiveResult(TaskMark taskMark, ActionException exception, Object object) {
		// Any result, from whatever task, closes the current loading dialog.
		if (this.loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (taskMark instanceof ConnectTaskMark) {
			// After the address book loads, search() with an empty keyword fills the sections from
			// the contact cache.
			if (taskMark.getTaskStatus() == 0) {
				search();
			}
		} else if (taskMark instanceof TeamApplyReplyTaskMark && taskMark.getTaskStatus() == 0) {
        	// After an accept or refuse reply succeeds, the list is reloaded.
        	handleRefreshLoadItem();
        } else if (taskMark instanceof PhoneBindTaskMark) {
			// Results are dropped if the keyword was cleared before they arrived, so they never
			// replace the contact sections.
			if (taskMark.getTaskStatus() == 0
					&& !CommonUtils.isEmptyString(keyword)) {
				filteredContacts.clear();
				sectionKeys.clear();
				filteredContacts.put("m_search_friend_list",
						application.getUserFriendCache().getItemInfoList(taskMark));
				sectionKeys.add("m_search_friend_list");
			}
		}
		// The base class handles the result first. The adapter is then notified so any section
		// changes made above are drawn.
		super.receiveResult(taskMark, exception, object);
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		if (view == searchButton) {
			search();
		}
	}
}
