// Stand-in for the video player SDK's video view type (outside code, not served): the view the
// proxy factory makes, which callers add to their layout as a View.
package com.tencent.qqlive.mediaplayer.view;

public interface IVideoViewBase {
}
