/*
 * Failure kinds carried by RequestException.
 */
package com.midelor.dto;

public enum ErrorCode {
    INTERNAL_ERROR,
    USERNAME_TAKEN,
    LOGIN_FAILED
}
