/*
 * Displays the user's comic shelf as a list whose rows each hold up to three cover cells, backed
 * by a list of History records that the owning fragment supplies through setList and can extend
 * with addList. Each cover is sized once from the screen width, and getView maps a row to three
 * consecutive History entries and binds each cell's cover, progress text, new-chapter badge and
 * status flag. A delete mode, toggled through onEdit, onCancel and resetDeleteState, swaps the
 * flags for selection marks and turns cover taps into toggles on a set of selected comic ids.
 * onDelete then drops every selected entry from the shared list, while taps outside delete mode
 * either open the comic detail screen or ask the fragment to offer removal.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.ComicFacade;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.view.fragment.BookShelfFavFragment;
import com.qq.ac.android.view.themeview.ThemeDarkenProgressBar;
import com.qq.ac.android.view.themeview.ThemeImageViewClick;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BookShelfAdapter extends BaseAdapter {

    /**
     * Kept by reference from setList, so the adapter and the caller edit the same list; it stays
     * null until setList runs, and getCount, addList and isExist all dereference it, so setList
     * must be called first.
     */
    private List<History> list;//书架书籍
    private Activity mActivity;
    /**
     * When true, getView shows selection marks instead of status flags and picListener toggles
     * selection instead of opening a comic.
     */
    private boolean isDeleteMode;
    /**
     * Holds comic ids as strings. onEdit leaves it untouched, onCancel and resetDeleteState clear
     * it, and onDelete removes only the ids it actually finds in the list.
     */
    private Set<String> selectedSet;//保存选择的Id
    private BookShelfFavFragment fragment;
    /**
     * Cover cell width and height in pixels, screen width, and side spacing; all are set once in
     * the constructor and never recomputed.
     */
    int width_cover,height_cover,pacing,screen_width;
    /**
     * Cover width divided by cover height, so dividing the width by it gives a height taller than
     * the width.
     */
    private float scale_cover=0.7483f;


    public BookShelfAdapter(Activity _activity, BookShelfFavFragment _fragment) {
        mActivity = _activity;
        fragment=_fragment;
        this.isDeleteMode = false;
        selectedSet = new HashSet<String>();
        // getDimension returns the pixel value as a float and the cast truncates it; it has to be
        // read before calcLayoutSize, which subtracts it from the screen width.
        pacing= (int) mActivity.getResources().getDimension(R.dimen.pacing);
        calcLayoutSize();
    }

    /**
     * Appends only items whose id is not already present. Because isExist scans the list as it
     * grows, a repeated id inside the incoming batch is also skipped after its first copy. The
     * cost is one full scan per incoming item.
     */
    public void addList(List<History> _list) {
        for(History item:_list) {
            if(!isExist(item.getId())) {
                list.add(item);
            }
        }
        // Refreshes once after the whole batch rather than once for each added item.
        notifyDataSetChanged();
    }


    /**
     * Replaces the backing list without notifying, so the caller must trigger a refresh itself.
     */
    public void setList(List<History> _list) {//设置书架列表
        this.list = _list;
    }

    public List<History> getList() {
        return list;
    }

    /**
     * Counts rows, not books, by rounding up: 7 books give 7/3 = 2 with a remainder, so 3 rows; 6
     * give exactly 2 rows; an empty list gives 0.
     */
    @Override
    public int getCount() {
        // 每行显示三本书
        return  list.size()==0?0:(list.size()%3==0?list.size()/3:list.size()/3+1);
    }

    /**
     * Returns the row index itself rather than a History record.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds row position to the list entries at 3*position, 3*position+1 and 3*position+2. The
     * three cell blocks repeat the same logic, so a change in one must be copied into the other
     * two.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        BookShelfViewHolder holder;
        // Each cell's children are looked up inside that cell's own container because all three
        // cells reuse the same child ids; searching from convertView would always return the first
        // cell's views.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_bookshelf_list_item, parent, false);
            holder=new BookShelfViewHolder();
            holder.view_first= convertView.findViewById(R.id.item_first);
            holder.book_cover_first=(ThemeImageViewClick) holder.view_first.findViewById(R.id.book_cover);
            holder.chapter_new_first= (ImageView) holder.view_first.findViewById(R.id.chapter_new);
            holder.title_first= (TextView) holder.view_first.findViewById(R.id.title);
            holder.selectTag_first= (ImageView) holder.view_first.findViewById(R.id.selectTag);
            holder.read_chapter_first= (TextView) holder.view_first.findViewById(R.id.read_chapter);
            holder.cover_container_first=((FrameLayout)holder.view_first.findViewById(R.id.cover_container));
            holder.invalid_img_first= (ImageView) holder.view_first.findViewById(R.id.invalid_img);
            holder.flag_container_first= (FrameLayout) holder.view_first.findViewById(R.id.flag_container);
            holder.bg_mask_first= (ImageView) holder.view_first.findViewById(R.id.bg_mask);
            holder.wait_mask_first=(ThemeDarkenProgressBar) holder.view_first.findViewById(R.id.wait_mask);
            holder.flag_icon_first= (ImageView) holder.view_first.findViewById(R.id.flag_icon);
            holder.flag_txt_first= (TextView) holder.view_first.findViewById(R.id.flag_txt);

            holder.view_second= convertView.findViewById(R.id.item_second);
            holder.book_cover_second=(ThemeImageViewClick) holder.view_second.findViewById(R.id.book_cover);
            holder.chapter_new_second= (ImageView) holder.view_second.findViewById(R.id.chapter_new);
            holder.title_second= (TextView) holder.view_second.findViewById(R.id.title);
            holder.selectTag_second= (ImageView) holder.view_second.findViewById(R.id.selectTag);
            holder.read_chapter_second= (TextView) holder.view_second.findViewById(R.id.read_chapter);
            holder.cover_container_second=((FrameLayout)holder.view_second.findViewById(R.id.cover_container));
            holder.invalid_img_second= (ImageView) holder.view_second.findViewById(R.id.invalid_img);
            holder.flag_container_second= (FrameLayout) holder.view_second.findViewById(R.id.flag_container);
            holder.bg_mask_second= (ImageView) holder.view_second.findViewById(R.id.bg_mask);
            holder.wait_mask_second=(ThemeDarkenProgressBar) holder.view_second.findViewById(R.id.wait_mask);
            holder.flag_icon_second= (ImageView) holder.view_second.findViewById(R.id.flag_icon);
            holder.flag_txt_second= (TextView) holder.view_second.findViewById(R.id.flag_txt);

            holder.view_third= convertView.findViewById(R.id.item_third);
            holder.book_cover_third=(ThemeImageViewClick) holder.view_third.findViewById(R.id.book_cover);
            holder.chapter_new_third= (ImageView) holder.view_third.findViewById(R.id.chapter_new);
            holder.title_third= (TextView) holder.view_third.findViewById(R.id.title);
            holder.selectTag_third= (ImageView) holder.view_third.findViewById(R.id.selectTag);
            holder.read_chapter_third= (TextView) holder.view_third.findViewById(R.id.read_chapter);
            holder.cover_container_third=((FrameLayout)holder.view_third.findViewById(R.id.cover_container));
            holder.invalid_img_third= (ImageView) holder.view_third.findViewById(R.id.invalid_img);
            holder.flag_container_third= (FrameLayout) holder.view_third.findViewById(R.id.flag_container);
            holder.bg_mask_third= (ImageView) holder.view_third.findViewById(R.id.bg_mask);
            holder.wait_mask_third= (ThemeDarkenProgressBar) holder.view_third.findViewById(R.id.wait_mask);
            holder.flag_icon_third= (ImageView) holder.view_third.findViewById(R.id.flag_icon);
            holder.flag_txt_third= (TextView) holder.view_third.findViewById(R.id.flag_txt);
            // The holder is stored on the row view so recycled rows skip every findViewById
            // lookup.
            convertView.setTag(holder);
        }else {
            holder= (BookShelfViewHolder) convertView.getTag();
        }

        // First cell: index 3*position exists for every row getCount reports, unless the list
        // shrank without a refresh.
        if (position*3< list.size()) {
            final History comic_first=list.get(position*3);
            // A fresh RelativeLayout.LayoutParams is applied on each bind, fixing the cover
            // container to the precomputed cover size.
            setLayoutSize(holder.cover_container_first);
            if(comic_first!=null) {
                ImageLoaderHelper.getLoader().loadImageWithDefalst(comic_first.getCoverUrl(), holder.book_cover_first);
                StringBuffer tmp=new StringBuffer();
                // A last-read number of 0 is treated as no reading history and shows the string
                // resource instead of a chapter number.
                if(comic_first != null && comic_first.getLastReadSeqno() != 0){
                    tmp.append(comic_first.getLastReadSeqno()).append("话");
                }else{
                    tmp.append(mActivity.getResources().getString(R.string.no_read_history));
                }
                // The text ends with the total chapter count, so last-read 5 with 20 chapters
                // yields 5话/20话.
                int lastSeq = comic_first.getLastUpdateCount();
                tmp.append("/").append(lastSeq).append("话");
                holder.read_chapter_first.setText(tmp.toString());
                // The id string is parsed as an int for the chapter lookup, so a non-numeric id
                // throws NumberFormatException here.
                if(ComicFacade.hasNewChapter(Integer.parseInt(comic_first.getId()))){
                    holder.chapter_new_first.setVisibility(View.VISIBLE);
                }else{
                    holder.chapter_new_first.setVisibility(View.INVISIBLE);
                }
                holder.title_first.setText(comic_first.getTitle());
                // Delete mode hides the invalid overlay and the status flag so only the selection
                // mark shows over the cover.
                if(isDeleteMode){
                    holder.invalid_img_first.setVisibility(View.GONE);
                    holder.flag_container_first.setVisibility(View.GONE);
                    holder.selectTag_first.setVisibility(View.VISIBLE);
                    // The mark is tagged with the row index, not the book index.
                    holder.selectTag_first.setTag(position);
                    if(selectedSet.contains(comic_first.getId())){
                        holder.selectTag_first.setImageResource(R.drawable.selected);
                    }else{
                        holder.selectTag_first.setImageResource(R.drawable.unselected);
                    }
                }else{
                    holder.selectTag_first.setVisibility(View.GONE);

                    // A valid_state of 1 shows the invalid overlay, hides the flag and disables
                    // the touch colour change.
                    if(comic_first.getValid_state()==1) {
                        holder.invalid_img_first.setVisibility(View.VISIBLE);
                        holder.flag_container_first.setVisibility(View.GONE);
                        holder.book_cover_first.setTouchChangeColor(false);
                        final BookShelfViewHolder finalHolder = holder;
                        // setPicPress is queued onto the view's message queue, so it runs after
                        // the current binding pass returns instead of immediately.
                        holder.book_cover_first.post(new Runnable() {
                            @Override
                            public void run() {
                                finalHolder.book_cover_first.setPicPress();
                            }
                        });
                    }else{
                        holder.invalid_img_first.setVisibility(View.GONE);
                        // Recycled rows may carry the pressed look from an invalid comic, so the
                        // normal look and touch colouring are restored explicitly.
                        holder.book_cover_first.setPicNormal();
                        holder.book_cover_first.setTouchChangeColor(true);

                        // icon_type picks one of three flag styles, and only type 2 shows the
                        // progress bar, filled from ready_percent; any other value hides the whole
                        // flag.
                        if(comic_first.icon_type==1){
                            holder.flag_container_first.setVisibility(View.VISIBLE);
                            holder.bg_mask_first.setImageResource(R.drawable.ellipse_btn_half_top2);
                            holder.wait_mask_first.setVisibility(View.GONE);
                            holder.flag_txt_first.setText("等待结束");
                            holder.flag_icon_first.setImageResource(R.drawable.icon_wait);
                        }else if(comic_first.icon_type==2){
                            holder.flag_container_first.setVisibility(View.VISIBLE);
                            holder.bg_mask_first.setImageResource(R.drawable.ellipse_btn_half_bookshelf);

                            holder.wait_mask_first.setVisibility(View.VISIBLE);
                            setMaskLayoutParams(holder.wait_mask_first, comic_first.ready_percent);
                            holder.flag_txt_first.setText("等待免费中");
                            holder.flag_icon_first.setImageResource(R.drawable.icon_wait);
                        }else if(comic_first.icon_type==3){
                            holder.flag_container_first.setVisibility(View.VISIBLE);
                            holder.bg_mask_first.setImageResource(R.drawable.ellipse_btn_half_green);
                            holder.wait_mask_first.setVisibility(View.GONE);
                            holder.flag_txt_first.setText("获赠借阅券");
                            holder.flag_icon_first.setImageResource(R.drawable.icon_gift);

                        }else{
                            holder.flag_container_first.setVisibility(View.GONE);
                        }
                    }
                }
                // Visibility is set back to visible because a recycled row may have hidden this
                // cell.
                holder.view_first.setVisibility(View.VISIBLE);
            }
            // The cell is tagged with its absolute book index, unlike the row index stored on the
            // selection mark.
            holder.view_first.setTag(position*3);

            // A new listener is created on each bind so it captures the History currently shown in
            // this cell.
            holder.book_cover_first.setOnClickListener(new picListener(comic_first));
        }else{
            // A missing first cell is removed from layout with GONE, whereas the second and third
            // use INVISIBLE, which keeps their space.
            holder.view_first.setVisibility(View.GONE);
        }


        // Second cell: it exists when at least two books fall in this row, and it is bound exactly
        // like the first.
        if (position*3+1< list.size()) {
            final History comic_second=list.get(position*3+1);
            setLayoutSize(holder.cover_container_second);
            if(comic_second!=null) {
                ImageLoaderHelper.getLoader().loadImageWithDefalst(comic_second.getCoverUrl(),holder.book_cover_second);
                StringBuffer tmp=new StringBuffer();
                if(comic_second != null && comic_second.getLastReadSeqno() != 0){
                    tmp.append(comic_second.getLastReadSeqno()).append("话");
                }else{
                    tmp.append(mActivity.getResources().getString(R.string.no_read_history));
                }
                int lastSeq = comic_second.getLastUpdateCount();
                tmp.append("/").append(lastSeq).append("话");
                holder.read_chapter_second.setText(tmp.toString());
                if(ComicFacade.hasNewChapter(Integer.parseInt(comic_second.getId()))){
                    holder.chapter_new_second.setVisibility(View.VISIBLE);
                }else{
                    holder.chapter_new_second.setVisibility(View.INVISIBLE);
                }
                holder.title_second.setText(comic_second.getTitle());
                if(isDeleteMode){
                    holder.invalid_img_second.setVisibility(View.GONE);
                    holder.flag_container_second.setVisibility(View.GONE);
                    holder.selectTag_second.setVisibility(View.VISIBLE);
                    // Same row-index tag as the first cell's selection mark.
                    holder.selectTag_second.setTag(position);
                    if(selectedSet.contains(comic_second.getId())){
                        holder.selectTag_second.setImageResource(R.drawable.selected);
                    }else{
                        holder.selectTag_second.setImageResource(R.drawable.unselected);
                    }
                }else{
                    holder.selectTag_second.setVisibility(View.GONE);
                    // Same invalid-state handling as the first cell, including the deferred press
                    // look.
                    if(comic_second.getValid_state()==1) {
                        holder.invalid_img_second.setVisibility(View.VISIBLE);
                        holder.flag_container_second.setVisibility(View.GONE);
                        holder.book_cover_second.setTouchChangeColor(false);
                        final BookShelfViewHolder finalHolder = holder;
                        // Deferred the same way as in the first cell, through the shared holder
                        // captured as finalHolder.
                        holder.book_cover_second.post(new Runnable() {
                            @Override
                            public void run() {
                                finalHolder.book_cover_second.setPicPress();
                            }
                        });
                    }else{
                        holder.invalid_img_second.setVisibility(View.GONE);
                        holder.book_cover_second.setPicNormal();
                        holder.book_cover_second.setTouchChangeColor(true);
                        if(comic_second.icon_type==1){
                            holder.flag_container_second.setVisibility(View.VISIBLE);
                            holder.bg_mask_second.setImageResource(R.drawable.ellipse_btn_half_top2);
                            holder.wait_mask_second.setVisibility(View.GONE);
                            holder.flag_txt_second.setText("等待结束");
                            holder.flag_icon_second.setImageResource(R.drawable.icon_wait);
                        }else if(comic_second.icon_type==2){
                            holder.flag_container_second.setVisibility(View.VISIBLE);
                            holder.bg_mask_second.setImageResource(R.drawable.ellipse_btn_half_bookshelf);
                            // Here the progress is set before the bar is made visible; the first
                            // cell does the two steps in the opposite order.
                            setMaskLayoutParams(holder.wait_mask_second, comic_second.ready_percent);
                            holder.wait_mask_second.setVisibility(View.VISIBLE);
                            holder.flag_txt_second.setText("等待免费中");
                            holder.flag_icon_second.setImageResource(R.drawable.icon_wait);
                        }else if(comic_second.icon_type==3){
                            holder.flag_container_second.setVisibility(View.VISIBLE);
                            holder.bg_mask_second.setImageResource(R.drawable.ellipse_btn_half_green);
                            holder.wait_mask_second.setVisibility(View.GONE);
                            holder.flag_txt_second.setText("获赠借阅券");
                            holder.flag_icon_second.setImageResource(R.drawable.icon_gift);

                        }else{
                            holder.flag_container_second.setVisibility(View.GONE);
                        }
                    }
                }
                holder.view_second.setVisibility(View.VISIBLE);
            }
            // Absolute book index of the second cell.
            holder.view_second.setTag(position * 3 + 1);

            holder.book_cover_second.setOnClickListener(new picListener(comic_second));
        }else{
            // INVISIBLE keeps the empty slot's width, so a short last row keeps its cells in their
            // usual positions.
            holder.view_second.setVisibility(View.INVISIBLE);
        }

        // Third cell: it exists only when the row is full, for example the third row of an 8-book
        // list has just two cells.
        if (position*3+2< list.size()) {
            final History comic_third=list.get(position*3+2);
            setLayoutSize(holder.cover_container_third);
            if(comic_third!=null) {
                ImageLoaderHelper.getLoader().loadImageWithDefalst(comic_third.getCoverUrl(),holder.book_cover_third);
                StringBuffer tmp=new StringBuffer();
                if(comic_third != null && comic_third.getLastReadSeqno() != 0){
                    tmp.append(comic_third.getLastReadSeqno()).append("话");
                }else{
                    tmp.append(mActivity.getResources().getString(R.string.no_read_history));
                }
                int lastSeq = comic_third.getLastUpdateCount();
                tmp.append("/").append(lastSeq).append("话");
                holder.read_chapter_third.setText(tmp.toString());
                // The same numeric id requirement applies to the third cell.
                if(ComicFacade.hasNewChapter(Integer.parseInt(comic_third.getId()))){
                    holder.chapter_new_third.setVisibility(View.VISIBLE);
                }else{
                    holder.chapter_new_third.setVisibility(View.INVISIBLE);
                }
                holder.title_third.setText(comic_third.getTitle());
                if(isDeleteMode){
                    holder.invalid_img_third.setVisibility(View.GONE);
                    holder.flag_container_third.setVisibility(View.GONE);
                    holder.selectTag_third.setVisibility(View.VISIBLE);
                    holder.selectTag_third.setTag(position);
                    if(selectedSet.contains(comic_third.getId())){
                        holder.selectTag_third.setImageResource(R.drawable.selected);
                    }else{
                        holder.selectTag_third.setImageResource(R.drawable.unselected);
                    }
                }else{
                    holder.selectTag_third.setVisibility(View.GONE);
                    if(comic_third.getValid_state()==1) {
                        holder.invalid_img_third.setVisibility(View.VISIBLE);
                        holder.flag_container_third.setVisibility(View.GONE);
                        holder.book_cover_third.setTouchChangeColor(false);
                        final BookShelfViewHolder finalHolder = holder;
                        // Deferred press look for an invalid third comic.
                        holder.book_cover_third.post(new Runnable() {
                            @Override
                            public void run() {
                                finalHolder.book_cover_third.setPicPress();
                            }
                        });
                    }else{
                        holder.invalid_img_third.setVisibility(View.GONE);
                        holder.book_cover_third.setPicNormal();
                        holder.book_cover_third.setTouchChangeColor(true);

                        if(comic_third.icon_type==1){
                            holder.flag_container_third.setVisibility(View.VISIBLE);
                            holder.bg_mask_third.setImageResource(R.drawable.ellipse_btn_half_top2);
                            holder.wait_mask_third.setVisibility(View.GONE);
                            holder.flag_txt_third.setText("等待结束");
                            holder.flag_icon_third.setImageResource(R.drawable.icon_wait);
                        }else if(comic_third.icon_type==2){
                            holder.flag_container_third.setVisibility(View.VISIBLE);
                            holder.bg_mask_third.setImageResource(R.drawable.ellipse_btn_half_bookshelf);
                            // Progress fill for the waiting flag of the third cell.
                            setMaskLayoutParams(holder.wait_mask_third, comic_third.ready_percent);
                            holder.wait_mask_third.setVisibility(View.VISIBLE);
                            holder.flag_txt_third.setText("等待免费中");
                            holder.flag_icon_third.setImageResource(R.drawable.icon_wait);
                        }else if(comic_third.icon_type==3){
                            holder.flag_container_third.setVisibility(View.VISIBLE);
                            holder.bg_mask_third.setImageResource(R.drawable.ellipse_btn_half_green);
                            holder.wait_mask_third.setVisibility(View.GONE);

                            holder.flag_txt_third.setText("获赠借阅券");
                            holder.flag_icon_third.setImageResource(R.drawable.icon_gift);
                        }else{
                            holder.flag_container_third.setVisibility(View.GONE);
                        }
                    }
                }
                holder.view_third.setVisibility(View.VISIBLE);
                // Unlike the other two cells, the tag and the click listener are set only when the
                // History entry is non-null.
                holder.view_third.setTag(position * 3 + 2);

                holder.book_cover_third.setOnClickListener(new picListener(comic_third));

            }
        }else{
            // Empty third slot, hidden but still taking space.
            holder.view_third.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * The parent of each cover container must be a RelativeLayout for these params to be valid.
     * Building new params drops any margins or rules set in the layout file.
     */
    private void setLayoutSize(ViewGroup layout){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width_cover,height_cover);
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Splits the screen width minus two spacings into three equal columns. For a 1080-pixel screen
     * and a 30-pixel spacing, width is (1080-60)/3 = 340 and height is (int)(340/0.7483) = 454.
     */
    private void calcLayoutSize() {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screen_width=dm.widthPixels;
        width_cover=(screen_width-pacing*2)/3;
        height_cover= (int) (width_cover/scale_cover);
    }



    /**
     * Leaves delete mode and clears the selection without notifying, so the list is redrawn only
     * when the caller refreshes it.
     */
    public void resetDeleteState(){
        isDeleteMode=false;
        selectedSet.clear();
    }

    /**
     * 选择或者取消选择book item.
     */
    public void setBookSelect(History book) {
        // Toggles membership by id, then redraws every row so the selection marks match the set.
        if (selectedSet.contains(book.getId())) {
            selectedSet.remove(book.getId());
        } else {
            selectedSet.add(book.getId());
        }
        notifyDataSetChanged();
    }

    /**
     * 获得已经选择的book的个数.
     */
    public int getSelectBookCount() {
        // The null check never triggers in practice, because the constructor always creates the
        // set.
        return selectedSet != null ? selectedSet.size() : 0;
    }

    /**
     * 进入编辑状态
     *
     * @param isDeleteMode
     */
    public void onEdit(boolean isDeleteMode) {
        // Returns early when the mode is unchanged to avoid a pointless redraw; entering or
        // leaving this way keeps any existing selection.
        if (this.isDeleteMode == isDeleteMode) {
            return;
        }
        this.isDeleteMode = isDeleteMode;
        notifyDataSetChanged();
    }

    /**
     * 取消编辑
     */
    public void onCancel() {
        // Unlike onEdit(false), this also clears the selection before redrawing.
        this.isDeleteMode = false;
        selectedSet.clear();
        notifyDataSetChanged();
    }

    /**
     * 删除操作 删除列表中已选择的书籍.
     */
    public void onDelete() {
        // Removes from the same list object the caller passed to setList, so the caller's list
        // shrinks too.
        List<History> list = getList();
        if (list == null) {
            return;
        }
        // Example: list [A, B, C] with A and B selected. At i=0, A is removed and i drops to -1,
        // so the next pass checks B at index 0. B is removed the same way, and C at index 0 is
        // kept.
        for (int i = 0; i < list.size(); i++) {
            if (selectedSet.contains(list.get(i).getId())) {
                selectedSet.remove(list.get(i).getId());
                list.remove(list.get(i));
                // Stepping back is needed because removal shifts the next item into the current
                // index; without it, consecutive selected items would be skipped.
                i--;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * @param comicId 漫画Id
     * @return true表示Id已经存在
     */
    private boolean isExist(String comicId) {
        // Linear scan by id; a null comicId throws because equals is called on it.
        for (History item:list) {
            if(comicId.equals(item.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live set, so changes made by the caller affect the adapter's selection state
     * directly.
     */
    public Set<String> getSelectedId() {
        return selectedSet;
    }
    /**
     * Adds an id to the selection without redrawing, so the marks update only on the next refresh.
     */
    public void addDeleteComic(String comicId) {
        selectedSet.add(comicId);
    }

    /**
     * Despite its name, this only sets the bar's progress to the given percent; the view must be a
     * ThemeDarkenProgressBar or the cast throws.
     */
    private void setMaskLayoutParams(View view,int percent){
        ThemeDarkenProgressBar progressBar= (ThemeDarkenProgressBar) view;
        progressBar.setProgress(percent);
    }

    /**
     * Handles cover taps for the single History it was built with, reading the adapter's current
     * mode at click time rather than at bind time.
     */
    class picListener implements View.OnClickListener{
        private History comic;
        picListener(History _comic){
            comic=_comic;
        }
        @Override
        public void onClick(View v) {
            if(isDeleteMode){
                // setBookSelect already triggers a full redraw, so the tapped view is also updated
                // directly below for immediate feedback.
                setBookSelect(comic);
                // Logs the tap with the title and chapter id joined by an underscore.
                MtaUtil.OnShelfCleV2("OnShelfCleV2", "ShelvesComic",comic.getTitle()+"_"+comic.getChapter_id());
                // Membership is checked after the toggle, so a newly selected book shows the
                // pressed look and a deselected one the normal look.
                if(selectedSet.contains(comic.getId())){
                    ((ThemeImageViewClick)v).setPicPress();
                }else{
                    ((ThemeImageViewClick)v).setPicNormal();
                }
            }else{
                // The fragment is told the tap is leaving for a comic detail, on both branches.
                fragment.setFromComicDetail(true);
                // Only a valid_state of 2 opens the detail screen; every other value, not just the
                // 1 that getView marks as invalid, goes to the delete dialog instead.
                if(comic.getValid_state()==2) {
                    ((ThemeImageViewClick) v).setPicNormal();
                    UIHelper.showComicDetailActivity(mActivity, comic.getId(), true, 2);
                }else{
                    fragment.showUnvalidComicDeleteDialog(comic.getId());
                }
            }
        }
    }


    /**
     * Caches the same set of child views for each of the three cells in a row, which getView fills
     * once per inflated row.
     */
    class BookShelfViewHolder{
        View  view_first,view_second,view_third;
        ThemeImageViewClick book_cover_first,book_cover_second,book_cover_third;
        ImageView chapter_new_first,chapter_new_second,chapter_new_third;
        TextView title_first,title_second,title_third,read_chapter_first,read_chapter_second,read_chapter_third;
        ImageView selectTag_first,selectTag_second,selectTag_third,bg_mask_first,bg_mask_second,bg_mask_third;
        ThemeDarkenProgressBar wait_mask_first,wait_mask_second,wait_mask_third;
        ImageView invalid_img_first,invalid_img_second,invalid_img_third;
        ImageView flag_icon_first,flag_icon_second,flag_icon_third;
        TextView flag_txt_first,flag_txt_second,flag_txt_third;
        FrameLayout flag_container_first,flag_container_second,flag_container_third,cover_container_first,cover_container_second,cover_container_third;
    }
}
