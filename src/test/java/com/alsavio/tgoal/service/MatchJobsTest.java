package com.alsavio.tgoal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.bean.CreateCourtResult;
import com.alsavio.tgoal.bean.Location;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.bean.MediaInfo;
import com.alsavio.tgoal.bean.UserRankInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A match created, its bracelet data synced, the match completed; then its record and the
 * last-match ranking, computed from that data, read back.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest extends ServerJobSupport {

    /** 0.0009 degrees of latitude, in metres */
    private static final double STEP_METRES = 100.08;

    @Test
    public void completedMatchHasItsRecordAndRank() throws Exception {
        BaseUserInfo alice = signUp("13600001111", "secret1");
        CourtInfoItem court = new CourtInfoItem();
        court.setCourtName("Oval");
        court.setCourtAddr("1 Park Road");
        court.setCityName("Town");
        court.setCourtLocation(new Location(116.4, 39.9));
        court.setLocationA(new Location(116.400, 39.900));
        court.setLocationB(new Location(116.401, 39.900));
        court.setLocationC(new Location(116.401, 39.901));
        court.setLocationD(new Location(116.400, 39.901));
        long courtId = ((CreateCourtResult) run(rc -> jobs().addCourt(rc, marks().createCourtTaskMark(), court)).value).getId();

        Outcome created = run(rc -> jobs().createMatch(rc, marks().createMatchTaskMark(), courtId, "Friday", 0, "", 0, ""));
        assertNull(created.ex);
        MatchInfoItem match = (MatchInfoItem) created.value;
        // the bracelet's start (its clock is Asia/Shanghai), two points 100 m apart northwards, one a minute
        ZonedDateTime start = ZonedDateTime.now(ZoneId.of("Asia/Shanghai")).withHour(9).withMinute(0).withSecond(0).withNano(0);
        Map<String, Object> bracelet = braceletResult(start);
        assertNull(run(rc -> jobs().syncMatchData(rc, marks().createSyncMatchDataTaskMark(), match.getId(), bracelet, 0)).ex);
        long s = start.toEpochSecond() * 1000;
        match.setType(0);
        match.setMatchTimeA(s);
        match.setMatchTimeB(s + 60000);
        match.setMatchTimeC(s + 60000);
        match.setMatchTimeD(s + 120000);
        match.setHomeScore(2);
        match.setGuestScore(1);
        match.setHostName("Lions");
        match.setFollowName("Tigers");
        assertNull(run(rc -> jobs().completeMatch(rc, marks().createCompleteMatchTaskMark(), match, new ArrayList<MediaInfo>(), null)).ex);

        Outcome record = run(rc -> jobs().getMatchInfo(rc, marks().geRecordDetailTaskMark(match.getId()), match.getId(), -49));
        MatchInfoItem item = (MatchInfoItem) record.value;
        assertEquals(1, item.getStatus());
        assertEquals(2 * STEP_METRES, item.getGlobalExtendInfo().getMoveDistance(), 0.5);
        assertEquals(STEP_METRES, item.getFirstExtendInfo().getMoveDistance(), 0.5);

        Outcome rank = run(rc -> jobs().getMatchLastRank(rc, marks().getMatchLastRankTaskMark(1), 1));
        List<UserRankInfo> ranks = app.getMatchLastRankCache().getItemInfoList(rank.mark);
        assertEquals(1, ranks.size());
        assertEquals(alice.getId(), ranks.get(0).getId());
        assertEquals(2 * STEP_METRES, ranks.get(0).getMoveDistance(), 0.5);
    }

    /** the map MatchDataParser builds from the bracelet's match data */
    private static Map<String, Object> braceletResult(ZonedDateTime start) {
        Map<String, Object> data = new HashMap<>();
        data.put("month", start.getMonthValue());
        data.put("day", start.getDayOfMonth());
        data.put("hour", start.getHour());
        data.put("minute", start.getMinute());
        data.put("second", 0);
        data.put("start_longitude", 11640000L);
        data.put("start_latitude", 3990000L);
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("interval_time", 60 * i);
            item.put("interval_longitude", (short) 0);
            item.put("interval_latitude", (short) (90 * i));
            item.put("step_number", 80);
            item.put("speed", 30);
            items.add(item);
        }
        data.put("items", items);
        Map<String, Object> result = new HashMap<>();
        result.put("matchdata", data);
        return result;
    }
}
