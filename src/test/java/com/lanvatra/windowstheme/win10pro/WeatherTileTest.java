/*
 * Exercises the start menu's weather tile end to end: a simulated location goes to a local stub
 * server, and its reply ends up as the tile's text. start() points the weather client at a fresh
 * StubServer, grants location permissions, fixes the device at 10.5, 106.7 and builds the
 * activity. Every test therefore begins with that first answer already on the tile. tile() opens
 * and closes the start menu around each read, tenMinutesPass() shifts the app's throttle timestamp
 * by reflection, and weatherQueries() counts what reached the server, so a test can tell a newly
 * served answer from a kept one.
 */
package com.lanvatra.windowstheme.win10pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.LocationRequestDialog;
import com.lanvatra.windowstheme.win10pro.network.client.WeatherClient;
import com.lanvatra.windowstheme.win10pro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start menu's weather tile, from the location through the stub weather server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTileTest {
    private StubServer server;
    private MainActivities main;

    @Before
    public void start() throws Exception {
        server = new StubServer();
        // The address returned by start() is published before the api field is cleared and before
        // the activity is built, so the client made afterwards is made for this run's server.
        System.setProperty(StubServer.PROPERTY, server.start());
        // WeatherClient keeps its Retrofit in statics: a new one is built for this server.
        Field api = WeatherClient.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and an enabled network provider are in place before setup(), so the
        // activity's first weather request already sees them. The opening assertion below depends
        // on that first answer.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        moveTo(10.5, 106.7);
        main = Robolectric.buildActivity(MainActivities.class).setup().get();
        idle();
        // Coordinates show two decimals and a hemisphere letter, so 10.5, 106.7 reads 10.50N
        // 106.70E. Later tests compare against this exact string to prove the first answer was
        // kept.
        assertEquals("10.50N 106.70E 25\u2070C S Thunderstorms", tile());
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Reports a fix through the network provider, the one start() enables.
     */
    private static void moveTo(double latitude, double longitude) {
        moveTo(LocationManager.NETWORK_PROVIDER, latitude, longitude);
    }

    private static void moveTo(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /**
     * Each of the 20 rounds advances the main looper by 300 ms and then sleeps 30 ms of real time.
     * That gives 6 s of looper time in about 600 ms, so work done off the main thread has time to
     * post its results and have them run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(30);
        }
    }

    /**
     * Keeps only requests whose path starts with the weather query path, so any other request the
     * stub server logged stays out of the counts.
     */
    private List<String> weatherQueries() {
        List<String> queries = new ArrayList<>();
        for (String request : server.getRequests()) {
            if (request.startsWith("/v1/public/yql")) {
                queries.add(request);
            }
        }
        return queries;
    }

    /** Opens the start menu and reads the weather tile: place, temperature, condition icon. */
    private String tile() throws InterruptedException {
        // This click opens the start menu, and the matching click below closes it again. Each call
        // is therefore a fresh opening, which is the moment the app decides whether to ask for
        // weather.
        main.findViewById(R.id.imv_partial_taskbar__start).performClick();
        idle();
        RecyclerView pins = main.findViewById(R.id.rcv_partial_taskbar__list_pin_app);
        // Without an explicit measure and layout the list has no child views. Measuring it at 600
        // by 1200 pixels creates the view for position 0, the weather tile.
        pins.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        pins.layout(0, 0, 600, 1200);
        View weather = pins.getLayoutManager().findViewByPosition(0);
        String text = ((TextView) weather.findViewById(R.id.txv_partial_taskbar_start__location_weather)).getText() + " "
                + ((TextView) weather.findViewById(R.id.txv_partial_taskbar_start__temp_weather)).getText() + " "
                + ((TextView) weather.findViewById(R.id.txv_partial_taskbar_start__img_weather)).getText() + " "
                + ((TextView) weather.findViewById(R.id.txv_partial_taskbar_start__state_weather)).getText();
        main.findViewById(R.id.imv_partial_taskbar__start).performClick();
        idle();
        return text;
    }

    /** Ten minutes pass for the start menu's weather throttle (the app reads the wall clock). */
    private void tenMinutesPass() throws Exception {
        Object startMenu = field(field(main, "taskBarView"), "startMenu");
        Field time = startMenu.getClass().getDeclaredField("lastWeatherTime");
        time.setAccessible(true);
        // Moving lastWeatherTime back by 601000 ms, which is ten minutes plus one second, puts it
        // past a ten-minute limit without touching the clock the app reads.
        time.setLong(startMenu, time.getLong(startMenu) - 601000);
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so the named field must be declared
     * there and not in a superclass.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void twoPlacesGiveTheirOwnWeather() throws Exception {
        moveTo(-33.9, 18.4);
        tenMinutesPass();
        tile(); // the first opening after ten minutes lifts the throttle, the next one asks
        assertEquals("33.90S 18.40E 13\u2070C 3 Cloudy", tile());
        List<String> queries = weatherQueries();
        // The last query, not the first, must carry the new coordinates; this shows that the
        // request sent after the throttle used the moved location.
        assertTrue(queries.get(queries.size() - 1).contains("text='(-33.9,18.4)')&format=json"));
    }

    @Test
    public void gpsAloneGivesTheWeather() throws Exception {
        // With the network provider off and only GPS on, the tile still has to follow a fix
        // reported by GPS.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        moveTo(LocationManager.GPS_PROVIDER, -33.9, 18.4);
        tenMinutesPass();
        tile();
        assertEquals("33.90S 18.40E 13\u2070C 3 Cloudy", tile());
    }

    @Test
    public void secondLocationWithinTenMinutesSendsNoQuery() throws Exception {
        int sent = weatherQueries().size();
        // Without tenMinutesPass the throttle still holds, so both openings keep the first answer
        // and the query count stays where it was.
        moveTo(48.9, 2.3);
        tile();
        assertEquals("10.50N 106.70E 25\u2070C S Thunderstorms", tile());
        assertEquals(sent, weatherQueries().size());
    }

    @Test
    public void serverErrorLeavesTheLastValue() throws Exception {
        int sent = weatherQueries().size();
        // From here every request fails with status 500. One query is still sent, the tile keeps
        // its first answer, and the failure message is shown as a toast.
        server.setFailStatus(500);
        moveTo(-33.9, 18.4);
        tenMinutesPass();
        tile();
        assertEquals("10.50N 106.70E 25\u2070C S Thunderstorms", tile());
        assertEquals(sent + 1, weatherQueries().size());
        assertEquals(main.getString(R.string.mess_fail_weather__second), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doNotShowAgainKeepsTheLocationDialogAwayAfterARestart() throws Exception {
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With both providers off, a second activity built on the same app shows the location
        // dialog.
        Robolectric.buildActivity(MainActivities.class).setup();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LocationRequestDialog);
        // a finger on the box itself
        View row = dialog.findViewById(R.id.lnl_dialog_location__check_show), box = dialog.findViewById(R.id.ckb_dialog_location__check);
        // The touch goes to the row at the centre of the check box, worked out from the box's
        // left, top and size. The assertion below requires that this touch leaves the box checked.
        float x = box.getLeft() + box.getWidth() / 2f, y = box.getTop() + box.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertTrue(((CheckBox) box).isChecked());
        dialog.findViewById(R.id.btn_dialog_location_cancel).performClick();

        // Forgets the dialogs shown so far, so the null below speaks only of the third activity.
        // That activity must skip the dialog because the box was ticked before cancel.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivities.class).setup();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
