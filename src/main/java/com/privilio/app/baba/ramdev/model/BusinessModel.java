/*
 * Gson target for one directory entry. Every field is a string bound by SerializedName to a JSON
 * key, and a key missing from the reply leaves its getter returning null.
 */
package com.privilio.app.baba.ramdev.model;

import com.google.gson.annotations.SerializedName;

/**
 * One business of the directory; BusinessList holds them under "result".
 */
public class BusinessModel {

    @SerializedName("name")
    private String name;

    /**
     * Bound to about_company, the same key NewBusinessDirectory posts the About field under.
     */
    @SerializedName("about_company")
    private String aboutComapny;

    @SerializedName("profession")
    private String profession;

    @SerializedName("address")
    private String address;

    @SerializedName("area")
    private String area;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("pincode")
    private String pincode;

    @SerializedName("email")
    private String email;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("website")
    private String website;

    /**
     * The picture's address. The tests give it a url that Glide loads; when that load fails, the
     * picture shows no_pic.
     */
    @SerializedName("image")
    private String image;

    public String getName() {
        return name;
    }

    public String getAboutComapny() {
        return aboutComapny;
    }

    public String getProfession() {
        return profession;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPincode() {
        return pincode;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWebsite() {
        return website;
    }

    public String getImage() {
        return image;
    }
}
