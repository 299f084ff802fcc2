/*
 * Exercises the daily darshan screen against canned endpoint replies: the list and its spinners,
 * the failure and offline paths, liking and unliking, sharing a row, and opening a picture full
 * screen. Replies are registered before the activity starts. Each test then reads rows, the
 * request log and the PrefUtils store. The static helpers icon and text read a row's like icon and
 * any TextView, and OtherInfoActivityTest reuses them.
 */
package com.privilio.app.baba.ramdev;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privilio.app.baba.ramdev.custom.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TodaysDarshanTest extends FakeBackend {

    /**
     * Returns the resource id that the like button's drawable was built from, read through
     * Robolectric's shadow, so tests can tell like_active from like_deactive.
     */
    static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imgLike)).getDrawable()).getCreatedFromResId();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsRowsHidesSpinnersAndIsSaved() throws Exception {
        // The doubled escapes put a JSON-escaped quote into the title; the checks below expect it
        // decoded to plain quotes both on screen and in the saved list.
        reply("daily_darshan.php", 200, items("Morning", "Noon \\\"Bhog\\\""));
        // Only p1.png gets real picture bytes, taken from the app's own no_pic drawable.
        reply("p1.png", 200, Files.readAllBytes(Paths.get("src/main/res/drawable-xhdpi/no_pic.png")));
        TodaysDarshan activity = start(TodaysDarshan.class);
        View second = row(activity, R.id.lvNews, 1), first = row(activity, R.id.lvNews, 0);
        assertEquals("Morning", text(first, R.id.txtTitle));
        assertEquals("2026-12-10", text(first, R.id.txtDate));
        assertEquals("10 Likes", text(second, R.id.txtLike));
        assertEquals(R.drawable.like_deactive, icon(first));
        View loaded = first.findViewById(R.id.progress), failed = second.findViewById(R.id.progress);
        // Image loading completes later, so the test waits until both rows' spinners, the ones
        // named loaded and failed, are hidden.
        waitFor(() -> loaded.getVisibility() == View.GONE && failed.getVisibility() == View.GONE);
        assertEquals(View.GONE, loaded.getVisibility());
        assertEquals(View.GONE, failed.getVisibility());
        assertTrue(requests.contains("p1.png"));
        assertEquals("Noon \"Bhog\"", text(second, R.id.txtTitle));
        assertEquals("Noon \"Bhog\"", PrefUtils.getDarshanList(app()).fetchCommonDetailsArrayList.get(1).title);
    }

    @Test
    public void failedFetchClosesTheDialogAndSavesNothing() throws Exception {
        reply("daily_darshan.php", 500, "{}");
        TodaysDarshan activity = start(TodaysDarshan.class);
        // A 500 reply must still dismiss the progress dialog; the list then gets no adapter, and
        // nothing is saved.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(((ListView) activity.findViewById(R.id.lvNews)).getAdapter());
        assertNull(PrefUtils.getDarshanList(app()));
    }

    @Test
    public void offlineShowsTheSavedListOrStaysEmpty() throws Exception {
        offline();
        // Offline with nothing saved, the list is left without an adapter.
        assertNull(((ListView) start(TodaysDarshan.class).findViewById(R.id.lvNews)).getAdapter());

        // A reply is registered, but the network is still off, so the empty request log shows the
        // row came from the saved copy alone.
        reply("daily_darshan.php", 200, items("Saved"));
        PrefUtils.setDarshanList(new com.google.gson.Gson().fromJson(items("Saved"),
                com.privilio.app.baba.ramdev.model.FetchCommonList.class), app());
        assertEquals("Saved", text(row(start(TodaysDarshan.class), R.id.lvNews, 0), R.id.txtTitle));
        assertTrue(requests.isEmpty());
    }

    @Test
    public void likeThenUnlike() throws Exception {
        reply("daily_darshan.php", 200, items("Morning", "Noon"));
        reply("like_darshan.php", 200, "{\"msg\":\"liked\",\"likes\":\"6\"}");
        reply("unlike_darshan.php", 200, "{\"msg\":\"unliked\",\"likes\":\"5\"}");
        TodaysDarshan activity = start(TodaysDarshan.class);
        row(activity, R.id.lvNews, 0).findViewById(R.id.imgLike).performClick();
        // The like request completes later, so the test waits first for the request and then for
        // the row to show the count from the reply.
        waitFor(() -> requests.contains("like_darshan.php?id=1"));
        View liked = row(activity, R.id.lvNews, 0);
        waitFor(() -> text(liked, R.id.txtLike).equals("6 Likes"));
        assertEquals("6 Likes", text(liked, R.id.txtLike));
        assertEquals(R.drawable.like_active, icon(liked));
        // A like adds the row's id to favourites and writes the new count into the saved list, so
        // the offline copy stays in step with the screen.
        assertEquals(1, PrefUtils.getFavorites(app()).favouritesList.get(0).id);
        assertEquals("6", PrefUtils.getDarshanList(app()).fetchCommonDetailsArrayList.get(0).likes);

        liked.findViewById(R.id.imgLike).performClick();
        waitFor(() -> requests.contains("unlike_darshan.php?id=1"));
        View unliked = row(activity, R.id.lvNews, 0);
        waitFor(() -> text(unliked, R.id.txtLike).equals("5 Likes"));
        assertEquals(R.drawable.like_deactive, icon(unliked));
        // Unliking removes the id and leaves an empty favourites list rather than null.
        assertTrue(PrefUtils.getFavorites(app()).favouritesList.isEmpty());
        assertEquals("5", PrefUtils.getDarshanList(app()).fetchCommonDetailsArrayList.get(0).likes);
    }

    @Test
    public void likeWithoutNetworkOnlyToasts() throws Exception {
        reply("daily_darshan.php", 200, items("Morning"));
        TodaysDarshan activity = start(TodaysDarshan.class);
        View first = row(activity, R.id.lvNews, 0);
        offline();
        first.findViewById(R.id.imgLike).performClick();
        // This condition never holds, so the wait runs its full length, and any request the click
        // might start has time to reach the log.
        waitFor(() -> false);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // Only the list fetch and its picture were requested; no like call went out.
        assertEquals("[daily_darshan.php, p1.png]", requests.toString());
        assertNull(PrefUtils.getFavorites(app()));
        assertEquals(R.drawable.like_deactive, icon(first));
    }

    @Test
    public void shareSendsTheRowPictureAndTitle() throws Exception {
        reply("daily_darshan.php", 200, items("Morning", "Noon"));
        TodaysDarshan activity = start(TodaysDarshan.class);
        row(activity, R.id.lvNews, 1).findViewById(R.id.imgShare).performClick();
        Intent share = next(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals("Noon", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The default media store accepts the picture, so the stream is a content URI under media.
        assertTrue(picture.toString().startsWith("content://media/"));

        // A media store that takes the entry but stores no picture: insertImage returns null.
        // The picture is then left out; the title is still shared.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return Uri.withAppendedPath(u, "9"); }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        row(activity, R.id.lvNews, 0).findViewById(R.id.imgShare).performClick();
        share = next(activity);
        assertEquals("Morning", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void imageOpensFullScreenWithSharing() throws Exception {
        reply("daily_darshan.php", 200, items("Morning"));
        TodaysDarshan activity = start(TodaysDarshan.class);
        // Tapping the picture opens the full-screen viewer, with the picture's address in the url
        // extra.
        row(activity, R.id.lvNews, 0).findViewById(R.id.daahnImage).performClick();
        Intent open = next(activity);
        assertEquals(FullScreenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(IMG + "p1.png", open.getStringExtra("url"));

        FullScreenActivity fullScreen = start(FullScreenActivity.class, open);
        View share = fullScreen.findViewById(R.id.imgShare);
        // Opened from a darshan row, the viewer shows its share button, and sharing sends that url
        // as the text.
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        assertEquals(IMG + "p1.png", next(fullScreen).getStringExtra(Intent.EXTRA_TEXT));
    }
}
