/*
 * Fallback used by resolveChain when no resolver is configured: fetches HTML for the session URL.
 */
package app.dispatch;

import app.net2.MiveRixHtmlLoader;

import com.qq.ac.miverix.core.MiveRixSession;

class UrlBuilder {
    public static String buildUrl(MiveRixSession session) {
        MiveRixHtmlLoader loader = new MiveRixHtmlLoader(session.url);
        return loader.fetchHtml();
    }
}
