// Stand-in for the live SDK's report builder interface (outside code, not served).
package com.tencent.ilive.opensdk.loginterface;

import java.util.Map;

public interface IAVReportInterface {
    IAVReportInterface addKeyValue(String key, String value);

    IAVReportInterface addAll(Map<String, String> map);

    void send();
}
