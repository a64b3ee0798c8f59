package app.view.presenter;

/**
 * A page that belongs to one comic: PageNavigator forwards its comic id and tag id to the topic
 * and comment pages it opens from there.
 */
public interface ReportComicHost {
    String getReportComicId();

    String getTagId();
}
