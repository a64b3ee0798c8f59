/*
 * Backs a list of downloaded comics keyed by comic id strings, where each row shows a cover, a
 * title, either download progress or a finished summary, and an action button, and supports an
 * edit mode for selecting and deleting comics. getView reuses or inflates a row, and bindItem
 * looks up the comic's reading history and download counts to choose between a downloading row and
 * a finished row. Every holder ever created is kept in holders, which SlideAnimHandler shares;
 * switching edit mode marks them animating and starts a handler loop that slides each row's main
 * layout toward the edit or normal offset. Selection lives in selectedIds, which toggleSelect,
 * selectAll, deleteSelected and exitEditMode keep in step with the hosting activity.
 */
package com.qq.ac.android.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.library.db.facade.DownloadDbFacade;
import com.qq.ac.android.utils.ParseHelper;
import com.qq.ac.android.utils.PictureCacheUtils;
import com.qq.ac.android.utils.ComicReaderHelper;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.view.activity.MyDownloadActivity;
import com.qq.ac.android.view.uistandard.covergrid.VerticalList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.dialog2.JumpHelper;
import app.image.ImageLoader2;

public class DownloadComicAdapter extends BaseAdapter {
    /**
     * Holds comic id strings, since getView casts each item to String; deleteSelected removes from
     * this same list object, so a caller that passed it to setDataList sees the removals.
     */
    private List dataList;
    private boolean selectMode = false;
    private MyDownloadActivity activity;
    /**
     * Every holder inflated by getView, never removed; the edit-mode animation and its final flag
     * reset iterate over all of them, including holders of rows now off screen.
     */
    private ArrayList<DownloadViewHolder> holders = new ArrayList<>();
    /**
     * Built with the same list object as holders, so holders added after construction are animated
     * too.
     */
    private SlideAnimHandler animHandler = new SlideAnimHandler(holders);
    //已选中漫画Id列表
    private Set<String> selectedIds;
    /**
     * Row shift in edit mode, 56dp converted to pixels; normalOffset is 0, so outside edit mode
     * rows sit unshifted.
     */
    private float selectedOffset = 0;
    private float normalOffset = 0;

    public DownloadComicAdapter(MyDownloadActivity activity) {
        this.activity = activity;
        selectMode = false;
        selectedIds = new HashSet<>();
        selectedOffset = ScreenUtils.dpToPxWithContext(activity, 56);
        normalOffset = ScreenUtils.dpToPxWithContext(activity, 0);
    }

    @Override
    public int getCount() {
        if (dataList != null && dataList.isEmpty() == false) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for any position when the list is null or empty; otherwise an out-of-range
        // position throws from List.get.
        if (dataList != null && dataList.isEmpty() == false) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DownloadViewHolder holder = null;
        View contentView = convertView;
        // A recycled view is reused only when its tag is a DownloadViewHolder; anything else gets
        // a fresh inflation.
        if (convertView == null || !(convertView.getTag() instanceof DownloadViewHolder)) {
            holder = new DownloadViewHolder();
            contentView = LayoutInflater.from(activity).inflate(LayoutRes2.item_download_comic, parent, false);
            holder.layoutMain = contentView.findViewById(ViewIds.layout_main);
            holder.selectIcon = (ImageView) contentView.findViewById(ViewIds.delete_select_icon);
            holder.coverList = (VerticalList) contentView.findViewById(ViewIds.item);
            holder.coverMask = contentView.findViewById(ViewIds.book_cover_mask_layout);
            holder.vipLabel = (TextView) contentView.findViewById(ViewIds.v_club_icon);
            holder.downloadStatusIcon = (ImageView) contentView.findViewById(ViewIds.book_cover_download_status);
            // The mask is sized to the cover's dimensions so it overlays the cover exactly when
            // bindDownloadStatus shows it.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.coverMask.getLayoutParams();
            params.width = holder.coverList.getCoverWidth();
            params.height = holder.coverList.getCoverHeight();
            holder.coverMask.setLayoutParams(params);
            contentView.setTag(holder);
            // Registering the holder here is what lets setEditMode and exitEditMode animate this
            // row later.
            holders.add(holder);

        } else {
            holder = (DownloadViewHolder) contentView.getTag();
        }
        final String comicId = (String) getItem(position);
        // With a null id bindItem is skipped, so the row keeps whatever it showed before.
        if (comicId != null) {
            bindItem(contentView,holder,comicId);
        }

        return contentView;
    }

    private void bindItem(View contentView, DownloadViewHolder holder, String comicId){
        // The id is parsed for the history lookup, while the download queries below take the
        // string form.
        History comic =  ComicHistoryFacade.getComicWithHistory(ParseHelper.Companion.parse(comicId));
        if (comic != null) {
            // Falls back to a network load only when the cached cover could not be loaded.
            if (!PictureCacheUtils.loadCachedImage(activity, comic.comicId, comic.getCoverUrl(), holder.coverList.getCover())){
                ImageLoader2.getInstance().loadInto(activity,comic.getCoverUrl(),holder.coverList.getCover());
            }
            int downloadChapterCount = DownloadDbFacade.countChapters(comicId);
            int downloadingChapterCount =DownloadDbFacade.countFinishedChapters(comicId);
            long cacheSize = DownloadDbFacade.getDownloadedSize(comicId);

            // Reset first because a recycled row may still show the mask and status icon of a
            // previous downloading comic; only bindDownloadStatus turns them back on.
            holder.coverMask.setVisibility(View.GONE);
            holder.downloadStatusIcon.setVisibility(View.GONE);

            // More chapters recorded than finished means the download is still in progress: with
            // 10 chapters and 7 finished the row shows progress "7/10" and the manager button,
            // while with 10 and 10 it shows the finished summary and a read button.
            if (downloadChapterCount > downloadingChapterCount){
                bindDownloadingItem(contentView, holder, comicId,comic ,downloadChapterCount,downloadingChapterCount);
            } else {
                bindFinishedItem(contentView, holder, comicId, comic, downloadingChapterCount,cacheSize);
            }
            bindVipLabel(holder, comic);
        }
        // These run even when no history record is found, so the cover click, slide offset and
        // select icon always follow the current id and mode.
        bindCoverClick(holder, comicId);
        updateSlideOffset(holder);
        updateSelectIcon(holder, comicId);
    }

    private void bindVipLabel(DownloadViewHolder holder, History comic){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.vipLabel.getLayoutParams();
        // Puts the label 16dp above the cover's bottom edge; the two label texts get different
        // left margins, 42dp and 53dp back from the cover's right edge.
        params.topMargin = holder.coverList.getCoverHeight() - ScreenUtils.dpToPx(16);
        if (comic.isWelroTorFreeComic()){
            holder.vipLabel.setVisibility(View.VISIBLE);
            holder.vipLabel.setText("V会员免费");
            params.leftMargin = holder.coverList.getCoverWidth() - ScreenUtils.dpToPx(42);
        } else if (comic.isWelroTorAdvanceComic()){
            holder.vipLabel.setVisibility(View.VISIBLE);
            holder.vipLabel.setText("V会员抢先看");
            params.leftMargin = holder.coverList.getCoverWidth() - ScreenUtils.dpToPx(53);
        } else {
            holder.vipLabel.setVisibility(View.GONE);
        }
        holder.vipLabel.setLayoutParams(params);
    }

    private void bindFinishedItem(View contentView, DownloadViewHolder holder, final String comicId,
                                  History comic, int finishedChapterNum, long cacheSize) {
        // Finished rows use the normal text color while bindDownloadStatus paints the same line
        // red, so a recycled row must reset it here.
        holder.coverList.getMsg1().setTextColor(contentView.getContext().getResources().getColor(ColorRes2.text_color_6));
        //下载已过期话数
        int expiredNum = DownloadDbFacade.countValidChapters(comicId);
        String expiredMsg = null;
        // When the count is zero the second message line stays null.
        if (expiredNum > 0){
            expiredMsg = activity.getString(StringResourceIds.download_expired, String.valueOf(expiredNum));
        }
        // The size is converted from bytes to MB with one decimal: 1,572,864 bytes is 1.5 MB,
        // times 10 is 15, rounded 15, divided by 10 gives 1.5.
        holder.coverList.setMsg(
                comic.getTitle(),
                activity.getString(StringResourceIds.download_finish_hint, String.valueOf(finishedChapterNum)) + "，实际"+ Math.round((cacheSize / 1024f / 1024f )* 10) / 10f + "MB",
                expiredMsg,
                null,
                null
        );
        bindContinueButton(holder, comicId, comic);
        // Only finished rows route clicks through toggleSelect; downloading rows always open the
        // download manager, even in edit mode.
        bindItemClick(contentView, comicId);
    }
    private void updateSlideOffset(DownloadViewHolder holder){
        // While a slide runs the handler owns translationX, so a rebind must not jump the row to
        // its end position; once the handler clears animating and calls notifyDataSetChanged, this
        // places each row exactly on its target.
        if (holder.animating == false){
            //非动画更新偏移
            if (selectMode){
                holder.layoutMain.setTranslationX(selectedOffset);
            } else {
                holder.layoutMain.setTranslationX(normalOffset);
            }
        }
    }
    private void updateSelectIcon(DownloadViewHolder holder, String comicId){
        if (selectedIds.contains(comicId)){
            holder.selectIcon.setImageResource(DrawableRes2.item_select);
        } else {
            holder.selectIcon.setImageResource(DrawableRes2.item_unselect);
        }
    }

    private void bindCoverClick(DownloadViewHolder holder, final String comiId){
        if (holder.coverList.getCover() != null){
            holder.coverList.getCover().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpHelper.openComicDetail(activity, comiId,  4);
                }
            });
        }
    }

    private void bindItemClick(View contentView, final String comicId){
        contentView.setOnClickListener(v -> toggleSelect(comicId, v));
    }
    /**
     * In edit mode flips the comic's membership, syncs the activity's select-all flag and delete
     * button, then rebinds so updateSelectIcon refreshes every icon; outside edit mode it opens
     * the download manager.
     */
    private void toggleSelect(String comicId, View v){
        if (selectMode){
            //编辑模式下切换选中状态
            if (selectedIds.contains(comicId)){
                selectedIds.remove(comicId);
            } else {
                selectedIds.add(comicId);
            }
            // Both checks compare against the full list size: with 3 comics, selecting the third
            // sets select-all to true and deselecting any one sets it back to false.
            if (selectedIds.size() < dataList.size()){//未全选时，设置反全选状态
                activity.setSelectAllState(false);
            }
            if (selectedIds.size() == dataList.size()){
                //当全部被选中，设置全选状态
                activity.setSelectAllState(true);
            }
            activity.updateDeleteButton();
            notifyDataSetChanged();
        } else {
            //普通模式下打开下载管理
            JumpHelper.openDownloadManager(activity,comicId);
        }
    }

    private void bindContinueButton(DownloadViewHolder holder, final String comicId, History comic){
        String chapterId = null;
        String buttonText = null;
        //继续阅读上次阅读话数（如果已下载）
        if (StringFormatUtils.isEmptyOrNull(comic.getChapterId()) == false
                && DownloadDbFacade.hasFinishedChapter(comicId, comic.getChapterId())){
                chapterId =  comic.getChapterId();
                buttonText = activity.getString(StringResourceIds.continue_read_history, String.valueOf(comic.getReadNo()));
        } else {
            DownloadChapter downloadChapter = DownloadDbFacade.getFirstChapter(comicId);
            if (downloadChapter != null){
                chapterId = downloadChapter.getId().getChapterId();
                buttonText = activity.getString(StringResourceIds.start_read_chapter, String.valueOf(downloadChapter.getSeqNo()));
            }
        }
        holder.coverList.setButton(DrawableRes2.continue_read, buttonText);
        holder.coverList.getButtonIcon().setIconType(0);
        // chapterId is reassigned above, so a final copy is needed for the lambda to capture it.
        final String finalChapterId = chapterId;
        holder.coverList.getButton().setOnClickListener(v -> openChapter(comicId, finalChapterId, v));
    }

    private void bindManagerButton(DownloadViewHolder holder, final String comicId){
        holder.coverList.setButton(DrawableRes2.download_mng_icon, activity.getString(StringResourceIds.download_manager));
        if(holder.coverList.getButtonIcon() != null){
            holder.coverList.getButtonIcon().setIconType(0);
        }
        if (holder.coverList.getButton() != null){
            holder.coverList.getButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpHelper.openDownloadManager(activity, comicId);
                }
            });
        }
    }


    private void bindDownloadingItem(View contentView, DownloadViewHolder holder, final String comicId,
                                     History comic, int downloadChapterCount, int downloadingChapterCount){
        bindDownloadStatus(holder,comicId,comic, downloadChapterCount,downloadingChapterCount);
        bindManagerButton(holder, comicId);
        // Replaces any toggleSelect listener a recycled finished row had, so taps here never
        // change the selection.
        contentView.setOnClickListener(v -> jumpToComic(comicId, v));
    }

    private void jumpToComic(String comicId, View view){
        JumpHelper.openDownloadManager(activity,comicId);
    }

    private void bindDownloadStatus(DownloadViewHolder holder, final String comicId,
                                    History comic, int downloadChapterCount, int downloadingChapterCount){
        // Finished count over total, e.g. "7/10".
        String progress = downloadingChapterCount + "/" + downloadChapterCount;
        String downloadStatusName = null;
        if (DownloadDbFacade.countPausedChapters(comicId) > 0) {
            downloadStatusName = activity.getString(StringResourceIds.downloading_now, progress);
            holder.coverMask.setVisibility(View.VISIBLE);
            holder.downloadStatusIcon.setImageResource(DrawableRes2.dowloading);
            holder.downloadStatusIcon.setVisibility(View.VISIBLE);
        } else if(DownloadDbFacade.countWaitingChapters(comicId) > 0) {
            downloadStatusName = activity.getString(StringResourceIds.download_paused, progress);
            holder.coverMask.setVisibility(View.VISIBLE);
            holder.downloadStatusIcon.setImageResource(DrawableRes2.download_pause);
            holder.downloadStatusIcon.setVisibility(View.VISIBLE);
        } else if (DownloadDbFacade.countDownloadingChapters(comicId) > 0) {
            downloadStatusName = activity.getString(StringResourceIds.download_waiting, progress);
        }
        holder.coverList.setMsg(
                comic.getTitle(),
                downloadStatusName,
                null,
                null,
                null
        );
        holder.coverList.getMsg1().setTextColor(holder.coverList.getContext().getResources().getColor(ColorRes2.support_color_red_default));
    }

    private static class DownloadViewHolder{
        /**
         * True while SlideAnimHandler is moving this row; setEditMode and exitEditMode set it for
         * all holders and the handler clears it for all when its loop ends.
         */
        boolean animating;
        View layoutMain; //主layout
        ImageView selectIcon;
        VerticalList coverList;
        View coverMask;
        TextView vipLabel;
        ImageView downloadStatusIcon;

    }
    public List getDataList() {
        return dataList;
    }
    /**
     * chapterId can be null when bindContinueButton found neither a read nor a downloaded chapter.
     */
    private void openChapter(String comicId, String chapterId, View view){
        ComicReaderHelper.startComicReaderOrDownload(activity, comicId, chapterId,
                "", true,
                "","" );
    }

    public int getDataCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    public int getSelectedNum() {
        if (selectedIds != null) {
            return selectedIds.size();
        }
        return 0;
    }

    /**
     * Returns the same value as getSelectedNum.
     */
    public int getSelectedCount() {
        if (selectedIds == null) {
            return 0;
        }
        return selectedIds.size();
    }

    /**
     * Each message moves every holder 10px toward the current mode's target and reposts itself
     * after 5ms until the loop ends.
     */
    private class SlideAnimHandler extends Handler {
        private final static int DELAY = 5;
        private final static int STEP = 10;
        private ArrayList<DownloadViewHolder> pendingItems = new ArrayList<>();

        public SlideAnimHandler(ArrayList<DownloadViewHolder> items) {
            pendingItems = items;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean pending = true;
            // pending turns false as soon as any holder is at or past the target, which ends the
            // loop for all; e.g. a 168px target (56dp at density 3) from 0 is passed on the 17th
            // message, 170 clamped to 168, and the 18th message finds 168 not below 168 and stops.
            for (DownloadViewHolder item : pendingItems) {
                //没到达目标则递增偏移量偏移，否则取消动画状态
                if(selectMode){
                    if (item.layoutMain.getTranslationX() < selectedOffset) {
                        item.layoutMain.setTranslationX(item.layoutMain.getTranslationX() + STEP);
                    } else {
                        pending = false;
                    }
                    //达到偏移最后一帧位置修改
                    if (item.layoutMain.getTranslationX() > selectedOffset) {
                        item.layoutMain.setTranslationX(selectedOffset);
                    }

                } else {
                    if (item.layoutMain.getTranslationX() > normalOffset) {
                        item.layoutMain.setTranslationX(item.layoutMain.getTranslationX() - STEP);
                    } else {
                        pending = false;
                    }
                    //达到偏移最后一帧位置修改
                    if (item.layoutMain.getTranslationX() < normalOffset) {
                        item.layoutMain.setTranslationX(normalOffset);
                    }

                }
            }
            if (pending) {
                sendEmptyMessageDelayed(0, DELAY);
            } else {
                for (DownloadViewHolder holder : pendingItems){
                    holder.animating = false;
                }
                // Clearing animating and rebinding lets updateSlideOffset place every visible row
                // exactly at its target.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears the selection and animates rows back to normal; the handler reads selectMode on each
     * message to pick the direction.
     */
    public void exitEditMode(){
        selectMode = false;
        selectedIds.clear();
        for (DownloadViewHolder holder : holders){
            holder.animating = true;
        }
        // Dropping queued messages first keeps a single loop running; two loops would each add a
        // step per frame.
        animHandler.removeMessages(0);
        animHandler.sendEmptyMessage(0);
    }

    /**
     * For each selected comic, deletes its cover cache and download records and removes it from
     * the list and the selection, then leaves edit mode; when the list is null or empty nothing
     * happens, edit mode included.
     */
    public void deleteSelected(){
        List datas = getDataList();
        if (datas != null && !datas.isEmpty()) {
            for (int i = 0; i < datas.size(); i++) {
                //无数据或未选中则跳过
                if (datas.get(i) == null || !selectedIds.contains(datas.get(i))) {
                    continue;
                } else {
                    String comicId = (String) datas.get(i);
                    PictureCacheUtils.deleteComicCache(comicId);
                    // Integer.parseInt throws NumberFormatException for an id that is not a
                    // decimal integer, ending the loop with earlier deletions already done.
                    DownloadDbFacade.deleteByComicId(Integer.parseInt(comicId));
                    selectedIds.remove(datas.get(i));
                    datas.remove(datas.get(i));
                    // The removal shifts later elements down one place, so stepping back makes the
                    // element now at i the next one checked.
                    i--;//移除指定元素后下标移动，跳过一次
                }
            }
            exitEditMode();
        }
    }

    /**
     * selectedIds is left as is, so leaving edit mode this way keeps the earlier selections.
     */
    public void setEditMode(boolean editMode){
        selectMode = editMode;
        for (DownloadViewHolder holder : holders){
            holder.animating = true;
        }
        animHandler.removeMessages(0);
        animHandler.sendEmptyMessage(0);
    }

    /**
     * Changes state only, without animation or notifyDataSetChanged, so rows keep their current
     * offset and icons until the next rebind.
     */
    public void clearSelection() {
        selectMode = false;
        selectedIds.clear();
    }

    public void setDataList(List<String> dataList) {
        // Keeps the caller's list object itself, which deleteSelected later edits.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void selectAll(boolean select) {
        // selectAll(true) on a null or empty list does nothing, not even a rebind.
        if (select) {
            List datas = getDataList();
            if (datas != null && !datas.isEmpty()) {
                selectedIds.clear();
                // Duplicate ids collapse in the set, so selectedIds can end up smaller than the
                // list.
                selectedIds.addAll(datas);
                notifyDataSetChanged();
            }
        } else {
            selectedIds.clear();
            notifyDataSetChanged();
        }
    }

}
