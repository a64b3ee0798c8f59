/*
 * Holds the endpoint addresses used to query upgrade tactics, fetch patch information and upload
 * events, with a production set and a matching test set on a separate host.
 */
package com.tencent.upgrade.constant;

public class Url {

    public static final String URL_UPDATE = "https://r.release.qq.com/gray/queryTactics";
    public static final String URL_GET_PATCH_INFO = "https://r.release.qq.com/gray/queryPatch";
    public static final String URL_REPORT = "https://r.release.qq.com/gray/uploadEvent";

    public static final String URL_UPDATE_TEST = "https://dev.release.qq.com/gray/queryTactics";
    public static final String URL_GET_PATCH_INFO_TEST = "https://dev.release.qq.com/gray/queryPatch";
    public static final String URL_REPORT_TEST = "https://dev.release.qq.com/gray/uploadEvent";
}
