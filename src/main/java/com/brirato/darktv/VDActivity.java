/*
 * Fills in the hooks that VideoDetailActivity leaves open for the video screen. The feed comes
 * from the feed address with the id appended. Its JSON array is parsed into VideosItem cards held
 * in posts and laid out as a grid, and the menu hook does nothing.
 */
package com.brirato.darktv;

import android.view.MenuItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen that a video's intent opens. Its feed is the feed address setting joined with the id,
 * a JSON array of videos shown as a grid.
 */
public class VDActivity extends VideoDetailActivity {
    @Override
    public String getFeedAddress()
    {
        return getString(R.string.feed_address) + id;
    }

    @Override
    public void processJson(String json)
    {
        // Clearing first makes a refresh replace the cards rather than add to the old ones.
        posts.clear();
        try
        {
            JSONArray items = new JSONArray(json);
            for (int i = 0; i < items.length(); i++)
            {
                JSONObject object = items.getJSONObject(i);
                VideosItem item = new VideosItem();
                // optString gives an empty string for a missing key, so an entry without a field
                // still becomes a card.
                item.title = object.optString("title");
                item.thumbnail = object.optString("thumbnail");
                item.des = object.optString("des");
                item.d_url = object.optString("d_url");
                posts.add(item);
            }
        }
        catch (JSONException e)
        {
        }
    }

    @Override
    public void _Options_Menu_Click(MenuItem item)
    {
    }

    @Override
    public boolean useGridLayout()
    {
        return true;
    }
}
