/*
 * Chain link that resolves a session by fetching HTML from its URL with a new loader; a null
 * result makes resolveChain try the parent.
 */
package app.dispatch;

import app.net2.MiveRixHtmlLoader;

import com.qq.ac.miverix.core.MiveRixSession;

public class DefaultUrlResolver extends UrlResolverChain {
    public DefaultUrlResolver(UrlResolverChain parent) {
        super(parent);
    }

    @Override
    public String resolveOne(MiveRixSession session) {
        MiveRixHtmlLoader loader = new MiveRixHtmlLoader(session.url);
        return loader.fetchHtml();
    }
}
