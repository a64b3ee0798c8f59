/*
 * Integer constants, final and fixed when the class loads; three are assigned in the static
 * initializer, not at their declarations.
 */
package com.qq.ac.android;

public final class NavGraphRes {
    public static final int nav_graph_publish;
    public static final int nav_graph_pwd_set = 2131689473;
    public static final int nav_graph_pwd_verify = 2131689474;
    public static final int nav_graph_tag_search;
    public static final int nav_launch_guide;

    static {
        nav_graph_publish = 2131689472;
        nav_graph_tag_search = 2131689475;
        nav_launch_guide = 2131689476;
    }
}
