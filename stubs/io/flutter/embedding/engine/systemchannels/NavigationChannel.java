package io.flutter.embedding.engine.systemchannels;

/**
 * Stand-in for the Flutter engine's navigation channel (outside code, not served): keeps the
 * initial route it is given (no Dart side runs to read it).
 */
public class NavigationChannel {
    private String initialRoute;

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }

    public String getInitialRoute() {
        return initialRoute;
    }
}
