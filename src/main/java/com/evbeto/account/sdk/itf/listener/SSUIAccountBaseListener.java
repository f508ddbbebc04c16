package com.evbeto.account.sdk.itf.listener;

/**
 * Common type of the listeners that SSUIAccount parks under a task code until the result comes back.
 */
public interface SSUIAccountBaseListener {
}
