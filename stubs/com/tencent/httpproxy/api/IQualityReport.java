// Stand-in for the video download proxy's quality report (outside code, not served); the tree
// calls none of its members.
package com.tencent.httpproxy.api;

public interface IQualityReport {
}
