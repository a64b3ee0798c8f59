package com.tencent.ilivesdk.messageservice_interface.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the live SDK's chat message (outside SDK, not served): its kind, speaker and content (text and picture elements, extra data). */
public class MessageData {
    public int mMessageType;
    public SpeakerInfo mSpeakerInfo;
    public MsgContent msgContent;
    public com.tencent.ilivesdk.giftservice_interface.model.GiftMessage mGiftInfo;
    public com.tencent.falco.base.libapi.channel.helper.MsgExtInfo mMsgExtInfo;

    public class SpeakerInfo {
        public long mSpeakId;
        public String mBusinessUid;
        public int mClientType;
        public String mSpeakerName;
        public String mLogo;
    }

    public class MsgContent {
        public List<MsgElement> mMsgElements = new ArrayList<>();
        public List<ExtData> mExtDatas = new ArrayList<>();
    }

    public class MsgElement {
        public int mElementType;
        public TextElement mTextMsg;
        public ImageElement mImageMsg;
    }

    public class TextElement {
        public byte[] mText;
    }

    public class ImageElement {
        public String mImageUrl;
    }

    public class ExtData {
        public int mId;
        public String mAppId;
        public byte[] mValue;
    }
}
