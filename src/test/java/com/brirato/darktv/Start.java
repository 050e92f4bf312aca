/*
 * Builds the intent from the live feed, and a system property of the same name can replace each
 * value. It then alternates real sleeps with main-looper time until the feed has had time to load,
 * and finally draws the window into an ARGB bitmap.
 */
package com.brirato.darktv;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (start.sh runs it): opens VDActivity with a video's intent, lets the feed load
 * and saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Without -Did, the feed of id 1 is used; the same id goes into the intent, so the screen
        // fetches the feed that was just read.
        String id = System.getProperty("id", "1");
        String feed = JSONGetter.download(RuntimeEnvironment.getApplication().getString(R.string.feed_address) + id);
        // A failed download gives "", which JSONArray rejects, and an empty array has no entry 0,
        // so either way the run stops here with an exception instead of saving a blank screen.
        JSONObject first = new JSONArray(feed).getJSONObject(0);
        // Each extra takes the system property of its own name when that is set; only link
        // differs, falling back to the feed's d_url field.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VDActivity.class)
                .putExtra("thumbnail", System.getProperty("thumbnail", first.getString("thumbnail")))
                .putExtra("title", System.getProperty("title", first.getString("title")))
                .putExtra("des", System.getProperty("des", first.getString("des")))
                .putExtra("link", System.getProperty("link", first.getString("d_url")))
                .putExtra("id", id);
        VDActivity activity = Robolectric.buildActivity(VDActivity.class, intent).setup().get();
        // 100 rounds of 30 ms real sleep plus 30 ms of looper time give background work about
        // three seconds to finish and post its result.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(30);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The first drawing starts the thumbnails' cross-fade from the logo; the second shows its end.
        screen.draw(new Canvas(bitmap));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
