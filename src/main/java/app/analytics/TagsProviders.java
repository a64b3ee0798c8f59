/*
 * Returns a new empty list on each call and ignores its argument.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;

public final class TagsProviders {
    public static List emptyTags(TrackingConfig.ListProvider listProvider) {
        return new ArrayList();
    }
}
