/*
 * Base for request callbacks bound to an activity. Success and failure may arrive on any thread
 * and are posted to the activity's UI thread. There, success reaches the subclass's onResult and
 * failure shows a long toast whose text depends on the error code.
 */
package com.zalsavex.free.multiplayer.activity;

import android.app.Activity;
import android.widget.Toast;

import com.zalsavex.free.R;
import com.zalsavex.free.multiplayer.rest.RequestException;
import com.midelor.dto.ErrorCode;

/**
 * Handler that hands the result of a request to the UI thread of the activity.
 */
public abstract class AbstractCommunicationHandler<T> implements CommunicationHandler<T> {

    private final Activity activity;

    public AbstractCommunicationHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * No-op by default; subclasses override it to react when a request begins.
     */
    public void onStart() {
    }

    public void onSuccess(final T result) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                onResult(result);
            }
        });
    }

    public void onFailure(final RequestException e) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, getErrorMessage(e.getErrorCode()), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only USERNAME_TAKEN and LOGIN_FAILED have their own messages; any other code, null included,
     * gets the generic one.
     */
    private int getErrorMessage(ErrorCode errorCode) {
        if (errorCode == ErrorCode.USERNAME_TAKEN) {
            return R.string.error_username_taken;
        } else if (errorCode == ErrorCode.LOGIN_FAILED) {
            return R.string.error_login_failed;
        }
        return R.string.error_unexpected_error;
    }

    protected abstract void onResult(T result);
}
