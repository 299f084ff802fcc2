/*
 * Drives the business screens against the fake backend: the list and its saved offline copy,
 * closing the loading dialog on leave, a row's detail page, and the add form's success, local
 * refusal, server refusals and offline block. Each test registers replies before starting a
 * screen, then waits on the main looper for the result it checks.
 */
package com.privilio.app.baba.ramdev;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.privilio.app.baba.ramdev.custom.PrefUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static com.privilio.app.baba.ramdev.TodaysDarshanTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BusinessDirectoryActivityTest extends FakeBackend {
    /**
     * One entry with every key BusinessModel reads. No reply is registered for its image name, so
     * the fake backend answers 404 and every image load here falls back to no_pic.
     */
    static final String BUSINESSES = "{\"result\":[{\"name\":\"Herbal Store\",\"about_company\":\"Herbs\","
            + "\"profession\":\"Retail\",\"address\":\"12 Market Road\",\"area\":\"Kankhal\",\"city\":\"Haridwar\","
            + "\"state\":\"Uttarakhand\",\"pincode\":\"249408\",\"email\":\"a@b.example\",\"mobile\":\"9000000001\","
            + "\"website\":\"http://herbal.example\",\"image\":\"" + IMG + "herbal.png\"}]}";

    @Test
    public void listShowsNoPicOnFailedImageAndOfflineCopy() throws Exception {
        reply("fetch_business.php", 200, BUSINESSES);
        View store = row(start(BusinessDirectoryActivity.class), R.id.lvBusinessDirectories, 0);
        assertEquals("Herbal Store", text(store, R.id.txtName));
        assertEquals("Retail", text(store, R.id.txtProfession));
        View image = store.findViewById(R.id.imgBusiness);
        // The list row shows its failed image as a background, unlike the detail page, which
        // checks the drawable.
        waitFor(() -> image.getBackground() != null);
        assertEquals(R.drawable.no_pic, shadowOf(image.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, store.findViewById(R.id.progress).getVisibility());
        // The fetched list is also saved, so the offline start below shows it without any request.
        assertEquals("Kankhal", PrefUtils.getBusinessList(app()).getBusinessModelArrayList().get(0).getArea());

        offline();
        View saved = row(start(BusinessDirectoryActivity.class), R.id.lvBusinessDirectories, 0);
        assertEquals("Herbal Store", text(saved, R.id.txtName));
    }

    @Test
    public void leavingWhileTheListLoadsClosesTheDialog() throws Exception {
        // A bound socket that never answers: requests routed to it hang, so the dialog is still up
        // when the screen is destroyed.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + silent.getLocalPort());
            Robolectric.buildActivity(BusinessDirectoryActivity.class).setup().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void rowOpensDetail() throws Exception {
        reply("fetch_business.php", 200, BUSINESSES);
        BusinessDirectoryActivity activity = start(BusinessDirectoryActivity.class);
        row(activity, R.id.lvBusinessDirectories, 0).performClick();
        // The intent that the row click started is replayed into the detail screen, so this checks
        // the extras the directory passes.
        View screen = start(BusinessDetailPageActivity.class, next(activity)).getWindow().getDecorView();
        assertEquals("Herbal Store", text(screen, R.id.txtName));
        assertEquals("Herbs", text(screen, R.id.txtAbout));
        assertEquals("Retail", text(screen, R.id.txtProfession));
        assertEquals("12 Market Road", text(screen, R.id.txtAddress));
        // Area, city and state arrive joined in the single area extra.
        assertEquals("Kankhal, Haridwar, Uttarakhand", text(screen, R.id.txtArea));
        assertEquals("249408", text(screen, R.id.txtPincode));
        assertEquals("a@b.example", text(screen, R.id.txtEmail));
        assertEquals("9000000001", text(screen, R.id.txtMobile));
        assertEquals("http://herbal.example", text(screen, R.id.txtWebsite));
        android.widget.ImageView image = screen.findViewById(R.id.imgBusiness);
        waitFor(() -> image.getDrawable() != null);
        assertEquals(R.drawable.no_pic, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addBusinessPostsTheFormAndShowsTheReply() throws Exception {
        reply("fetch_business.php", 200, BUSINESSES);
        reply("add_business.php", 200, "{\"user_id\":2,\"msg\":\"Business added\",\"status\":1}");
        BusinessDirectoryActivity directory = start(BusinessDirectoryActivity.class);
        directory.findViewById(R.id.txtMyProfile).performClick();
        NewBusinessDirectory form = start(NewBusinessDirectory.class, next(directory));
        ((EditText) form.findViewById(R.id.edtName)).setText("Pure Dairy");
        ((EditText) form.findViewById(R.id.edtCity)).setText("Haridwar");
        form.findViewById(R.id.btnSubmit).performClick();
        // Finishing marks success, since only the response path calls finish.
        waitFor(form::isFinishing);
        assertTrue(form.isFinishing());
        assertEquals("Business added", ShadowToast.getTextOfLatestToast());
        // The add request is the last one recorded, after the list fetch. It has no query, so its
        // text is the name, one space, then the JSON body.
        String post = requests.get(requests.size() - 1);
        assertTrue(post.startsWith("add_business.php "));
        JSONObject sent = new JSONObject(post.substring(post.indexOf(' ') + 1));
        assertEquals("Pure Dairy", sent.getString("name"));
        assertEquals("Haridwar", sent.getString("city"));
        // A field left empty is still sent, as an empty string.
        assertEquals("", sent.getString("website"));
    }

    @Test
    public void addBusinessRefusals() throws Exception {
        reply("add_business.php", 400, "{\"user_id\":0,\"msg\":\"Business name is required\",\"status\":0}");
        NewBusinessDirectory form = start(NewBusinessDirectory.class);
        ((EditText) form.findViewById(R.id.edtName)).setText("  ");
        form.findViewById(R.id.btnSubmit).performClick();
        // Runs the looper for the full ten seconds, so any request the blank name had started
        // would have been recorded.
        waitFor(() -> false);
        assertEquals("Please enter the business name", ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());

        ((EditText) form.findViewById(R.id.edtName)).setText("Dairy");
        form.findViewById(R.id.btnSubmit).performClick();
        // A 400 reaches the error path, but its body still parses as a SubmitResponse, so its msg
        // is shown and the form stays open.
        waitFor(() -> "Business name is required".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Business name is required", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        reply("add_business.php", 500, "Internal Server Error");
        form.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The 500 body is plain text, so the toast shows the Volley error's name instead of a
        // server message.
        assertEquals("com.android.volley.ServerError", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        offline();
        BusinessDirectoryActivity directory = start(BusinessDirectoryActivity.class);
        directory.findViewById(R.id.txtMyProfile).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // Offline, the directory refuses the form with a toast and starts nothing, so no intent is
        // queued.
        assertNull(next(directory));
    }
}
