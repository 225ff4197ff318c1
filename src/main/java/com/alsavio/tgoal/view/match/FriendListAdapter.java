/*
 * Backs a sticky-header friend list grouped by the first character of each friend's sort letters,
 * with a check mark on each row. updateListView swaps in a new list, then rebuilds the section
 * start positions and the section letters that the SectionIndexer lookups read. Selection is kept
 * in a map keyed by friend id, apart from the list, so it outlives list swaps. Row clicks toggle
 * it only for friends with stat 0 and then post message 5516 through the application.
 * getSelectFriends filters the current list by that map, while getSelectCount counts true entries
 * across the whole map.
 */
package com.alsavio.tgoal.view.match;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.FriendInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.view.stickylistheaders.StickyListHeadersAdapter;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends BaseAdapter implements View.OnClickListener, SectionIndexer, StickyListHeadersAdapter,ResultReceiver{
	
	/**
	 * Replaced by reference in updateListView, not copied, so afterwards the adapter reads the
	 * caller's list.
	 */
	private List<FriendInfo> friends = new ArrayList<FriendInfo>();
	private PhoApplication app;
	
	/**
	 * Ascending list indices at which a new first character begins. It is empty for an empty list
	 * and parallel to sectionLetters.
	 */
	private int[] sectionPositions = new int[0];
	private Character[] sectionLetters;
	
	/**
	 * Keyed by friend id. A missing entry means not selected, and toggled-off entries stay as
	 * false.
	 */
	private android.support.v4.util.LongSparseArray<Boolean> selectedMap;
	
	public FriendListAdapter(PhoApplication app) {
		super();
		this.app = app;
		
		selectedMap = new android.support.v4.util.LongSparseArray<Boolean>();
	}
	
	/**
	 * The list must be non-null and every sort-letters string non-empty, since charAt(0) is read.
	 * Positions are computed before letters because computeSectionLetters indexes the list through
	 * sectionPositions.
	 */
	public void updateListView(List<FriendInfo> list) {
		friends = list;
		if (list.size() > 0) {
			sectionPositions = computeSectionPositions();
		} else {
			sectionPositions = new int[0];
		}
		sectionLetters = computeSectionLetters();
		notifyDataSetChanged();
	}
	
	/**
	 * Only marks ids as selected and never clears earlier entries. Nothing is redrawn until the
	 * next notifyDataSetChanged.
	 */
	public void updateSelect(List<FriendInfo> selectFriends) {
		for(FriendInfo i : selectFriends) {
			selectedMap.put(i.getId(),true);
		}
	}
	public List<FriendInfo> getSelectFriends() {
		List<FriendInfo> list =  new ArrayList<FriendInfo>();
		for(int i = 0 ;i < friends.size(); i++) {
			// The null check is needed because get returns null for ids never toggled, and
			// unboxing that would throw.
			if(selectedMap.get(friends.get(i).getId()) != null && selectedMap.get(friends.get(i).getId())) {
				list.add(friends.get(i));
			}
		}
		return list;
	}
	
	/**
	 * Counts over the map rather than the list, so selected ids no longer in the current list are
	 * still counted.
	 */
	public int getSelectCount() {
		int count = 0;
		if(selectedMap.size() != 0) {
			for(int j = 0 ; j < selectedMap.size(); j++) {
				if(selectedMap.valueAt(j) != null && selectedMap.valueAt(j)) {
					count++;
				}
			}
		}
		return count;
	}

	@Override
	public View getHeaderView(int position, View view, ViewGroup parent) {
		HeaderHolder headerHolder;
		if (view == null) {
			headerHolder = new HeaderHolder();
			view = LayoutInflater.from(app).inflate(R.layout.user_friend_group_title_item, parent, false);
			headerHolder.titleView = (TextView) view.findViewById(R.id.invient_group_title);
			view.setTag(headerHolder);
		}else {
			headerHolder = (HeaderHolder) view.getTag();
		}
		String sortLetters = friends.get(position).getSortLetters();
		headerHolder.titleView.setText(sortLetters);
		
		return view;
	}

	@Override
	public long getHeaderId(int position) {
		// Rows sharing a first character share a header id; for example, 'A' gives 65.
		return friends.get(position).getSortLetters().charAt(0);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendInfo item = friends.get(position);
		ItemHolder holder = null;
		if (convertView == null) {
			holder = new ItemHolder();
			convertView = LayoutInflater.from(app).inflate(R.layout.user_friend_item, parent, false);
			holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.friend_item);
			holder.itemLayout.setOnClickListener(this);
			holder.avatarView = (CommonDraweeView) convertView.findViewById(R.id.invient_fir_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.invient_fir_name);
			holder.selectView = (ImageView) convertView.findViewById(R.id.select);
			holder.matchView = (ImageView) convertView.findViewById(R.id.match);
			holder.matchLayout = convertView.findViewById(R.id.match_view);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		holder.itemLayout.setTag(R.id.value_tag, item);
		holder.nameView.setText(item.getNickName());
		holder.avatarView.loadImageUrl(item.getImageUrl(), R.drawable.invient_fir_img);
		
		// Stat 1 shows the match marker and hides the checkbox with INVISIBLE, keeping its space;
		// any other stat shows the checkbox. Both branches set every visibility because rows are
		// reused.
		if(item.getStat() == 1) {
			holder.matchView.setVisibility(View.VISIBLE);
			holder.selectView.setVisibility(View.INVISIBLE);
			holder.matchLayout.setVisibility(View.VISIBLE);
		} else {
			
			holder.matchLayout.setVisibility(View.GONE);
				holder.selectView.setImageResource(selectedMap.get(item.getId()) == null ? R.drawable.checkboxmark_x:( selectedMap.get(item.getId()) ?R.drawable.checkboxmark : R.drawable.checkboxmark_x));
			
			holder.matchView.setVisibility(View.GONE);
			holder.selectView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return sectionLetters;
	}

	@Override
	public int getPositionForSection(int section) {
		// Compares each letter's char code with section and keeps the last match. If none matches,
		// writeIndex stays 0 and the first section's start is returned. Example: letters A, C, F
		// at 0, 3, 7 with section 67 give index 1, so 3.
		if (sectionPositions.length != 0) {
			int writeIndex = 0;
			for (int i = 0; i < sectionLetters.length; i++) {
				if (sectionLetters[i] == section) {
					writeIndex = i;
				}
			}
			return sectionPositions[writeIndex];
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the section before the first start greater than position. With starts 0, 3, 7,
		// position 5 stops at i = 2 and gives 1, while position 9 falls through and gives 2.
		for (int i = 0; i < sectionPositions.length; i++) {
			if(position < sectionPositions[i]) {
				return i - 1;
			}
		}
		return sectionPositions.length - 1;
	}
	
	private int[] computeSectionPositions() {
		List<Integer> sections = new ArrayList<Integer>();
		// Needs a non-empty list; the first item always opens section 0.
		char lastFirstLetter = friends.get(0).getSortLetters().charAt(0);
		sections.add(0);
		// Each item is compared only with the character of the latest section start, so the list
		// must be sorted by first character, or a letter can open several sections. Example: A, A,
		// B, B, C gives 0, 2, 4.
		for (int i = 1; i < friends.size(); i++) {
			// 遍历每一个item，所有相同的首字母开头的都会被忽略，只取第一次出现的字母
			if (friends.get(i).getSortLetters().charAt(0) != lastFirstLetter) {
				lastFirstLetter = friends.get(i).getSortLetters().charAt(0);
				// 将第i个值固定为返回值
				sections.add(i);
			}
		}
		int[] sectionPositions = new int[sections.size()];
		for (int i = 0; i < sections.size(); i++) {
			//把list里的int型值连续赋值给数组
			sectionPositions[i] = sections.get(i);
		}

		return sectionPositions;
	}
	/**
	 * computeSectionLetters
	 * 
	 * @return 行首字母list
	 */
	private Character[] computeSectionLetters() {
		Character[] sectionLetters = new Character[sectionPositions.length];
		if (sectionPositions.length > 0) {
			for (int i = 0; i < sectionPositions.length; i++) {
				if (friends.size() > sectionPositions[i]) {
					sectionLetters[i] = friends.get(sectionPositions[i]).getSortLetters().charAt(0);
				}
			}
		}
		return sectionLetters;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.friend_item:
			FriendInfo item = (FriendInfo)view.getTag(R.id.value_tag);
			// Only stat 0 rows toggle; other stats and a missing tag are ignored.
			if (item != null && item.getStat() == 0) {
				boolean selected = selectedMap.get(item.getId()) == null ? false:selectedMap.get(item.getId());
				selectedMap.put(item.getId(), !selected);
				// Redraws the checkboxes before listeners are told that the selection changed.
				notifyDataSetChanged();
				// notify that the friend selection changed
				app.handleMobEmptyMessage(5516);
			}

			break;
		default:
			break;
		}

	}
	
	class HeaderHolder {
		TextView titleView;
	}
	
	class ItemHolder {
		public RelativeLayout itemLayout;
		public CommonDraweeView avatarView;
		public TextView nameView;
		public ImageView selectView;
		public ImageView matchView;
		public View matchLayout;
	}


	@Override
	public void receiveResult(TaskMark taskMark, ActionException exception,
			Object attachted) {
		
	}
	
	
	
}
