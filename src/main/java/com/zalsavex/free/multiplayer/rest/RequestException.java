package com.zalsavex.free.multiplayer.rest;

import com.midelor.dto.ErrorCode;

/**
 * Signals exceptional situations during requests to server.
 */
public class RequestException extends Exception {

    /**
     * The error code enum.
     */
    private final ErrorCode errorCode;

    /**
     * Constructor that specifies an error code.
     *
     * @param errorCode The error code.
     */
    public RequestException(final ErrorCode errorCode) {

        // May be null, because Gson returns null for an empty 500 response body. Check before use.
        this.errorCode = errorCode;
    }

    /**
     * Error code getter.
     *
     * @return The error code.
     */
    public ErrorCode getErrorCode() {

        return errorCode;
    }
}
