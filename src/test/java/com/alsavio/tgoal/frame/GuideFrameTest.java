package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the first-run guide opens from the home screen once, a tap turns each page, and its last page closes it. */
@RunWith(RobolectricTestRunner.class)
public class GuideFrameTest extends ScreenTestSupport {

    @Test
    public void shownOnceAndClosedFromItsLastPage() throws Exception {
        completeUser("Cai");
        openHome();
        GuideFrame guide = follow(GuideFrame.class);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof ImageView) {
                pager.getChildAt(i).performClick(); // any picture page turns to the next
            }
        }
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
        click(guide, R.id.guide_start_btn);
        assertTrue(guide.isFinishing());

        openHome();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
