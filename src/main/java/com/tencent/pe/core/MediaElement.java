package com.tencent.pe.core;

import java.util.ArrayList;
import java.util.List;

/**
 * An element of the media pipeline: it takes buffers in, processes them and posts its output, is
 * started and stopped, and keeps the elements it feeds (destinations) and the ones it holds
 * (children).
 */
public abstract class MediaElement {
    protected String mElementType;
    private final List<MediaElement> destElements = new ArrayList<>();
    private final List<MediaElement> childElements = new ArrayList<>();

    public abstract int input(MediaBuffer in_buffer);

    public abstract int doProcess(MediaBuffer in_buffer, MediaBuffer out_buffer);

    public abstract int postOutputData(MediaBuffer out_buffer);

    public abstract boolean start();

    public abstract boolean stop();

    public abstract String getElementType();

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
