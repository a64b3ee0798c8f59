// Stand-in for the hot-fix SDK's patch config (outside code, not served): the cookie and client
// info digest of the last config, which the next config request sends back.
package com.tencent.rfix.lib.config;

public class PatchConfig {
    public String cookie;
    public String clientInfo;
}
