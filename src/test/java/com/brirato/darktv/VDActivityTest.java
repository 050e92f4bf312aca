package com.brirato.darktv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.widget.TextView;

import java.io.IOException;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VDActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> bodies = new HashMap<>();

    @Before
    public void startServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = bodies.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start(InetAddress.getByName("localhost"), 8765);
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

    private VDActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VDActivity.class)
                .putExtra("thumbnail", server.url("/One.png").toString()).putExtra("title", "Video One")
                .putExtra("des", "About One").putExtra("link", server.url("/One.html").toString()).putExtra("id", "7");
        VDActivity activity = Robolectric.buildActivity(VDActivity.class, intent).setup().get();
        settle(activity);
        return activity;
    }

    /** Lets the screen's tasks end and their results reach the main thread. */
    private static void settle(VDActivity activity) throws InterruptedException {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        for (int i = 0; i < 250 && swipe.isRefreshing(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void opensTheVideoAndLoadsItsFeed() throws Exception {
        VDActivity activity = open();
        assertEquals("Details", activity.getSupportActionBar().getTitle());
        assertEquals("Video One", activity.getSupportActionBar().getSubtitle());
        assertEquals("Video One", activity.bname.getText().toString());
        assertEquals("Video Feed", activity.wname.getText().toString());
        assertEquals("About One", activity.support_tv.getText().toString());
        assertTrue(activity.support_tv.isSelected());
        assertEquals(3, activity.vid_rv.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) activity.vid_rv.getLayoutManager()).getSpanCount());
        TextView second = activity.vid_rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title);
        assertEquals("Video Two", second.getText().toString());
    }

    @Test
    public void aFeedWithoutTitlesIsADataError() throws Exception {
        bodies.put("/feed/7", "[]");
        open();
        assertEquals("Data Error: Try again", ShadowToast.getTextOfLatestToast());
    }
}
