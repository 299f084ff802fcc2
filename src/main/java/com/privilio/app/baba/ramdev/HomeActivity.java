/*
 * Opens one screen per button. BUTTONS and SCREENS are read by the same index, so btnFestival at
 * index 1 opens FestivalActivity.
 */
package com.privilio.app.baba.ramdev;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher: one button for each screen.
 */
public class HomeActivity extends AppCompatActivity {

    private static final int[] BUTTONS = {R.id.btnDarshan, R.id.btnFestival, R.id.btnOtherInfo,
            R.id.btnBusinessDirectory};
    private static final Class<?>[] SCREENS = {TodaysDarshan.class, FestivalActivity.class,
            OtherInfoActivity.class, BusinessDirectoryActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        for (int i = 0; i < BUTTONS.length; i++) {
            // Copied into a final local on each pass so every listener keeps its own class; the
            // anonymous class could not capture the changing loop index.
            final Class<?> screen = SCREENS[i];
            findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(HomeActivity.this, screen));
                }
            });
        }
    }
}
