/*
 * Plays the video at the intent's link extra in a VideoView with playback controls, and uses the
 * title extra as the screen's title.
 */
package com.brirato.darktv;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the "link" extra, with the "title" extra as the screen's title.
 */
public class ViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        VideoView video = new VideoView(this);
        video.setMediaController(new MediaController(this));
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("link")));
        // The view is built in code with no layout, so the player test finds it as the only child
        // of the content frame.
        setContentView(video);
        video.start();
    }
}
