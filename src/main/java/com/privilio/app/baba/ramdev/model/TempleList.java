/*
 * Gson wrapper reading the "result" array of a response into Temple objects.
 */
package com.privilio.app.baba.ramdev.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TempleList {

    @SerializedName("result")
    public ArrayList<Temple> templeArrayList;
}
