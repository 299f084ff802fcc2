/*
 * One gallery entry from JSON: a numeric id and an image string.
 */
package com.privilio.app.baba.ramdev.model;

import com.google.gson.annotations.SerializedName;

public class GalleryImage {

    @SerializedName("id")
    public int id;

    @SerializedName("image")
    public String image;
}
