/*
 * Builds sample room push messages and passes them to a RoomPushServiceInterface through its
 * doDebugPush entry. Each public send method fills one of the nested MessageNano types with fixed
 * values and serializes it with MessageNano.toByteArray. It then hands the bytes to doDebugPush
 * with a command number, 0, a uid and a MsgSpeed. Gift data also goes through sendGiftPushData,
 * which prefixes a binary header before pushing. The nested types encode through paired
 * computeSerializedSize and writeTo methods that must agree field by field, because toByteArray
 * sizes its array from the first and fills it with the second.
 */
package com.tencent.ilive.commonpages.room.basemodule.debugtools;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.falco.base.libapi.channel.helper.MsgSpeed;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Holds only the push service. Each send method builds a fresh message, so calls need no
 * particular order and share no state beyond roomPushService.
 */
public class PushDebugTool {
    /**
     * Passed as the uid argument by sendGiftPushData and sendMsgData. sendMsgData and
     * sendNobleEnter also write the same number inline, so changing this constant leaves those
     * copies unchanged.
     */
    private static final long DEBUG_UID = 3548113092L;
    /**
     * Holds the same text as the businessUid literal in sendMsgData, which is written inline
     * rather than read from here.
     */
    public static final String DEBUB_PID = "1536415549425098";
    /**
     * Set once by the constructor and used by every send method. A null service makes each send
     * throw NullPointerException at the doDebugPush call, after the message has already been
     * built.
     */
    private RoomPushServiceInterface roomPushService;

    public PushDebugTool(RoomPushServiceInterface roomPushService) {
        this.roomPushService = roomPushService;
    }

    /**
     * Wraps the encoded gift bytes in a fixed 13-byte header, written big-endian because that is
     * ByteBuffer's default order. The header is a 4-byte sub command, a 4-byte sequence of 0, a
     * 2-byte extension length, a 1-byte marker 4 and a 2-byte payload length, followed by the
     * payload. For a 20-byte payload the buffer is 33 bytes, cExtLen is 23 and the inner length is
     * 20.
     */
    private void sendGiftPushData(int businessId, byte[] data) {
        // 13 is the sum of the fixed fields written below (4 + 4 + 2 + 1 + 2). The buffer ends up
        // exactly full, so adding a field without raising this count throws
        // BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(13 + data.length);
        buffer.putInt(businessId);//dwSubCmd
        buffer.putInt(0);//dwSeq
        // The extension length counts the marker byte and the inner length short (1 + 2) plus the
        // payload. The cast to short wraps once data.length + 3 exceeds 32767.
        buffer.putShort((short) (data.length + 3));//cExtLen

        // Literal marker byte that opens the extension block counted by cExtLen.
        buffer.put((byte) 4);
        // Payload length alone, so this value is always 3 less than cExtLen.
        buffer.putShort((short) (data.length));

        buffer.put(data);

        // buffer.array() returns the whole backing array. That array holds no unused bytes because
        // its capacity was sized to the exact header plus payload.
        roomPushService.doDebugPush(48, buffer.array(), 0, DEBUG_UID, MsgSpeed.NON_CONST);
    }

    /**
     * Builds one gift broadcast for the given room, gift id and gift type, with the sender,
     * anchor, charm and display fields fixed. It sends the result under business id 3011 through
     * sendGiftPushData. giftNum and comboCount are both 1 on every call.
     */
    public void sendDebugGift(long roomId, int giftId, int giftType) {
        BroadcastPersonGift data = new BroadcastPersonGift();
        data.charm = 153008463;
        data.comboCount = 1;
        // Seconds since the epoch, truncated to int. Calls within the same second share a
        // comboSeq, and calls a second or more apart differ. The cast stays positive while the
        // seconds count is below 2147483647.
        data.comboSeq = (int) (System.currentTimeMillis() / 1000);
        data.dwAnchorUin = 961562066;
        data.dwUserUin = 1023757115;
        data.giftId = giftId;
        data.giftNum = 1;
        // getBytes() with no charset uses the platform default charset. ASCII text like this
        // encodes the same under UTF-8 or any ASCII-compatible default.
        data.userQtName = "tester".getBytes();
        data.giftType = giftType;
        data.logoFullUrl = "https://pic.example/personal/avatar/".getBytes();

        // Encoded with the default charset. Under UTF-8 each of these three CJK characters takes 3
        // bytes, so 9 bytes go into field 20.
        data.playNickname = "工具人".getBytes();
        // playUid repeats the number used for dwAnchorUin.
        data.playUid = 961562066;
        data.roomId = roomId;

        // toByteArray produces the protobuf encoding of the fields set above. It also includes
        // fields 1 to 5 unconditionally, so the still-empty anchorQtName goes out as a zero-length
        // field 5.
        sendGiftPushData(3011, MessageNano.toByteArray(data));
    }

    /**
     * Sends one chat broadcast from a fixed sender whose content holds a single text element
     * tagged ELEM_TEXT. It goes out under command 33 with MsgSpeed.CONST. The bytes go to
     * doDebugPush directly, without the header that sendGiftPushData adds.
     */
    public void sendMsgData() {
        BroadCastMsg broadCastMsg = new BroadCastMsg();
        UserInfo userInfo = new UserInfo();
        // The sender uid equals DEBUG_UID. logo is left at its cleared value, so UserInfo.writeTo
        // skips field 3.
        userInfo.uid = 3548113092l;
        userInfo.nickName = "tester";
        userInfo.qunNick = "aaa";
        userInfo.businessUid = "1536415549425098";

        broadCastMsg.fromUser = userInfo;

        // MsgContent has no constructor or clear(), so both of its arrays start null. extData
        // stays null here, and only the msgElements entry is encoded.
        broadCastMsg.msgContent = new MsgContent();
        // A one-slot array. If the slot were left null, MsgContent's size and write loops would
        // skip it rather than fail.
        broadCastMsg.msgContent.msgElements = new MsgElement[1];

        MsgElement msgElement = new MsgElement();
        TextElement textElement = new TextElement();

        // Linking the objects before the text is set is fine, because they are shared by reference
        // and nothing is encoded until toByteArray runs at the end.
        msgElement.textElem = textElement;
        broadCastMsg.msgContent.msgElements[0] = msgElement;

        try {
            String text = "textexttexttexttexttexttextttext";
            // UTF-16LE gives two bytes per character with the low byte first, so "te" becomes 74
            // 00 65 00. The result is stored as raw bytes in TextElement field 1.
            textElement.text = text.getBytes("utf-16LE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // elemType is written only when nonzero, so ELEM_TEXT (1) always appears as field 1 of the
        // element.
        msgElement.elemType = IliveWordSvrMod.ELEM_TEXT;


        // Uses MsgSpeed.CONST, whereas the gift and enter pushes use NON_CONST. The uid passed is
        // DEBUG_UID.
        roomPushService.doDebugPush(33, MessageNano.toByteArray(broadCastMsg), 0, DEBUG_UID, MsgSpeed.CONST);
    }

    /**
     * Sends a PushExtData with cmd 4 whose data field carries a JSON object as default-charset
     * bytes, under command 162 with MsgSpeed.NON_CONST. Only cmd and data are set, so type, prio
     * and version stay 0 and are left out of the encoding.
     */
    public void sendNobleEnter() {
        PushExtData pushExtData = new PushExtData();
        pushExtData.cmd = 4;
        // The JSON is a hand-written string literal that no JSON library builds or checks, so
        // edits must keep its quotes and escapes balanced by hand. Its non-ASCII nick is encoded
        // with the default charset.
        pushExtData.data = ("{\"nobleLevel\":300,\"nick\":\"测试用户\",\"face\":\"http://avatar.example" +
                "/avatar_200.jpg\",\"resourceId\":\"gaojijiaoche0911\",\"pid\":\"1549087329811854\",\"uid\":\"3548210290\"}").getBytes();
        // This uid literal equals DEBUG_UID but is written out separately, so changing the
        // constant does not affect this push.
        roomPushService.doDebugPush(162, MessageNano.toByteArray(pushExtData), 0, 3548113092L, MsgSpeed.NON_CONST);
    }

    /**
     * Encodes a chat broadcast: the sender as message field 1, the content as message field 2, and
     * clientType and clientVersion as uint32 fields 3 and 4. Each field is written only when it
     * differs from its clear() default.
     */
    public static class BroadCastMsg extends MessageNano {

        /**
         * Shared empty array returned by emptyArray(). Declaring it volatile lets the unlocked
         * first read see a fully built array that another thread assigned.
         */
        private static volatile BroadCastMsg[] _emptyArray;
        public UserInfo fromUser;
        public MsgContent msgContent;
        public int clientType;
        public int clientVersion;

        /**
         * Uses double-checked lazy init. The unlocked null check avoids taking the library-wide
         * InternalNano.LAZY_INIT_LOCK on later calls, and the second check inside the lock stops
         * two threads from each creating an array. Every nested type repeats this pattern for its
         * own array type.
         */
        public static BroadCastMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BroadCastMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calls clear() so that the fields start from the same defaults that computeSerializedSize
         * and writeTo test against.
         */
        public BroadCastMsg() {
            clear();
        }

        public BroadCastMsg clear() {
            fromUser = null;
            msgContent = null;
            clientType = 0;
            clientVersion = 0;
            // -1 marks the cached size as unknown, so the next getSerializedSize() recomputes it
            // instead of reusing a size taken before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // The super call adds the size of any unknown fields held by the base class. Each
            // present field then adds its tag plus its payload size.
            int size = super.computeSerializedSize();
            if (this.fromUser != null) {
                // computeMessageSize counts the tag, the varint length prefix and the nested
                // message's own serialized size. Changing a UserInfo field therefore changes this
                // total as well.
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.fromUser);
            }
            if (this.msgContent != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(2, this.msgContent);
            }
            // uint32 fields at their default of 0 are skipped. A negative int is encoded as its
            // unsigned 32-bit value and takes 5 bytes plus the tag.
            if (this.clientType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(3, this.clientType);
            }
            if (this.clientVersion != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(4, this.clientVersion);
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return null;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws
                java.io.IOException {
            // Writes the fields in ascending number order, under exactly the conditions used in
            // computeSerializedSize. toByteArray sizes its array from that method, so any mismatch
            // between the two makes encoding fail.
            if (this.fromUser != null) {
                output.writeMessage(1, this.fromUser);
            }
            if (this.msgContent != null) {
                output.writeMessage(2, this.msgContent);
            }
            if (this.clientType != 0) {
                output.writeUInt32(3, this.clientType);
            }
            if (this.clientVersion != 0) {
                output.writeUInt32(4, this.clientVersion);
            }
            // The base class's unknown fields are written last, after the known ones.
            super.writeTo(output);
        }
    }

    /**
     * Carries repeated element messages as field 1 and repeated ExtData messages as field 2.
     * Without a constructor or clear(), both arrays start null, which the null checks in both
     * loops handle.
     */
    public static class MsgContent extends MessageNano {

        private static volatile MsgContent[] _emptyArray;
        public MsgElement[] msgElements;
        public ExtData[] extData;

        public static MsgContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MsgContent[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null entry adds its own tag and length-prefixed message, so three elements
            // produce three field-1 records. Null entries are skipped, and an empty array adds
            // nothing.
            if (this.msgElements != null && this.msgElements.length > 0) {
                for (int i = 0; i < this.msgElements.length; i++) {
                    MsgElement element = this.msgElements[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            if (this.extData != null && this.extData.length > 0) {
                for (int i = 0; i < this.extData.length; i++) {
                    ExtData element = this.extData[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MsgContent mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return null;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws
                java.io.IOException {
            // Follows the same loop and null rules as computeSerializedSize and keeps the array
            // order on the wire.
            if (this.msgElements != null && this.msgElements.length > 0) {
                for (int i = 0; i < this.msgElements.length; i++) {
                    MsgElement element = this.msgElements[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.extData != null && this.extData.length > 0) {
                for (int i = 0; i < this.extData.length; i++) {
                    ExtData element = this.extData[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * One content item: elemType as int32 field 1, the text sub-message as field 2, and hideLogo
     * as uint64 field 4. No field here uses number 3.
     */
    public static class MsgElement extends MessageNano {

        private static volatile MsgElement[] _emptyArray;
        public int elemType;
        public TextElement textElem;
        public long hideLogo;

        public static MsgElement[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MsgElement[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MsgElement() {
            clear();
        }

        public MsgElement clear() {
            elemType = 0;
            textElem = null;
            hideLogo = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.elemType != 0) {
                // computeInt32Size sign-extends negative values. A negative elemType therefore
                // costs 10 bytes plus the tag, while 1 costs a single byte.
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, this.elemType);
            }
            if (this.textElem != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(2, this.textElem);
            }
            // hideLogo is written only when nonzero. sendMsgData leaves it 0, so its element
            // carries just fields 1 and 2.
            if (this.hideLogo != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(4, this.hideLogo);
            }
            return size;
        }

        @Override
        public MsgElement mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return null;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws
                java.io.IOException {
            if (this.elemType != 0) {
                output.writeInt32(1, this.elemType);
            }
            if (this.textElem != null) {
                output.writeMessage(2, this.textElem);
            }
            if (this.hideLogo != 0L) {
                output.writeUInt64(4, this.hideLogo);
            }
            super.writeTo(output);
        }
    }

    /**
     * Describes a sender: uid as uint64 field 1 and four string fields numbered 2 to 5. The string
     * checks call equals on each field, so these fields must stay non-null. Assigning null to any
     * of them makes size computation throw NullPointerException.
     */
    public static class UserInfo extends MessageNano {

        private static volatile UserInfo[] _emptyArray;
        public long uid;
        public String nickName;
        public String logo;
        public String qunNick;
        public String businessUid;

        public static UserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserInfo() {
            clear();
        }

        public UserInfo clear() {
            uid = 0L;
            nickName = "";
            logo = "";
            qunNick = "";
            businessUid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(1, this.uid);
            }
            // A string is skipped whenever it equals its cleared default, so that value is never
            // sent explicitly. computeStringSize counts the UTF-8 byte length, not the char count.
            if (!this.nickName.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.nickName);
            }
            if (!this.logo.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, this
                        .logo);
            }
            if (!this.qunNick.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.qunNick);
            }
            if (!this.businessUid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(5, this.businessUid);
            }
            return size;
        }

        @Override
        public UserInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return null;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws
                java.io.IOException {
            // uid goes out as an unsigned 64-bit varint, so any value up to 2^35 - 1 fits in 5
            // bytes after the tag.
            if (this.uid != 0L) {
                output.writeUInt64(1, this.uid);
            }
            if (!this.nickName.equals("")) {
                output.writeString(2, this.nickName);
            }
            if (!this.logo.equals("")) {
                output.writeString(3, this.logo);
            }
            if (!this.qunNick.equals("")) {
                output.writeString(4, this.qunNick);
            }
            if (!this.businessUid.equals("")) {
                output.writeString(5, this.businessUid);
            }
            super.writeTo(output);
        }
    }

    /**
     * Carries the text as raw bytes in field 1. The caller chooses the encoding, UTF-16LE in
     * sendMsgData, and no string conversion happens here.
     */
    public static class TextElement extends MessageNano {

        private static volatile TextElement[] _emptyArray;
        public byte[] text;

        public static TextElement[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TextElement[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TextElement() {
            clear();
        }

        public TextElement clear() {
            text = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Arrays.equals compares contents, so any zero-length array counts as the default and
            // is skipped. A null text makes the comparison false, and computeBytesSize then
            // throws.
            if (!Arrays.equals(this.text, WireFormatNano.EMPTY_BYTES)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBytesSize(1, this.text);
            }
            return size;
        }

        @Override
        public TextElement mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return null;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws
                java.io.IOException {
            if (!Arrays.equals(this.text, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, this.text);
            }
            super.writeTo(output);
        }
    }

    /**
     * Extension record with a uint32 id (field 1), a byte value (field 2) and a uint32 appid
     * (field 3). It reaches the wire only through a filled MsgContent.extData array, which
     * sendMsgData leaves null.
     */
    public static class ExtData extends MessageNano {

        private static volatile ExtData[] _emptyArray;
        public int id;
        public byte[] value;
        public int appid;

        public static ExtData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExtData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ExtData() {
            clear();
        }

        /**
         * value is reset to EMPTY_BYTES rather than null because the Arrays.equals guard followed
         * by computeBytesSize needs a non-null array, as in TextElement.
         */
        public ExtData clear() {
            id = 0;
            value = WireFormatNano.EMPTY_BYTES;
            appid = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(1, this.id);
            }
            if (!Arrays.equals(this.value, WireFormatNano.EMPTY_BYTES)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBytesSize(2, this.value);
            }
            if (this.appid != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(3, this.appid);
            }
            return size;
        }

        @Override
        public ExtData mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws
                java.io.IOException {
            return null;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws
                java.io.IOException {
            if (this.id != 0) {
                output.writeUInt32(1, this.id);
            }
            if (!Arrays.equals(this.value, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.value);
            }
            if (this.appid != 0) {
                output.writeUInt32(3, this.appid);
            }
            super.writeTo(output);
        }
    }

    /**
     * Envelope used by sendNobleEnter. cmd is uint32 field 1, data is bytes field 3, and type,
     * prio and version are signed int32 fields 2, 4 and 5.
     */
    public static class PushExtData extends MessageNano {

        private static volatile PushExtData[] _emptyArray;
        public int cmd;
        public int type;
        public byte[] data;
        public int prio;
        public int version;

        public static PushExtData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushExtData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PushExtData() {
            clear();
        }

        public PushExtData clear() {
            cmd = 0;
            type = 0;
            data = WireFormatNano.EMPTY_BYTES;
            prio = 0;
            version = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // With cmd 4 and a 150-byte data array, the size is 2 bytes for field 1 plus 153 for
            // field 3 (1-byte tag, 2-byte length varint, 150 data bytes), 155 in total.
            if (this.cmd != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(1, this.cmd);
            }
            if (this.type != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, this.type);
            }
            if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBytesSize(3, this.data);
            }
            if (this.prio != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(4, this.prio);
            }
            if (this.version != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(5, this.version);
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return null;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws
                java.io.IOException {
            if (this.cmd != 0) {
                output.writeUInt32(1, this.cmd);
            }
            if (this.type != 0) {
                output.writeInt32(2, this.type);
            }
            if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, this.data);
            }
            if (this.prio != 0) {
                output.writeInt32(4, this.prio);
            }
            if (this.version != 0) {
                output.writeInt32(5, this.version);
            }
            super.writeTo(output);
        }
    }

    /**
     * Gift broadcast with 23 fields numbered from 1 to 26. No field uses numbers 12, 21 or 23.
     */
    public static class BroadcastPersonGift extends MessageNano {

        private static volatile BroadcastPersonGift[] _emptyArray;
        public int giftType;
        public long dwUserUin;
        public byte[] userQtName;
        public long dwAnchorUin;
        public byte[] anchorQtName;
        public long roomId;
        public long subRoomId;
        public int giftId;
        public int giftNum;
        public int comboSeq;
        public int comboCount;
        public byte[] headKey;
        public long logoTimestamp;
        public long charm;
        public byte[] msgTransparent;
        public byte[] logoFullUrl;
        public int fromType;
        public long playUid;
        public byte[] playNickname;
        public byte[] userBusinessUid;
        public int clientType;
        public int clientVersion;
        public int shieldAction;

        public static BroadcastPersonGift[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BroadcastPersonGift[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BroadcastPersonGift() {
            clear();
        }

        /**
         * Every byte field is reset to WireFormatNano.EMPTY_BYTES rather than null. Both encode
         * methods rely on this, since fields 3 and 5 are passed straight to the writer without a
         * guard.
         */
        public BroadcastPersonGift clear() {
            giftType = 0;
            dwUserUin = 0L;
            userQtName = WireFormatNano.EMPTY_BYTES;
            dwAnchorUin = 0L;
            anchorQtName = WireFormatNano.EMPTY_BYTES;
            roomId = 0L;
            subRoomId = 0L;
            giftId = 0;
            giftNum = 0;
            comboSeq = 0;
            comboCount = 0;
            headKey = WireFormatNano.EMPTY_BYTES;
            logoTimestamp = 0L;
            charm = 0L;
            msgTransparent = WireFormatNano.EMPTY_BYTES;
            logoFullUrl = WireFormatNano.EMPTY_BYTES;
            fromType = 0;
            playUid = 0L;
            playNickname = WireFormatNano.EMPTY_BYTES;
            userBusinessUid = WireFormatNano.EMPTY_BYTES;
            clientType = 0;
            clientVersion = 0;
            shieldAction = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Fields 1 to 5 are counted even at their defaults. For example, giftType 0 still
            // costs 2 bytes (tag plus a 1-byte zero), and an empty anchorQtName costs 2 bytes (tag
            // plus a zero length).
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeUInt32Size(1, this.giftType)
                    + com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt64Size(2, this.dwUserUin)
                    + com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBytesSize(3, this.userQtName)
                    + com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt64Size(4, this.dwAnchorUin)
                    + com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBytesSize(5, this.anchorQtName);
            // From field 6 on, each field is counted only when it differs from its clear()
            // default, matching the guards in writeTo.
            if (this.roomId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(6, this.roomId);
            }
            if (this.subRoomId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(7, this.subRoomId);
            }
            if (this.giftId != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(8, this.giftId);
            }
            if (this.giftNum != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(9, this.giftNum);
            }
            if (this.comboSeq != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(10, this.comboSeq);
            }
            if (this.comboCount != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(11, this.comboCount);
            }
            if (!Arrays.equals(this.headKey, WireFormatNano.EMPTY_BYTES)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBytesSize(13, this.headKey);
            }
            if (this.logoTimestamp != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(14, this.logoTimestamp);
            }
            if (this.charm != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(15, this.charm);
            }
            if (!Arrays.equals(this.msgTransparent, WireFormatNano.EMPTY_BYTES)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBytesSize(16, this.msgTransparent);
            }
            if (!Arrays.equals(this.logoFullUrl, WireFormatNano.EMPTY_BYTES)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBytesSize(17, this.logoFullUrl);
            }
            if (this.fromType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(18, this.fromType);
            }
            if (this.playUid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(19, this.playUid);
            }
            if (!Arrays.equals(this.playNickname, WireFormatNano.EMPTY_BYTES)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBytesSize(20, this.playNickname);
            }
            if (!Arrays.equals(this.userBusinessUid, WireFormatNano.EMPTY_BYTES)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBytesSize(22, this.userBusinessUid);
            }
            if (this.clientType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(24, this.clientType);
            }
            if (this.clientVersion != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(25, this.clientVersion);
            }
            if (this.shieldAction != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(26, this.shieldAction);
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return null;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws
                java.io.IOException {
            // The first five writes have no guard, mirroring computeSerializedSize. A null
            // userQtName or anchorQtName would throw here.
            output.writeUInt32(1, this.giftType);
            output.writeUInt64(2, this.dwUserUin);
            output.writeBytes(3, this.userQtName);
            output.writeUInt64(4, this.dwAnchorUin);
            output.writeBytes(5, this.anchorQtName);
            if (this.roomId != 0L) {
                output.writeUInt64(6, this.roomId);
            }
            if (this.subRoomId != 0L) {
                output.writeUInt64(7, this.subRoomId);
            }
            if (this.giftId != 0) {
                output.writeUInt32(8, this.giftId);
            }
            if (this.giftNum != 0) {
                output.writeUInt32(9, this.giftNum);
            }
            if (this.comboSeq != 0) {
                output.writeUInt32(10, this.comboSeq);
            }
            if (this.comboCount != 0) {
                output.writeUInt32(11, this.comboCount);
            }
            // Field numbers jump from 11 to 13 here. Any new field must go in ascending order in
            // both this method and computeSerializedSize.
            if (!Arrays.equals(this.headKey, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(13, this.headKey);
            }
            if (this.logoTimestamp != 0L) {
                output.writeUInt64(14, this.logoTimestamp);
            }
            if (this.charm != 0L) {
                output.writeUInt64(15, this.charm);
            }
            if (!Arrays.equals(this.msgTransparent, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(16, this.msgTransparent);
            }
            if (!Arrays.equals(this.logoFullUrl, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(17, this.logoFullUrl);
            }
            if (this.fromType != 0) {
                output.writeUInt32(18, this.fromType);
            }
            if (this.playUid != 0L) {
                output.writeUInt64(19, this.playUid);
            }
            if (!Arrays.equals(this.playNickname, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(20, this.playNickname);
            }
            if (!Arrays.equals(this.userBusinessUid, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(22, this.userBusinessUid);
            }
            if (this.clientType != 0) {
                output.writeUInt32(24, this.clientType);
            }
            if (this.clientVersion != 0) {
                output.writeUInt32(25, this.clientVersion);
            }
            if (this.shieldAction != 0) {
                output.writeUInt32(26, this.shieldAction);
            }
            // The base class's unknown fields follow the known ones, as in every nested type.
            super.writeTo(output);
        }
    }

    /**
     * 发言服务的相关回包和参数
     */
    public interface IliveWordSvrMod {
        /**
         * 协议定义
         */
        int CMD_ROOM_PROXY = 29953;

        /**
         * 返回值
         */
        int RESP_OK = 0;
        int RESP_PARAMS_INVALID = 10000;  //参数有误
        int RESP_INNER_ERROR = 10001;  // 服务错误
        int RESP_USER_FORBID = 10002;  //用户被禁言
        int RESP_MSG_ILLEGAL = 10003;  //消息包含非法字符

        int DEFAULT = 0;
        int PUBLIC_CHAT = 1;
        int NEW_PUBLIC_CHAT = 2;
        int CHAT_NO_CHECK = 3;

        /**
         * sendMsgData tags its only element with ELEM_TEXT and fills textElem. MsgElement defines
         * no image field.
         */
        int ELEM_TEXT = 1;  //文本
        int ELEM_IMAGE = 2; //图片
    }
}
