package com.alsavio.tgoal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.bean.CreateCourtResult;
import com.alsavio.tgoal.bean.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A court added, then listed among the user's own courts. */
@RunWith(RobolectricTestRunner.class)
public class CourtJobsTest extends ServerJobSupport {

    @Test
    public void addedCourtIsListedAmongOwnCourts() throws Exception {
        signUp("13400001111", "secret1");
        CourtInfoItem court = new CourtInfoItem();
        court.setCourtName("Riverside");
        court.setCourtAddr("2 River Lane");
        court.setCityName("Town");
        court.setCourtLocation(new Location(116.4005, 39.9005));
        court.setLocationA(new Location(116.400, 39.900));
        court.setLocationB(new Location(116.401, 39.900));
        court.setLocationC(new Location(116.401, 39.901));
        court.setLocationD(new Location(116.400, 39.901));
        Outcome added = run(rc -> jobs().addCourt(rc, marks().createCourtTaskMark(), court));
        assertNull(added.ex);
        long courtId = ((CreateCourtResult) added.value).getId();

        assertNull(run(rc -> jobs().getCourtList(rc, marks().getCourtListTaskMark(1), 1, "", "")).ex);

        List<CourtInfoItem> listed = app.getPhoRawCache().getSelfCourtCache().get("R");
        assertEquals(1, listed.size());
        assertEquals(courtId, listed.get(0).getId());
        assertEquals("2 River Lane", listed.get(0).getCourtAddr());
        assertEquals(116.401, listed.get(0).getLocationC().getLongitude(), 1e-9);
        assertEquals(39.901, listed.get(0).getLocationC().getLatitude(), 1e-9);
    }
}
