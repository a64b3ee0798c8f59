package com.tencent.falco.base.libapi.datareport;

/**
 * Stand-in for the live SDK's data-report task (outside SDK, not served): one event's page, module
 * and action with their descriptions and key values, sent by the report service.
 */
public interface ReportTask {
    ReportTask setPage(String page);

    ReportTask setPageDesc(String desc);

    ReportTask setModule(String module);

    ReportTask setModuleDesc(String desc);

    ReportTask setActType(String actType);

    ReportTask setActTypeDesc(String desc);

    ReportTask addKeyValue(String key, Object value);

    ReportTask setRealTimeUpload(boolean realTime);

    void send();
}
