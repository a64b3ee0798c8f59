// Stand-in for the audio/video SDK's media foundation (outside code, not served, an engine that is
// not rebuilt): holds the device profile, which stays null until an engine supplies one.
package com.tencent.common;

import org.json.JSONObject;

public class AVMediaFoundation {
    public static JSONObject mProfile;
}
