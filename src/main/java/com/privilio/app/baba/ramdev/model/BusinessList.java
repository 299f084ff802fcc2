/*
 * Wraps the business records that Gson reads from the "result" array of a JSON response, exposed
 * through a getter and setter.
 */
package com.privilio.app.baba.ramdev.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BusinessList {
    
    /**
     * Stays null when the response has no "result" key.
     */
    @SerializedName("result")
    private ArrayList<BusinessModel> businessModelArrayList;

    public ArrayList<BusinessModel> getBusinessModelArrayList() {
        return businessModelArrayList;
    }

    public void setBusinessModelArrayList(ArrayList<BusinessModel> businessModelArrayList) {
        this.businessModelArrayList = businessModelArrayList;
    }
}
