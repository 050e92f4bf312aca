/*
 * Drives VDActivity end to end under Robolectric. The dispatcher answers each request path from
 * the bodies map and gives 404 for any other path. Each test opens the screen and waits until the
 * spinner stops, then checks views, toasts, dialogs and started intents. pullToRefresh reaches the
 * refresh listener by reflection, and disconnect clears the shadow network. The feed address
 * resource must point at this server, as the preferences test shows.
 */
package com.brirato.darktv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of the video's screen, each through VDActivity, with a MockWebServer on the feed
 * address's port serving the feed of id 7 and the pages.
 */
@RunWith(RobolectricTestRunner.class)
public class VDActivityTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Maps a path to its body; a test replaces an entry before open() to change what the feed or a
     * page returns.
     */
    private final Map<String, String> bodies = new HashMap<>();

    @Before
    public void startServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath includes any query string, so a request matches only a key written
                // exactly that way.
                String body = bodies.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        // The port is fixed because the feed address comes from a string resource and can't follow
        // a random port; shutdown in @After frees it for the next test.
        server.start(InetAddress.getByName("localhost"), 8765);
        // The default feed holds three videos, One, Two and Three, each pointing to its own .png
        // and .html on this server.
        bodies.put("/feed/7", "[" + item("One") + "," + item("Two") + "," + item("Three") + "]");
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    private String item(String name) {
        return "{\"title\":\"Video " + name + "\",\"thumbnail\":\"" + server.url("/" + name + ".png")
                + "\",\"des\":\"About " + name + "\",\"d_url\":\"" + server.url("/" + name + ".html") + "\"}";
    }

    /** Opens the screen of video One, whose page is /One.html, and lets its feed load. */
    private VDActivity open() throws InterruptedException {
        // The extras match video One of the default feed, and id 7 makes the screen fetch /feed/7.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VDActivity.class)
                .putExtra("thumbnail", server.url("/One.png").toString()).putExtra("title", "Video One")
                .putExtra("des", "About One").putExtra("link", server.url("/One.html").toString()).putExtra("id", "7");
        VDActivity activity = Robolectric.buildActivity(VDActivity.class, intent).setup().get();
        settle(activity);
        return activity;
    }

    /** Lets the screen's task end (its spinner stops) and its result reach the main thread. */
    private static void settle(VDActivity activity) throws InterruptedException {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        // Real sleeps let the background fetch run while idleFor runs posted main-thread work; 250
        // rounds of 20 ms cap the wait near five seconds, and the loop ends early once the spinner
        // stops.
        for (int i = 0; i < 250 && swipe.isRefreshing(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // One more 100 ms of looper time runs main-thread work still queued when the spinner
        // stopped.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void pullToRefresh(VDActivity activity) throws ReflectiveOperationException {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        // The listener sits in the private mListener field, so the test depends on the support
        // library keeping that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Like a real pull, the spinner is turned on before onRefresh runs; the no-network test
        // checks that the screen turns it off again.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static void disconnect() {
        // With no active network info the screen treats itself as offline, as the toasts in the
        // no-network test show.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Clicks the dialog's button, which opens the video's page in an outside viewer. */
    private void assertOpensThePage(VDActivity activity, AlertDialog dialog, int button) {
        dialog.findViewById(button).performClick();
        // getNextStartedActivity removes the intent it returns, so assertCancels can expect
        // nothing left after a cancel.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(server.url("/One.html").toString(), viewer.getDataString());
    }

    private static void assertCancels(VDActivity activity, AlertDialog dialog) {
        // bt1 cancels in the Download dialogs, but in the Play dialog it opens the page.
        dialog.findViewById(R.id.bt1).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void opensTheVideoAndLoadsItsFeed() throws Exception {
        VDActivity activity = open();
        assertEquals("Details", activity.getSupportActionBar().getTitle());
        assertEquals("Video One", activity.getSupportActionBar().getSubtitle());
        assertEquals("Video One", activity.bname.getText().toString());
        assertEquals("Video Feed", activity.wname.getText().toString());
        assertEquals("About One", activity.support_tv.getText().toString());
        // A marquee TextView scrolls only while selected.
        assertTrue(activity.support_tv.isSelected());
        // The three cards of the default feed sit in a two-column grid, because useGridLayout
        // returns true.
        assertEquals(3, activity.vid_rv.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) activity.vid_rv.getLayoutManager()).getSpanCount());
        TextView second = activity.vid_rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title);
        assertEquals("Video Two", second.getText().toString());
    }

    @Test
    public void aFeedWithoutTitlesIsADataError() throws Exception {
        // An empty array parses to no cards, and the screen reports that as a data error instead
        // of showing an empty grid.
        bodies.put("/feed/7", "[]");
        open();
        assertEquals("Data Error: Try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshLoadsTheFeedAgainEachVideoOnce() throws Exception {
        VDActivity activity = open();
        // The new feed keeps One and adds Four; two cards afterwards, rather than five, shows that
        // the old list was replaced.
        bodies.put("/feed/7", "[" + item("One") + "," + item("Four") + "]");
        pullToRefresh(activity);
        settle(activity);
        assertEquals(2, activity.vid_rv.getAdapter().getItemCount());
        assertEquals("Video Four", activity.adapter.getItem(1).title);
    }

    @Test
    public void withNoNetworkNothingLoadsAndTheSpinnerStops() throws Exception {
        // Going offline before open refuses the first load as well.
        disconnect();
        VDActivity activity = open();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertNull(activity.vid_rv.getAdapter());
        pullToRefresh(activity);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void searchKeepsTheCardsWhoseTitleHoldsTheText() throws Exception {
        VDActivity activity = open();
        SearchView search = (SearchView) activity.tb.getMenu().findItem(R.id.menu_search).getActionView();
        // Matching ignores case, so "TWO" keeps "Video Two"; an empty query brings back all three
        // cards.
        search.setQuery("TWO", false);
        assertEquals(1, activity.vid_rv.getAdapter().getItemCount());
        assertEquals("Video Two", activity.adapter.getItem(0).title);
        search.setQuery("", false);
        assertEquals(3, activity.vid_rv.getAdapter().getItemCount());
    }

    @Test
    public void searchAfterADataErrorKeepsTheScreen() throws Exception {
        bodies.put("/feed/7", "[]");
        VDActivity activity = open();
        ((SearchView) activity.tb.getMenu().findItem(R.id.menu_search).getActionView()).setQuery("TWO", false);
        // With no cards, filtering must still leave the activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCardOpensItsVideoInPlaceOfThisScreen() throws Exception {
        VDActivity activity = open();
        activity.vid_rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VDActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url("/Two.png").toString(), next.getStringExtra("thumbnail"));
        assertEquals("Video Two", next.getStringExtra("title"));
        assertEquals("About Two", next.getStringExtra("des"));
        assertEquals(server.url("/Two.html").toString(), next.getStringExtra("link"));
        assertEquals("7", next.getStringExtra("id"));
        // A card's intent asks for no ad, and the current screen finishes so that the new one
        // takes its place instead of stacking.
        assertFalse(next.getBooleanExtra("showAd", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theToolbarArrowClosesTheScreen() throws Exception {
        VDActivity activity = open();
        // The navigation arrow is found by type among the toolbar's children, so clicking each
        // ImageButton reaches it.
        for (int i = 0; i < activity.tb.getChildCount(); i++) {
            if (activity.tb.getChildAt(i) instanceof ImageButton) {
                activity.tb.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTextIsKeptUnderTheFeedAddress() throws Exception {
        VDActivity activity = open();
        activity.saveToPrefs("kept");
        assertEquals("kept", activity.getFromPrefs(""));
        assertEquals("kept", activity.getSharedPreferences("MyData", 0).getString(server.url("/feed/7").toString(), null));
    }

    @Test
    public void playFindsTheDownloadLinkAndPlaysIt() throws Exception {
        // The page holds one link, and the play action reads that href from /One.html as the
        // download URL.
        bodies.put("/One.html", "<a href=\"https://download.example.com/one.mp4\">get</a>");
        VDActivity activity = open();
        activity.tb.getMenu().performIdentifierAction(R.id.play, 0);
        settle(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Play Movies", text(dialog, R.id.title));
        assertTrue(text(dialog, R.id.message).endsWith(" :https://download.example.com/one.mp4"));
        // Here bt1 opens the page and bt2 plays; playing starts ViewActivity with the found link,
        // which is checked by building it from the started intent.
        assertOpensThePage(activity, dialog, R.id.bt1);
        dialog.findViewById(R.id.bt2).performClick();
        ViewActivity player = Robolectric.buildActivity(ViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Video One", player.getTitle());
        // ViewActivity sets the VideoView as its content, so it is the first child of
        // android.R.id.content.
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://download.example.com/one.mp4", shadowOf(video).getVideoURIString());
    }

    @Test
    public void playWithoutAnAnswerOffersThePage() throws Exception {
        VDActivity activity = open();
        // /One.html has no entry in bodies, so the server answers 404 and no link is found.
        activity.tb.getMenu().performIdentifierAction(R.id.play, 0);
        settle(activity);
        // "No" is the toast for a missing link, and the dialog then offers the page instead of
        // playing.
        assertEquals("No", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Download Movies", text(dialog, R.id.title));
        assertTrue(text(dialog, R.id.message).startsWith("Sorry, We can't do well!"));
        assertCancels(activity, dialog);
        assertOpensThePage(activity, dialog, R.id.bt2);
    }

    @Test
    public void downloadPlaysTheRewardedVideoAndAsks() throws Exception {
        VDActivity activity = open();
        // StartAppAd completes its rewarded video within loadAd and showAd, so the thank-you toast
        // and the dialog are already there when performClick returns.
        activity.download_l.performClick();
        assertEquals("Thanks you very much:*", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Download Movies", text(dialog, R.id.title));
        assertEquals("Are you sure to download this video?\nVideo name : Video One", text(dialog, R.id.message));
        assertCancels(activity, dialog);
        assertOpensThePage(activity, dialog, R.id.bt2);
    }
}
