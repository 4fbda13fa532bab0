/*
 * Drives the search panel opened from the taskbar. It checks which suggestion requests reach
 * StubServer, what the list shows, which browser URL is started, and that no request goes out
 * without a query or a network. The server is started once and its address is published through
 * the StubServer.PROPERTY system property. Before each test, openPanel clears SuggestClient's
 * static instance field, builds the home activity, opens the panel and empties the server's
 * request log. type() sets the query and then polls, because replies arrive over real sockets off
 * the main thread while the main looper only runs when the test idles it.
 */
package com.lanvatra.windowstheme.win10pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.network.client.SuggestClient;
import com.lanvatra.windowstheme.win10pro.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search panel: suggestions from the stub server, browser search, nothing sent without a query. */
@RunWith(RobolectricTestRunner.class)
public class SearchPanelTest {
    /**
     * Static so that one server serves every test; it is started lazily in openPanel and stopped
     * in stopServer.
     */
    static StubServer server;
    MainActivities activity;
    EditText search;
    RecyclerView list;

    @Before
    public void openPanel() throws Exception {
        if (server == null) {
            server = new StubServer();
            System.setProperty(StubServer.PROPERTY, server.start());
        }
        Field instance = SuggestClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The static field is set to null so that a client held from an earlier test is not reused
        // with this test's activity.
        instance.set(null, null);
        activity = Robolectric.buildActivity(MainActivities.class).setup().get();
        // Tapping the taskbar icon opens the panel; the idle lets its posted work finish before
        // the views are looked up.
        activity.findViewById(R.id.imv_partial_taskbar__cortana).performClick();
        idle();
        search = activity.findViewById(R.id.edt_partial_cortana__search);
        list = activity.findViewById(R.id.rcv_partial_cortana_list__suggest);
        // Requests made while the activity started up are dropped, so counts start at zero in
        // every test.
        server.getRequests().clear();
    }

    @AfterClass
    public static void stopServer() { server.stop(); }

    /**
     * Runs main-looper tasks that fall due within the next second, including delayed posts.
     */
    void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); }

    /** Types the text, waits for that many suggestion requests in all and for the list to hold that many items. */
    void type(String text, int requests, int items) throws Exception {
        search.setText(text);
        // Polls for up to 100 × 50 ms = 5 s until enough suggestion requests have arrived; a count
        // that is never reached just ends the wait.
        for (int i = 0; i < 100 && suggestRequests().size() < requests; i++) Thread.sleep(50);
        Thread.sleep(300);
        // Each round also idles the main looper so results posted back from the network thread
        // reach the adapter; this gives up after another 5 s.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != items; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        idle();
    }

    List<String> suggestRequests() {
        List<String> found = new ArrayList<>();
        // Iterates over a copy of the log and keeps only suggestion paths, ignoring any other
        // request the server saw.
        for (String request : new ArrayList<>(server.getRequests())) {
            if (request.startsWith("/complete/search")) found.add(request);
        }
        return found;
    }

    List<String> shown() {
        List<String> texts = new ArrayList<>();
        // Reads the bound child rows rather than the adapter, so only items that were actually
        // laid out count.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.txv_item_search_cortana__result)).getText().toString());
        }
        return texts;
    }

    String nextBrowserUrl() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && !Intent.ACTION_VIEW.equals(intent.getAction())) intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void suggestionsShowAndOpenTheWebSearch() throws Exception {
        type("wea", 1, 5);
        assertEquals(Arrays.asList("weather", "weather today", "weather tomorrow", "weather radar", "weather forecast"), shown());
        // no match: the empty reply clears the last query's list
        type("wxq", 2, 0);
        assertEquals(0, shown().size());
        type("windows", 3, 4);
        assertEquals(Arrays.asList("/complete/search?&q=wea&output=toolbar", "/complete/search?&q=wxq&output=toolbar",
                "/complete/search?&q=windows&output=toolbar"), suggestRequests());
        assertEquals(Arrays.asList("windows", "windows 10", "windows 10 themes", "windows update"), shown());

        list.getChildAt(1).performClick();
        idle();
        // The clicked row is "windows 10", and its space is encoded as %20 in the query.
        assertEquals("https://www.google.com/search?q=windows%2010", nextBrowserUrl());
        assertEquals("", search.getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());

        search.setText("wiki");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("https://www.google.com/search?q=wiki", nextBrowserUrl());
        assertEquals("", search.getText().toString());
    }

    @Test
    public void nothingIsSentWithoutQueryOrConnection() throws Exception {
        // With an empty query this waits the full 5 s for a request that must never come, then
        // checks that none did.
        type("", 1, 0);
        assertEquals(0, suggestRequests().size());
        assertEquals(0, list.getAdapter().getItemCount());

        // The server now answers with status 500; the request is still sent, but the list must
        // stay empty. The status is set back to 0 before the next step.
        server.setFailStatus(500);
        type("wea", 1, 0);
        assertEquals(1, suggestRequests().size());
        assertEquals(0, list.getAdapter().getItemCount());
        server.setFailStatus(0);

        // With no active network, the count stays at the single request from the previous step,
        // and the user sees the connection-failure toast instead.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type("weather", 2, 0);
        assertEquals(1, suggestRequests().size());
        assertEquals(activity.getString(R.string.connect_internet_fail__second), ShadowToast.getTextOfLatestToast());
    }
}
