package com.zalsavex.free.multiplayer;

/**
 * Signals that a multiplayer call needs a logged in user but nobody is logged in.
 */
public class NotLoggedInException extends RuntimeException {
}
