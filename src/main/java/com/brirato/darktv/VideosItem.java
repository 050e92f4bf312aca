/*
 * Holds one feed entry's four JSON fields as public strings, which VDActivity fills field by
 * field.
 */
package com.brirato.darktv;

/**
 * One video of a feed.
 */
public class VideosItem {
    public String title, thumbnail, des, d_url;
}
