/*
 * Callback pair for a request: success text, or the Volley error.
 */
package com.privilio.app.baba.ramdev.custom;

import com.android.volley.VolleyError;

public interface IService {
    public void response(String res);

    public void error(VolleyError error);
}
