/*
 * Base for the area lists: it binds a caller-supplied list of AreaInfo to rows that show each
 * area's name, with a transparent 2-pixel divider between them. The adapter reads the areas field
 * on every call, so the list passed in is used directly and is not copied. Each row keeps a holder
 * in its default tag and its AreaInfo under value_tag; subclasses override the click handler and
 * read that tag to learn which area was tapped. Loading, clicks and long clicks do nothing here.
 */
package com.alsavio.tgoal.view.area;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.t.goalui.browser.ListItemBrowser;
import com.seldetro.data.type.TaskMark;

import java.util.List;

public class AreaListBase<A extends AreaInfo> extends ListItemBrowser<PhoApplication> {
    /**
     * The adapter indexes this same list, so it must not be null or getCount throws.
     */
    protected List<A> areas;
    
    public AreaListBase(Context context, List<A> areas) {
        super(context);
        this.areas = areas;
    }
    
    public AreaListBase(Context context, AttributeSet attrs, List<A> areas) {
    	super(context, attrs);
    	this.areas = areas;
    }
    
    @Override
    protected BaseAdapter createAdapter() {
        return new AreaAdapter();
    }
    
    @Override
    protected void setListViewParameters(ListView listView) {
    	super.setListViewParameters(listView);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.mui__transparent)));
        listView.setDividerHeight(2);
    }
    
    protected class AreaAdapter extends BaseAdapter {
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
            // The id is just the row index; subclasses find the area through value_tag, which also
            // avoids the position offset that header views add.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only new rows are inflated; recycled rows keep their holder and are rebound below,
            // so every bind must reset everything the row shows.
            if(convertView == null) {
                convertView = createItemView(parent);
            }
            updateItemView(convertView, position, getItem(position));
            return convertView;
        }
        
        public View createItemView(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.person_area_list_item, null);
            AreaItemHolder holder = new AreaItemHolder();
            holder.nameText = (TextView) itemView.findViewById(R.id.select_text);
            holder.arrowImage = (ImageView) itemView.findViewById(R.id.more_arrow);
            itemView.setTag(holder);
            return itemView;
        }

        public void updateItemView(View itemView, int position, AreaInfo area) {
            // The area goes under a keyed tag so the default tag stays free for the holder.
            itemView.setTag(R.id.value_tag, area);
            AreaItemHolder holder = (AreaItemHolder) itemView.getTag();
            holder.nameText.setText(area.getName());
        }
    }
    
    public class AreaItemHolder {
        public TextView nameText;
        public ImageView arrowImage;
    }
    
    @Override
    protected void loadData(TaskMark task) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
    		int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
    		int position, long id) {
    	// Returning false leaves a long press unconsumed.
    	return false;
    }
}
