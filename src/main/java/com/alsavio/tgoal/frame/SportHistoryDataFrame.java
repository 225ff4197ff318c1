/*
 * Screen that shows one serialized list of sport data records. The list and a time string come
 * from intent extras. It builds a SportHistoryDataListView inside the bound container and uses the
 * time string as the toolbar title.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.view.sport.SportHistoryDataListView;
import com.t.goal.ble.bean.SportDataInfo;

import java.util.ArrayList;
import java.util.List;

public class SportHistoryDataFrame extends BackToolBarActivity {
    public static final String TAG = SportHistoryDataFrame.class.getSimpleName();

    private List<SportDataInfo> historyDataList = new ArrayList<SportDataInfo>();
    private String historyTime;

    @Bind(R.id.container)
    FrameLayout viewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializableExtra returns null when the extra is absent, so the empty list set on the
        // field is replaced by null in that case.
        historyDataList = (List<SportDataInfo>) getIntent().getSerializableExtra("m_sport_history_data_list");
        historyTime = getIntent().getStringExtra("m_sport_history_data_time");

        setContentView(R.layout.sport_history_frame);
        SportHistoryDataListView sportHistoryView = new SportHistoryDataListView(this);
        sportHistoryView.setSportDataInfoList(historyDataList);
        sportHistoryView.initLoadableView();
        viewContainer.addView(sportHistoryView);
    }

    @Override
    protected String getTitleViewText() {
        // Returns whatever string came in the extra, null if none was sent.
        return historyTime;
    }
}
