/*
 * Flattens a list of header, children and footer groups into one RecyclerView row list, and opens
 * or closes each group in place. setData builds one PageState per row: retryCount holds the group
 * index, count holds the view type (0 header, 1 child, 2 footer), and dirty on the header and
 * footer holds the group's open flag. A click on a header or footer toggles its group. expand
 * splices child rows in after the header and collapse removes them, then each notifies the
 * listeners with the header data. Subclasses supply the three holder kinds.
 */
package com.qq.ac.android.view.expand.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model.PageState;

public abstract class ExpandAdapter<H, C, F> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every adapter callback reads this list. setData lays each group out as header, children,
     * footer, and the index arithmetic in expand and collapse depends on that order.
     */
    private List<PageState> items = new ArrayList<>();

    /**
     * Copy taken in setData; entry i must be the group whose rows carry retryCount i.
     */
    private List<ExpandGroup<H, C, F>> groups;

    private List<ExpandListener<H>> expandListeners = new ArrayList<>();

    public interface ExpandListener<T> {
        /**
         * 收起某个组的回调
         * @param isActive 是否是主动调用
         */
        void onCollapse(T header, boolean isActive);

        /**
         * 展开某个组的回调
         * @param isActive  是否是主动调用
         */
        void onExpand(T header, boolean isActive);
    }

    public void addExpandListener(ExpandListener<H> listener) {
        expandListeners.add(listener);
    }

    @Override
    public int getItemCount() {
        // Null guard because setItems can install any list, including null.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).count;
    }

    /**
     * Removes a group's child rows. Example: group 0 is closed (rows 0 and 1) and group 1 is open
     * with three children from row 2. Then aIndex is 2, rows 3 to 5 are removed, and the footer
     * moves from row 6 to row 3. The child count is read from the group, so its children list must
     * keep its size while the group is open.
     */
    public void collapse(int retryCount, boolean isActive) {
        int aIndex = findItemIndex(retryCount);
        if (aIndex == -1) {
            return;
        }

        int childNum = groups.get(retryCount).childCount();
        // The footer sits right after the last child, and its flag is cleared so the footer's
        // toggle matches the header.
        PageState footer = items.get(aIndex + childNum + 1);
        footer.dirty = false;


        List<PageState> toRemove = new ArrayList<>();
        for (int i = 0; i < childNum; i++) {
            toRemove.add(items.get(aIndex + 1 + i));
        }

        items.get(aIndex).dirty = false;
        items.removeAll(toRemove);
        notifyItemRangeRemoved(aIndex + 1, childNum);
        // The full refresh after the ranged notice rebinds every row, so the header and footer
        // redraw with their new flags.
        notifyDataSetChanged();

        if(expandListeners != null) {
            for(int i = 0; i<expandListeners.size(); i++){
                // aIndex still points at the header, since only rows after it were removed.
                expandListeners.get(i).onCollapse((H) items.get(aIndex).data, isActive);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        PageState pageState = items.get(position);
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).bind(pageState.data, pageState.dirty, position, false, false);
            // The lambda captures this row's PageState, so the click toggles the group by its
            // stored index rather than by adapter position.
            holder.itemView.setOnClickListener(v -> toggleHead(pageState, v));
        } else if (holder instanceof ChildHolder) {
            ((ChildHolder) holder).bind(pageState.data, false, position, pageState.loaded, pageState.visible);
        } else if(holder instanceof FootHolder){
            ((FootHolder) holder).bind(pageState.data, pageState.dirty, position, false, false);
            holder.itemView.setOnClickListener(v -> toggleFoot(pageState, v));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 or 2 yields a child holder.
        if (viewType == 0) {
            return createHeadHolder(parent.getContext(), parent);
        }else if(viewType == 2){
            return createFootHolder(parent.getContext(), parent);
        }
        return createChildHolder(parent.getContext(), parent);
    }

    private void addChildItems(int index, List<C> children) {
        for (int j = 0; j < children.size(); j++) {
            PageState pageState = new PageState();
            pageState.retryCount = index;
            // loaded marks the first child and visible marks the last; a lone child gets both.
            pageState.loaded = j == 0;
            pageState.visible = j == children.size() - 1;
            pageState.count = 1;
            pageState.data = children.get(j);
            items.add(pageState);
        }
    }

    private void addFootItem(int index, F foot, boolean isOpen){
        PageState pageState = new PageState();
        pageState.retryCount = index;
        pageState.count = 2;
        pageState.data = foot;
        pageState.dirty = isOpen;
        items.add(pageState);
    }
    private void addHeadItem(int index, H head, boolean isOpen) {
        PageState pageState = new PageState();
        pageState.retryCount = index;
        pageState.count = 0;
        pageState.data = head;
        pageState.dirty = isOpen;
        items.add(pageState);
    }

    /**
     * Returns the first row tagged with the group index, which is the group's header because it is
     * added first; -1 for an unknown group.
     */
    private int findItemIndex(int index) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).retryCount == index) {
                return i;
            }
        }
        return -1;
    }


    private void toggleHead(PageState items, View view) {
        if (items.dirty) {
            collapse(items.retryCount, true);
        } else {
            expand(items.retryCount, true);
        }
    }

    private void toggleFoot(PageState items, View view){
        if (items.dirty) {
            collapse(items.retryCount, true);
        } else {
            expand(items.retryCount, true);
        }
    }

    public void expand(int groupPosition, boolean isActive) {
        int aIndex = findItemIndex(groupPosition);
        if (aIndex == -1) {
            return;
        }

        ExpandGroup<H, C, F> group = groups.get(groupPosition);

        // In a closed group the footer is the row right after the header, and it is flagged before
        // the children push it down. Example: with the header at 0 and three children, the footer
        // is flagged at row 1, children go in at rows 1 to 3, and the footer ends at row 4.
        items.get(aIndex + 1).dirty = true;
        // This local list shadows the field. From here on, items is the new child rows and
        // this.items is the adapter's list.
        List<PageState> items = group.buildChildItems(groupPosition);
        this.items.get(aIndex).dirty = true;

        this.items.addAll(aIndex + 1,  items);

        notifyItemRangeInserted(aIndex + 1, items.size());
        notifyDataSetChanged();

        if(expandListeners != null) {
            for (int i = 0; i < expandListeners.size(); i++) {
                expandListeners.get(i).onExpand((H) this.items.get(aIndex).data, isActive);
            }
        }
    }

    /**
     * Rebuilds every row from scratch. A group starts open, with its children laid out, only when
     * its expanded flag is set.
     */
    public void setData(List<ExpandGroup<H, C, F>> groups) {
        this.groups = new ArrayList<>(groups);
        items.clear();

        for (int i = 0; i < groups.size(); i++) {
            ExpandGroup<H, C, F> group = groups.get(i);
            H head = group.header;
            F foot = group.footer;
            List<C> children = group.children;
            if (group.expanded) {
                addHeadItem(i, head, true);
                addChildItems(i, children);
                addFootItem(i, foot, true);
            } else {
                addHeadItem(i, head, false);
                addFootItem(i, foot, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it alter what the adapter shows.
     */
    public List<PageState> getItems() {
        return items;
    }

    /**
     * Reads the flag on the group's header row; an unknown index gives false.
     */
    public boolean isExpanded(int groupIndex) {
        for (int i = 0; i < items.size(); i++) {
            PageState ite = items.get(i);
            if (ite.retryCount == groupIndex) {
                return ite.dirty;
            }
        }

        return false;
    }

    /**
     * Swaps the list without notifying. The new list must keep the same layout and group tags, or
     * expand and collapse will find the wrong rows.
     */
    public void setItems(List<PageState> items) {
        this.items = items;
    }

    public abstract HeadHolder<H> createHeadHolder(Context context, ViewGroup parent);

    public abstract ChildHolder<C> createChildHolder(Context context, ViewGroup parent);

    public abstract FootHolder<F> createFootHolder(Context context, ViewGroup parent);
}
