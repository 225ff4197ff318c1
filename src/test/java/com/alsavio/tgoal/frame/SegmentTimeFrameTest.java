package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.MatchInfoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 25: segments timed and saved for the match; the split guide shown once and closed. */
@RunWith(RobolectricTestRunner.class)
public class SegmentTimeFrameTest extends ScreenTestSupport {

    private void tapRow(SegmentTimeFrame screen, int row, int part) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View list = screen.findViewById(R.id.segment_time_list_view);
        while (!(list instanceof ListView)) {
            list = ((ViewGroup) list).getChildAt(0);
        }
        assertTrue(((ListView) list).getChildAt(row).findViewById(part).performClick());
        idle();
    }

    @Test
    public void segmentsTimedAndSaved() throws Exception {
        completeUser("Cy");
        createMatch("Quarters", 1, "");
        SegmentTimeFrame screen = open(SegmentTimeFrame.class, new Intent(app, SegmentTimeFrame.class));
        // a blank segment takes no other
        screen.findViewById(R.id.segment_add).performClick();
        idle();
        assertEquals(0, app.getSharedPrefManager().getMatchInfo().getTwoStartTime());

        tapRow(screen, 0, R.id.startTime);
        tapRow(screen, 0, R.id.endTime);
        click(screen, R.id.segment_add);
        tapRow(screen, 1, R.id.startTime);

        MatchInfoItem saved = app.getSharedPrefManager().getMatchInfo();
        assertTrue(saved.getOneStartTime() > 0);
        assertTrue(saved.getOneEndTime() >= saved.getOneStartTime());
        assertTrue(saved.getTwoStartTime() > 0);
        assertEquals(-1, saved.getTwoEndTime());
    }

    @Test
    public void splitGuideShownOnceAndClosed() {
        assertFalse(app.getSharedPrefManager().isAlreadyShowSplitGuideFrame());
        Intent intent = new Intent(app, SplitGuideFrame.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(app.getPackageName());
        SplitGuideFrame guide = open(SplitGuideFrame.class, intent);
        assertTrue(app.getSharedPrefManager().isAlreadyShowSplitGuideFrame());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertEquals(1, pager.getCurrentItem());
        click(guide, R.id.guide_close);
        assertTrue(guide.isFinishing());
    }
}
