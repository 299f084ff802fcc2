/*
 * Checks the festival list, liking and unliking a row along with the saved favourites, the offline
 * copy, and the path from a row to its detail page and full-screen image, all against the fake
 * backend.
 */
package com.privilio.app.baba.ramdev;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.privilio.app.baba.ramdev.custom.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.privilio.app.baba.ramdev.TodaysDarshanTest.icon;
import static com.privilio.app.baba.ramdev.TodaysDarshanTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FestivalActivityTest extends FakeBackend {

    @Test
    public void listLikeUnlikeAndOfflineCopy() throws Exception {
        reply("fetch_festival.php", 200, items("Diwali", "Holi"));
        reply("like_festival.php", 200, "{\"msg\":\"liked\",\"likes\":\"11\"}");
        reply("unlike_festival.php", 200, "{\"msg\":\"unliked\",\"likes\":\"10\"}");
        FestivalActivity activity = start(FestivalActivity.class);
        // Holi is the second item, so items() gives it id 2 and 10 likes.
        View holi = row(activity, R.id.lvNews, 1);
        assertEquals("Holi", text(holi, R.id.txtTitle));
        assertEquals("10 Likes", text(holi, R.id.txtLike));

        holi.findViewById(R.id.imgLike).performClick();
        waitFor(() -> text(holi, R.id.txtLike).equals("11 Likes"));
        // The like request carries the row's id as its query.
        assertTrue(requests.contains("like_festival.php?id=2"));
        assertEquals(R.drawable.like_active, icon(holi));
        assertEquals(2, PrefUtils.getFavoriteFestival(app()).favouritesList.get(0).id);
        // Festival likes go to their own favourites list, and the general favourites stay unset.
        assertNull(PrefUtils.getFavorites(app()));
        holi.findViewById(R.id.imgLike).performClick();
        waitFor(() -> text(holi, R.id.txtLike).equals("10 Likes"));
        assertTrue(requests.contains("unlike_festival.php?id=2"));
        // Unliking removes the id and leaves an empty list rather than none.
        assertTrue(PrefUtils.getFavoriteFestival(app()).favouritesList.isEmpty());

        offline();
        FestivalActivity saved = start(FestivalActivity.class);
        View diwali = row(saved, R.id.lvNews, 0);
        assertEquals("Diwali", text(diwali, R.id.txtTitle));
        diwali.findViewById(R.id.imgLike).performClick();
        // Offline, the like is refused with a toast and the icon stays inactive.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.like_deactive, icon(diwali));
    }

    @Test
    public void rowOpensDetailWhoseImageOpensFullScreen() throws Exception {
        reply("fetch_festival.php", 200, items("Diwali"));
        FestivalActivity activity = start(FestivalActivity.class);
        row(activity, R.id.lvNews, 0).performClick();
        Intent open = next(activity);
        assertEquals(FestivalDetailActivity.class.getName(), open.getComponent().getClassName());

        AppCompatActivity detail = start(FestivalDetailActivity.class, open);
        View screen = detail.getWindow().getDecorView();
        // The subclass replaces the title its parent set.
        assertEquals("Festival Details", detail.getSupportActionBar().getTitle());
        assertEquals("Diwali", text(screen, R.id.txtTitle));
        assertEquals("2026-12-10", text(screen, R.id.txtDate));
        assertEquals("About Diwali", text(screen, R.id.txtDescription));
        // The detail image opens the full-screen view with the item's image url.
        screen.findViewById(R.id.imgView).performClick();
        Intent full = next(detail);
        assertEquals(IMG + "p1.png", full.getStringExtra("url"));
        // With no isShare extra, FullScreenActivity keeps its share control, because the extra
        // defaults to true.
        assertFalse(full.hasExtra("isShare"));
    }
}
