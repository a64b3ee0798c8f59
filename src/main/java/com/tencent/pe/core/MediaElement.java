package com.tencent.pe.core;

import java.util.ArrayList;
import java.util.List;

/**
 * An element of the media pipeline: it is started and stopped, may take buffers in, process them
 * and post its output, and keeps the elements it feeds (destinations) and the ones it holds
 * (children).
 */
public abstract class MediaElement {
    protected String mElementType;
    private final List<MediaElement> destElements = new ArrayList<>();
    private final List<MediaElement> childElements = new ArrayList<>();

    public abstract boolean start();

    public abstract boolean stop();

    /** An element that takes no buffers accepts each one with 0, as the elements that do nothing do. */
    public int input(MediaBuffer in_buffer) {
        return 0;
    }

    public int doProcess(MediaBuffer in_buffer, MediaBuffer out_buffer) {
        return 0;
    }

    public int postOutputData(MediaBuffer out_buffer) {
        return 0;
    }

    public String getElementType() {
        return mElementType;
    }

    /** An element that reports nothing gives null. */
    public MediaDictionary getData() {
        return null;
    }

    public void addDestElement(MediaElement destElement) {
        destElements.add(destElement);
    }

    public int getDestElementNum() {
        return destElements.size();
    }

    public void addChildElement(MediaElement childElement) {
        childElements.add(childElement);
    }

    public void removeChildElement(MediaElement childElement) {
        childElements.remove(childElement);
    }
}
