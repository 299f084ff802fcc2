/*
 * Sends a JSONObject as the body of a POST to a URL through the app's shared Volley queue, and
 * reports the outcome through two abstract callbacks. A caller subclasses it, implements response
 * and error, then calls start, which builds and enqueues the request. A success reaches response
 * as JSON text; a failure reaches error as a 400 reply's raw body or as the Volley error's text.
 */
package com.privilio.app.baba.ramdev.custom;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.privilio.app.baba.ramdev.application.GodApplication;

import org.json.JSONObject;

public abstract class PostServiceCall implements IService2 {
    String response = null;
    private String url;
    private JSONObject object;

    public PostServiceCall(String url, JSONObject object) {
        this.url = url;
        this.object = object;
    }

    /**
     * Returns this so creation and start can be chained; the lock covers only building and
     * enqueueing, and calling it twice sends two requests.
     */
    public final synchronized PostServiceCall start() {

        call();
        return this;
    }

    public void call() {

        final JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST,
                url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // An exception thrown by the subclass's response is printed here and not
                    // passed on, so it neither escapes to Volley nor leads to error.
                    response(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A 400 response body is passed on to the caller as it is
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            switch (networkResponse.statusCode) {
                                case 400:
                                    // The body bytes are decoded with the platform default
                                    // charset.
                                    String json = new String(networkResponse.data);
                                if (json != null)

                                    error(json.toString());
                                    // Returning here keeps error from being called a second time
                                    // with the generic text below.
                                    return;
                            }
                        }
                        // Any other failure (a timeout, no connection, another status) is passed
                        // on as the error's text.
                        error(error.toString());
                    }
                });
        // Long timeout, no retries
        req.setRetryPolicy(new DefaultRetryPolicy
                (240000, 0, 0.0F));
        // The retry policy's 240000 ms is four minutes for one single attempt. call returns once
        // the request is queued, and the callbacks run later.
        GodApplication.getInstance().addToRequestQueue(req);
    }

    @Override
    public abstract void error(String res);

    @Override
    public abstract void response(String res);
}
