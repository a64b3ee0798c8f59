// Stand-in for the privacy monitor SDK's extension report hook (outside code, not served): the
// monitor asks whether a feature is reported and hands over what it watches.
package com.tencent.qmethod.pandoraex.core.ext;

public interface IExtReport {
    boolean isReport(String feature);

    void report(String feature, Object data);
}
