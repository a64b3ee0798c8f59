/*
 * Tag provider for the default config; getTags delegates to TagsProviders.emptyTags with itself.
 */
package app.common;

import app.analytics.TagsProviders;
import app.analytics.TrackingConfig;

import java.util.List;

public final class ExtraListProvider implements TrackingConfig.ListProvider {
    @Override
    public List getTags() {
        return TagsProviders.emptyTags(this);
    }
}
