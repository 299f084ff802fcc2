/*
 * Gson-mapped feed entry holding an id, a title and a feed URL read from matching JSON keys.
 */
package com.privilio.app.baba.ramdev.model;

import com.google.gson.annotations.SerializedName;

public class Feed {

    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("feed_url")
    public String feed_url;
}
