/*
 * Fetches user profiles over the adapter's channel and keeps the current user's own profile in
 * memory. A batch query builds one request entry per uid plus a fixed list of tag ids, serializes
 * it and sends it. The channel callback then parses the response and maps each tag/value pair onto
 * UserInfo fields before handing the list to the caller. The single-uid query wraps the batch path
 * and passes on only the first result. init must supply the adapter before any query, because
 * request building, logging and response handling all read it.
 */
package com.tencent.ilivesdk.userinfoservice;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceAdapter;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;

import ilive_new_batch_users.nano.BatchGetUserInfosReq;
import ilive_new_batch_users.nano.BatchGetUserInfosRsp;
import ilive_new_batch_users.nano.OneUidReqInfo;
import ilive_new_batch_users.nano.UserTlvInfo;
import ilive_new_batch_users.nano.tlv;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Brief 用户信息服务
 */
public class UserInfoService implements UserInfoServiceInterface
{
    private static final String TAG = "UserInfoService";


    /**
     * Set only by init and null until then; every query dereferences it, so a query sent before
     * init throws.
     */
    private UserInfoServiceAdapter adapter;

    /**
     * Written only through setSelfInfo; no query result is stored here.
     */
    private UserInfo mUserInfo;

    @Override
    public UserInfo getSelfInfo()
    {
        return mUserInfo;
    }

    @Override
    public void setSelfInfo(UserInfo info)
    {
        mUserInfo = info;
    }

    @Override
    public void onCreate(Context applicationCtx)
    {

    }

    @Override
    public void onDestroy()
    {

    }

    @Override
    public void init(UserInfoServiceAdapter adapterParam)
    {
        this.adapter = adapterParam;
    }

    @Override
    public void clearEventOutput()
    {

    }

    /**
     * The array is sized to the list, so request entry i always matches uids.get(i). Every entry
     * gets the same client type from the adapter's app info.
     */
    private void fillUidInfo(BatchGetUserInfosReq req, List<Long> uids)
    {
        req.uinReqInfo = new OneUidReqInfo[uids.size()];
        for (int index = 0; index < uids.size(); index++)
        {
            OneUidReqInfo item = new OneUidReqInfo();
            item.uid = uids.get(index);
            item.clientType = adapter.getAppInfo().getClientType();
            req.uinReqInfo[index] = item;
            adapter.getLogger().i(TAG, "fillUidInfo-> uid_" + index + "=" + item.uid);
        }
    }

    /**
     * These tags are exactly the cases parseUserInfoList handles. A tag added here without a
     * matching case is dropped by its default branch, and a case added there never fires unless
     * its tag is requested here.
     */
    private void fillUserInfoTids(BatchGetUserInfosReq req)
    {
        req.tids = new int[]{1, 2, 3, 4, 5, 7, 8, 11, 12, 13, 16, 17};
    }

    /**
     * Null entries are skipped, so the result can be shorter than the input, or even empty. A tag
     * that is absent leaves that UserInfo field at its default, and a repeated tag overwrites, so
     * the last one wins. String tags are decoded as UTF-8 from strValue; numeric tags come from
     * value.
     */
    private List<UserInfo> parseUserInfoList(UserTlvInfo[] infos)
    {
        adapter.getLogger().i(TAG, "parseUserInfoList-> infos.length = " + infos.length);
        List<UserInfo> userInfoList = new ArrayList<>();

        for (UserTlvInfo userTlvInfo : infos)
        {
            if (userTlvInfo != null)
            {
                UserInfo userInfo = new UserInfo();
                userInfo.uid = userTlvInfo.uid;
                for (tlv tlv : userTlvInfo.tlvs)
                {
                    switch (tlv.tid)
                    {
                        case 1:
                        {
                            userInfo.nick = new String(tlv.strValue, StandardCharsets.UTF_8);
                            break;
                        }
                        case 2:
                        {
                            // The long is narrowed to int before the enum lookup.
                            userInfo.gender = UserInfo.Gender.valueOf((int)tlv.value);
                            break;
                        }
                        case 3:
                        {
                            userInfo.signature = new String(tlv.strValue, StandardCharsets.UTF_8);
                            break;
                        }
                        case 4:
                        {
                            userInfo.explicitUid = tlv.value;
                            break;
                        }
                        case 5:
                        {
                            userInfo.headKey = new String(tlv.strValue, StandardCharsets.UTF_8);
                            break;
                        }
                        case 7:
                        {
                            userInfo.headTimestamp = tlv.value;
                            break;
                        }
                        case 8:
                        {
                            userInfo.headUrl = new String(tlv.strValue, StandardCharsets.UTF_8);
                            break;
                        }
                        case 11:
                        {
                            userInfo.fanQun = tlv.value;
                            break;
                        }
                        case 12:
                        {
                            userInfo.awardWidgetUrl = new String(tlv.strValue, StandardCharsets.UTF_8);
                            break;
                        }
                        case 13:
                        {
                            userInfo.residentCity = new String(tlv.strValue, StandardCharsets.UTF_8);
                            break;
                        }
                        case 16:
                        {
                            // This is a narrowing cast, so a value outside the int range wraps.
                            userInfo.clientType = (int)tlv.value;
                            break;
                        }
                        case 17:
                        {
                            userInfo.businessUid = new String(tlv.strValue, StandardCharsets.UTF_8);
                            break;
                        }
                        // Tags this switch does not know are ignored without logging.
                        default:break;
                    }
                }

                adapter.getLogger().i(TAG, "parseUserInfoList-> user: " + userInfo.toString());
                userInfoList.add(userInfo);
            }
        }

        adapter.getLogger().i(TAG, "parseUserInfoList-> userInfoList.size() = " + userInfoList.size());

        return userInfoList;
    }

    @Override
    public void batchQueryUserInfos(List<Long> uids, OnBatchQueryUserInfosCallback callback)
    {
        // Passing 0 as the room id means no room is sent, because only positive ids are written
        // into the request.
        batchQueryUserInfos(uids, 0, callback);
    }

    @Override
    public void batchQueryUserInfos(List<Long> uids, long roomId, OnBatchQueryUserInfosCallback callback)
    {
        // Returns without calling back, so a caller that passes a null or empty list never
        // receives onFail.
        if (uids == null
                || uids.isEmpty()
                || callback == null)
        {
            return;
        }

        adapter.getLogger().i(TAG, "batchQueryUserInfos-> uids count = " + uids.size() + ", roomId=" + roomId);
        BatchGetUserInfosReq request = new BatchGetUserInfosReq();
        fillUidInfo(request, uids);
        fillUserInfoTids(request);
        // A zero or negative id leaves the roomid field at its default.
        if (roomId > 0)
        {
            request.roomid = roomId;
        }

        final byte[] reqData = MessageNano.toByteArray(request);

        ChannelCallback internalCallback = new ChannelCallback()
        {
            @Override
            public void onError(boolean isTimeOut, int retCode, String errMsg)
            {
                // Forwards the channel's timeout flag, code and message unchanged.
                if (adapter == null)
                {
                    return;
                }

                adapter.getLogger().e(TAG, "batchQueryUserInfos->onError-> isTimeout=" + isTimeOut + ", code=" + retCode + ", msg=" + errMsg);
                if (callback != null)
                {
                    callback.onFail(isTimeOut, retCode, errMsg);
                }
            }

            @Override
            public void onRecv(byte[] bytes)
            {
                // Without a callback the response is not parsed at all.
                if (callback == null|| adapter == null)
                {
                    return;
                }

                try
                {
                    BatchGetUserInfosRsp rsp = BatchGetUserInfosRsp.parseFrom(bytes);
                    adapter.getLogger().i(TAG, "batchQueryUserInfos->onRecv-> result = " + rsp.result);
                    // A non-zero server result becomes the onFail code, with isTimeout false and
                    // an empty message.
                    if (rsp.result != 0)
                    {
                        callback.onFail(false, rsp.result, "");
                        return;
                    }

                    // Because of this check, onSuccess is reached only when the infos array is
                    // non-empty. Null entries can still leave the parsed list empty.
                    if (rsp.infos == null || rsp.infos.length == 0)
                    {
                        adapter.getLogger().e(TAG,"batchQueryUserInfos->onRecv-> rsp.infos is null");
                        callback.onFail(false, -1, "user info list is null");
                        return;
                    }

                    List<UserInfo> userInfoList = parseUserInfoList(rsp.infos);
                    callback.onSuccess(userInfoList);
                }
                catch (InvalidProtocolBufferNanoException e)
                {
                    // A malformed payload is reported as code -1, with the exception text as the
                    // message.
                    e.printStackTrace();
                    adapter.getLogger().e(TAG,"batchQueryUserInfos->onRecv-> parse exception: " + e.toString());
                    callback.onFail(false, -1, "parse exception: " + e.toString());
                }
            }
        };

        // 拉用户信息走直播cmd
        adapter.getChannel().send(
                16403,
                9,
                reqData,
                internalCallback);
    }

    @Override
    public void queryUserInfo(long uid, OnQueryUserInfoCallback callback)
    {
        queryUserInfo(uid, 0, callback);
    }

    @Override
    public void queryUserInfo(long uid, long roomId, OnQueryUserInfoCallback callback)
    {
        // The batch callback created below is never null, so this always sends a request even when
        // callback is null; the null check moves into the wrapper.
        List<Long> uids = new ArrayList<>();
        uids.add(uid);

        batchQueryUserInfos(uids, roomId, new OnBatchQueryUserInfosCallback()
        {
            @Override
            public void onFail(boolean isTimeout, int retCode, String errMsg)
            {
                if (callback != null)
                {
                    callback.onFail(isTimeout, retCode, errMsg);
                }
            }

            @Override
            public void onSuccess(List<UserInfo> userInfoList)
            {
                if (callback != null)
                {
                    UserInfo userInfo = null;
                    // If every parsed entry was null the list is empty, and onSuccess receives
                    // null.
                    if (userInfoList != null && !userInfoList.isEmpty())
                    {
                        userInfo = userInfoList.get(0);
                    }

                    callback.onSuccess(userInfo);
                }
            }
        });
    }
}
