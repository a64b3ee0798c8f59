/*
 * Holds a shared map of music decoder factories keyed by priority level, seeded at class load with
 * the simple decoder's factory; get and put both use only level 1.
 */
package com.tencent.impl.musicdub;

import com.tencent.ilive.opensdk.bridgeinterface.SimpleMusicDecoder;
import com.tencent.ilive.opensdk.coreinterface.IMusicDecoderFactory;

import java.util.concurrent.ConcurrentHashMap;

public class MusicDecoderFactory {

    public static final int PRIORITYLEVEL_01 = 1;

    public static ConcurrentHashMap<Integer, IMusicDecoderFactory<? extends SimpleMusicDecoder>> MusicDecoderFactories;

    static  {
        MusicDecoderFactories = new ConcurrentHashMap<>();
        MusicDecoderFactories.put(PRIORITYLEVEL_01, new SimpleMusicDecoder.CreateMusicDecoder());
    }

    public static IMusicDecoderFactory<? extends SimpleMusicDecoder> get() {
        return MusicDecoderFactories.get(PRIORITYLEVEL_01);
    }

    /**
     * Replaces the level-1 entry, so later get calls return this factory instead of the default; a
     * null factory throws, as ConcurrentHashMap rejects null values.
     */
    public static void put(IMusicDecoderFactory<? extends SimpleMusicDecoder> factory) {
        MusicDecoderFactories.put(PRIORITYLEVEL_01, factory);
    }
}
