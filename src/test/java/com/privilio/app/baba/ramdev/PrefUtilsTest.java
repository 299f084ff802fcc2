/*
 * Checks the PrefUtils store. Every getter tried gives null, or an empty notification id, before
 * anything is saved. Each setter's value then comes back from its matching getter. Stored values
 * are built by parsing JSON into the model classes.
 */
package com.privilio.app.baba.ramdev;

import com.google.gson.Gson;
import com.privilio.app.baba.ramdev.custom.PrefUtils;
import com.privilio.app.baba.ramdev.model.BusinessList;
import com.privilio.app.baba.ramdev.model.Favourite;
import com.privilio.app.baba.ramdev.model.FeedList;
import com.privilio.app.baba.ramdev.model.FetchCommonList;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PrefUtilsTest extends FakeBackend {

    /**
     * Turns JSON into a model object with a default Gson, so tests can build stored values from
     * the same text the fake replies use.
     */
    static <T> T parse(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    @Test
    public void nothingSavedGivesNull() {
        assertNull(PrefUtils.getDarshanList(app()));
        assertNull(PrefUtils.getBusinessList(app()));
        assertNull(PrefUtils.getFavorites(app()));
        // The notification id falls back to an empty string, not to null.
        assertEquals("", PrefUtils.getNotificationId(app()));
    }

    @Test
    public void pairsRoundTripInTheirOwnFiles() {
        PrefUtils.setDarshanList(parse(items("Morning"), FetchCommonList.class), app());
        PrefUtils.setFestivalList(parse(items("Diwali", "Holi"), FetchCommonList.class), app());
        PrefUtils.setTempleList(parse("{\"result\":[{\"id\":1,\"title\":\"Temple\"}]}", FeedList.class), app());
        PrefUtils.setFeedList(parse("{\"result\":[{\"id\":2,\"title\":\"Feed\"}]}", FeedList.class), app());
        // The business data comes from the shared sample in BusinessDirectoryActivityTest, whose
        // first entry is expected to be named Herbal Store.
        PrefUtils.setBusinessList(parse(BusinessDirectoryActivityTest.BUSINESSES, BusinessList.class), app());
        PrefUtils.setFavourites(parse("{\"favouritesList\":[{\"id\":7}]}", Favourite.class), app());
        PrefUtils.setNotificationId("n-42", app());

        assertEquals("Morning", PrefUtils.getDarshanList(app()).fetchCommonDetailsArrayList.get(0).title);
        assertEquals("Holi", PrefUtils.getFestivalList(app()).fetchCommonDetailsArrayList.get(1).title);
        assertEquals("Temple", PrefUtils.getTempleList(app()).feedArrayList.get(0).title);
        assertEquals("Feed", PrefUtils.getFeedList(app()).feedArrayList.get(0).title);
        assertEquals("Herbal Store", PrefUtils.getBusinessList(app()).getBusinessModelArrayList().get(0).getName());
        assertEquals(7, PrefUtils.getFavorites(app()).favouritesList.get(0).id);
        // The festival favourites and the other-info list were never set, so reading null here
        // shows that the setters above do not fill these slots.
        assertNull(PrefUtils.getFavoriteFestival(app()));
        assertNull(PrefUtils.getOtherInfoList(app()));
        assertEquals("n-42", PrefUtils.getNotificationId(app()));
    }
}
