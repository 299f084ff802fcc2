/*
 * Checks that the app's launcher entry opens the home screen, and that each of its four buttons
 * shows its label and starts its own screen.
 */
package com.privilio.app.baba.ramdev;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HomeActivityTest extends FakeBackend {

    @Test
    public void launcherOpensEachScreen() {
        // Asking the package manager for the launch intent shows that HomeActivity is the entry
        // the launcher opens.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = start(HomeActivity.class, launch);
        // The three arrays are read at the same index, so a button, its label and its target
        // screen must sit at the same position in each.
        int[] buttons = {R.id.btnDarshan, R.id.btnFestival, R.id.btnOtherInfo, R.id.btnBusinessDirectory};
        String[] labels = {"Darshan", "Festival", "Other Info", "Business Directory"};
        Class<?>[] screens = {TodaysDarshan.class, FestivalActivity.class, OtherInfoActivity.class,
                BusinessDirectoryActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Button button = home.findViewById(buttons[i]);
            assertEquals(labels[i], button.getText().toString());
            button.performClick();
            assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
        }
    }
}
