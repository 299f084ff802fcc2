/*
 * Collects eleven text fields and refuses a blank name locally. Otherwise it sends every field,
 * trimmed, in one POST while a progress dialog covers the form. The reply callbacks share the
 * dialog field with onDestroy. On success they dismiss it, show the message and finish. On failure
 * they dismiss it, show the message and leave the filled form for another try.
 */
package com.privilio.app.baba.ramdev;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.privilio.app.baba.ramdev.custom.PostServiceCall;
import com.privilio.app.baba.ramdev.model.AppConstants;
import com.privilio.app.baba.ramdev.model.SubmitResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for a new business. Submit posts the fields as JSON, under BusinessModel's keys, to
 * AppConstants.ADD_BUSINESS and shows the server's message.
 */
public class NewBusinessDirectory extends AppCompatActivity {

    /**
     * Read in step with KEYS by index; a field left empty is still sent, as an empty string.
     */
    private static final int[] FIELDS = {R.id.edtName, R.id.edtAbout, R.id.edtProfession,
            R.id.edtAddress, R.id.edtArea, R.id.edtCity, R.id.edtState, R.id.edtPincode,
            R.id.edtEmail, R.id.edtMobile, R.id.edtWebsite};
    private static final String[] KEYS = {"name", "about_company", "profession", "address", "area",
            "city", "state", "pincode", "email", "mobile", "website"};
    private Toolbar toolbar;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_business_directory);
        setToolbar();
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    private void submit() {
        // An empty business name is refused before anything is sent.
        if (((EditText) findViewById(R.id.edtName)).getText().toString().trim().length() == 0) {
            // Because the check above trims first, a name made only of spaces also stops here, and
            // no request is made.
            Toast.makeText(NewBusinessDirectory.this, "Please enter the business name", Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < FIELDS.length; i++) {
                object.put(KEYS[i], ((EditText) findViewById(FIELDS[i])).getText().toString().trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each submit makes a new dialog and replaces this field, so onDestroy only reaches the
        // latest one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        new PostServiceCall(AppConstants.ADD_BUSINESS, object) {
            @Override
            public void response(String res) {
                // On success the form closes after the message and returns to the screen that
                // started it.
                progressDialog.dismiss();
                showMessage(res);
                finish();
            }

            @Override
            public void error(String res) {
                // A failure keeps the form open with its text, so the user can correct it and
                // submit again.
                progressDialog.dismiss();
                showMessage(res);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing at destroy would leak with this window; a reply that comes
        // later finds it already dismissed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Turns a reply into toast text. A body that parses as SubmitResponse shows its message field;
     * anything else, such as an error text that is not JSON, is shown as it came.
     */
    private void showMessage(String res) {
        String message = res;
        try {
            message = new GsonBuilder().create().fromJson(res, SubmitResponse.class).message;
        } catch (JsonSyntaxException e) {
            // A failure with no SubmitResponse body (a timeout, no connection) is shown as its text.
        }
        Toast.makeText(NewBusinessDirectory.this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Back in the toolbar finishes the form without sending anything.
     */
    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Add Business");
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
