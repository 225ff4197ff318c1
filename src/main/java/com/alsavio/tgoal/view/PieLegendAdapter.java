/*
 * Supplies the rows of a pie chart legend. Each entry gets a color swatch, its label and its value
 * shown as a percentage, a kilometer figure or a plain number. Rows reuse recycled views through a
 * holder stored in the view tag. The row whose label matches the highlight label is drawn in
 * green, and all others in white.
 */
package com.alsavio.tgoal.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.data.PieEntry;
import com.alsavio.tgoal.R;
import com.t.seldetro.util.CommonUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * @ClassName: PieLegendAdapter
 * @Description: (图例适配器)
 * 
 */
public class PieLegendAdapter extends BaseAdapter {

	private Context context;

	private List<PieEntry> entries;

	/**
	 * Matched to entries by index, so it needs at least as many colors as there are entries.
	 */
	private List<Integer> colors;

	/**
	 * Checked before kilometerMode, so when both are set the percent format wins.
	 */
	private boolean percentMode;

	private boolean decimalValues;

	private boolean kilometerMode;
	
	private String highlightLabel;

	public PieLegendAdapter(Context context, List<PieEntry> entries, List<Integer> colors, boolean percentMode,
							boolean decimalValues, boolean kilometerMode,String highlightLabel) {
		this.context = context;
		this.entries = entries;
		this.colors = colors;
		this.percentMode = percentMode;
		this.decimalValues = decimalValues;
		this.kilometerMode=kilometerMode;
		this.highlightLabel=highlightLabel;
	}

	@Override
	public int getCount() {
		// A null list yields an empty legend, but getItem and getView read the list directly.
		return entries == null ? 0 : entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PieEntry entry = entries.get(position);
		int color = colors.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.chart_lab_item, parent, false);
			viewHolder.colorView = convertView.findViewById(R.id.chart_color);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.chart_name);
			viewHolder.valueView = (TextView) convertView.findViewById(R.id.chart_value);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.colorView.setBackgroundColor(color);
		viewHolder.nameView.setText(entry.getLabel());

        String value;
        // Without decimals the value is truncated toward zero, so 12.9 shows as 12.
        if (decimalValues) {
            value = String.valueOf(entry.getValue());
        } else {
            value = String.valueOf((int) entry.getValue());
        }

        if (percentMode) {
			viewHolder.valueView.setText(value + "%");
		}else if(kilometerMode){
            // Values strictly between 0 and 1000 show as under one kilometer; zero, negatives and
            // larger values go to the division.
            if(Float.parseFloat(value)<1000&&Float.parseFloat(value)>0){
                viewHolder.valueView.setText("<1KM");
            }else {
                // Example: 1250 becomes 1.25, which rounds half up to one decimal as 1.3 and shows
                // as 1.3KM; zero shows as 0.0KM.
                BigDecimal bigDecimal = new BigDecimal(Float.parseFloat(value) / 1000);
                float temp= bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                viewHolder.valueView.setText(temp+"KM");
            }

        }else {
			viewHolder.valueView.setText(value);
		}

		// Colors are set on every bind, because a recycled row may still carry the highlight color
		// from another position.
		if(!CommonUtils.isEmptyString(highlightLabel)&&highlightLabel.equals(entry.getLabel())){
			viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.common_green_color));
			viewHolder.valueView.setTextColor(context.getResources().getColor(R.color.common_green_color));
		}else{
			viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.common_white_color));
			viewHolder.valueView.setTextColor(context.getResources().getColor(R.color.common_white_color));
		}

		return convertView;
	}

	class ViewHolder {
		View colorView;
		TextView nameView;
		TextView valueView;
	}

}
