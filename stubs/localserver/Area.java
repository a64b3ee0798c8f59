package localserver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One area of the app server's stand-in (sign-in, chat, comics, novels and video, the community,
 * the user centre), each with its own data and answers.
 */
public interface Area {
    /**
     * The whole answer to the request (LocalServer.ok or LocalServer.error), or null when this area
     * does not answer it.
     */
    JSONObject answer(Request request) throws JSONException;
}
