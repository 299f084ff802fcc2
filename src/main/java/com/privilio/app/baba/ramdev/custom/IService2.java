/*
 * Callback pair reporting a request's outcome as text, for both reply and error.
 */
package com.privilio.app.baba.ramdev.custom;

public interface IService2 {
    public void response(String res);

    public void error(String error);
}
