// Stand-in for the privacy monitor SDK's report record (outside code, not served): the monitor's
// reporting is not here, so the record carries nothing the tree reads.
package com.tencent.qmethod.pandoraex.core.data;

public class ReportItem {
}
