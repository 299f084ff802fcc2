/*
 * Fills the detail layout from the starting intent. A loop copies nine string extras into nine
 * TextViews by index, Glide loads the "image" extra into the picture, and the toolbar's back
 * control finishes the screen. Every value comes from the intent at creation, and nothing is kept
 * between visits.
 */
package com.privilio.app.baba.ramdev;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Shows one business from the string extras the directory passes. Nothing is fetched here.
 */
public class BusinessDetailPageActivity extends AppCompatActivity {

    /**
     * Parallel to EXTRAS: the view at index i shows the extra at index i. Both arrays must keep
     * the same order and length, because the loop takes its bound from this array alone.
     */
    private static final int[] TEXTS = {R.id.txtName, R.id.txtAbout, R.id.txtProfession,
            R.id.txtAddress, R.id.txtArea, R.id.txtPincode, R.id.txtEmail, R.id.txtMobile,
            R.id.txtWebsite};
    private static final String[] EXTRAS = {"name", "about", "profession", "address", "area",
            "pincode", "email", "mobile", "website"};
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_detail);
        setToolbar();
        for (int i = 0; i < TEXTS.length; i++) {
            ((TextView) findViewById(TEXTS[i])).setText(getIntent().getStringExtra(EXTRAS[i]));
        }
        // no_pic stands in when the image can't be loaded.
        Glide.with(BusinessDetailPageActivity.this).load(getIntent().getStringExtra("image"))
                .error(R.drawable.no_pic).into((ImageView) findViewById(R.id.imgBusiness));
    }

    /**
     * If the layout has no toolbar, nothing is set as the action bar and the screen gets no back
     * control.
     */
    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Business Details");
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
