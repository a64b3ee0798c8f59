/*
 * Keeps a single shared in-memory list of render requests, each keyed by user identifier together
 * with its AVView's videoSrcType. Adding an existing key only updates the stored view's size type,
 * and lookups and deletes scan the list linearly. No method here synchronizes, so callers on
 * different threads must coordinate access themselves.
 */
package com.tencent.impl.videorender;

import android.text.TextUtils;

import com.tencent.av.sdk.AVView;

import java.util.ArrayList;
import java.util.List;

public class RequestViewModel {
    private List<RequestView> mRequestViewList;

    public static RequestViewModel getInstance() {
        return RequestViewModel.Holder.INSTANCE;
    }

    /**
     * Empty identifiers are ignored. If an entry with the same identifier and videoSrcType exists,
     * its view's viewSizeType is overwritten in place and its isLinkedRoomUser is left unchanged;
     * otherwise a new entry is appended. For example, adding ("u1", type 1) twice leaves one
     * entry.
     */
    public void add(String identifier, AVView view, boolean isLinkedRoomUser) {
        if (!TextUtils.isEmpty(identifier)) {
            int count = this.getCount();
            int index = 0;

            while(index < count && (!this.get(index).getIdentifier().equals(identifier) || this.get(index).getAVView().videoSrcType != view.videoSrcType)) {
                ++index;
            }

            if (index != count) {
                this.get(index).getAVView().viewSizeType = view.viewSizeType;
            } else {
                this.mRequestViewList.add(new RequestView(view, identifier, isLinkedRoomUser));
            }

        }
    }

    public void clear() {
        this.mRequestViewList.clear();
    }

    /**
     * A srcType of 0 always yields false here, even though add accepts views whose videoSrcType is
     * 0.
     */
    public boolean contains(String identifier, int srcType) {
        if (!TextUtils.isEmpty(identifier) && srcType != 0) {
            int count = this.getCount();

            for(int i = 0; i < count; ++i) {
                if (identifier.equals(this.get(i).getIdentifier()) && srcType == this.get(i).getAVView().videoSrcType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes only the first match, and unlike contains it accepts srcType 0. Breaking right after
     * the removal keeps the loop from indexing past the shortened list.
     */
    public void delete(String identifier, int srcType) {
        if (!TextUtils.isEmpty(identifier)) {
            int count = this.getCount();

            for(int i = 0; i < count; ++i) {
                if (this.get(i).getIdentifier().equals(identifier) && this.get(i).getAVView().videoSrcType == srcType) {
                    this.mRequestViewList.remove(i);
                    break;
                }
            }

        }
    }

    public RequestView get(int position) {
        return this.mRequestViewList.get(position);
    }

    public int getCount() {
        return this.mRequestViewList.size();
    }

    public RequestView getView(String identifier, int srcType) {
        if (!TextUtils.isEmpty(identifier) && srcType != 0) {
            int count = this.getCount();

            for(int i = 0; i < count; ++i) {
                RequestView requestView = this.get(i);
                if (identifier.equals(requestView.getIdentifier()) && srcType == requestView.getAVView().videoSrcType) {
                    return requestView;
                }
            }
        }
        return null;
    }

    private RequestViewModel() {
        this.mRequestViewList = new ArrayList<>();
    }

    /**
     * Returns the live list, so changes made through it alter the shared state.
     */
    public List<RequestView> get() {
        return this.mRequestViewList;
    }

    public static class Holder {
        public static final RequestViewModel INSTANCE = new RequestViewModel();

        private Holder() {
        }
    }
}
