package com.privilio.app.baba.ramdev;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The festival twin of OtherInfoDetailActivity: same extras and layout, its own title, and the
 * full-screen image keeps its share control.
 */
public class FestivalDetailActivity extends OtherInfoDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Festival Details");
        findViewById(R.id.imgView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(FestivalDetailActivity.this, FullScreenActivity.class);
                i.putExtra("url", getIntent().getStringExtra("image"));
                startActivity(i);
            }
        });
    }
}
