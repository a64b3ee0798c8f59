package app.env;

import org.json.JSONObject;

/**
 * Subclasses receive the detection output as a single JSON object.
 */
public abstract class ResultReporter {
    public abstract void report(JSONObject detect);
}
