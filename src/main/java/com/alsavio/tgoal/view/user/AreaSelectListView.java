/*
 * Lists the areas held in PhoRawCache and lets the user pick one. Both constructors take the list
 * from the cache, and postTaskMarkUpdate is empty, so no request is made here. A header above the
 * list shows the head area's name only while no area name has been selected. Tapping a row stores
 * the chosen AreaInfo in the cache and passes it on through sendNotifyMessage. Rows whose area has
 * sub-areas show an arrow.
 */
package com.alsavio.tgoal.view.user;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.AreaInfo;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.browser.ListItemBrowser;
import com.t.goalui.widget.AutoSizeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:球队选择区域界面。区域信息缓存在PhoRawCache里面
 */
public class AreaSelectListView extends ListItemBrowser<PhoApplication>{

    /**
     * Replaced in each constructor by the cache's current list. The adapter calls size() and get()
     * on it, so the cache must not return null.
     */
    private List<AreaInfo> areas = new ArrayList<>();

    public AreaSelectListView(Context context) {
        super(context);
        areas = application.getPhoRawCache().getCurrentAreaInfoList();
    }

    public AreaSelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        areas = application.getPhoRawCache().getCurrentAreaInfoList();
    }

    @Override
    protected void addHeader(ListView lView) {
        //添加listview header
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.area_home_header_layout,null);
        TextView titleTextView = (TextView) headerView.findViewById(R.id.current_area_title);
        AutoSizeTextView textView = (AutoSizeTextView) headerView.findViewById(R.id.current_area);
        // With no selected area name, the header shows the name resolved from the head area ids.
        // Once a name exists, the title and the name views are hidden but the header view itself
        // stays.
        if(CommonUtils.isEmptyString(application.getPhoRawCache().getSelectAreaName())){
            textView.setText(application.getPhoRawCache().getAreaNameByIds(application.getPhoRawCache().getHeadArea()));
        }else{
            titleTextView.setVisibility(GONE);
            textView.setVisibility(GONE);
        }

        // The header is added before super.addHeader, so it comes ahead of any header the base
        // class adds.
        lView.addHeaderView(headerView);
        super.addHeader(lView);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new AreaAdapter();
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {

    }

    @Override
    protected void setListViewParameters(ListView lView) {
        super.setListViewParameters(lView);
        // A transparent divider 2 pixels high separates the rows, and the fading edge is turned
        // off.
        lView.setDivider(new ColorDrawable(getResources().getColor(R.color.mui__transparent)));
        lView.setDividerHeight(2);
        lView.setVerticalFadingEdgeEnabled(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The area is read from the row's value_tag rather than from position. The header view
        // carries no such tag, so tapping it yields null and is ignored, and position would be
        // shifted by one for the header anyway.
        AreaInfo selectArea = (AreaInfo) view.getTag(R.id.value_tag);
        if(selectArea != null){
            application.getPhoRawCache().setSelectAreaInfo(selectArea);
            // Message.obtain takes a pooled message, which carries code 20007 and the chosen area
            // to sendNotifyMessage.
            Message message = Message.obtain();
            message.what = 20007;
            message.obj = selectArea;
            sendNotifyMessage(message);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    private class AreaViewHolder{
        public TextView nameText;
        public ImageView icon;
    }

    private class AreaAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return areas.size();
        }

        @Override
        public AreaInfo getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids do not stay tied to an area if the list
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new view and holder are made only when convertView is null, and
            // every row is bound again.
            if (convertView == null) {
                convertView = createItemView(parent);
            }
            bindItemView(convertView, position, getItem(position));
            return convertView;
        }

        private View createItemView(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.person_area_list_item,null);
            AreaViewHolder holder = new AreaViewHolder();
            holder.icon = (ImageView) itemView.findViewById(R.id.more_arrow);
            holder.nameText = (TextView) itemView.findViewById(R.id.select_text);
            // The holder is kept under holder_tag and the data under value_tag, so the two tags
            // never overwrite each other.
            itemView.setTag(R.id.holder_tag,holder);
            return itemView;
        }

        private void bindItemView(View itemView, int position, AreaInfo areaInfo){
            AreaViewHolder holder = (AreaViewHolder) itemView.getTag(R.id.holder_tag);
    
            holder.nameText.setText(areaInfo.getName());
    
            // The arrow shows only when the area has at least one sub-area. A null list and an
            // empty list both hide it.
            if(areaInfo.getSubAreaList() != null && areaInfo.getSubAreaList().size() > 0){
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.item_right_icon);
            }else{
                holder.icon.setVisibility(GONE);
            }
            itemView.setTag(R.id.value_tag,areaInfo);
        }
    }
}
