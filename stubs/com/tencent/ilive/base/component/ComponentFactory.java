package com.tencent.ilive.base.component;

/**
 * Stand-in for the live SDK's component factory (outside SDK, not served): the room page gives a
 * module the builder configured for a component type.
 */
public interface ComponentFactory {
    BaseComponentBuilder getComponent(Class<?> type);
}
