package com.youzan.androidsdk.event;

import android.content.Context;

/** Stand-in for the shop SDK's login request event (outside SDK): the page asks for a login. */
public abstract class AbsAuthEvent {
    public abstract void call(Context context, boolean forceLogin);
}
