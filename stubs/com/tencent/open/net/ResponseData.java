// Stand-in for the open platform SDK's HTTP response interface (outside code, not served).
package com.tencent.open.net;

import java.io.IOException;

public interface ResponseData {
    String getContent() throws IOException;

    int getContentLength();

    int getType();

    int getStatusCode();
}
