/*
 * Builds the User-Agent value "OTel-OTLP-Exporter-Java/" plus a version once, when the class
 * loads. The version comes from version.properties next to this class. addUserAgent hands the
 * header name and value to the given callback.
 */
package app.otlp;

import java.util.function.BiConsumer;

import java.util.Properties;

public final class UserAgent {
    private static final String USER_AGENT =
            "OTel-OTLP-Exporter-Java/" + readSdkVersion();

    private UserAgent() {}

    public static void addUserAgent(BiConsumer<String, String> addHeader) {
        addHeader.accept("User-Agent", USER_AGENT);
    }

    private static String readSdkVersion() {
        String sdkVersion = "unknown";
        Properties properties = new Properties();
        // A missing file makes getResourceAsStream return null, and Properties.load then throws;
        // any exception while loading gives "unknown".
        try {
            properties.load(UserAgent.class.getResourceAsStream("version.properties"));
        } catch (Exception e) {
            return sdkVersion;
        }
        // The file loaded but may lack sdk.version, so "unknown" is the default here too.
        sdkVersion = properties.getProperty("sdk.version", "unknown");
        return sdkVersion;
    }
}
