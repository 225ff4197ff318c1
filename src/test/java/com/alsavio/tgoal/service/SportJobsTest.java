package com.alsavio.tgoal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alsavio.tgoal.bean.RunningDetailInfo;
import com.alsavio.tgoal.bean.RunningInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A run synced from the bracelet, then read back as the screens read them. */
@RunWith(RobolectricTestRunner.class)
public class SportJobsTest extends ServerJobSupport {

    @Test
    public void syncedRunIsListedWithItsTrack() throws Exception {
        signUp("13500001111", "secret1");
        ZonedDateTime start = ZonedDateTime.now(ZoneId.of("Asia/Shanghai")).withHour(7).withMinute(0).withSecond(0).withNano(0);
        long startSec = start.toEpochSecond();
        Map<String, Object> result = new HashMap<>();
        result.put("runningdata", track(start));
        assertNull(run(rc -> jobs().syncRunningData(rc, marks().createSyncRunningDataTaskMark(), startSec, result)).ex);

        Outcome listed = run(rc -> jobs().getRunningRecordList(rc, marks().createRunningRecordTaskMark(), 1));
        List<RunningInfo> runs = app.getRunningRecordListsCache().getItemInfoList(listed.mark);
        assertEquals(1, runs.size());
        assertEquals(startSec, runs.get(0).getId());
        assertEquals(120, runs.get(0).getConsumeTime());
        assertEquals(200.2, runs.get(0).getDistance(), 0.5);

        Outcome detail = run(rc -> jobs().getRunningDataDetail(rc, marks().createRunningDataDetailTaskMark(), startSec));
        RunningDetailInfo info = (RunningDetailInfo) detail.value;
        assertEquals(2, info.getRunData().getRunningSportInfos().size());
        assertEquals(180, info.getRunData().getRunningSportInfos().get(1).getIntervalLatitude());
    }

    /** the map RunningDataParser builds: two points 100 m apart northwards, one a minute */
    private static Map<String, Object> track(ZonedDateTime start) {
        Map<String, Object> data = new HashMap<>();
        data.put("month", start.getMonthValue());
        data.put("day", start.getDayOfMonth());
        data.put("hour", start.getHour());
        data.put("minute", 0);
        data.put("second", 0);
        data.put("start_longitude", 11640000L);
        data.put("start_latitude", 3990000L);
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("interval_time", 60 * i);
            item.put("interval_longitude", (short) 0);
            item.put("interval_latitude", (short) (90 * i));
            item.put("step_number", 150);
            item.put("speed", 50);
            items.add(item);
        }
        data.put("items", items);
        return data;
    }
}
