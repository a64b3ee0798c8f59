package com.tencent.ilive.giftpanelcomponent_interface.model;

/**
 * Stand-in for the live SDK's gift-panel balance (outside SDK, not served); the app's own balance
 * (LiveBalanceInfo) carries the amounts.
 */
public class BalanceInfo {
}
