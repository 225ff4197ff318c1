/*
 * Creates courts three ways against the test server and reads them back from the user's own court
 * list. The first way walks four corners one GPS fix at a time, the second re-picks the same
 * corners by a frame drawn on the map, and the third frames a court directly on AMapFrame.
 * Location fixes are fed straight to each screen's onLocationChanged with GPS reported on, and the
 * main looper is idled after each fix so delayed work runs. Saved courts are found through
 * ownCourts, which reloads the list and reads the cache under the first letter of the court's
 * name.
 */
package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.map.AMapFrame;
import com.amap.api.location.AMapLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * Jobs 19 and 20: a court walked corner by corner, previewed and saved, one re-picked, one reset; a court
 * framed on the map. AMap draws nothing here (its projection answers (0,0)): the data sent is checked.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateCourtFrameTest extends ScreenTestSupport {

    /**
     * Longitude, latitude pairs of a square 0.001 degrees a side, in walking order; the third
     * corner is the far one, (116.401, 39.901).
     */
    private static final double[][] CORNERS = {{116.400, 39.900}, {116.401, 39.900}, {116.401, 39.901}, {116.400, 39.901}};

    @Before
    public void gpsOn() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static AMapLocation fix(double longitude, double latitude) {
        AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setAddress("2 River Lane");
        location.setCity("Town");
        // Error code 0 is AMap's mark of a successful fix; the address becomes the court's
        // address.
        location.setErrorCode(0);
        return location;
    }

    private List<CourtInfoItem> ownCourts(String letter) throws InterruptedException {
        assertNull(run(rc -> jobs().getCourtList(rc, marks().getCourtListTaskMark(1), 1, "", "")).ex);
        // The cache is keyed by the first letter of the court name: Riverside under R, Lakeside
        // under L, Meadow under M.
        return app.getPhoRawCache().getSelfCourtCache().get(letter);
    }

    /** CreateCourtFrame with its four corners walked, as CreateGameFrame opens it; the preview it opens. */
    private CreateCourtPreViewFrame walkCorners(String name) throws InterruptedException {
        Intent intent = new Intent(app, CreateCourtFrame.class);
        intent.setPackage(app.getPackageName());
        CreateCourtFrame screen = open(CreateCourtFrame.class, intent);
        type(screen, R.id.courtName, name);
        for (double[] corner : CORNERS) {
            locate(screen, corner);
        }
        // The third corner's longitude shown to six decimals shows that the third fix landed in
        // its field.
        assertEquals("116.401000", textOf(screen, R.id.longitudeThree));
        press(screen, R.id.courtSave);
        return follow(CreateCourtPreViewFrame.class);
    }

    private static void locate(CreateCourtFrame screen, double[] corner) {
        press(screen, R.id.courtLocation);
        screen.onLocationChanged(fix(corner[0], corner[1]));
        // Ten seconds of idle time lets whatever the screen posts after a fix finish before the
        // next corner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void cornerRepickedOnAnotherCornerIsRefused() throws Exception {
        completeUser("Al");
        Intent intent = new Intent(app, CreateCourtFrame.class);
        intent.setPackage(app.getPackageName());
        CreateCourtFrame screen = open(CreateCourtFrame.class, intent);
        for (double[] corner : CORNERS) {
            locate(screen, corner);
        }
        press(screen, R.id.locTwo);
        locate(screen, CORNERS[3]);
        assertEquals(app.getString(R.string.location_failed_tips), latestToast());
        // Re-picking the second corner at the fourth corner's spot is refused with the
        // location-failed toast. The second corner's latitude stays at 39.900000.
        assertEquals("39.900000", textOf(screen, R.id.latitudeTwo));
    }

    @Test
    public void walkedCornersSavedRepickedAndResetStartsAgain() throws Exception {
        completeUser("Jo");
        CreateCourtPreViewFrame preview = walkCorners("Riverside");
        press(preview, R.id.courtSave);
        waitFor(preview::isFinishing);
        CourtInfoItem court = ownCourts("R").get(0);
        assertEquals("Riverside", court.getCourtName());
        assertEquals("2 River Lane", court.getCourtAddr());
        // Location C holds the third corner, (116.401, 39.901).
        assertEquals(116.401, court.getLocationC().getLongitude(), 1e-9);
        assertEquals(39.901, court.getLocationC().getLatitude(), 1e-9);

        CreateCourtPreViewFrame repicked = walkCorners("Lakeside");
        press(repicked, R.id.edit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        press(repicked, R.id.courtSave);
        // No pick-court toast means the frame's corners were accepted.
        assertNotEquals(app.getString(R.string.please_frag_box_pick_court), latestToast());
        waitFor(repicked::isFinishing);
        // the frame lies over the map, so its corners are points on it (AMap maps each to (0,0) here)
        assertEquals(0, ownCourts("L").get(0).getLocationA().getLongitude(), 1e-9);

        CreateCourtPreViewFrame again = walkCorners("Hillside");
        press(again, R.id.toolbar_edit);
        // Resetting from the preview starts CreateCourtFrame again with the court's name as extra
        // and closes the preview.
        assertEquals("Hillside", next(CreateCourtFrame.class).getStringExtra("m_court_location_reset"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void courtFramedOnTheMapIsSaved() throws Exception {
        completeUser("Lu");
        Intent intent = new Intent(app, AMapFrame.class);
        intent.setPackage(app.getPackageName());
        AMapFrame screen = open(AMapFrame.class, intent);
        screen.onLocationChanged(fix(116.4, 39.9));
        assertEquals("2 River Lane", textOf(screen, R.id.courtAddr));
        // Save is still disabled while no name has been typed.
        assertFalse(screen.findViewById(R.id.saveCourt).isEnabled());
        type(screen, R.id.courtName, "Meadow");
        press(screen, R.id.saveCourt);
        assertNotEquals(app.getString(R.string.please_frag_box_pick_court), latestToast());
        waitFor(screen::isFinishing);

        CourtInfoItem court = ownCourts("M").get(0);
        assertEquals("Meadow", court.getCourtName());
        assertEquals("2 River Lane", court.getCourtAddr());
        // The framed corners come through AMap's projection, which answers (0,0) here, so corner
        // D's latitude is 0.
        assertEquals(0, court.getLocationD().getLatitude(), 1e-9);
    }
}
