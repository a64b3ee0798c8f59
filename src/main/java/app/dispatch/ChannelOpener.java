/*
 * Chooses how a session's connection is built: a channel opener set on the session config takes
 * over, otherwise an OkHttp-backed hybrid session is made from the session URL and intent.
 */
package app.dispatch;

import android.content.Intent;

import app.miverix.http.HybridOkHttpSession;
import app.miverix.http.HybridSessionConnection;

import com.qq.ac.miverix.core.MiveRixSession;

public abstract class ChannelOpener {
    public static HybridSessionConnection openChannel(MiveRixSession session, Intent intent) {
        ChannelOpener opener = session.config.channelOpener;
        if (opener != null) {
            return opener.buildChannel(session, intent);
        } else {
            HybridSessionConnection.SessionConfig.Builder builder = new HybridSessionConnection.SessionConfig.Builder();
            builder.setUrl(session.url);
            return new HybridOkHttpSession(builder.build(), intent);
        }
    }

    /**
     * Subclasses build the connection; openChannel calls this only when the opener is set on the
     * config.
     */
    public abstract HybridSessionConnection buildChannel(MiveRixSession session, Intent intent);
}
