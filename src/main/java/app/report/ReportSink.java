/*
 * Reporting hook: checks and key and format lookups on untyped config objects, plus a report call
 * that takes key, type, data, timestamp and tags.
 */
package app.report;

import java.util.List;

public interface ReportSink {
    Boolean isEnabled(Object config);
    String getKey(Object config);
    String format(Object config, Object timestamp, String format);
    Boolean isSampled(Object config);
    void report(String key, String type, String data, long timestamp, List<String> tags);
}
