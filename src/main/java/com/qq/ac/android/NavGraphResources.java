/*
 * Navigation graph resource ids written as literal numbers, one per graph name, rising by one in
 * name order.
 */
package com.qq.ac.android;

public final class NavGraphResources {
  public static final int nav_graph_publish = 2131689472;

  public static final int nav_graph_pwd_set = 2131689473;

  public static final int nav_graph_pwd_verify = 2131689474;

  public static final int nav_graph_tag_search = 2131689475;

  public static final int nav_launch_guide = 2131689476;
}
