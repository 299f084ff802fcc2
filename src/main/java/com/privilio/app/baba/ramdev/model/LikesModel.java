/*
 * Gson model holding the "msg" message text and the "likes" count, which is kept as a string.
 */
package com.privilio.app.baba.ramdev.model;

import com.google.gson.annotations.SerializedName;

public class LikesModel {
    
    @SerializedName("msg")
    public String message;

    @SerializedName("likes")
    public String likes;
}
