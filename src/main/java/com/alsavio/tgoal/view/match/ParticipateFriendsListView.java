/*
 * Shows a match's invitable friends in a five-column grid split into two sections: joined (stat 1)
 * and not joined (stat 0). postTaskMarkUpdate requests the invite state using the match id from
 * the current MatchTaskMark. receiveResult rebuilds sections from that result, removes a friend
 * after a FriendTaskMark result, and shows a toast for other BaseTaskMark results. Row buttons
 * start add-invite or remove-invite requests with this view as the receiver. The joined section
 * shows at most ten friends until its footer is tapped.
 */
package com.alsavio.tgoal.view.match;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.InviteFriendsStateInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.task.BaseTaskMark;
import com.alsavio.tgoal.task.FriendTaskMark;
import com.alsavio.tgoal.task.MatchTaskMark;
import com.alsavio.tgoal.util.AnimationUtils;
import com.alsavio.tgoal.view.CommonDialog;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.browser.RecyclerViewItemBrowser;
import com.t.goalui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ParticipateFriendsListView extends RecyclerViewItemBrowser<PhoApplication> implements ResultReceiver{

	/**
	 * Click listeners are attached once per holder. The friend they act on comes from the tags
	 * that bindItemHolder sets on each bind.
	 */
	private class FriendViewHolder extends RecyclerView.ViewHolder {
		private TextView nameText;
		private ImageView deleteButton;
		private CommonDraweeView photoView;
		private Button inviteButton;

		public FriendViewHolder(View itemView) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.participate_name);
			deleteButton = (ImageView) itemView
					.findViewById(R.id.participate_del);
			photoView = (CommonDraweeView) itemView
					.findViewById(R.id.participate_photo);
			inviteButton = (Button) itemView.findViewById(R.id.participate);
			inviteButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag is the friend id Long set in bindItemHolder. Casting this view's
					// taskMark to MatchTaskMark supplies the match id.
					final long friendId = (Long)v.getTag();
					// This dialog is dismissed only in receiveResult's last branch, which is
					// reached by BaseTaskMark results that are neither MatchTaskMark nor
					// FriendTaskMark.
					creatCustomProgressDialog("", LoadingDialog.TYPE_PRIMARY);
					TaskMark taskMark = ((PhoApplication) app).getTaskMarkPool().createAddInviteTaskMark();
					((PhoApplication) app).getServiceWraper().addInvite(ParticipateFriendsListView.this,taskMark,String.valueOf(friendId),((MatchTaskMark)(ParticipateFriendsListView.this.taskMark)).getMatchId());
				}
			});
			deleteButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag is the whole friend record set in bindItemHolder, so its name and id
					// can be used in the dialog.
					final InviteFriendsStateInfo tmp = (InviteFriendsStateInfo) v.getTag();
					LayoutInflater inflater =LayoutInflater.from(((PhoApplication)app).getMWindowToken());
					View contentView = inflater.inflate(R.layout.match_invite_kick_content, null);
					TextView createName = (TextView)contentView.findViewById(
							R.id.create_name);
					String contentStr = ((PhoApplication)app).getResources().getString(R.string.remove_invite_message,tmp.getNickName());
					String mathchName = tmp.getNickName();
					// The nickname is inserted into the message and then highlighted in the white
					// colour inside that text.
					createName.setText(CommonUtils.renderSpecifyString(contentStr,
							mathchName, getResources().getColor(
									R.color.common_white_color)));
					CommonDialog.Builder builder =new CommonDialog.Builder(((PhoApplication)app).getMWindowToken());
					builder.setTitle(getResources()
									.getString(R.string.agps_dialog_enter_title));
					builder.setContentView(contentView);

					builder.setNegativeButton(getResources().getString(R.string.dialog_btn_cancel),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
								}
							});
							
					builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
									// The result returns to receiveResult, where a FriendTaskMark
									// whose friend id matches removes that member from section 0.
									TaskMark taskMark =((PhoApplication) app).getTaskMarkPool().createRemoveInviteTaskMark(tmp.getId());
									((PhoApplication) app).getServiceWraper().removeInvite(ParticipateFriendsListView.this,	taskMark, tmp.getId(),((MatchTaskMark)(ParticipateFriendsListView.this.taskMark)).getMatchId());
								}
					});
					builder.create().show();
				}
			});

		}
	}

	/**
	 * type holds TYPE_JOINED or TYPE_NOT_JOINED and defaults to 0, which is TYPE_NOT_JOINED.
	 */
	public class FriendSection {

		public int type = 0;
		public ArrayList<InviteFriendsStateInfo> members;
	}

	private class HeaderViewHolder extends RecyclerView.ViewHolder {
		public TextView groupTitle;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			groupTitle = (TextView) itemView
					.findViewById(R.id.participate_group_title);
		}
	}
	private class FooterViewHolder extends RecyclerView.ViewHolder {
		
		public ImageView expandArrow;
		public LinearLayout expandLayout;

		public FooterViewHolder(View itemView) {
			super(itemView);
			expandArrow = (ImageView)itemView.findViewById(R.id.expand);
			expandLayout = (LinearLayout)itemView.findViewById(R.id.expand_layout);
			// The arrow starts turned 180 degrees, matching the collapsed state.
			expandArrow.setRotation(180);
		}
	}
	private class FriendsAdapter extends SectionAdapter<HeaderViewHolder, FooterViewHolder, FriendViewHolder>{

		/**
		 * Keyed by section index. An absent key reads as false, so every section starts collapsed.
		 */
		private SparseBooleanArray expandedStates = new SparseBooleanArray();
		public FriendsAdapter() {
			super();
		}

		@Override
		protected int getSectionCount() {
			return ParticipateFriendsListView.this.sections == null ? 0
					: ParticipateFriendsListView.this.sections.size();
		}

		@Override
		protected int getSectionItemCount(int section) {
			int itemCount = ParticipateFriendsListView.this.sections.get(section).members.size();
			// Collapsed expandable sections are capped at ten rows. For example, 14 joined friends
			// show 10, and 14 after expanding; 14 not-joined friends always show 14.
			if(itemCount>=10&&!expandedStates.get(section)&&isExpandable(section)){
				itemCount = 10;
			}
			return ParticipateFriendsListView.this.sections.get(section).members == null ? 0
					: itemCount;
		}

		@Override
		protected boolean isExpandable(int section) {
			// Only the joined section can collapse, and only when it has more than ten members.
			if(ParticipateFriendsListView.this.sections.get(section).members.size()>10&&
					ParticipateFriendsListView.this.sections.get(section).type ==TYPE_JOINED){
				return true;
			}
			return false;
		}
		@Override
		protected HeaderViewHolder newHeaderHolder(ViewGroup parent, int viewType) {
			return new HeaderViewHolder(LayoutInflater.from(getContext())
					.inflate(R.layout.participate_friend_header, parent, false));
		}

		@Override
		protected FooterViewHolder newFooterHolder(ViewGroup parent, int viewType) {
			return new FooterViewHolder(LayoutInflater.from(getContext())
					.inflate(R.layout.participate_friend_footer, parent, false));
		}
		@Override
		protected FriendViewHolder newItemHolder(ViewGroup parent, int viewType) {
			return new FriendViewHolder(LayoutInflater.from(getContext())
					.inflate(R.layout.participate_friend_item, parent, false));
		}

		@Override
		protected void bindHeaderHolder(HeaderViewHolder holder, int section) {
			String tmp =getResources().getString(ParticipateFriendsListView.this.sections
					.get(section).type == TYPE_JOINED ? R.string.create_match_invite_joined_text
							:R.string.create_match_invite_not_joined_text);
			// The header count uses the full member list, not the capped row count.
			tmp +="("+ParticipateFriendsListView.this.sections
					.get(section).members.size()+")";
			holder.groupTitle.setText(tmp);
		}
		@Override
		protected void bindFooterHolder(FooterViewHolder holder, final int section) {
			// The tag is set to true only by a footer click. The next bind after a click animates
			// the arrow once and resets the tag, so later rebinds skip the animation.
			if(holder.expandLayout.getTag() instanceof Boolean&&(Boolean)holder.expandLayout.getTag()){
				holder.expandLayout.setTag(false);
				boolean isExpanded = this.expandedStates.get(section);
				AnimationUtils.rotateArrow(holder.expandArrow,isExpanded);
			}
			holder.expandLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					boolean isExpanded = FriendsAdapter.this.expandedStates
							.get(section);
					// Toggling and then notifying makes the adapter ask getSectionItemCount again,
					// which applies or lifts the ten-row cap.
					FriendsAdapter.this.expandedStates.put(section,
							!isExpanded);
					v.setTag(true);
					FriendsAdapter.this.notifyDataSetChanged();
				}
			});
		}

		@Override
		protected void bindItemHolder(FriendViewHolder holder, int section,
				int position) {
			InviteFriendsStateInfo tmp = ParticipateFriendsListView.this.sections
					.get(section).members.get(position);
			// In joined rows, INVISIBLE keeps the invite button's space. In not-joined rows, GONE
			// removes the delete icon entirely.
			if (ParticipateFriendsListView.this.sections.get(section).type == TYPE_JOINED) {
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.inviteButton.setVisibility(View.INVISIBLE);
			} else {
				holder.deleteButton.setVisibility(View.GONE);
				holder.inviteButton.setVisibility(View.VISIBLE);
			}
			holder.photoView.loadImageUrl(tmp.getImageUrl(),
					R.drawable.user_default_icon);
			holder.nameText.setText(tmp.getNickName());
			holder.inviteButton.setTag(tmp.getId());
			holder.deleteButton.setTag(tmp);
		}
	}

	/**
	 * These values match the stat codes that receiveResult uses to sort friends: 1 for joined, 0
	 * for not joined.
	 */
	public static final int TYPE_NOT_JOINED = 0;
	public static final int TYPE_JOINED = 1;


	public ParticipateFriendsListView(Context context) {
		super(context);
	}

	public ParticipateFriendsListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	@Override
	protected boolean usesDefaultLayout() {
		return true;
	}

	@Override
	protected RecyclerView.LayoutManager createLayoutManager() {
		// Five columns per row. Per-item span sizes are set in onLayoutManagerReady.
		return new GridLayoutManager(getContext(), 5);
	}

	@Override
	protected void onLayoutManagerReady(RecyclerView.LayoutManager layoutManager,
			RecyclerView.Adapter adapter) {
		// The casts require the layout manager and adapter built by createLayoutManager and
		// createAdapter in this class.
		GridLayoutManager gm = (GridLayoutManager) layoutManager;
		FriendsAdapter sadapter = (FriendsAdapter) adapter;
		gm.setSpanSizeLookup(new SectionSpanSizeLookup(sadapter, gm));
	}

	@Override
	protected RecyclerView.Adapter createAdapter() {
		return new FriendsAdapter();
	}

	@Override
	protected void postTaskMarkUpdate(TaskMark newTask) {
		((PhoApplication) app).getServiceWraper().getInviteFriendsState(this,newTask,((MatchTaskMark)newTask).getMatchId());
	}

	/**
	 * Null until the first successful MatchTaskMark result, and getSectionCount treats null as no
	 * sections. Index 0 is the joined section and index 1 the not-joined section.
	 */
	public ArrayList<FriendSection> sections;

	@Override
	public void receiveResult(TaskMark taskMark, ActionException e,
							  Object resultObject) {
		if (taskMark instanceof MatchTaskMark) {
			// Only status 0 is handled. Any other status leaves the previous sections in place.
			if (taskMark.getTaskStatus() == 0) {
				List<InviteFriendsStateInfo> result = (List<InviteFriendsStateInfo>) resultObject;
				sections = new ArrayList<FriendSection>();
				FriendSection firstSection = new FriendSection();
				firstSection.type = TYPE_JOINED;
				firstSection.members = new ArrayList<InviteFriendsStateInfo>();
				FriendSection secondSection = new FriendSection();
				secondSection.type = TYPE_NOT_JOINED;
				secondSection.members = new ArrayList<InviteFriendsStateInfo>();
				// Friends whose stat is neither 1 nor 0 appear in neither section.
				for (InviteFriendsStateInfo tmp : result) {
					if (tmp.getStat() == 1) {
						firstSection.members.add(tmp);
					} else if (tmp.getStat() == 0) {
						secondSection.members.add(tmp);
					}
				}
				// The add order fixes section 0 as the joined section, which the FriendTaskMark
				// branch below relies on.
				sections.add(firstSection);
				sections.add(secondSection);
			}
		} else if (taskMark instanceof FriendTaskMark) {
			if (taskMark.getTaskStatus() == 0) {
			// The loop breaks right after removing an entry, so the for-each never advances over
			// the changed list.
			for (InviteFriendsStateInfo info : sections.get(0).members) {
				if (info.getId() == ((FriendTaskMark) taskMark).getFriendId()) {
					sections.get(0).members.remove(info);
					this.adapter.notifyDataSetChanged();
					break;
				}
			}
			}
		}else if(taskMark instanceof BaseTaskMark){
			dismissProgressDialog();
			if(taskMark.getTaskStatus() == 0){
				Toast.makeText(app, R.string.re_invite_success, Toast.LENGTH_SHORT).show();
			}
		}
		// Every result, whatever branch handled it, is also passed to the base browser.
		super.receiveResult(taskMark, e, resultObject);
	}

}
