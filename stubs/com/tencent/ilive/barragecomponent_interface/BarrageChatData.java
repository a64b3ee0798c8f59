package com.tencent.ilive.barragecomponent_interface;

import java.util.ArrayList;

/** Stand-in for the live SDK's chat barrage (outside SDK, not served): its speaker, kind, whether it is the user's own, and its content. */
public class BarrageChatData {
    public SpeakerInfo speakerInfo;
    public boolean isSelf;
    public int messageType;
    public MsgContent msgContent;

    public class SpeakerInfo {
        public UIBarrageChatUidInfo speakId;
        public String speakerName;
        public String logoUrl;
        public int clientType;
    }

    public class MsgContent {
        public ArrayList<MsgElement> msgElements;
        public ArrayList<ExtData> extDatas;
    }

    public class MsgElement {
        public int elementType;
        public TextElement textMsg;
        public ImageElement imageMsg;
    }

    public class TextElement {
        public byte[] text;
    }

    public class ImageElement {
        public String imageUrl;
    }

    public class ExtData {
        public int id;
        public byte[] value;
    }
}
