/*
 * Links resolvers into a chain through each one's parent; resolveChain starts at the config's
 * resolver and walks parents through next().
 */
package app.dispatch;

import com.qq.ac.miverix.core.MiveRixSession;

public abstract class UrlResolverChain {
    private final UrlResolverChain parent;

    public UrlResolverChain(UrlResolverChain parent) {
        this.parent = parent;
    }

    /**
     * Returns the first non-null result, or null if every link yields null. With no resolver
     * configured, UrlBuilder's result is returned directly.
     */
    public static String resolveChain(MiveRixSession session) {
        UrlResolverChain resolver = session.config.urlResolver;
        String result;
        if (resolver == null) {
            result = UrlBuilder.buildUrl(session);
        } else {
            result = null;

            // the first resolver in the chain that yields a value wins
            while(resolver != null) {
                result = resolver.resolveOne(session);
                if (result != null) {
                    return result;
                }

                resolver = resolver.next();
            }
        }

        return result;
    }

    public UrlResolverChain next() {
        return this.parent;
    }

    public abstract String resolveOne(MiveRixSession session);
}
