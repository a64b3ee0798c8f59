package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The app server's chat steps, an area of LocalServer. It holds one local character.
 * "IntelligentAgent/getImUser" answers the messaging sign-in data of one local messaging user (a
 * new user sign for each answer), and "IntelligentAgent/intoChat" for the local character answers
 * a chat with that character alone (no story, gifts or closeness).
 */
public final class ChatArea implements Area {
    /** The local character's id, its messaging id and its name. */
    public static final String CHARACTER_ID = "1001";
    public static final String IM_CHARACTER_ID = "character_1001";
    public static final String CHARACTER_NAME = "local character";
    /** The local messaging user. */
    public static final String IM_USER_ID = "local_reader";

    @Override
    public JSONObject answer(Request request) throws JSONException {
        if (request.api.equals("IntelligentAgent/getImUser")) {
            return LocalServer.ok(new JSONObject()
                    .put("sdkAppId", 1)
                    .put("imUserId", IM_USER_ID)
                    .put("imUserSign", UUID.randomUUID().toString()));
        }
        if (request.api.equals("IntelligentAgent/intoChat") && CHARACTER_ID.equals(request.param("character_id"))) {
            JSONObject character = new JSONObject()
                    .put("characterId", CHARACTER_ID)
                    .put("imCharacterId", IM_CHARACTER_ID)
                    .put("name", CHARACTER_NAME);
            return LocalServer.ok(new JSONObject().put("characterList", new JSONArray().put(character)));
        }
        return null;
    }
}
