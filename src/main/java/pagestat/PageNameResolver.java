package pagestat;

import java.util.List;

import app.report.ReportSink;

/**
 * Names pages and reports when one is left; PageManager also hands it to PageContext as its report
 * sink.
 */
public interface PageNameResolver extends ReportSink {
    String getPageName(Object page);

    void reportPageOut(String pageId, String prePageId, String contextId, long duration, List<String> pageExt);
}
