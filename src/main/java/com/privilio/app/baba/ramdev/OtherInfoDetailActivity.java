/*
 * Shows one "other info" entry from the extras the list screen put in its Intent: title, date,
 * description and image URL. The image and its spinner are shown only when the image extra is not
 * empty, and both are hidden again if Glide fails to load it. Tapping the image opens
 * FullScreenActivity with the same URL and sharing turned off.
 */
package com.privilio.app.baba.ramdev;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class OtherInfoDetailActivity extends AppCompatActivity {

    private TextView txtTitle,txtDate,txtDescription;
    private ImageView imageView;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_info_detail);
        setToolbar();
        txtTitle = (TextView)findViewById(R.id.txtTitle);
        txtDate = (TextView)findViewById(R.id.txtDate);
        txtDescription = (TextView)findViewById(R.id.txtDescription);
        imageView = (ImageView)findViewById(R.id.imgView);

        txtTitle.setText(getIntent().getStringExtra("title"));
        txtDate.setText(getIntent().getStringExtra("date"));
        txtDescription.setText(getIntent().getStringExtra("description"));
        final ProgressBar progress = (ProgressBar)findViewById(R.id.progress);
        // The image extra must be non-null for length() to work. OtherInfoActivity always sends a
        // String here because it builds each extra as "" plus the field. An empty URL hides both
        // the image and the spinner.
        if (getIntent().getStringExtra("image").length() > 0) {
            imageView.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            Glide.with(OtherInfoDetailActivity.this).load(getIntent().getStringExtra("image"))
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // On failure the image is hidden along with the spinner, which also
                        // removes the tap target that opens the full-screen view.
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            progress.setVisibility(View.GONE);
                            imageView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progress.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(imageView);
        }else {
            imageView.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        }
        // The listener is attached even when the image is hidden. A GONE view takes no taps, so
        // only a shown image opens the full-screen view.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(OtherInfoDetailActivity.this, FullScreenActivity.class);
                i.putExtra("url", getIntent().getStringExtra("image"));
                i.putExtra("isShare", false);
                startActivity(i);
            }
        });
    }
    /**
     * Same toolbar setup as the list screen with its own title. The back icon finishes this
     * activity and returns to the list.
     */
    private void setToolbar() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        if (null != toolbar) {
            toolbar.setTitle("Other Info Details");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }
}
