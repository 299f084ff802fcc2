package com.privilio.app.baba.ramdev.application;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The manifest's application class: keeps itself as the instance and holds the one Volley queue
 * that GetServiceCall and PostServiceCall send through.
 */
public class GodApplication extends Application {

    private static GodApplication mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized GodApplication getInstance() {
        return mInstance;
    }

    /**
     * The queue is created on first use.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }
}
