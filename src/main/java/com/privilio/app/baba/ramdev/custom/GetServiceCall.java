package com.privilio.app.baba.ramdev.custom;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.privilio.app.baba.ramdev.application.GodApplication;

import org.json.JSONObject;

/**
 * The GET twin of PostServiceCall; subclasses handle the outcome through response() and error().
 */
public abstract class GetServiceCall implements IService {
    public static final int TYPE_JSONOBJECT = 0;
    private String url;

    /**
     * TYPE_JSONOBJECT is the only reply type: the body is read as a JSON object.
     */
    public GetServiceCall(String url, int type) {
        this.url = url;
    }

    public void call() {

        final JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // As in PostServiceCall, an exception thrown by response() is printed here
                    // and never reaches Volley.
                    response(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error(error);
                    }
                });
        GodApplication.getInstance().addToRequestQueue(req);
    }

    @Override
    public abstract void response(String res);

    @Override
    public abstract void error(VolleyError error);
}
