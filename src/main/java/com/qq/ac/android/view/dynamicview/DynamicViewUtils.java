/*
 * Static helper that reads a list element by index and returns null, instead of throwing, for a
 * null list or an index past the end.
 */
package com.qq.ac.android.view.dynamicview;

import java.util.ArrayList;

public final class DynamicViewUtils {
    public static final DynamicViewUtils.Companion Companion = (new DynamicViewUtils.Companion());

    public static final class Companion {

        /**
         * Returns null when list is null or index >= size, e.g. size 2 and index 2. A negative
         * index reaches list.get and throws.
         */
        public final String getStringAt(int index, ArrayList<String> list) {
            int size = list != null ? list.size() : 0;
            String result = null;
            if (size > index && list != null) {
                String item = list.get(index);
                if (item != null) {
                    result = item;
                }
            }
            return result;
        }

        private Companion() {
        }

    }
}
