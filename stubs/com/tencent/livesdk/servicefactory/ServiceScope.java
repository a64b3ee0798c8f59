package com.tencent.livesdk.servicefactory;

/**
 * Stand-in for the live SDK's service scopes (outside SDK, not served): a service lives as long as
 * the live SDK, the logged-in user, or one room.
 */
public enum ServiceScope {
    Live,
    User,
    Room
}
