package com.tencent.qqlive.module.videoreport;

/**
 * Stand-in for the data-tracking report SDK's component type (outside SDK, not served).
 */
public interface IVideoReportComponent {
}
