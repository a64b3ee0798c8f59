/*
 * Builds the same OkHttp-backed hybrid session that openChannel falls back to, configured only
 * with the session URL and carrying the intent along.
 */
package app.dispatch;

import android.content.Intent;

import app.miverix.http.HybridOkHttpSession;
import app.miverix.http.HybridSessionConnection;

import com.qq.ac.miverix.core.MiveRixSession;

public class DefaultChannelOpener extends ChannelOpener {
    @Override
    public HybridSessionConnection buildChannel(MiveRixSession session, Intent intent) {
        HybridSessionConnection.SessionConfig.Builder builder = new HybridSessionConnection.SessionConfig.Builder();
        builder.setUrl(session.url);
        return new HybridOkHttpSession(builder.build(), intent);
    }
}
