package com.tencent.ilive.base.component;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the live SDK's component configuration (outside SDK, not served): for each component
 * type of a page, the builder class the page makes it with.
 */
public class CustomComponentConfig {
    private final Map<Class<?>, Class<? extends BaseComponentBuilder>> builders = new LinkedHashMap<>();

    public void add(Class<?> type, Class<? extends BaseComponentBuilder> builder) {
        builders.put(type, builder);
    }

    public Class<? extends BaseComponentBuilder> get(Class<?> type) {
        return builders.get(type);
    }
}
