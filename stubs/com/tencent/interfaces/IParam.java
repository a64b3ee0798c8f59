// Stand-in for the live audio/video SDK's parameter type (outside code, not served): what a video
// source is created and set up with.
package com.tencent.interfaces;

public interface IParam {
}
