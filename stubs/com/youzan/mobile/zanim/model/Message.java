package com.youzan.mobile.zanim.model;

/**
 * Stand-in for the shop SDK's chat message model (the chat SDK is not served and not in the tree):
 * MessageEntity only holds one and compares it by identity, so it has no members of its own.
 */
public class Message {
}
