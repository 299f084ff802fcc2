/*
 * Keeps downloaded lists, favourites and a notification id on the device, each behind a static
 * setter and getter pair. Every object pair opens a private ComplexPreferences file by name and
 * stores one object under one key. The getter must use the same file, key and class as its setter.
 * Each pair has its own file name and key, even where pairs share a type: seven pairs store
 * FetchCommonList, six store Favourite and two store FeedList. Only the notification id uses a
 * plain string in the app's default SharedPreferences.
 */
package com.privilio.app.baba.ramdev.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.privilio.app.baba.ramdev.model.BusinessList;
import com.privilio.app.baba.ramdev.model.Favourite;
import com.privilio.app.baba.ramdev.model.FeedList;
import com.privilio.app.baba.ramdev.model.FetchCommonList;
import com.privilio.app.baba.ramdev.model.GalleryList;

public class PrefUtils {

    /**
     * Pairs with getDarshanList through the file "state_list" and the key "state_list_value";
     * changing either string on one side only leaves earlier saved data unread.
     */
    public static void setDarshanList(FetchCommonList currentUser, Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "state_list", Context.MODE_PRIVATE);
        complexPreferences.putObject("state_list_value", currentUser);
        complexPreferences.commit();

    }

    /**
     * Reads back the FetchCommonList committed by setDarshanList; the class given to getObject is
     * the type that was stored.
     */
    public static FetchCommonList getDarshanList(Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "state_list", Context.MODE_PRIVATE);
        FetchCommonList currentUser = complexPreferences.getObject("state_list_value",
                FetchCommonList.class);

        return  currentUser;

    }
    /**
     * Temple and feed lists are both FeedList, but this pair uses the file "statetemp_list", not
     * the "statetempf_list" of setFeedList.
     */
    public static void setTempleList(FeedList currentUser, Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "statetemp_list", Context.MODE_PRIVATE);
        complexPreferences.putObject("statetemp_list_value", currentUser);
        complexPreferences.commit();

    }

    /**
     * Reads only from the file setTempleList writes, not from the feed list's file.
     */
    public static FeedList getTempleList(Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "statetemp_list", Context.MODE_PRIVATE);
        FeedList currentUser = complexPreferences.getObject("statetemp_list_value",
                FeedList.class);

        return  currentUser;

    }

    /**
     * The feed file name differs from the temple one only by the letter f, so edits to these
     * strings need care.
     */
    public static void setFeedList(FeedList currentUser, Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "statetempf_list", Context.MODE_PRIVATE);
        complexPreferences.putObject("statetempf_list_value", currentUser);
        complexPreferences.commit();

    }

    /**
     * Returns the FeedList committed by setFeedList.
     */
    public static FeedList getFeedList(Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "statetempf_list", Context.MODE_PRIVATE);
        FeedList currentUser = complexPreferences.getObject("statetempf_list_value",
                FeedList.class);

        return  currentUser;

    }
    /**
     * Unlike every other pair, the key here is not the file name plus "_value"; getBusinessList
     * repeats both strings, so they must change together.
     */
    public static void setBusinessList(BusinessList currentUser, Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "statetempfb_list", Context.MODE_PRIVATE);
        complexPreferences.putObject("statebusiness_list_value", currentUser);
        complexPreferences.commit();

    }

    /**
     * Returns the BusinessList committed by setBusinessList; no other pair stores this type.
     */
    public static BusinessList getBusinessList(Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "statetempfb_list", Context.MODE_PRIVATE);
        BusinessList currentUser = complexPreferences.getObject("statebusiness_list_value",
                BusinessList.class);

        return  currentUser;

    }

    /**
     * One of seven FetchCommonList pairs; the file "statefes_list" keeps festival data apart from
     * the others.
     */
    public static void setFestivalList(FetchCommonList currentUser, Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "statefes_list", Context.MODE_PRIVATE);
        complexPreferences.putObject("statefes_list_value", currentUser);
        complexPreferences.commit();

    }

    /**
     * Watch the file name: setMessageList's "statefesm_list" adds only an m to this one.
     */
    public static FetchCommonList getFestivalList(Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "statefes_list", Context.MODE_PRIVATE);
        FetchCommonList currentUser = complexPreferences.getObject("statefes_list_value",
                FetchCommonList.class);

        return  currentUser;

    }
    /**
     * The message list gets its own file, so it sits beside the festival list, which has the same
     * type.
     */
    public static void setMessageList(FetchCommonList currentUser, Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "statefesm_list", Context.MODE_PRIVATE);
        complexPreferences.putObject("statefesm_list_value", currentUser);
        complexPreferences.commit();

    }

    /**
     * Returns what setMessageList committed.
     */
    public static FetchCommonList getMessageList(Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "statefesm_list", Context.MODE_PRIVATE);
        FetchCommonList currentUser = complexPreferences.getObject("statefesm_list_value",
                FetchCommonList.class);

        return  currentUser;

    }

    /**
     * The file "stateinfo_list" is read only by getOtherInfoList in this class.
     */
    public static void setOtherInfoList(FetchCommonList currentUser, Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "stateinfo_list", Context.MODE_PRIVATE);
        complexPreferences.putObject("stateinfo_list_value", currentUser);
        complexPreferences.commit();

    }

    /**
     * Reads the FetchCommonList written by setOtherInfoList.
     */
    public static FetchCommonList getOtherInfoList(Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "stateinfo_list", Context.MODE_PRIVATE);
        FetchCommonList currentUser = complexPreferences.getObject("stateinfo_list_value",
                FetchCommonList.class);

        return  currentUser;

    }
    /**
     * The aarti file "stateaarti123_list" and setAboutUs's "stateaarti1234_list" differ only by
     * the extra 4.
     */
    public static void setAartiList(FetchCommonList currentUser, Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "stateaarti123_list", Context.MODE_PRIVATE);
        complexPreferences.putObject("stateaarti123_list_value", currentUser);
        complexPreferences.commit();

    }

    /**
     * Reads the aarti file, not the about-us file, even though both hold FetchCommonList.
     */
    public static FetchCommonList getAartiList(Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "stateaarti123_list", Context.MODE_PRIVATE);
        FetchCommonList currentUser = complexPreferences.getObject("stateaarti123_list_value",
                FetchCommonList.class);

        return  currentUser;

    }
    /**
     * About-us content is kept as a FetchCommonList in its own file.
     */
    public static void setAboutUs(FetchCommonList currentUser, Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "stateaarti1234_list", Context.MODE_PRIVATE);
        complexPreferences.putObject("stateaarti1234_list_value", currentUser);
        complexPreferences.commit();

    }

    /**
     * Returns what setAboutUs committed.
     */
    public static FetchCommonList getAboutUs(Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "stateaarti1234_list", Context.MODE_PRIVATE);
        FetchCommonList currentUser = complexPreferences.getObject("stateaarti1234_list_value",
                FetchCommonList.class);

        return  currentUser;

    }
    /**
     * The file "statenews_list" is read only by getNewsList.
     */
    public static void setNewsList(FetchCommonList currentUser, Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "statenews_list", Context.MODE_PRIVATE);
        complexPreferences.putObject("statenews_list_value", currentUser);
        complexPreferences.commit();

    }

    /**
     * Reads with the same file, key and class that setNewsList used.
     */
    public static FetchCommonList getNewsList(Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "statenews_list", Context.MODE_PRIVATE);
        FetchCommonList currentUser = complexPreferences.getObject("statenews_list_value",
                FetchCommonList.class);

        return  currentUser;

    }
    /**
     * The only pair storing a GalleryList.
     */
    public static void setGalleryList(GalleryList currentUser, Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "gallery_list", Context.MODE_PRIVATE);
        complexPreferences.putObject("gallery_list_value", currentUser);
        complexPreferences.commit();

    }

    public static GalleryList getGalleryList(Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "gallery_list", Context.MODE_PRIVATE);
        GalleryList currentUser = complexPreferences.getObject("gallery_list_value",
                GalleryList.class);

        return  currentUser;

    }

    /**
     * The reader of this general Favourite is spelled getFavorites, without the u, so a search for
     * one name misses the other.
     */
    public static void setFavourites(Favourite currentUser, Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "favourite_prefs", Context.MODE_PRIVATE);
        complexPreferences.putObject("favourite_prefs_value", currentUser);
        complexPreferences.commit();

    }

    /**
     * Reads the Favourite from the file setFavourites writes.
     */
    public static Favourite getFavorites(Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "favourite_prefs", Context.MODE_PRIVATE);
        Favourite currentUser = complexPreferences.getObject("favourite_prefs_value",
                Favourite.class);

        return  currentUser;

    }

    /**
     * Festival favourites get their own file, apart from the five other Favourite pairs.
     */
    public static void setFavouriteFestival(Favourite currentUser, Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "favouritefes_prefs", Context.MODE_PRIVATE);
        complexPreferences.putObject("favouritefes_prefs_value", currentUser);
        complexPreferences.commit();

    }

    /**
     * The getter is spelled Favorite while its setter is spelled Favourite.
     */
    public static Favourite getFavoriteFestival(Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "favouritefes_prefs", Context.MODE_PRIVATE);
        Favourite currentUser = complexPreferences.getObject("favouritefes_prefs_value",
                Favourite.class);

        return  currentUser;

    }
    /**
     * The message favourites file "favouritefesm_prefs" is one letter apart from the festival
     * favourites file.
     */
    public static void setFavouriteMessage(Favourite currentUser, Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "favouritefesm_prefs", Context.MODE_PRIVATE);
        complexPreferences.putObject("favouritefesm_prefs_value", currentUser);
        complexPreferences.commit();

    }

    /**
     * Unlike the other five favourite getters, this one keeps the spelling Favourite, like its
     * setter.
     */
    public static Favourite getFavouriteMessage(Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "favouritefesm_prefs", Context.MODE_PRIVATE);
        Favourite currentUser = complexPreferences.getObject("favouritefesm_prefs_value",
                Favourite.class);

        return  currentUser;

    }
    /**
     * News favourites are kept apart from the news list in "statenews_list".
     */
    public static void setFavouriteNews(Favourite currentUser, Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "favouritenews_prefs", Context.MODE_PRIVATE);
        complexPreferences.putObject("favouritenews_prefs_value", currentUser);
        complexPreferences.commit();

    }

    public static Favourite getFavoriteNews(Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "favouritenews_prefs", Context.MODE_PRIVATE);
        Favourite currentUser = complexPreferences.getObject("favouritenews_prefs_value",
                Favourite.class);

        return  currentUser;

    }
    /**
     * Aarti favourites are kept apart from the aarti list in "stateaarti123_list".
     */
    public static void setFavouriteAarti(Favourite currentUser, Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "favouriteaarti_prefs", Context.MODE_PRIVATE);
        complexPreferences.putObject("favouriteaarti_prefs_value", currentUser);
        complexPreferences.commit();

    }

    /**
     * Reads with the same file, key and class setFavouriteAarti used.
     */
    public static Favourite getFavoriteAarti(Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "favouriteaarti_prefs", Context.MODE_PRIVATE);
        Favourite currentUser = complexPreferences.getObject("favouriteaarti_prefs_value",
                Favourite.class);

        return  currentUser;

    }

    /**
     * The last of the six Favourite files.
     */
    public static void setFavouritesOtherInfo(Favourite currentUser, Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "favouriteother_prefs", Context.MODE_PRIVATE);
        complexPreferences.putObject("favouriteother_prefs_value", currentUser);
        complexPreferences.commit();

    }

    public static Favourite getFavoritesOtherInfo(Context ctx){
        ComplexPreferences complexPreferences = ComplexPreferences.
                getComplexPreferences(ctx, "favouriteother_prefs", Context.MODE_PRIVATE);
        Favourite currentUser = complexPreferences.getObject("favouriteother_prefs_value",
                Favourite.class);

        return  currentUser;

    }

    /**
     * Unlike the other setters, this writes a plain string to the app's default SharedPreferences,
     * not through ComplexPreferences.
     */
    public static void setNotificationId (String notificationId, Context ctx) {

        SharedPreferences mPrefs_notify1 = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = mPrefs_notify1.edit();
        editor.putString("notification", notificationId);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getNotificationId right after sees the new value without blocking this thread.
        editor.apply();
    }

    /**
     * Returns an empty string when no id has been stored, never null.
     */
    public static String getNotificationId(Context ctx){
        SharedPreferences mPrefs_notify1 = PreferenceManager.getDefaultSharedPreferences(ctx);
        return mPrefs_notify1.getString("notification", "");
    }
}
