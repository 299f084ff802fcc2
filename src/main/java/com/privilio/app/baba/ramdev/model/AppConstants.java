/*
 * Holds the backend endpoint addresses as string constants, each built at class initialisation by
 * appending a script name to BASE_URL. Because every endpoint is concatenated from BASE_URL,
 * changing that one value moves them all to another host or folder. The constants fall into
 * groups: content fetches and submissions, like and unlike pairs per content kind, informational
 * pages, and media lists.
 */
package com.privilio.app.baba.ramdev.model;

/**
 * Constants
 */


public class AppConstants {

    /**
     * Ends with a slash, so the script names below are appended without one; as compile-time
     * constants these strings are inlined into calling classes, which must be recompiled after a
     * change.
     */
    public static final String BASE_URL = "http://www.app-backend.example/baba_ramdev/";

    //Menu Title Features
    //Home Page
    public static final String DAILY_DARSHAN = BASE_URL + "daily_darshan.php";
    public static final String AARTI = BASE_URL + "fetch_aarti.php";
    public static final String FESTIVAL = BASE_URL + "fetch_festival.php";
    public static final String NEWS = BASE_URL + "fetch_news.php";
    public static final String OTHER_INFO = BASE_URL + "fetch_other_info.php";
    public static final String ADD_MESSAGE = BASE_URL + "add_message.php";
    public static final String FETCH_MESSAGE = BASE_URL + "fetch_messages.php";
    public static final String ADD_BUSINESS = BASE_URL + "add_business.php";
    public static final String FETCH_BUSINESS = BASE_URL + "fetch_business.php";


    //Like and Unlikes
    public static final String LIKE_DARSHAN = BASE_URL + "like_darshan.php";
    /**
     * Each content kind has a like and an unlike endpoint; when adding a kind, add both so callers
     * can toggle either way.
     */
    public static final String UNLIKE_DARSHAN = BASE_URL + "unlike_darshan.php";
    public static final String LIKE_AARTI = BASE_URL + "like_aarti.php";
    public static final String UNLIKE_AARTI = BASE_URL + "unlike_aarti.php";
    public static final String LIKE_FESTIVAL = BASE_URL + "like_festival.php";
    public static final String UNLIKE_FESTIVAL = BASE_URL + "unlike_festival.php";
    public static final String LIKE_NEWS = BASE_URL + "like_news.php";
    public static final String UNLIKE_NEWS = BASE_URL + "unlike_news.php";
    public static final String LIKE_OTHER_INFO = BASE_URL + "like_other_info.php";
    public static final String UNLIKE_OTHER_INFO = BASE_URL + "unlike_other_info.php";
    public static final String LIKE_MESSAGE = BASE_URL + "like_message.php";
    public static final String UNLIKE_MESSAGE = BASE_URL + "unlike_message.php";

    public static final String TEMPLES = BASE_URL + "temple_places.php";
    public static final String ABOUT_US = BASE_URL + "fetch_about_us.php";
    /**
     * The only script name here starting with a capital letter, so the path must match that case
     * on a case-sensitive server.
     */
    public static final String FEEDS = BASE_URL + "Feeds.php";
    public static final String CONTACT_US = BASE_URL + "contact_us.php";
    public static final String GALLERY = BASE_URL + "gallery.php";


    //Audio and video lists
    public static final String GET_AUDIOS = BASE_URL + "audio.php";
    public static final String GET_VIDEOS = BASE_URL + "video.php";
}
