package com.tencent.okweb.framework.widget;

/** Stand-in for the web container SDK's web instance type (outside SDK, not served): what shows a page. */
public interface IWebInstance {
}
