/*
 * Singleton exposing a list that holds one fully qualified activity class name. The static
 * initializer builds the instance and the list once, when the class loads, and callers reach the
 * list through instance.getAudienceRoomActivityNames().
 */
package app.jump;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class AudienceRoomWhitelist {
    @NotNull
    public static final AudienceRoomWhitelist instance;
    @NotNull
    private static final List<String> audienceRoomActivityNames;

    private AudienceRoomWhitelist() {
    }

    @NotNull
    public final List<String> getAudienceRoomActivityNames() {
        return audienceRoomActivityNames;
    }

    static {
        instance = new AudienceRoomWhitelist();
        List<String> names = CollectionsKt.listOf(new String[]{"com.tencent.ilive.audiencepages.room.AudienceRoomActivity"});
        audienceRoomActivityNames = names;
    }
}
