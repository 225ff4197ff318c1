/*
 * Lists friends in the given order, one row each with an avatar and a nickname. A row is inflated
 * only when no recycled view is passed in. Its avatar and name views are cached in a holder under
 * holder_tag, and every bind then reloads them for the friend at that position.
 */
package com.alsavio.tgoal.view.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.FriendInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {
	private List<FriendInfo> friends;
	private Context context;
	
	public FriendListAdapter(Context context, List<FriendInfo> friends) {
		this.context = context;
		this.friends = friends;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public FriendInfo getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow a friend when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = newItemView();
		}
		
		FriendInfo friendInfo = getItem(position);
		bindItemView(view, friendInfo, position);
		return view;
	}
	
	private View newItemView() {
		LayoutInflater itemInflater = LayoutInflater.from(context);
		View itemView = itemInflater.inflate(R.layout.user_friend_item, null);
		
		FriendViewHolder itemHolder = new FriendViewHolder();
		itemHolder.avatar = (CommonDraweeView) itemView.findViewById(R.id.invient_fir_img);
		itemHolder.nameText = (TextView) itemView.findViewById(R.id.invient_fir_name);
		
		itemView.setTag(R.id.holder_tag, itemHolder);
		return itemView;
	}
	
	private void bindItemView(View itemView, FriendInfo friendInfo, int position) {
		// The row carries its friend under value_tag so it can be read back from the view.
		itemView.setTag(R.id.value_tag, friendInfo);
		FriendViewHolder itemHolder = (FriendViewHolder) itemView.getTag(R.id.holder_tag);
		itemHolder.avatar.loadImageUrl(friendInfo.getImageUrl(), R.drawable.invient_fir_img);
		itemHolder.nameText.setText(friendInfo.getNickName());
	}
	
	/**
	 * Holds the looked-up child views so binding skips findViewById.
	 */
	private class FriendViewHolder {
		public CommonDraweeView avatar;
		public TextView nameText;
	}
}
