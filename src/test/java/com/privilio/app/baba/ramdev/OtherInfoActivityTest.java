/*
 * Drives the other-info list, its detail screen and the full-screen viewer against replies
 * registered per endpoint, then checks the views, the request log and what PrefUtils keeps. A like
 * calls the like endpoint and an unlike calls the unlike one, and each reply's likes value becomes
 * the row's count. Without a network, the saved list still shows, but a like only raises a toast.
 */
package com.privilio.app.baba.ramdev;

import android.content.Intent;
import android.view.View;

import com.privilio.app.baba.ramdev.custom.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.privilio.app.baba.ramdev.TodaysDarshanTest.icon;
import static com.privilio.app.baba.ramdev.TodaysDarshanTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OtherInfoActivityTest extends FakeBackend {

    @Test
    public void listLikeUnlikeAndOfflineCopy() throws Exception {
        reply("fetch_other_info.php", 200, items("Timings", "Yoga"));
        reply("like_other_info.php", 200, "{\"msg\":\"liked\",\"likes\":\"6\"}");
        reply("unlike_other_info.php", 200, "{\"msg\":\"unliked\",\"likes\":\"5\"}");
        OtherInfoActivity activity = start(OtherInfoActivity.class);
        View timings = row(activity, R.id.lvNews, 0);
        assertEquals("Timings", text(timings, R.id.txtTitle));

        // The like click sends a request whose reply comes later, so the test waits for the new
        // count before it checks; id 1 is the first row's id.
        timings.findViewById(R.id.imgLike).performClick();
        waitFor(() -> text(timings, R.id.txtLike).equals("6 Likes"));
        assertTrue(requests.contains("like_other_info.php?id=1"));
        assertEquals(R.drawable.like_active, icon(timings));
        assertEquals(1, PrefUtils.getFavoritesOtherInfo(app()).favouritesList.get(0).id);
        // Other-info likes go to their own favourites store and leave the festival favourites
        // unset.
        assertNull(PrefUtils.getFavoriteFestival(app()));
        timings.findViewById(R.id.imgLike).performClick();
        waitFor(() -> text(timings, R.id.txtLike).equals("5 Likes"));
        assertTrue(requests.contains("unlike_other_info.php?id=1"));
        assertTrue(PrefUtils.getFavoritesOtherInfo(app()).favouritesList.isEmpty());

        // The list fetched above was saved, so a new activity shows it with no network; reading
        // row 1 shows the whole list was kept, not just the first row.
        offline();
        View saved = row(start(OtherInfoActivity.class), R.id.lvNews, 1);
        assertEquals("Yoga", text(saved, R.id.txtTitle));
        saved.findViewById(R.id.imgLike).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.like_deactive, icon(saved));
    }

    @Test
    public void rowOpensDetailWhoseImageOpensFullScreenWithoutSharing() throws Exception {
        reply("fetch_other_info.php", 200, items("Timings"));
        OtherInfoActivity activity = start(OtherInfoActivity.class);
        row(activity, R.id.lvNews, 0).performClick();
        // The detail screen is started from the intent the row click sent, so what it shows is
        // checked against what the list passed along.
        OtherInfoDetailActivity detail = start(OtherInfoDetailActivity.class, next(activity));
        View screen = detail.getWindow().getDecorView();
        assertEquals("Timings", text(screen, R.id.txtTitle));
        assertEquals("2026-12-10", text(screen, R.id.txtDate));
        assertEquals("About Timings", text(screen, R.id.txtDescription));

        screen.findViewById(R.id.imgView).performClick();
        Intent full = next(detail);
        assertEquals(IMG + "p1.png", full.getStringExtra("url"));
        FullScreenActivity fullScreen = start(FullScreenActivity.class, full);
        // The viewer opened from here hides its share button, while the one opened from a darshan
        // row shows it.
        assertEquals(View.GONE, fullScreen.findViewById(R.id.imgShare).getVisibility());
    }

    @Test
    public void detailWithoutImageHidesImageAndSpinner() {
        // An empty image extra stands for a detail that has no picture.
        Intent intent = new Intent(app(), OtherInfoDetailActivity.class).putExtra("image", "");
        View screen = start(OtherInfoDetailActivity.class, intent).getWindow().getDecorView();
        assertEquals(View.GONE, screen.findViewById(R.id.imgView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
    }
}
