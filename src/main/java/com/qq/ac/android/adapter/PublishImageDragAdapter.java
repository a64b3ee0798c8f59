/*
 * Feeds the publish screen's picture grid, where each entry is either an ImageMediaEntity or a
 * String. An ImageMediaEntity shows as a square thumbnail with an upload-state overlay, and a
 * String shows as an add-media cell. Taps, deletes, retries and drags call back into the owning
 * PublishActivity, ImageUploadManager or the ItemTouchHelper. updateUploadState rewrites an
 * entity's state and then rebinds the whole list. All rows share one layout whose parts are shown
 * or hidden on each bind.
 */
package com.qq.ac.android.adapter;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.ImageMediaEntity;
import app.image.ImageLoader2;
import com.qq.ac.android.library.common.ActivityJumper;
import com.qq.ac.android.library.manager.ImageUploadManager;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.activity.PublishActivity;
import com.qq.ac.android.view.themeview.ThemeImageView;

import java.util.ArrayList;
import java.util.List;

public class PublishImageDragAdapter extends RecyclerView.Adapter<PublishImageDragAdapter.ViewHolder> {
    private PublishActivity activity;
    /**
     * Holds a mix of ImageMediaEntity and String entries; the view type, binding and click
     * handling all branch on which kind an entry is.
     */
    private List items = new ArrayList();
    private int itemHeight;
    private int itemWidth;
    private ItemTouchHelper touchHelper;

    public PublishImageDragAdapter(PublishActivity publishActivity, ItemTouchHelper itemTouchHelper) {
        this.activity = publishActivity;
        this.touchHelper = itemTouchHelper;
        // Usable width is the screen width minus two half_normal_pacing margins, split into three
        // square cells. For example, 1080 px with a 12 px dimension leaves 1056, so each cell is
        // 352 by 352.
        int screenWidth = ScreenUtil.getScreenWidth() - (((int) this.activity.getResources().getDimension(R.dimen.half_normal_pacing)) * 2);
        this.itemWidth = screenWidth / 3;
        this.itemHeight = screenWidth / 3;
    }

    public void setItems(List list) {
        // Keeps the caller's list object itself, so later edits by either side show up in both.
        this.items = list;
        notifyDataSetChanged();
    }

    public void addItem(String str) {
        // Only String entries come through here, and the contains check keeps any add entry from
        // appearing twice.
        if (!this.items.contains(str)) {
            this.items.add(str);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    // String items are the "add" entries, everything else is a picked image
    @Override
    public int getItemViewType(int i) {
        return this.items.get(i) instanceof String ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Both view types inflate the same layout; onBindViewHolder decides which parts are
        // visible.
        return new ViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_published_pic, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        final Object obj = this.items.get(i);
        // Every cell gets the square size computed in the constructor.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.itemWidth, this.itemHeight);
        viewHolder.itemContainer.setLayoutParams(layoutParams);
        if (obj instanceof ImageMediaEntity) {
            // Visibility values are View constants: 0 is VISIBLE and 8 is GONE.
            viewHolder.image.setVisibility(0);
            viewHolder.state_bg.setVisibility(8);
            viewHolder.deleteIcon.setVisibility(0);
            viewHolder.addContainer.setVisibility(8);
            ImageLoader2.getInstance().displayThumbnail(this.activity, ((ImageMediaEntity) obj).getThumbnailPath(), viewHolder.image);
            // A recycled holder may still carry the retry listener from a failed-upload bind, so
            // it is cleared here; only state 3 sets it again.
            viewHolder.txt.setOnClickListener(null);
            viewHolder.txt.setClickable(false);
            int uploadState = ((ImageMediaEntity) obj).getUploadState();
            // State 0 shows the plain thumbnail. States 1 and 2 show an uploading or succeeded
            // text over state_bg and hide delete. States 3, 4 and 5 show a failed,
            // local-image-unavailable or image-too-large text and keep delete visible.
            switch (uploadState) {
                case 0:
                    viewHolder.txt.setVisibility(8);
                    viewHolder.state_bg.setVisibility(8);
                    viewHolder.deleteIcon.setVisibility(0);
                    break;
                case 1:
                    viewHolder.txt.setText("上传中...");
                    viewHolder.txt.setVisibility(0);
                    viewHolder.state_bg.setVisibility(0);
                    viewHolder.deleteIcon.setVisibility(8);
                    break;
                case 2:
                    viewHolder.txt.setText("上传成功!");
                    viewHolder.txt.setVisibility(0);
                    viewHolder.state_bg.setVisibility(0);
                    viewHolder.deleteIcon.setVisibility(8);
                    break;
                case 3: {
                    String uploadErrMsg = ((ImageMediaEntity) obj).getUploadErrMsg();
                    // A non-empty server message has each '|' turned into a line break, so "A|B"
                    // shows on two lines. Otherwise a default failed text with an underlined retry
                    // prompt is used.
                    Spanned fromHtml = !StringUtil.isEmpty(uploadErrMsg) ? Html.fromHtml(uploadErrMsg.replace("|", "<br>")) : Html.fromHtml("上传失败<br><u>重新上传</u>");
                    viewHolder.txt.setText(fromHtml);
                    viewHolder.txt.setVisibility(0);
                    viewHolder.state_bg.setVisibility(0);
                    viewHolder.deleteIcon.setVisibility(0);
                    viewHolder.txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The retry only proceeds once ActivityJumper.checkLogin returns true.
                            if (ActivityJumper.checkLogin()) {
                                ImageUploadManager.getInstance().retryUpload((ImageMediaEntity) obj);
                            }
                        }
                    });
                    break;
                }
                case 4:
                    viewHolder.txt.setText(Html.fromHtml("本地图片<br>不可用"));
                    viewHolder.txt.setVisibility(0);
                    viewHolder.state_bg.setVisibility(0);
                    viewHolder.deleteIcon.setVisibility(0);
                    break;
                case 5:
                    viewHolder.txt.setText(Html.fromHtml("上传失败<br>图片过大"));
                    viewHolder.txt.setVisibility(0);
                    viewHolder.state_bg.setVisibility(0);
                    viewHolder.deleteIcon.setVisibility(0);
                    break;
                // Any other state keeps the visibility set just before the switch.
                default:
                    break;
            }
            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entity goes back to the activity before it leaves this list, and the
                    // activity refreshes its add entry only after the grid has been told to
                    // redraw.
                    PublishImageDragAdapter.this.activity.addMediaEntity((ImageMediaEntity) obj);
                    PublishImageDragAdapter.this.items.remove(obj);
                    PublishImageDragAdapter.this.notifyDataSetChanged();
                    PublishImageDragAdapter.this.activity.updateAddMediaEntry();
                }
            });
        } else if (obj instanceof String) {
            viewHolder.image.setVisibility(8);
            viewHolder.state_bg.setVisibility(8);
            viewHolder.deleteIcon.setVisibility(8);
            viewHolder.txt.setVisibility(8);
            viewHolder.addContainer.setVisibility(0);
            // Strings other than "addPicture" and "addVideo" leave addText as it was, which on a
            // recycled holder may be an earlier entry's text.
            if ("addPicture".equals(obj.toString())) {
                viewHolder.addText.setText("添加照片");
            } else if ("addVideo".equals(obj.toString())) {
                viewHolder.addText.setText("添加照片/视频");
            }
        }
        viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a picture in state 0 reopens the media picker for its id; pictures in any
                // other upload state ignore taps.
                if ((obj instanceof ImageMediaEntity) && ((ImageMediaEntity) obj).getUploadState() == 0) {
                    PublishImageDragAdapter.this.activity.openMediaPicker(((ImageMediaEntity) obj).getId(), 1);
                }
                if (obj instanceof String) {
                    PublishImageDragAdapter.this.activity.onAddMediaClick();
                }
            }
        });
        viewHolder.itemContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes every long press so no click follows it. Only pictures
                // start a drag, so add entries cannot be moved.
                if (!(obj instanceof ImageMediaEntity)) {
                    return true;
                }
                PublishImageDragAdapter.this.touchHelper.startDrag(viewHolder);
                return true;
            }
        });
    }

    /**
     * Updates only the first ImageMediaEntity whose id equals str, then refreshes the whole list
     * even when no entry matched.
     */
    public void updateUploadState(String str, int i, String str2) {
        for (int i2 = 0; i2 < this.items.size(); i2++) {
            if ((this.items.get(i2) instanceof ImageMediaEntity) && ((ImageMediaEntity) this.items.get(i2)).getId().equals(str)) {
                ((ImageMediaEntity) this.items.get(i2)).setUploadState(i);
                ((ImageMediaEntity) this.items.get(i2)).setUploadErrMsg(str2);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills these fields through PublishImageDragAdapter$ViewHolder_ViewBinding,
     * which also nulls them on unbind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.addContainer)
        RelativeLayout addContainer;
        @BindView(R.id.addIcon)
        ThemeImageView addIcon;
        @BindView(R.id.addText)
        TextView addText;
        @BindView(R.id.deleteIcon)
        ImageView deleteIcon;
        @BindView(R.id.image)
        ThemeImageView image;
        @BindView(R.id.itemContainer)
        FrameLayout itemContainer;
        @BindView(R.id.state_bg)
        View state_bg;
        @BindView(R.id.txt)
        TextView txt;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
