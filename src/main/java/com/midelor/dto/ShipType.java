/*
 * Four ship kinds as plain enum constants.
 */
package com.midelor.dto;

public enum ShipType {
    INTERCEPTOR,
    BOMBER,
    DROPSHIP,
    CRUISER
}
