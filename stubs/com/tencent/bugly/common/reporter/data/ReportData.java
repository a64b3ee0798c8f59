// Stand-in for the performance SDK's report (outside code, not served): the files attached to a
// report; once the upload succeeded they are deleted, after a failure they stay for another try.
package com.tencent.bugly.common.reporter.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportData {
    private final List<File> files = new ArrayList<>();

    public ReportData(List<File> files) {
        if (files != null) {
            this.files.addAll(files);
        }
    }

    public void checkAndDelFiles(boolean uploaded) {
        if (!uploaded) {
            return;
        }
        for (File file : files) {
            if (file.exists()) {
                file.delete();
            }
        }
        files.clear();
    }
}
