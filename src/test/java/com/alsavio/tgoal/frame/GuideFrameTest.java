package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;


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
        while (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            int page = pager.getCurrentItem();
            press(shownPage(guide, pager)); // a tap on a picture page turns to the next
            assertEquals(page + 1, pager.getCurrentItem());
        }
        shownPage(guide, pager);
        press(guide, R.id.guide_start_btn);
        assertTrue(guide.isFinishing());

        openHome();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The page the pager shows, once its window is laid out and its scroll has settled, as its next frames draw it. */
    private static View shownPage(GuideFrame guide, ViewPager pager) {
        layOutWindow(pager.getRootView());
        settle(guide);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shows");
    }
}
