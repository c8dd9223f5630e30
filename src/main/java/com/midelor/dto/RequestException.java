/*
 * Checked exception carrying one ErrorCode, fixed at construction and read back through
 * getErrorCode.
 */
package com.midelor.dto;

public class RequestException extends Exception {

    private final ErrorCode errorCode;

    public RequestException(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
