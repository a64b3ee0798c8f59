package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's platform views controller (outside code, not served): holds the
 * registry of view factories (a type id is registered once).
 */
public class PlatformViewsController {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private boolean flutterViewConvertedToImageView;

    private final PlatformViewRegistry registry = (viewTypeId, factory) -> {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    };

    public PlatformViewRegistry getRegistry() {
        return registry;
    }
}
