package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

    /** Taps the start or end time (`part`) of the segment in row `row`, as shown on the screen. */
    private void tapRow(SegmentTimeFrame screen, int row, int part) {
        layOutWindow(screen.getWindow().getDecorView());
        View list = screen.findViewById(R.id.segment_time_list_view);
        while (!(list instanceof ListView)) {
            list = ((ViewGroup) list).getChildAt(0);
        }
        press(((ListView) list).getChildAt(row).findViewById(part));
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
        // the blank one deleted, a segment can be added again
        press(screen, R.id.segment_del);
        press(screen, R.id.segment_add);

        tapRow(screen, 0, R.id.startTime);
        tapRow(screen, 0, R.id.endTime);
        press(screen, R.id.segment_add);
        tapRow(screen, 1, R.id.startTime);

        MatchInfoItem saved = app.getSharedPrefManager().getMatchInfo();
        assertTrue(saved.getOneStartTime() > 0);
        assertTrue(saved.getOneEndTime() >= saved.getOneStartTime());
        assertTrue(saved.getTwoStartTime() > 0);
        assertEquals(-1, saved.getTwoEndTime());
    }

    @Test
    public void splitGuideShownOnceAndClosed() throws Exception {
        assertFalse(app.getSharedPrefManager().isAlreadyShowSplitGuideFrame());
        Intent intent = new Intent(app, SplitGuideFrame.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(app.getPackageName());
        SplitGuideFrame guide = open(SplitGuideFrame.class, intent);
        assertTrue(app.getSharedPrefManager().isAlreadyShowSplitGuideFrame());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof ImageView) {
                press(pager.getChildAt(i));   // the guide's picture turns to the next page
            }
        }
        assertEquals(1, pager.getCurrentItem());
        settle(guide);   // the page slides in, a step each frame the pager draws
        assertEquals(pager.getWidth(), pager.getScrollX());
        press(guide, R.id.guide_close);
        assertTrue(guide.isFinishing());
    }
}
