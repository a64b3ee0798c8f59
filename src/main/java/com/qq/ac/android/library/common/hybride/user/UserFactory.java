/*
 * Caches one user object per hybrid type in userMap, creating WeexUser for WEEX or H5User for WEB
 * the first time each is requested. Every later request returns that same object. Types other than
 * these two get null, and nothing is stored for them.
 */
package com.qq.ac.android.library.common.hybride.user;

import com.qq.ac.android.library.common.hybride.base.EHybridType;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class UserFactory {
    public static final UserFactory INSTANCE = new UserFactory();
    public static HashMap<EHybridType, IUserInterface<Object>> userMap = new HashMap<>();

    private UserFactory() {
    }

    public final <T> IUserInterface<T> getUser(EHybridType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // A hit here skips construction; a miss is filled in below and stored for later calls.
        IUserInterface userInterface = userMap.get(type);
        switch (type) {
            case WEEX:
                if (userInterface == null) {
                    userInterface = new WeexUser();
                    userMap.put(type, userInterface);
                }
                return userInterface;
            case WEB:
                if (userInterface == null) {
                    userInterface = new H5User();
                    userMap.put(type, userInterface);
                }
                return userInterface;
            default:
                return null;
        }
    }
}
