/*
 * Adapts an AsyncPagingDataDiffer to a MultiTypeAdapter so that paged data can be shown in a
 * RecyclerView. Data enters through submitData. The differ diffs it against the current list and
 * reports changes to a ComicListUpdateCallback bound to this adapter. The items list is a proxy
 * that answers size and get from the differ, so the base adapter reads the differ's presented data
 * and not a stored copy. Load states can be observed through loadStateFlow or through the listener
 * methods, which all forward to the same differ.
 */
package com.qq.ac.android.jectpack.paging;

import androidx.lifecycle.Lifecycle;
import androidx.paging.AsyncPagingDataDiffer;
import androidx.paging.CombinedLoadStates;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.DiffUtil;

import com.drakeet.multitype.MultiTypeAdapter;
import com.qq.ac.android.reader.comic.adapter.ComicListUpdateCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于 paging，支持异步分页数据显示的 Adapter
 */
public class ComicPagedListAdapter<T> extends MultiTypeAdapter {

    /**
     * Holds the presented paged data; the proxy list and every forwarding method below read this
     * one instance.
     */
    public final AsyncPagingDataDiffer<T> differ;

    public List<?> items;

    public final Flow<CombinedLoadStates> loadStateFlow;

    /**
     * @param diffCallback 用来判断是否同一个 Item 是否变化的回调 oldItem, newItem
     */
    public ComicPagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        super();
        // The differ must be built first, because loadStateFlow and the proxy list both read it on
        // the next lines.
        this.differ = new AsyncPagingDataDiffer<>(diffCallback, new ComicListUpdateCallback(this));
        // Collect this flow to follow refresh, prepend and append loading states without
        // registering a listener.
        this.loadStateFlow = this.differ.getLoadStateFlow();
        this.items = new ProxyItems<>(this.differ);
    }

    @Override
    public List<Object> getItems() {
        return (List<Object>) this.items;
    }

    public final void submitData(Lifecycle lifecycle, PagingData<T> pagingData) {
        this.differ.submitData(lifecycle, pagingData);
    }

    public final T getItem(int position) {
        // Returns null at a placeholder position; reading a position also tells the differ which
        // part of the data is in use, so it can load nearby pages.
        return this.differ.getItem(position);
    }

    public final void refresh() {
        this.differ.refresh();
    }

    public final void addLoadStateListener(Function1<? super CombinedLoadStates, Unit> listener) {
        this.differ.addLoadStateListener(listener);
    }

    public final void removeLoadStateListener(Function1<? super CombinedLoadStates, Unit> listener) {
        this.differ.removeLoadStateListener(listener);
    }

    public final void addDataRefreshListener(Function1<? super Boolean, Unit> listener) {
        // The listener receives true when the newly presented list is empty.
        this.differ.addDataRefreshListener(listener);
    }

    public static final class ProxyItems<T> extends ArrayList<T> {
        private final AsyncPagingDataDiffer<T> differ;

        public ProxyItems(AsyncPagingDataDiffer<T> differ) {
            super();
            this.differ = differ;
        }

        @Override
        public final int size() {
            // The count comes from the differ, not from the inherited ArrayList storage, which
            // stays empty.
            return this.getSize();
        }

        public int getSize() {
            return this.differ.getItemCount();
        }

        @Override
        public final T remove(int index) {
            return (T) this.removeAt(index);
        }

        @Override
        public T get(int index) {
            // A null item at a placeholder makes checkNotNull throw NullPointerException instead
            // of handing null to the caller.
            T item = this.differ.getItem(index);
            Intrinsics.checkNotNull(item);
            return item;
        }

        public Object removeAt(int index) {
            return super.remove(index);
        }
    }

    static {
        new ComicPagedListAdapter.Companion(null);
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }



}
