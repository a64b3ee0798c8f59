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

    /** The bytes of a file that this area serves at the request's path, or null. */
    default byte[] file(Request request) {
        return null;
    }
}
