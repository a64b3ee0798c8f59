/*
 * Backs the room administrator ListView: it holds a list of SimpleRoomAdminInfo and binds each
 * entry to an avatar, a nickname and a cancel button. A cancel click asks RoomAdminListAdapter to
 * revoke the admin; on success the entry is dropped, the list refreshes and
 * AdapterDataChangedCallback receives the new size. Every click on those views is also reported
 * through the adapter's reporter. Data changes must happen on the main thread, and release() makes
 * late network callbacks skip their UI work.
 */
package com.tencent.ilive.roomadminlistcomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.FadeInBitmapDisplayer;
import com.tencent.ilive.circleimageview.CircleImageView;
import com.tencent.ilive.roomadminlistcomponent_interface.RoomAdminListAdapter;
import com.tencent.ilive.roomadminlistcomponent_interface.model.SimpleRoomAdminInfo;
import com.tencent.ilive.uicomponent.roomadminlistcomponent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间管理员ListView 和 adapter
 */
public class AdminListViewAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = "RoomAdminListAdapter";

    /**
     * Uses the same default head image for empty, loading and failed loads; images fade in over
     * 200 ms and use RGB_565, which takes half the memory per pixel of ARGB_8888.
     */
    public static final DisplayImageOptions iconOpion = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.ilive_default_head_img)
            .showImageOnLoading(R.drawable.ilive_default_head_img)
            .showImageOnFail(R.drawable.ilive_default_head_img)
            .displayer(new FadeInBitmapDisplayer(200))
            .build();
    private Context context;
    public RoomAdminListAdapter adapter;
    /**
     * Set by release() and checked in the cancel callbacks, which may arrive after the list is
     * gone.
     */
    private boolean mRelease = false;
    private AdapterDataChangedCallback mDataChangedCallback;
    private long mRoomId;
    private ArrayList<SimpleRoomAdminInfo> mData = new ArrayList<>(20);


    /**
     * 房管数据的监听器
     */
    public interface AdapterDataChangedCallback {
        /**
         * 管理员数量改变的回调
         *
         * @param size 管理员数量
         */
        void onAdapterDataChanged(int size, long roomId);
    }

    public AdminListViewAdapter(Context context, RoomAdminListAdapter adapter,
                                AdapterDataChangedCallback adapterDataCallback) {
        this.context = context;
        this.adapter = adapter;
        mDataChangedCallback = adapterDataCallback;
    }

    /**
     * 取消管理员点击的数据上报
     */
    private void reportCancelAdminClicked(int actionType) {
        // actionType is sent as zt_str1: 0 for the cancel button, 1 for the avatar or nickname.
        adapter.getReporter()
                .newTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("manager_list")
                .setModuleDesc("管理员名单")
                .setActType("click")
                .setActTypeDesc("管理员名单按钮点击一次")
                .addKeyValue("zt_str1", actionType)
                .send();
    }

    /**
     * 加载新数据，注意，必须仅在uiThread中调用
     */
    public void appendData(List<SimpleRoomAdminInfo> data) {
        // Off the main thread, the call is logged with a Throwable for its stack trace and then
        // ignored, leaving the data unchanged.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            adapter.getLogger().e(TAG, "must call on ui thread", new Throwable());
            return;
        }
        // Replaces the data rather than appending to it; null leaves an empty list.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearData() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            adapter.getLogger().e(TAG, "must call on ui thread", new Throwable());
            return;
        }
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null, which removeRoomAdmin treats as nothing to remove.
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RoomAdminItemViewHolder viewHolder = null;
        // A new row gets its holder and click listeners once; recycled rows reuse both through the
        // view tag.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_room_admin_list_item, parent, false);
            viewHolder = new RoomAdminItemViewHolder((CircleImageView) view.findViewById(R.id.avatar),
                    (TextView) view.findViewById(R.id.sup), (TextView) view.findViewById(R.id.btn_action_text));
            viewHolder.actionText.setOnClickListener(this);
            viewHolder.avatar.setOnClickListener(this);
            viewHolder.title.setOnClickListener(this);
            view.setTag(viewHolder);
        } else {
            viewHolder = (RoomAdminItemViewHolder) view.getTag();
        }
        SimpleRoomAdminInfo simpleRoomAdminInfo = mData.get(position);
        String faceUrl = adapter.getUserLogoUrl(simpleRoomAdminInfo.headUrl, simpleRoomAdminInfo.headKey, 80);
        // The holder remembers the last URL bound, and it is updated here when the row now shows a
        // different admin.
        if (!faceUrl.equals(viewHolder.mFaceUrl)) {
            viewHolder.mFaceUrl = faceUrl;

        }
        adapter.getImageLoader().displayImage(viewHolder.mFaceUrl, viewHolder.avatar, iconOpion);

        viewHolder.title.setText(simpleRoomAdminInfo.nick);

        viewHolder.actionText.setText(R.string.cancel_room_admin);
        // Storing the position on each bind keeps the tag correct after the view is recycled for
        // another row; onClick reads it back.
        viewHolder.actionText.setTag(position);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_action_text) {
            adapter.getLogger().d(TAG, "remove_room_admin clicked");
        }
        int nActionType = 0;
        // The condition holds only for the cancel button; avatar and nickname clicks fall to the
        // else branch.
        if (v.getId() != R.id.avatar && v.getId() != R.id.sup && v.getId() == R.id.btn_action_text) {
            // 点击取消管理员
            Object clickTag = v.getTag();
            if (clickTag instanceof Integer) {
                // Looks the item up in the current list at click time; a stale position past the
                // end yields null.
                removeRoomAdmin((SimpleRoomAdminInfo) getItem((int) clickTag));
            }
        } else {
            nActionType = 1;
        }
        // 上报data report
        reportCancelAdminClicked(nActionType);
    }


    public void release() {
        mRelease = true;
    }

    /**
     * The call is asynchronous: the list only changes when onSuccess runs, and a null item is
     * logged without sending a request.
     */
    public void removeRoomAdmin(final SimpleRoomAdminInfo simpleRoomAdminInfo) {
        adapter.getLogger().i(TAG, "removeRoomAdmin ---- room id is " + mRoomId);
        if (simpleRoomAdminInfo == null) {
            adapter.getLogger().e(TAG, "removeRoomAdmin ---- CachedData is null, just return");
            return;
        }
        adapter.cancelCurrentRoomAdmin(simpleRoomAdminInfo.uid, new RoomAdminListAdapter.CancelAdminCallback() {
            @Override
            public void onFail(boolean isNoSupported, int errCode, String errMsg) {
                adapter.getLogger().i(TAG, "removeRoomAdmin onFail, uid = " + simpleRoomAdminInfo.uid);
                if (mRelease) { //组件居然被销毁了
                    adapter.getLogger().i(TAG, "setAdminCallback adpter has released");
                    return;
                }
                adapter.getToast().showToast("取消管理员失败", 1);
            }

            @Override
            public void onSuccess(long uid,long time) {
                adapter.getLogger().i(TAG, "removeRoomAdmin onSuccess, uid = " + simpleRoomAdminInfo.uid);
                if (mRelease) { //组件居然被销毁了
                    adapter.getLogger().i(TAG, "removeRoomAdmin adpter has released");
                    return;
                }
                // Removes only the first entry with the returned uid; the break right after the
                // removal stops the for-each iterator from advancing over the changed list, which
                // would throw ConcurrentModificationException.
                for (SimpleRoomAdminInfo simpleRoomAdminInfo : mData) {
                    if (simpleRoomAdminInfo.uid == uid) {
                        mData.remove(simpleRoomAdminInfo);
                        notifyDataSetChanged();
                        if (mDataChangedCallback != null) {
                            mDataChangedCallback.onAdapterDataChanged(mData.size(), time);
                        }
                        break;
                    }
                }
                adapter.getToast().showToast("已取消管理员", 2);
            }
        });
    }

    /**
     * Holds the three row views plus the last avatar URL bound to them.
     */
    public static class RoomAdminItemViewHolder {
        public CircleImageView avatar;
        public TextView title;
        public TextView actionText;
        public String mFaceUrl;

        public RoomAdminItemViewHolder(CircleImageView avatar, TextView title, TextView actionText) {
            this.avatar = avatar;
            this.title = title;
            this.actionText = actionText;
        }
    }
}
