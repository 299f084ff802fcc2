/*
 * Gson model for a submission reply, mapping the user_id, msg and numeric status keys.
 */
package com.privilio.app.baba.ramdev.model;

import com.google.gson.annotations.SerializedName;

public class SubmitResponse {
    @SerializedName("user_id")
    public int userId;

    @SerializedName("msg")
    public String message;

    @SerializedName("status")
    public int status;
}
