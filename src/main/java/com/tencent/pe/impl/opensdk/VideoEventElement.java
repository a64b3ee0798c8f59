/*
 * A pipeline element whose data path does nothing. input, doProcess and postOutputData return 0
 * without reading or writing buffers, and start and stop report success. Element type and all
 * graph-linking calls defer to the MediaElement base.
 */
package com.tencent.pe.impl.opensdk;

import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaElement;

public class VideoEventElement extends MediaElement {

    @Override
    public int input(MediaBuffer in_buffer) {
        return 0;
    }

    @Override
    public int doProcess(MediaBuffer in_buffer, MediaBuffer out_buffer) {
        return 0;
    }

    @Override
    public int postOutputData(MediaBuffer out_buffer) {
        return 0;
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }

    /**
     * Returns the inherited mElementType unchanged.
     */
    @Override
    public String getElementType(){return mElementType;}

    @Override
    public void addDestElement(MediaElement destElement) {
        super.addDestElement(destElement);
    }

    @Override
    public void removeChildElement(MediaElement destElement) {
        super.removeChildElement(destElement);
    }

    @Override
    public void addChildElement(MediaElement src_element) {
        super.addChildElement(src_element);
    }

    @Override
    public int getDestElementNum() {
        return super.getDestElementNum();
    }
}
