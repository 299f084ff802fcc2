/*
 * Gson model mapping id, title, date, image, likes and description from JSON keys of the same
 * names.
 */
package com.privilio.app.baba.ramdev.model;

import com.google.gson.annotations.SerializedName;

public class FetchCommonDetails {

    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("date")
    public String date;

    @SerializedName("image")
    public String image;

    @SerializedName("likes")
    public String likes;

    @SerializedName("description")
    public String description;

    /**
     * Without an annotation Gson matches the field name itself, and the value stays false when
     * that key is absent.
     */
    public boolean isFavourite;

}
