/*
 * Media element that records and processes nothing. Start and stop succeed without side effects,
 * while doProcess, input and postOutputData return 0 without touching either buffer. The child and
 * destination methods only delegate to MediaElement, and getElementType returns the inherited
 * mElementType field as it stands.
 */
package com.tencent.pe.impl.opensdk;

import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaElement;

public class MediaRecordElement extends MediaElement {
    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }

    @Override
    public int doProcess(MediaBuffer aInput, MediaBuffer aOutput) {
        return 0;
    }

    @Override
    public int input(MediaBuffer aInput) {
        return 0;
    }

    @Override
    public int postOutputData(MediaBuffer aInput) {
        return 0;
    }

    @Override
    public void addChildElement(MediaElement aChildElement) {
        super.addChildElement(aChildElement);
    }

    @Override
    public void removeChildElement(MediaElement aChildElement) {
        super.removeChildElement(aChildElement);
    }

    @Override
    public void addDestElement(MediaElement aElement) {
        super.addDestElement(aElement);
    }

    @Override
    public int getDestElementNum() {
        return super.getDestElementNum();
    }

    @Override
    public String getElementType() {
        return mElementType;
    }
}
