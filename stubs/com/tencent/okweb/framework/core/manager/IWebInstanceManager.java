package com.tencent.okweb.framework.core.manager;

/** Stand-in for the web container SDK's web view kind manager type (outside SDK, not served): set up with the container's settings, and let go. */
public interface IWebInstanceManager {
    void init(OkWebConfiguration configuration);

    void destroy();
}
