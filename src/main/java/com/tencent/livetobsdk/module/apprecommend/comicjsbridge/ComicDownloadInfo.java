/*
 * Holds one download request as given: the URI, the package name, the download and install report
 * act strings and a callback function name. Only callbackFun is public; the other fields are
 * package-private and final.
 */
package com.tencent.livetobsdk.module.apprecommend.comicjsbridge;

/**对传入的数据做一下包装*/
public class ComicDownloadInfo {
	
	final String uri;
	final String packageName;
	final String downloadReportAct;
	final String installReportAct;
	public final String callbackFun;
	
	public ComicDownloadInfo(String uri, String packageName,
							 String downloadReportAct, String installReportAct, String callbackFun) {
		super();
		this.uri = uri;
		this.packageName = packageName;
		this.downloadReportAct = downloadReportAct;
		this.installReportAct = installReportAct;
		this.callbackFun = callbackFun;
	}
	
}
