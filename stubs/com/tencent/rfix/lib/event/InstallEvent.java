// Stand-in for the hot-fix SDK's install event (outside code, not served; no patch is installed
// here): the install step's event as the dispatcher hands it on.
package com.tencent.rfix.lib.event;

public class InstallEvent {
}
