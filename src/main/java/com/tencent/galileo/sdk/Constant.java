/*
 * Defaults for the builder's namespace, environment and endpoint, plus the language and SDK-name
 * values it stamps on every telemetry resource.
 */
package com.tencent.galileo.sdk;

public class Constant {

    public static final String DEFAULT_ENDPOINT = "http://otlp.example";

    public static final String DEFAULT_ENV = "test";

    public static final String DEFAULT_NAMESPACE = "Development";

    public static final String LANGUAGE = "java";

    public static final String GALILEO = "galileo";

}
