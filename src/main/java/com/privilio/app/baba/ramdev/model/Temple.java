/*
 * Gson model for one temple place: id, image, title and coordinates.
 */
package com.privilio.app.baba.ramdev.model;

import com.google.gson.annotations.SerializedName;

public class Temple {

    @SerializedName("id")
    public int id;

    @SerializedName("image")
    public String image;

    @SerializedName("title")
    public String title;

    /**
     * Coordinates stay strings as sent, so callers must parse them before any numeric use.
     */
    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;
}
