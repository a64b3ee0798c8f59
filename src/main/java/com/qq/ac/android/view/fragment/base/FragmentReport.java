package com.qq.ac.android.view.fragment.base;

/**
 * The report-id bookkeeping that each ComicBaseFragment looks up in the ServiceLocator (the start
 * registers com.qq.ac.impl.FragmentReportImpl under this type).
 */
public interface FragmentReport {
    /** The page id of the fragment joined with the module id. */
    String buildPageId(ComicBaseFragment fragment, String modId);

    /** Records the joined values as reported for this fragment. */
    void markReported(ComicBaseFragment fragment, String... values);

    /** True until markReported is called with the same values for this fragment. */
    boolean isNotReported(ComicBaseFragment fragment, String... values);
}
