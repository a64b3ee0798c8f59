// Stand-in for the hot-fix SDK's patch download task (outside code, not served; no patch is
// downloaded here): its success result code, 0, the code the SDK's config events also count as
// success.
package com.tencent.rfix.lib.download;

public class PatchDownloadTask {
    public static final int RESULT_CODE_SUCCESS = 0;
}
