package com.privilio.app.baba.ramdev;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows the image of the "url" extra full screen. The share control sends the url, unless the
 * caller passes "isShare" false; then it is hidden.
 */
public class FullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        final String url = getIntent().getStringExtra("url");
        Glide.with(FullScreenActivity.this).load(url).into((ImageView) findViewById(R.id.imgFullScreen));

        View imgShare = findViewById(R.id.imgShare);
        if (getIntent().getBooleanExtra("isShare", true)) {
            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_TEXT, url);
                    i.setType("text/plain");
                    startActivity(i);
                }
            });
        } else {
            imgShare.setVisibility(View.GONE);
        }
    }
}
