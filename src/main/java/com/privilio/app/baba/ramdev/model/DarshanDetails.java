/*
 * Plain data holder for one darshan: a title, like count text, and an int image value.
 */
package com.privilio.app.baba.ramdev.model;

/**
 * Daily Darshan Model.
 */

public class DarshanDetails {

    public String darshanTitle;
    public String noOfLikes;
    public int darshanImage;
}
