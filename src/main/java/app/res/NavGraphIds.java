package app.res;

/**
 * Resource ids of the navigation graphs.
 */
public final class NavGraphIds {
  /**
   * Assigned in the static block rather than inline, so these are not compile-time constants and
   * callers read them at run time.
   */
  public static final int nav_graph_pwd_set;

  public static final int nav_graph_pwd_verify;

  static {
    nav_graph_pwd_set = 2131689473;
    nav_graph_pwd_verify = 2131689474;
  }
}
