package miverix;

import android.app.Activity;
import android.content.MutableContextWrapper;

/**
 * Stand-in for the MiveRix web engine (an outside page renderer with its own sessions, which no
 * registry serves). It opens a plain web view (the X5 stand-in, which shows a system web view) in
 * a context that can be moved to the next activity and loads the page there, with no session of
 * its own (no preloading or caching).
 */
public final class MiveRixEngine {

    private MiveRixEngine() {
    }

    /** A web view for the activity, loading the page at url (when one is given). */
    public static MiveRixWebView openWebView(Activity activity, String url) {
        MiveRixWebView view = new MiveRixWebView(new MutableContextWrapper(activity));
        if (url != null && !url.isEmpty()) {
            view.loadUrl(url);
        }
        return view;
    }
}
