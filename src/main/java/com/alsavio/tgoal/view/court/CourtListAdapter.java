/*
 * Shows courts grouped under section headers. The ordered title list gives the sections, and each
 * title is looked up in the map to get that section's courts, so row positions are counted within
 * a section. Header and item rows are inflated only when no recycled view is passed in. Item rows
 * keep their child views in a holder stored under a view tag, and each bind refreshes the texts,
 * the divider and the court tag.
 */
package com.alsavio.tgoal.view.court;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.t.goalui.browser.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourtListAdapter extends SectionedBaseAdapter {
	/**
	 * Keyed by section title; every entry of sectionTitles must be a key here, or the lookups in
	 * getItem and getCountForSection get null.
	 */
	private Map<String, List<CourtInfoItem>> courtsBySection;
	private List<String> sectionTitles = new ArrayList<String>();
	private Context context;
	
	public CourtListAdapter(Context context, Map<String, List<CourtInfoItem>> courtsBySection, List<String> sectionTitles) {
		this.context = context;
		this.courtsBySection = courtsBySection;
		this.sectionTitles = sectionTitles;
	}

	@Override
	public CourtInfoItem getItem(int section, int position) {
		// Goes from section index to its title, then to that title's list, then to the row in it.
		return courtsBySection.get(sectionTitles.get(section)).get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		return sectionTitles.size();
	}

	@Override
	public int getCountForSection(int section) {
		return courtsBySection.get(sectionTitles.get(section)).size();
	}

	@Override
	public View getItemView(int section, int position, View view, ViewGroup parent) {
		if (view == null) {
			view = newItemView();
		}
		
		CourtInfoItem courtInfo = getItem(section, position);
		bindItemView(view, courtInfo, position);
		return view;
	}

	@Override
	public View getSectionHeaderView(int section, View view, ViewGroup parent) {
		if (view == null) {
			LayoutInflater itemInflater = LayoutInflater.from(context);
			view = itemInflater.inflate(R.layout.court_section_layout, null);
		}
		
		TextView sectionText = (TextView) view.findViewById(R.id.sectionText);
		sectionText.setText(sectionTitles.get(section));
		return view;
	}
	
	private View newItemView() {
		LayoutInflater itemInflater = LayoutInflater.from(context);
		View itemView = itemInflater.inflate(R.layout.court_item_layout, null);
		
		CourtViewHolder itemHolder = new CourtViewHolder();
		itemHolder.divider = itemView.findViewById(R.id.line);
		itemHolder.nameText = (TextView) itemView.findViewById(R.id.courtName);
		itemHolder.attrText = (TextView) itemView.findViewById(R.id.courtAttr);
		
		itemView.setTag(R.id.holder_tag, itemHolder);
		return itemView;
	}
	
	private void bindItemView(View itemView, CourtInfoItem courtInfo, int position) {
		CourtViewHolder itemHolder = (CourtViewHolder)itemView.getTag(R.id.holder_tag);
		// Position counts from zero in each section, so the first court under every header has no
		// divider above it; for example, section 1 position 0 hides the line.
		if (position == 0) {
			itemHolder.divider.setVisibility(View.GONE);
		} else {
			itemHolder.divider.setVisibility(View.VISIBLE);
		}
		
		itemHolder.nameText.setText(courtInfo.getCourtName());
		itemHolder.attrText.setText(courtInfo.getCourtAddr());
		// Keeps the bound court on the row under value_tag so it can be read back from the view.
		itemView.setTag(R.id.value_tag, courtInfo);
	}
	
	private class CourtViewHolder {
		private View divider;
		private TextView nameText;
		private TextView attrText;
	}
}
