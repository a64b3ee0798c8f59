/*
 * Shows a topic's attachments in a RecyclerView, either as a grid of pictures or as one video
 * cover, chosen for the whole adapter by the public viewType field. Binding a picture rewrites its
 * URL to a sized variant and makes the cell square. It then loads either an animated GIF, which
 * may be registered with AutoPlayManager, or a still bitmap through ThumbBitmapTarget.
 * ThumbBitmapTarget clips flagged bitmaps, marks GIF and long pictures, and records each picture's
 * pixel size in thumbInfos. A tap on a picture fills thumbInfos with screen bounds, lets the
 * TopicActionListener adjust the intent, then opens PicGalleryActivity with every thumbnail entry.
 * thumbInfos, keyed by position, is shared by binding, the targets and the gallery launch, and the
 * gifPlayed flag stops later GIFs in a multi-picture grid from animating.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.AutoPlayBean;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.library.imageload.GifTarget;
import app.image.ImageLoader2;
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager;
import com.qq.ac.android.library.manager.GifLoadPolicy;
import com.qq.ac.android.reader.comic.util.LongImageChecker;
import com.qq.ac.android.utils.report.ReportManager;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.LogUtil;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.activity.ComicDetailActivity;
import com.qq.ac.android.view.activity.PicGalleryActivity;
import com.qq.ac.android.view.interfacev.TopicActionListener;
import com.qq.ac.android.view.preimageview.enitity.ThumbViewInfo;
import com.qq.ac.android.view.themeview.ThemeImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<Topic.Attach> attaches;
    private Topic topic;
    /**
     * Selects layout and binding for every item at once: 1 is the picture grid, 2 the video cover.
     * getItemViewType returns it for every position, so the RecyclerView sees a single holder
     * type.
     */
    public int viewType;
    /**
     * Gallery data keyed by attachment position: bindPic stores the sized URL, ThumbBitmapTarget
     * the bitmap size, computeBoundsBackward the screen bounds and index. This class only updates
     * entries that already exist.
     */
    private HashMap<Integer, ThumbViewInfo> thumbInfos;
    /**
     * Its children are read by index when computing bounds, so child i is taken as the view of
     * attachment i.
     */
    private RecyclerView recyclerView;
    private GifTarget gifTarget;
    /**
     * Slot passed to AutoPlayManager; at -1 animated GIFs are loaded but not registered.
     */
    private int autoPlayIndex;
    private int playPosition;
    /**
     * When true, a playable GIF is loaded straight into the view, with no GifTarget and no
     * auto-play registration.
     */
    private boolean gifAutoPlay;
    /**
     * Set once a grid GIF has been loaded animated; after that, later grid GIFs load as stills
     * with the GIF mark.
     */
    private boolean gifPlayed;

    private TopicActionListener listener;

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Switches on the field rather than the parameter; both agree because getItemViewType
        // returns the field. Any other value falls back to the picture layout, but
        // onBindViewHolder then binds nothing into it.
        switch (this.viewType) {
            case 1:
                View view1 = LayoutInflater.from(activity).inflate(R.layout.layout_topic_pic, parent, false);
                return new PicHolder(view1);
            case 2:
                View view2 = LayoutInflater.from(activity).inflate(R.layout.layout_topic_video, parent, false);
                return new EventHolder(view2);
            default:
                break;
        }
        return new PicHolder(LayoutInflater.from(activity).inflate(R.layout.layout_topic_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (null == holder) {
            return;
        }

        switch (viewType) {
            case 1:
                if (holder instanceof PicHolder) {
                    bindPic((PicHolder) holder, attaches.get(position).pic_url, position);
                }
                break;
            case 2:
                if (holder instanceof EventHolder) {
                    bindEvent((EventHolder) holder, attaches.get(position).pic_url, attaches.get(position).width, attaches.get(position).height);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return attaches == null ? 0 : attaches.size();
    }

    public class PicHolder extends RecyclerView.ViewHolder {
        public RoundImageView pic;
        public ThemeImageView typeIcon;

        public PicHolder(View view) {
            super(view);
            if (view == null) {
                return;
            }

            pic = view.findViewById(R.id.pic);
            typeIcon = view.findViewById(R.id.type);
        }
    }

    public class EventHolder extends RecyclerView.ViewHolder {
        public RoundImageView pic;

        public EventHolder(View view) {
            super(view);
            if (view == null) {
                return;
            }

            pic = view.findViewById(R.id.pic);
            pic.setBorderRadiusInDP(2);
        }
    }

    private void bindPic(final PicHolder holder, final String url, final int position) {
        // An empty URL leaves the holder as it was last bound, image and click listener included.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        // Hidden first because a recycled holder may still show the previous picture's mark;
        // ThumbBitmapTarget shows it again when a GIF or long picture arrives.
        holder.typeIcon.setVisibility(View.GONE);
        // Built from the URL below; it is what gets loaded, stored in thumbInfos and registered
        // for auto-play.
        final StringBuffer urlPos = new StringBuffer();
        // With "sharp" in the URL, a GIF loses its last 9 characters and gets no size. Any other
        // picture loses its last 10 and gets 640?tp=sharp if it is a /manhua/ picture in a one- or
        // two-picture topic, else 360?tp=sharp.
        if (url.indexOf("sharp") != -1) {
            if (url.indexOf("gif") != -1) {
                String temp = url.substring(0, url.length() - 9);
                urlPos.delete(0, urlPos.length());
                urlPos.append(temp);
            } else {
                String temp = url.substring(0, url.length() - 10);
                urlPos.delete(0, urlPos.length());
                urlPos.append(temp);
                if (temp.indexOf("/manhua/") != -1) {
                    if (attaches.size() == 1 || attaches.size() == 2) {
                        urlPos.append("640?tp=sharp");
                    } else {
                        urlPos.append("360?tp=sharp");
                    }
                } else {
                    urlPos.append("360?tp=sharp");
                }
            }
        } else if (url.indexOf("gif") == -1) {
            String temp = url.substring(0, url.length() - 1);
            urlPos.delete(0, urlPos.length());
            urlPos.append(temp);
            if (temp.indexOf("/manhua/") != -1) {
                if (attaches.size() == 1 || attaches.size() == 2) {
                    urlPos.append("640");
                } else {
                    urlPos.append("360");
                }
            } else {
                urlPos.append("360");
            }
        }

        // The sized URL is stored only when the position is below the map's size and an entry
        // exists for it.
        if (null != thumbInfos && position < thumbInfos.size()) {
            ThumbViewInfo thumbViewInfo = thumbInfos.get(position);
            if (null != thumbViewInfo) {
                thumbViewInfo.setUrl(urlPos.toString());
            }
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.pic.getLayoutParams();
        // A lone picture is a 230 dp square; any other count uses three cells per row below.
        if (attaches.size() == 1) {
            layoutParams.width = ScreenUtil.dp2px(activity, 230.0F);
            layoutParams.height = layoutParams.width;
            holder.pic.setLayoutParams(layoutParams);
            holder.pic.setImageResource(R.drawable.cover_default);
            holder.pic.setBorderRadiusInDP(2);
            // Auto-play on: a GIF that may play goes to the loader with the view itself; otherwise
            // it loads as a still marked as GIF.
            if (gifAutoPlay && url.contains(".gif")) {
                if (GifLoadPolicy.getInstance().canPlayGif()) {
                    ImageLoader2.getInstance().load(activity, urlPos.toString(), holder.pic);
                } else {
                    ImageLoader2.getInstance().load(activity, urlPos.toString(), new ThumbBitmapTarget(position, holder.pic, holder.typeIcon, true));
                }
            } else {
                if (url.contains(".gif")) {
                    if (GifLoadPolicy.getInstance().canPlayGif()) {
                        gifTarget = new GifTarget(holder.pic);
                        // Kept in gifTarget and, when autoPlayIndex is set, handed to
                        // AutoPlayManager as ppg along with the view, the cell height and the
                        // sized URL.
                        ImageLoader2.getInstance().load(activity, urlPos.toString(), gifTarget);
                        if (autoPlayIndex != -1) {
                            AutoPlayBean autoPlayBean = new AutoPlayBean();
                            autoPlayBean.state = 2;
                            autoPlayBean.pos = playPosition;
                            AutoPlayBean.Gif gifInner = new AutoPlayBean.Gif();
                            gifInner.gif = holder.pic;
                            gifInner.height = layoutParams.height;
                            gifInner.ppg = gifTarget;
                            gifInner.url = urlPos.toString();
                            autoPlayBean.gif = gifInner;
                            AutoPlayManager.Companion.getInstance().addPlayItem(autoPlayIndex, playPosition, autoPlayBean);
                        }
                    } else {
                        ImageLoader2.getInstance().load(activity, urlPos.toString(), new ThumbBitmapTarget(position, holder.pic, holder.typeIcon, true));
                    }
                } else {
                    // Non-GIF pictures land here, so the GIF flag is false.
                    ImageLoader2.getInstance().load(activity, urlPos.toString(), new ThumbBitmapTarget(position, holder.pic, holder.typeIcon, url.contains(".gif")));
                }
            }
        } else {
            if (activity instanceof ComicDetailActivity) {
                // Three cells per row. On a 1080 px screen at 3 px per dp, 40 dp is 120 px, so
                // (1080 - 120) / 3 = 320 px; in ComicDetailActivity 80 dp is subtracted, giving
                // (1080 - 240) / 3 = 280 px.
                layoutParams.width = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(activity, 80.0F)) / 3;
            } else {
                layoutParams.width = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(activity, 40.0F)) / 3;

            }
            layoutParams.height = layoutParams.width;
            holder.pic.setLayoutParams(layoutParams);
            holder.pic.setImageResource(R.drawable.cover_default);
            holder.pic.setBorderRadiusInDP(2);
            // Only the first GIF loaded while GIFs may play animates; gifPlayed then sends later
            // GIFs to still loads. If GIFs may not play, gifPlayed stays false.
            if (gifAutoPlay && !gifPlayed && url.contains(".gif")) {
                if (GifLoadPolicy.getInstance().canPlayGif()) {
                    ImageLoader2.getInstance().load(activity, urlPos.toString(), holder.pic);
                    gifPlayed = true;
                } else {
                    ImageLoader2.getInstance().load(activity, urlPos.toString(), new ThumbBitmapTarget(position, holder.pic, holder.typeIcon, true));
                }
            } else {
                // Auto-play on but a GIF already animated: this GIF loads as a still with its
                // mark.
                if (gifAutoPlay && url.contains(".gif")) {
                    ImageLoader2.getInstance().load(activity, urlPos.toString(), new ThumbBitmapTarget(position, holder.pic, holder.typeIcon, url.contains(".gif")));
                } else {
                    // Auto-play off: the first playable GIF goes through GifTarget and optional
                    // registration, exactly as for a lone picture.
                    if (!gifPlayed && url.contains(".gif")) {
                        if (GifLoadPolicy.getInstance().canPlayGif()) {
                            gifTarget = new GifTarget(holder.pic);
                            ImageLoader2.getInstance().load(activity, urlPos.toString(), gifTarget);
                            if (autoPlayIndex != -1) {
                                AutoPlayBean autoPlayBean = new AutoPlayBean();
                                autoPlayBean.state = 2;
                                autoPlayBean.pos = playPosition;
                                AutoPlayBean.Gif gifInner = new AutoPlayBean.Gif();
                                gifInner.gif = holder.pic;
                                gifInner.height = layoutParams.height;
                                gifInner.ppg = gifTarget;
                                gifInner.url = urlPos.toString();
                                autoPlayBean.gif = gifInner;
                                AutoPlayManager.Companion.getInstance().addPlayItem(autoPlayIndex, playPosition, autoPlayBean);
                            }
                            gifPlayed = true;
                        } else {
                            ImageLoader2.getInstance().load(activity, urlPos.toString(), new ThumbBitmapTarget(position, holder.pic, holder.typeIcon, true));
                        }
                    } else {
                        ImageLoader2.getInstance().load(activity, urlPos.toString(), new ThumbBitmapTarget(position, holder.pic, holder.typeIcon, url.contains(".gif")));
                    }
                }
            }
        }
        // Bounds are taken first so the gallery gets current positions; the listener may add
        // extras to the intent before startGallery launches it.
        holder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                computeBoundsBackward();
                Intent intent = new Intent(activity, PicGalleryActivity.class);
                if (listener != null) {
                    listener.onPicClick(topic, position, intent);
                }
                startGallery(intent);
            }
        });
    }

    private void bindEvent(EventHolder holder, String url, int wH, int hT) {
        ImageLoader2.getInstance().loadPicture(activity, url, holder.pic);
        ViewGroup.LayoutParams layoutParams = holder.pic.getLayoutParams();
        // Width and height for the cover come from the attachment's own dimensions, as index 0 and
        // 1.
        int[] sizes = ScreenUtil.getEventPicSize(wH, hT);
        layoutParams.width = sizes[0];
        layoutParams.height = sizes[1];
        holder.pic.setLayoutParams(layoutParams);
        holder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClick(topic);
                }
            }
        });
    }

    //计算各缩略图在屏幕上的位置
    private void computeBoundsBackward() {
        // Runs once per map entry and reads child i's visible rectangle; when no child exists, the
        // entry still gets an empty Rect and its index.
        for (int i = 0; i < thumbInfos.size(); i++) {
            View itemView = recyclerView.getChildAt(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                itemView.getGlobalVisibleRect(bounds);
            }
            ThumbViewInfo viewInfo = thumbInfos.get(i);
            if (null == viewInfo) {
                continue;
            }
            viewInfo.setBounds(bounds);
            viewInfo.setPosition(i);
            LogUtil.log("SmoothImageView", " computeBoundsBackward i = " + i + "url = " + thumbInfos.get(i).getUrl() + " bounds = " + thumbInfos.get(i).getBounds().toString());
        }
    }

    //动态设置大小
    private void updateThumbSize(int pos, int width, int height) {
        if (null == thumbInfos || pos >= thumbInfos.size()) {
            return;
        }

        ThumbViewInfo viewInfo = thumbInfos.get(pos);
        if (null == viewInfo) {
            return;
        }

        viewInfo.setWidth(width);
        viewInfo.setHeight(height);

        // Original size is set only while it is unset or non-positive; later loads change width
        // and height alone.
        if (viewInfo.getOriginalHeight() <= 0 || viewInfo.getOriginalWidth() <= 0) {
            viewInfo.setOriginalWidth(width);
            viewInfo.setOriginalHeight(height);
        }
    }

    public void startGallery(Intent intent) {
        // All thumbnail entries go under imagePaths, so their URLs, sizes and bounds should
        // already be filled by binding and the bounds step.
        intent.putParcelableArrayListExtra("imagePaths", new ArrayList<>(thumbInfos.values()));
        activity.startActivity(intent);
        // A click report is sent only when the topic has a report with a non-empty trace id; the
        // timestamp is in seconds.
        if (topic.report != null && !TextUtils.isEmpty(topic.report.getTrace_id())) {
            ReportManager.TopicReporter.report(ReportManager.TopicReporter.buildParams(ReportManager.TopicReporter.getPage(),
                    ReportManager.TopicReporter.getClickType(), topic, 0L, "0", 0L, 0L, System.currentTimeMillis() / 1000L, 1));
        }
    }

    /**
     * Image-load target for still pictures, handed to ImageLoader2.load; it paints a bitmap into
     * the cell only if the view still belongs to the same position.
     */
    public class ThumbBitmapTarget extends com.bumptech.glide.request.a.g<Bitmap> {
        public ImageView imageView;
        public ImageView markIcon;
        public boolean isGif;
        public int position;

        public ThumbBitmapTarget(int position, ImageView imageView, ImageView markIcon, boolean isGif) {
            this.imageView = imageView;
            this.markIcon = markIcon;
            this.isGif = isGif;
            this.position = position;
            // A newer target for the same view overwrites this tag, which is how an older target
            // finds out the view was rebound.
            this.imageView.setTag(R.id.image_tag, position);
        }

        @Override
        public void a(@Nullable Drawable placeholder) {

        }

        @Override
        public void a(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.b.b<? super Bitmap> transition) {
            // If the tag is not an Integer, pos stays equal to position and the bitmap is used; if
            // it names another position, the bitmap is dropped so a stale load cannot paint a
            // recycled cell.
            int pos = position;
            if (imageView.getTag(R.id.image_tag) instanceof Integer) {
                pos = (int) imageView.getTag(R.id.image_tag);
            }
            if (null != resource && pos == position) {
                Bitmap bitmap = resource;
                // Bitmaps that needClip flags are cut to the cell's height and width, while
                // updateThumbSize below still records the full bitmap size.
                if (ScreenUtil.needClip(resource.getHeight(), resource.getWidth())) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    bitmap = BitmapUtil.clip(resource, layoutParams.height, layoutParams.width, 0, 0);
                }
                updateThumbSize(position, resource.getWidth(), resource.getHeight());
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                setMarkIcon(markIcon, resource.getWidth(), resource.getHeight(), isGif);
            }
        }

        /**
         * A GIF always gets the GIF mark. A long picture gets the long mark only while the icon is
         * hidden; every other case hides it.
         */
        private void setMarkIcon(ImageView markIcon, int width, int height, boolean isGif) {
            if (isGif) {
                markIcon.setImageResource(R.drawable.pic_gif_icon);
                markIcon.setVisibility(View.VISIBLE);
            } else if (LongImageChecker.isLongImage(height, width) && markIcon.getVisibility() == View.GONE) {
                markIcon.setImageResource(R.drawable.pic_long_icon);
                markIcon.setVisibility(View.VISIBLE);
            } else {
                markIcon.setVisibility(View.GONE);
            }
        }
    }
}
