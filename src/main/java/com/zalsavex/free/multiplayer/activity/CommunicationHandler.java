package com.zalsavex.free.multiplayer.activity;

import com.zalsavex.free.multiplayer.rest.RequestException;

/**
 * Callback of an asynchronous request to <code>MideLor</code> server.
 */
public interface CommunicationHandler<T> {

    void onStart();

    /**
     * AbstractCommunicationHandler moves this and onFailure onto the UI thread, so callers need
     * not be on it.
     */
    void onSuccess(T result);

    void onFailure(RequestException e);
}
