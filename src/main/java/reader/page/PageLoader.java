/*
 * Lays out novel chapter text into pages and draws them onto the PageView's bitmaps in two page
 * modes. In mode 100 pages fill the screen and get a book-title line and a battery, time and
 * percent footer; in mode 101 each page is a vertical segment whose height is passed to the scroll
 * view. The builders turn a chapter string (or preview text, or the fixed removed-chapter notice)
 * into NovelPage objects whose NovelPageItem lines hold per-character positions, and drawing
 * replays those positions against the same string. Layouts are cached per chapter id and per mode,
 * and chapter text is cached in chapterStringCache. Turning pages moves pageIndex within pages; at
 * either end the neighbouring chapter's pages are swapped in, and missing chapters are requested
 * from the activity and come back through onChapterLoaded.
 */
package reader.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.log.LogsManager;
import app.resource.ids.ColorResources;
import app.resource.ids.DimenRes;
import app.resource.ids.DrawableRes2;
import app.dalmeria.ChapterPriceInfo;
import app.dalmeria.NovelLineInfo;
import app.dalmeria.NovelLocator;
import app.dalmeria.NovelPage;
import app.dalmeria.NovelPageItem;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.readengine.bean.NovelBook;
import com.qq.ac.android.readengine.kernel.PageFontSize;
import com.qq.ac.android.readengine.kernel.PageStyle;
import com.qq.ac.android.readengine.bean.NovelChapter;
import com.qq.ac.android.readengine.bean.NovelImageConfig;
import com.qq.ac.android.readengine.bean.NovelRead;
import com.qq.ac.android.readengine.ui.activity.NovelReadActivity;
import com.qq.ac.android.readengine.utils.NovelImageHelper;
import com.qq.ac.android.readengine.utils.TextFileReader;
import com.qq.ac.android.readengine.utils.TextMeasureUtils;
import com.qq.ac.android.readengine.widget.page.NovelImage;
import com.qq.ac.android.readengine.widget.page.PageData;
import com.qq.ac.android.readengine.widget.page.PageView;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.FileUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.NavigationBarUtils;
import com.qq.ac.android.utils.ScreenNotchUtils;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.StringFormatUtils2;
import com.qq.ac.android.utils.TimeUtils2;
import com.qq.ac.export.ILoginService;
import novel.NovelReadFacade;
import locator.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reading position is currentChapter plus pageIndex into pages, with currentLine the NovelPage
 * at that index. prevChapter/nextChapter and prevLines/nextLines hold neighbours ready to swap in.
 * Layout builders and drawPageToBitmap are synchronized on the instance, so a build and a bitmap
 * draw on one loader never overlap.
 */
public class PageLoader {
    /**
     * Static, so the balance shown on pay panels is shared by every PageLoader. updatePayCounts
     * refreshes these only from chapters with payIntercept set, and drawPayPanel prints them when
     * the user is logged in.
     */
    private static int couponCount;
    private static int readPointCount;
    /**
     * Scratch paint that several draw methods replace. The pay buttons are drawn with whatever
     * paint drawPayPanel left here, so the night-theme multiply filter set there also tints the
     * button bitmaps.
     */
    private Paint overlayPaint;
    private NovelReadSettings settings;
    /**
     * Only 100 and 101 are handled below. Any other value makes buildPages return an empty list
     * and skips the sizing in updateViewSize.
     */
    private int pageMode;
    /**
     * User font level handed to PageFontSize. The preview paints and paragraphGap use the fixed
     * level 102 instead, so preview layout does not follow this setting.
     */
    private int fontSize;

    //控件高，宽（全屏）
    private int viewWidth;
    /**
     * Real display size in pixels from initScreenMetrics, reduced by the notch status bar height
     * when a notch is in use.
     */
    private int viewHeight;

    //全屏下的内容显示高度
    private int contentHeight;

    /**
     * Horizontal margin for body text from computeCenterOffset with contentPaint. It depends on
     * the body font size, so setFontSizeLevel recomputes it.
     */
    private int marginLeft;
    private int paddingV;
    private int paragraphGap;
    /**
     * Margin for preview text, computed from previewContentPaint. That paint has a fixed size, so
     * this is not recomputed on font changes.
     */
    private int previewMarginX;

    //顶部高度
    private int scrollTopHeight;

    //底部高度
    private int scrollBottomHeight;

    private int charSpacing;
    private int lineSpacing;
    private int titleGap;
    private int newlineGap;
    private int imageGap;
    private int titleBlockHeight;   //标题区高度

    /**
     * Layout of currentChapter. It is replaced wholesale on chapter changes and can be the same
     * list object held in a page cache, so changes made in place also change the cached layout.
     */
    public List<NovelPage> pages; //当前章节的页
    public int themeId;
    protected NovelBook book;
    private NovelRead novelRead;

    /**
     * The page being shown, set to pages.get(pageIndex) by each navigation step. lastLine keeps
     * the page from before a turn so commitNextPage/commitPrevPage can put it back.
     */
    private NovelPage currentLine; //当前展示的页
    private NovelPage lastLine;

    private NovelChapter currentChapter; //当前显示章节

    /**
     * 缓存章节
     */
    private NovelChapter prevChapter;                      //上一章的缓存
    private NovelChapter nextChapter;                      //下一章的缓存
    private List<NovelPage> prevLines;                  //上一章的页面列表缓存
    private List<NovelPage> nextLines;                  //下一章的页面列表缓存

    private Paint backgroundPaint;
    private Paint bgFillPaint;
    private TextPaint titlePaint;
    private TextPaint headerPaint;
    private TextPaint previewTitlePaint;
    private TextPaint contentPaint;
    private TextPaint previewContentPaint;

    public List<NovelChapter> chapters = new ArrayList<>();
    public int pageIndex = 0;                       //当前页的索引

    /**
     * Every chapter passed to buildPages is recorded here by id. This lets findChapter resolve
     * chapters that are not in the chapters list.
     */
    private HashMap<String, NovelChapter> chapterCache = new HashMap<>();          //章节缓存 chapterId
    /**
     * Text the layouts index into, keyed by chapter id: the full chapter text from
     * getChapterContent, or previewContent for intercepted chapters. Drawing reads from here, so
     * if an entry is evicted that chapter's pages draw no text.
     */
    private HashMap<String, String> chapterStringCache = new HashMap<>();          //章节内容缓存
    /**
     * Layouts built in mode 100, stored only when non-empty; buildPages keys this by chapter id.
     */
    private HashMap<String, List<NovelPage>> payPageCache = new HashMap<>();            //上下翻页模式的分页缓存
    /**
     * Layouts built in mode 101, stored only when non-empty.
     */
    private HashMap<String, List<NovelPage>> pageCacheHorizontal = new HashMap<>();   //滚动模式的分页缓存

    private int statusBarHeight = 0;    //沉浸式状态栏高度
    /**
     * Treated as a percentage: drawStatusBar divides it by 100 for the battery fill width. It is
     * also passed to setBottomParams and set through setBrightness.
     */
    private int progress = 75;
    /**
     * Set to 1 by tryNextPage and 2 by tryPrevPage; turnPage picks the matching commit method from
     * it.
     */
    private int turnDirection = 1;
    /**
     * Reset to false at the start of each try*Page and set true once a turn crosses into another
     * chapter. The commit methods use it to choose between swapping chapter state back and just
     * stepping pageIndex.
     */
    private boolean chapterSwitching = false;
    /**
     * Flipped by togglePayAgreed and read by drawSelectCheckbox to choose the checked or unchecked
     * icon.
     */
    private boolean payAgreed = true; //是否勾选购买协议
    /**
     * Laid out for chapters whose validState is 1. drawPageLines indexes into this same string for
     * those chapters, so layout and drawing must both use it.
     */
    private String removedChapterText = "该章节内容已下架！";

    private NovelReadActivity activity;
    private PageView pageView;

    /**
     * Paints are set up before the screen metrics because initPaints loads settings and creates
     * the content and preview paints that initScreenMetrics measures the margins with.
     * initScreenMetrics also pushes the page mode and view size to the PageView.
     */
    public PageLoader(NovelReadActivity activity, PageView pageView, String bookId, String chapterId) {
        new LinkedHashMap<>();
        this.activity = activity;
        this.pageView = pageView;

        //初始化画笔
        initPaints();
        //初始化屏幕尺寸参数
        initScreenMetrics();
        //初始化缓存
        TextMeasureUtils.initTextSizeCache(this.activity);
    }

    /**
     * 绘制付费块
     */
    private void drawPayBlock(Canvas canvas, NovelPageItem pageLine, boolean isCurrentPage) {
        // Fresh cursor for this block. Each draw step below reads and advances its x/y and fills
        // in the click area it draws.
        PayDrawState state = new PayDrawState();

        state.priceInfo = pageLine.price;

        // Type-5 items carry the price info. Without it nothing is drawn and the PageView's buy
        // click areas are left as they were.
        if (state.priceInfo == null) {
            return;
        }

        // The divider colour follows the theme. The divider runs from priceInfo.discountRate to
        // viewWidth minus the same amount, at height rechargeDiscountRate, which drawPayPanel also
        // uses to place the panel.
        overlayPaint = new Paint();
        if (ThemeManager.INSTANCE.isNightTheme()) {
            overlayPaint.setColor(getColor2(ColorResources.novel_pay_line_night));
        } else {
            overlayPaint.setColor(getColor2(ColorResources.light_grey));
        }

        //分割线到边界的距离
        canvas.drawLine(state.priceInfo.discountRate, state.priceInfo.rechargeDiscountRate, viewWidth - state.priceInfo.discountRate, state.priceInfo.rechargeDiscountRate, overlayPaint);

        // The panel leaves state.y just below the panel image, where the checkbox or button that
        // follows starts.
        state = drawPayPanel(canvas, state);

        // The auto-buy checkbox is offered only for normal publish types, and drawSelectCheckbox
        // draws nothing when logged out.
        if (state.priceInfo.isPublishTypeNormal()) {
            //勾选购买协议
            state = drawSelectCheckbox(canvas, state);
        }
        //购买/登录
        if (!ServiceLocator.INSTANCE.getService(ILoginService.class).isLogin()) {
            // Button choice: logged-out users get the login button, a sufficient balance gets the
            // buy-all button, and otherwise the buy/recharge button is drawn. Each of these
            // advances state.y below itself for the hint line.
            state = drawLoginButton(canvas, state, isCurrentPage);
        } else if (state.priceInfo.isAccountEnough) {
            state = drawBuyAllButton(canvas, state, isCurrentPage);
        } else {
            state = drawBuyButton(canvas, state, isCurrentPage);
        }

        // The hint goes last because it sits below the button. The three rectangles are then
        // handed to the PageView for tap handling, and a step that did not draw leaves its
        // rectangle null.
        drawPayHint(canvas, state);
        //存储购买区域，用于点击响应
        pageView.setBuyClickArea(isCurrentPage, state.selectArea, state.buyArea, state.tipsArea);
    }

    /**
     * Copies the coupon and read-point balances into the static counters only from chapters with
     * payIntercept set; other chapters leave the previous values in place.
     */
    private void updatePayCounts(NovelChapter chapter) {
        if (chapter.payIntercept) {
            readPointCount = chapter.ydCount;
            couponCount = chapter.dqCount;
        }
    }

    //绘制预览的章节
    private void drawPreviewChars(Canvas canvas, NovelLineInfo lineInfo, String txt, NovelPageItem item) {
        NovelLineInfo line;
        // Each NovelLineInfo stores a character index (lineIndex), an x (lineWidth) and a baseline
        // y (lineHeight). txt must therefore be the same string the preview was laid out from,
        // which is the previewContent cached under the chapter id.
        for (int i = 0; i < item.lines.size(); i++) {
            line = item.lines.get(i);
            canvas.drawText(String.valueOf(txt.charAt(line.lineIndex)), line.lineWidth, line.lineHeight, previewContentPaint);
        }
    }

    //绘制正文
    private void drawContentChars(Canvas canvas, NovelLineInfo lineInfo, String txt, NovelPageItem item) {
        NovelLineInfo line;

        // Draws one character per NovelLineInfo with contentPaint. The index points into the full
        // chapter text held in chapterStringCache, so that text must not change between layout and
        // drawing.
        for (int i = 0; i < item.lines.size(); i++) {
            line = item.lines.get(i);
            canvas.drawText(String.valueOf(txt.charAt(line.lineIndex)), line.lineWidth, line.lineHeight, contentPaint);
        }
    }

    //绘制底部电量、时间和阅读进度
    private void drawStatusBar(Canvas canvas) {
        // Only drawn in mode 100. Puts a battery outline at the left margin with its fill and a
        // small terminal, the clock after it, and the reading percentage right-aligned at the
        // right margin, all on endY as baseline. A chapter and page are both needed for the
        // percentage.
        if (this.currentChapter == null || this.currentLine == null) {
            return;
        }

        if (ThemeManager.INSTANCE.isNightTheme()) {
            backgroundPaint.setColor(getColor2(ColorResources.white_night));
        } else {
            backgroundPaint.setColor(getColor2(ColorResources.light_grey));
        }

        int width = ScreenUtils.dpToPxWithContext(activity, 18);
        int height = ScreenUtils.dpToPxWithContext(activity, 9);

        int startX = marginLeft;
        // Centres the battery vertically in the bottom band, then lifts it by the visible
        // navigation bar. Example: viewHeight 2340, scrollBottomHeight 120 and height 27 give 2340
        // - 120 + 46 = 2266 before the navigation bar is subtracted.
        int startY = viewHeight - scrollBottomHeight + (scrollBottomHeight - height) / 2 - NavigationBarUtils.Companion.getNavigationBarHeightIfVisible(activity);
        int endX = startX + width;
        int endY = startY + height;

        Rect rect = new Rect(startX, startY, endX, endY);

        //绘制电池外框
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(1);
        canvas.drawRect(rect, backgroundPaint);

        //计算当前电量的宽度
        float dde = (rect.width() - 2 - 1) * (progress / 100.0F);
        // The fill sits 2px inside the frame, and its width is (frame width - 3) scaled by
        // progress. With an 18dp frame at 3x density (54px) and progress 75, that is 51 * 0.75 =
        // 38.25, truncated to 38px.
        int innerX = startX + 1 + 1;
        RectF bottomRect = new RectF(innerX, startY + 1 + 1, (int) dde + innerX, endY - 1 - 1);
        //绘制当前电量
        backgroundPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(bottomRect, backgroundPaint);

        //绘制电池正极
        int topW = ScreenUtils.dpToPxWithContext(activity, 2);
        int topH = ScreenUtils.dpToPxWithContext(activity, 6);
        // Centres the 6dp-high terminal on the frame's vertical middle, attached to its right
        // edge.
        int topY = startY + (height - topH) / 2;
        Rect rectTop = new Rect(endX, topY, topW + endX, topH + topY);
        backgroundPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectTop, backgroundPaint);

        //绘文字
        int bsp = ScreenUtils.dpToPxWithContext(activity, 6);
        // The time is formatted at draw time, so it is only as current as the last redraw of this
        // bitmap.
        String time = TimeUtils2.formatDate(System.currentTimeMillis(), "HH:mm");
        canvas.drawText(time, marginLeft + width + bsp, endY, titlePaint);
        //字数统计
        String percent = TextMeasureUtils.formatPercent(this.currentChapter.wordsOffset + this.currentLine.startPosition, this.book.totalWords);
        // The percentage covers the whole book: the chapter's starting word offset plus the page's
        // first character index, over book.totalWords. It is right-aligned by subtracting its
        // measured width from the right margin.
        canvas.drawText(percent, viewWidth - marginLeft - (int) titlePaint.measureText(percent), endY, titlePaint);
    }

    /**
     * Mode 100 gives the view the full screen. Mode 101 gives it only contentHeight, the screen
     * minus the top and bottom bars and the status bar.
     */
    private void updateViewSize() {
        if (pageMode == 100) {
            pageView.setViewSize(viewWidth, viewHeight);
        } else if (pageMode == 101) {
            this.pageView.setViewSize(viewWidth, contentHeight);
        }
    }

    /**
     * Looks in chapterCache first, then scans the chapters list by id. It returns null when
     * neither has the chapter, and callers such as advanceToNextChapter and goNextChapter then
     * request it from the activity.
     */
    private NovelChapter findChapter(String chapterId) {
        if (chapterCache.containsKey(chapterId)) {
            return chapterCache.get(chapterId);
        } else if (this.hasChapters()) {
            for (int i = 0; i < this.chapters.size(); i++) {
                NovelChapter chapter = this.chapters.get(i);
                if (chapter.chapterId.equals(chapterId)) {
                    return this.chapters.get(i);
                }
            }
        }
        return null;
    }

    /**
     * 构建章节标题行
     */
    private List<NovelPageItem> buildTitleLines(NovelChapter chapter, boolean isPreview) {
        // Wraps the chapter title into one item per line. Each character records its index into
        // chapterTitle, which drawChapterTitleChars and drawHeaderChars index into again. Preview
        // titles use type 7 with the preview paint and margin, normal ones type 2. An empty or
        // null-like title gives an empty list, and callers then leave out the title offset.
        int type;
        TextPaint paint;
        int left;

        if (isPreview) {
            type = 7;
            paint = previewTitlePaint;
            left = previewMarginX;
        } else {
            type = 2;
            paint = headerPaint;
            left = marginLeft;
        }

        float y = 0;
        float x = left;

        // First baseline: in mode 100 it is below the status bar, top bar and title block. In mode
        // 101 coordinates start at the segment top, so only the title block is added. For any
        // other mode y stays 0.
        if (pageMode == 100) {
            y = statusBarHeight + scrollTopHeight + titleBlockHeight
                    + getTextHeight(type);
        } else if (pageMode == 101) {
            y = titleBlockHeight
                    + getTextHeight(type);
        }

        String title = chapter.chapterTitle;
        List<NovelPageItem> items = new ArrayList<>();
        if (!StringFormatUtils2.isNullOrNullString(title)) {
            NovelPageItem item = LayoutFactory.getInstance().createItem(type);
            items.add(item);

            for (int i = 0; i < title.length(); i++) {
                char ch = title.charAt(i);
                float letterW = TextMeasureUtils.measureChar(paint, ch);
                // 超出屏宽：新建一行
                if (x + letterW > viewWidth - left) {
                    // Wraps when the next character would pass the right margin, and each new line
                    // moves the baseline down by one text height plus titleGap. Example: with
                    // viewWidth 1080 and left 40, a character at x 1010 with width 48 ends at 1058
                    // > 1040, so it starts a new line at x 40.
                    item = LayoutFactory.getInstance().createItem(type);
                    items.add(item);
                    y += getTextHeight(type) + titleGap; //行距
                    x = left;
                }
                //记录每个字符的位置
                NovelLineInfo line = LayoutFactory.getInstance().createLineInfo(i, x, y, type);
                item.lines.add(line);
                //charSpacing字间距
                x += letterW + charSpacing;
            }
        }
        return items;
    }

    /**
     * 构建正文章节排版（上下翻页）
     */
    private synchronized List<NovelPage> buildContentPages(NovelChapter chapter) {
        // Mode-100 layout of the full chapter text. It walks the text one character at a time,
        // with letterXStart as the next x and lineYBottom as the current baseline in screen
        // coordinates. A new NovelPage starts whenever the next line, paragraph gap or image would
        // pass the bottom limit. Pages record startPosition/endPosition as character indices for
        // findPageIndex. Control-character placeholders take images from the chapter's JSON config
        // in order, counted by imageNum.
        List<NovelPage> pages = new ArrayList<>();

        //1.先缓存该章节
        String cper = getChapterContent(chapter.chapterId, chapter.contentPath);
        // Reads and caches the text. A missing or empty chapter gives no pages, and the
        // chapter-switch methods then request the chapter again.
        if (StringFormatUtils2.isNullOrNullString(cper)) {
            return pages;
        }

        float letterWidth = 0;
        float letterHeight = getTextHeight(3);
        float letterXStart = marginLeft;
        // First baseline when no chapter title is placed. On the first page the title-block
        // formula below replaces it.
        float lineYBottom = statusBarHeight + scrollTopHeight + paddingV + letterHeight; //首行总是要占用一定的距离

        NovelPage page = null;
        NovelPageItem item = null;
        boolean isInit = true;
        int imageNum = 0;
        // Set after each newline so that spaces and tabs at the start of the next paragraph are
        // dropped; the indent comes from letterXStart instead.
        boolean isSkipFirstWhitespace = false;
        // Bottom of the line before the current one, used to place an image right after a newline
        // without leaving an empty line above it.
        float preLineBottom = 0;
        int length = cper.length();

        NovelImageConfig imageConfig = null;
        // The image config is parsed only when the chapter has a JSON path, and prefetching of its
        // images starts before layout.
        if (!StringFormatUtils2.isNullOrNullString(chapter.jsonPath)) {
            imageConfig = NovelImageHelper.parseImageConfig(chapter.jsonPath);
            NovelImageHelper.prefetchImages(book.novelId, chapter.chapterId, imageConfig);
        }

        for (int i = 0; i < length; i++) {
            char letter = cper.charAt(i);

            //图片占位字符
            if (TextMeasureUtils.isControlChar(letter)) {
                // Each image is clamped to the usable page height and to the width between the
                // margins. A null result leaves the placeholder with no layout at all and imageNum
                // unchanged.
                NovelImage image = NovelImageHelper.getClampedImage(imageConfig, imageNum,
                        viewHeight - paddingV * 2 - NavigationBarUtils.Companion.getNavigationBarHeightIfVisible(activity) - statusBarHeight, viewWidth - marginLeft * 2);
                if (image != null) {
                    // An image as the chapter's first content still opens the first page, with the
                    // book-title item, the chapter title lines and the baseline below them.
                    if (isInit) {
                        page = LayoutFactory.getInstance().createPage(i);

                        NovelPageItem itemTitle = buildTitleLine(book.title);
                        page.items.add(itemTitle);

                        List<NovelPageItem> titlePara = buildTitleLines(chapter, false);
                        if (!titlePara.isEmpty()) {
                            page.items.addAll(titlePara);
                            int hadCount = titlePara.size();
                            lineYBottom = statusBarHeight + scrollTopHeight + titleBlockHeight + hadCount * (getTextHeight(2) + titleGap)
                                    + letterHeight;
                        }

                        pages.add(page);
                        isInit = false;
                    }
                    int imageNav = NavigationBarUtils.Companion.getNavigationBarHeightIfVisible(activity);
                    // Moves the image to a new page when the image plus a gap above and below
                    // would reach past the limit left by the bottom band, navigation bar and
                    // status bar. The old page then ends on the character before the placeholder.
                    if (image.height + lineYBottom + imageGap * 2 > viewHeight - scrollBottomHeight - imageNav - statusBarHeight) {
                        page.endPosition = i - 1;
                        page = LayoutFactory.getInstance().createPage(i);
                        NovelPageItem itemTitle = buildTitleLine(chapter.chapterTitle);
                        page.items.add(itemTitle);

                        lineYBottom = statusBarHeight + scrollTopHeight + paddingV + letterHeight; //首行总是要占用一定的距离
                        pages.add(page);
                        preLineBottom = statusBarHeight + scrollTopHeight + paddingV;
                    }

                    // Centres the image horizontally; integer division drops an odd leftover
                    // pixel.
                    image.x = (viewWidth - image.width) / 2;
                    float y;
                    // Directly after a newline the image goes just under the previous line's
                    // bottom; otherwise it takes the current line's place and starts at its top.
                    // Example: lineYBottom 600, letterHeight 48 and imageGap 75 give y = 627 in
                    // the second case.
                    if (i - 1 > 0 && String.valueOf(cper.charAt(i - 1)).equals("\n")) {
                        y = preLineBottom + imageGap;
                    } else {
                        y = lineYBottom - letterHeight + imageGap;
                    }
                    image.y = y;
                    image.position = i;
                    imageNum++;
                    NovelPageItem imageItem = LayoutFactory.getInstance().createImageItem(image);
                    page.items.add(imageItem);
                    // The next text baseline starts one gap plus a text height below the image.
                    // Clearing item makes the next character open a new indented paragraph.
                    preLineBottom = image.height + y + imageGap;
                    lineYBottom = y + image.height + imageGap + letterHeight;
                    if (i == length - 1) {
                        page.endPosition = i;
                    }
                    item = null;
                }

            } else {
                // CJK characters use one cached width for the font level instead of being measured
                // one by one; other characters are measured with contentPaint.
                if (TextMeasureUtils.isChineseChar(letter)) {
                    letterWidth = TextMeasureUtils.getCachedTextWidth(fontSize);
                } else {
                    letterWidth = TextMeasureUtils.measureChar(contentPaint, letter);
                }
                //初始化段落
                if (item == null) {
                    // Newlines are skipped until there is a paragraph to end, so runs of blank
                    // lines add no height. A trailing newline still closes the page's range.
                    if (String.valueOf(letter).equals("\n")) {
                        if (i == length - 1 && page != null) {
                            page.endPosition = i;
                        }
                        continue;
                    }
                    //初始化页面
                    if (isInit) {
                        // The first page is created lazily at the first visible character, so
                        // leading newlines never produce an empty page. It gets a type-1 item for
                        // the book title plus the chapter title lines. Later pages put the chapter
                        // title in their type-1 item, and drawTitleChars uses book.title only for
                        // pageIndex 0 to match.
                        page = LayoutFactory.getInstance().createPage(i);
                        NovelPageItem itemTitle = buildTitleLine(book.title);
                        page.items.add(itemTitle);

                        List<NovelPageItem> titlePara = buildTitleLines(chapter, false);
                        if (!titlePara.isEmpty()) {
                            page.items.addAll(titlePara);
                            int hadCount = titlePara.size();
                            // Example: statusBar 80, top 150, titleBlock 45, two title lines of
                            // header size 60 with titleGap 30 (180), paddingV 30 and text height
                            // 48 give a first body baseline of 533.
                            lineYBottom = statusBarHeight + scrollTopHeight + titleBlockHeight + hadCount * (getTextHeight(2) + titleGap)
                                    + paddingV + letterHeight;
                        }

                        pages.add(page);
                        isInit = false;
                    }

                    // Paragraph indent of two cached CJK widths plus two character gaps. For
                    // example, margin 40, width 48 and charSpacing 2 give x = 140.
                    letterXStart = marginLeft + TextMeasureUtils.getCachedTextWidth(fontSize) * 2 + charSpacing * 2;

                    //段落开始不会是\n或\t,且应该创建一个item
                    item = LayoutFactory.getInstance().createItem(3);
                    page.items.add(item);
                }

                // A newline starts a new indented paragraph item and moves down by one line plus
                // newlineGap, or opens a new page when that would cross the bottom limit. The
                // newline character itself is then dropped by the whitespace check below.
                if (String.valueOf(letter).equals("\n")) {
                    item = LayoutFactory.getInstance().createItem(3);
                    letterXStart = marginLeft + TextMeasureUtils.getCachedTextWidth(fontSize) * 2 + charSpacing * 2;

                    preLineBottom = lineYBottom;
                    // Limit for the next baseline: screen height minus paddingV, the bottom band,
                    // the visible navigation bar and the status bar height.
                    if (lineYBottom + letterHeight + lineSpacing + newlineGap > viewHeight - paddingV - scrollBottomHeight - NavigationBarUtils.Companion.getNavigationBarHeightIfVisible(activity) - statusBarHeight) {
                        page.endPosition = i - 1;
                        page = LayoutFactory.getInstance().createPage(i);
                        NovelPageItem itemTitle = buildTitleLine(chapter.chapterTitle);
                        page.items.add(itemTitle);

                        lineYBottom = statusBarHeight + scrollTopHeight + paddingV + letterHeight; //首行总是要占用一定的距离
                        pages.add(page);
                        preLineBottom = statusBarHeight + scrollTopHeight + paddingV;
                    } else {
                        lineYBottom = lineYBottom + letterHeight + lineSpacing + newlineGap;
                    }
                    // The new paragraph item is added to whichever page it now belongs to.
                    page.items.add(item);
                    isSkipFirstWhitespace = true;
                }
                //字符加入段落，考虑是否换行
                if (letterXStart + letterWidth > viewWidth - marginLeft) {
                    //剩余宽度分摊到本行字间距
                    float delx = viewWidth - marginLeft - letterXStart;
                    // Leftover space on the finished line, e.g. a right limit of 1040 with x at
                    // 1000 leaves 40px. It is handed to justifyLine for that line before a fresh
                    // line item starts.
                    if (delx > 0) {
                        TextMeasureUtils.justifyLine(item, delx);
                    }
                    // Wrapped lines start at the margin with no indent.
                    letterXStart = marginLeft;
                    item = LayoutFactory.getInstance().createItem(3);
                    // Ordinary wraps add only lineSpacing, without the newlineGap used between
                    // paragraphs.
                    if (lineYBottom + letterHeight + lineSpacing > viewHeight - paddingV - scrollBottomHeight - NavigationBarUtils.Companion.getNavigationBarHeightIfVisible(activity) - statusBarHeight) {
                        page.endPosition = i - 1;
                        page = LayoutFactory.getInstance().createPage(i);
                        NovelPageItem itemTitle = buildTitleLine(chapter.chapterTitle);
                        page.items.add(itemTitle);

                        pages.add(page);
                        preLineBottom = statusBarHeight + scrollTopHeight + paddingV;
                        lineYBottom = statusBarHeight + scrollTopHeight + paddingV + letterHeight;
                    } else {
                        preLineBottom = lineYBottom;
                        lineYBottom = lineYBottom + letterHeight + lineSpacing;
                    }
                    page.items.add(item);
                }
                // Drops a paragraph's leading whitespace. If the text ends inside such a run, the
                // page still records the last index as its end.
                if (isSkipFirstWhitespace) {
                    if (String.valueOf(letter).equals("\n") || String.valueOf(letter).equals("\t") || TextMeasureUtils.isWhitespace(letter)) {
                        if (i == length - 1) {
                            page.endPosition = i;
                        }
                        continue;
                    } else {
                        isSkipFirstWhitespace = false;
                    }
                }
                int charType = TextMeasureUtils.getCharType(letter);
                // lineIndex is the index i into the chapter text, stored with the position and the
                // type from getCharType.
                NovelLineInfo lineInfo = LayoutFactory.getInstance().createLineInfo(i, letterXStart, lineYBottom, charType);
                item.lines.add(lineInfo);
                letterXStart += letterWidth + charSpacing;
                // The final character closes the last page's range so that findPageIndex can match
                // positions on it.
                if (i == length - 1) {
                    page.endPosition = i;
                }
            }
        }
        return pages;
    }

    //构建付费但有预览的章节页面行
    private synchronized List<NovelPage> buildPayPreviewPages(NovelChapter chapter) {
        // Lays out the free preview of a paid chapter as one page: the book title, the
        // preview-style chapter title, preview lines up to the item cap, then a type-5 price item
        // that drawPayBlock turns into the purchase panel. Positions index into previewContent,
        // which buildPages caches under the chapter id before calling this.
        float letterWidth = 0;
        float letterXStart = previewMarginX;
        float letterHeight = getTextHeight(6);
        float lineYBottom;

        NovelPageItem item = null;
        NovelPage page = LayoutFactory.getInstance().createPage(0);
        NovelPageItem itemTitle = buildTitleLine(book.title);
        page.items.add(itemTitle);

        List<NovelPageItem> titlePara = buildTitleLines(chapter, true);
        if (!titlePara.isEmpty()) {
            page.items.addAll(titlePara);
            int hadCount = titlePara.size();
            lineYBottom = statusBarHeight + scrollTopHeight + titleBlockHeight + hadCount * (getTextHeight(7) + titleGap)
                    + paddingV + letterHeight;
        } else {
            lineYBottom = statusBarHeight + scrollTopHeight + paddingV + letterHeight; //首行总是要占用一定的距离
        }

        boolean isSkipFirstWhitespace = false;
        String content = chapter.previewContent;
        if (!StringFormatUtils2.isNullOrNullString(content)) {
            int length = content.length();
            for (int i = 0; i < length; i++) {
                char letter = content.charAt(i);
                if (TextMeasureUtils.isChineseChar(letter)) {
                    // Preview widths use the fixed level 102, matching the size of
                    // previewContentPaint.
                    letterWidth = TextMeasureUtils.getCachedTextWidth(102);
                } else {
                    letterWidth = TextMeasureUtils.measureChar(previewContentPaint, letter);
                }

                //初始化段落
                if (item == null || String.valueOf(letter).equals("\n")) {
                    // Each newline opens a new preview paragraph item. The cap counts every item
                    // on the page, including the book-title and chapter-title items, so with one
                    // title line at most five preview lines fit.
                    if (page.items.size() >= 7) {
                        break;
                    }
                    letterXStart = previewMarginX + TextMeasureUtils.getCachedTextWidth(102) * 2 + charSpacing * 2;
                    item = LayoutFactory.getInstance().createItem(6);
                    if (String.valueOf(letter).equals("\n")) {
                        // Paragraph breaks advance by one text height plus paragraphGap; the first
                        // paragraph stays on the baseline computed above.
                        lineYBottom = lineYBottom + letterHeight + paragraphGap;
                    }
                    page.items.add(item);
                    isSkipFirstWhitespace = true;
                }

                //字符加入段落，考虑是否换行
                if (letterXStart + letterWidth > viewWidth - previewMarginX) {
                    //剩余宽度分摊到本行字间距
                    if (item != null && letterXStart + letterWidth > viewWidth - previewMarginX) {
                        float delx = viewWidth - previewMarginX - letterXStart;
                        if (delx > 0) {
                            TextMeasureUtils.justifyLine(item, delx);
                        }
                    }
                    // The same cap is checked at a wrap, so layout can stop in the middle of a
                    // paragraph.
                    if (page.items.size() >= 7) {
                        break;
                    }
                    letterXStart = previewMarginX;
                    item = LayoutFactory.getInstance().createItem(6);
                    letterHeight = getTextHeight(6);
                    // Wrapped preview lines use the same step as paragraph breaks: one text height
                    // plus paragraphGap.
                    lineYBottom = lineYBottom + letterHeight + paragraphGap; //设置行距

                    page.items.add(item);
                }
                if (isSkipFirstWhitespace) {
                    if (String.valueOf(letter).equals("\n") || String.valueOf(letter).equals("\t") || TextMeasureUtils.isWhitespace(letter)) {
                        continue;
                    } else {
                        isSkipFirstWhitespace = false;
                    }
                }

                int charType = TextMeasureUtils.getCharType(letter);
                NovelLineInfo lineInfo = LayoutFactory.getInstance().createLineInfo(i, letterXStart, lineYBottom, charType);
                item.lines.add(lineInfo);
                letterXStart += letterWidth + charSpacing;
            }
        }

        NovelPageItem itemPrice = LayoutFactory.getInstance().createItem(5);

        int offset = ScreenUtils.dpToPxWithContext(activity, 30);
        // The price info is created from previewMarginX and the last baseline plus 30dp.
        // drawPayBlock reads its divider and panel position back from this object.
        ChapterPriceInfo priceInfo = LayoutFactory.getInstance().createPriceInfo(chapter, previewMarginX, lineYBottom + offset);
        itemPrice.price = priceInfo;
        page.items.add(itemPrice);

        List<NovelPage> pages = new ArrayList<>();
        pages.add(page);
        return pages;
    }

    //构建VIP付费章节页面行
    private synchronized List<NovelPage> buildVipPreviewPages(NovelChapter chapter) {
        // Same single-page preview layout as buildPayPreviewPages, but with no item cap and no
        // price item. The whole previewContent is placed on the page and no purchase panel is
        // drawn.
        float letterWidth = 0;
        float letterXStart = previewMarginX;
        float letterHeight = getTextHeight(6);
        float lineYBottom;

        NovelPageItem item = null;
        NovelPage page = LayoutFactory.getInstance().createPage(0);
        NovelPageItem itemTitle = buildTitleLine(book.title);
        page.items.add(itemTitle);

        List<NovelPageItem> titlePara = buildTitleLines(chapter, true);
        if (!titlePara.isEmpty()) {
            page.items.addAll(titlePara);
            int hadCount = titlePara.size();
            lineYBottom = statusBarHeight + scrollTopHeight + titleBlockHeight + hadCount * (getTextHeight(7) + titleGap)
                    + paddingV + letterHeight;
        } else {
            lineYBottom = statusBarHeight + scrollTopHeight + paddingV + letterHeight; //首行总是要占用一定的距离
        }

        boolean isSkipFirstWhitespace = false;
        String content = chapter.previewContent;
        if (!StringFormatUtils2.isNullOrNullString(content)) {
            int length = content.length();
            for (int i = 0; i < length; i++) {
                char letter = content.charAt(i);
                if (TextMeasureUtils.isChineseChar(letter)) {
                    letterWidth = TextMeasureUtils.getCachedTextWidth(102);
                } else {
                    letterWidth = TextMeasureUtils.measureChar(previewContentPaint, letter);
                }

                //初始化段落
                if (item == null || String.valueOf(letter).equals("\n")) {
                    letterXStart = previewMarginX + TextMeasureUtils.getCachedTextWidth(102) * 2 + charSpacing * 2;
                    item = LayoutFactory.getInstance().createItem(6);
                    if (String.valueOf(letter).equals("\n")) {
                        lineYBottom = lineYBottom + letterHeight + paragraphGap;
                    }
                    page.items.add(item);
                    isSkipFirstWhitespace = true;
                }

                //字符加入段落，考虑是否换行
                if (letterXStart + letterWidth > viewWidth - previewMarginX) {
                    //剩余宽度分摊到本行字间距
                    if (item != null && letterXStart + letterWidth > viewWidth - previewMarginX) {
                        float delx = viewWidth - previewMarginX - letterXStart;
                        if (delx > 0) {
                            TextMeasureUtils.justifyLine(item, delx);
                        }
                    }
                    letterXStart = previewMarginX;
                    item = LayoutFactory.getInstance().createItem(6);
                    letterHeight = getTextHeight(6);
                    lineYBottom = lineYBottom + letterHeight + paragraphGap; //设置行距

                    page.items.add(item);
                }
                if (isSkipFirstWhitespace) {
                    if (String.valueOf(letter).equals("\n") || String.valueOf(letter).equals("\t") || TextMeasureUtils.isWhitespace(letter)) {
                        continue;
                    } else {
                        isSkipFirstWhitespace = false;
                    }
                }

                int charType = TextMeasureUtils.getCharType(letter);
                NovelLineInfo lineInfo = LayoutFactory.getInstance().createLineInfo(i, letterXStart, lineYBottom, charType);
                item.lines.add(lineInfo);
                letterXStart += letterWidth + charSpacing;
            }
        }

        List<NovelPage> pages = new ArrayList<>();
        pages.add(page);
        return pages;
    }

    //根据字符位置找到所在页
    private int findPageIndex(List<NovelPage> pages, int contentIndex) {
        // Linear search for the page whose start..end range contains the character index. When
        // none matches, including for an empty list, it returns 0. Example: pages covering 0..199
        // and 200..410 give page 1 for index 250.
        int pageIndex = 0;
        for (int j = 0; j < pages.size(); j++) {
            if (contentIndex >= pages.get(j).startPosition && contentIndex <= pages.get(j).endPosition) {
                pageIndex = j;
                break;
            }
        }
        return pageIndex;
    }

    /**
     * 构建下架章节排版（上下翻页）
     */
    private synchronized List<NovelPage> buildOfflinePages(NovelChapter chapter) {
        // Lays out the fixed removed-chapter notice with the book title and chapter title,
        // wrapping lines like body text. item is null only for the first character, so exactly one
        // page is created for a non-empty notice.
        List<NovelPage> pages = new ArrayList<>();

        float letterWidth = 0;
        float letterHeight = getTextHeight(3);
        float letterXStart = marginLeft;
        float lineYBottom = statusBarHeight + scrollTopHeight + paddingV + letterHeight; //首行总是要占用一定的距离

        NovelPage page = null;
        NovelPageItem item = null;

        int length = removedChapterText.length();
        for (int i = 0; i < length; i++) {
            char letter = removedChapterText.charAt(i);
            if (TextMeasureUtils.isChineseChar(letter)) {
                letterWidth = TextMeasureUtils.getCachedTextWidth(fontSize);
            } else {
                letterWidth = TextMeasureUtils.measureChar(contentPaint, letter);
            }

            //初始化段落
            if (item == null) {
                //初始化页面
                page = LayoutFactory.getInstance().createPage(i);

                NovelPageItem itemTitle = buildTitleLine(book.title);
                page.items.add(itemTitle);

                List<NovelPageItem> titlePara = buildTitleLines(chapter, false);
                if (!titlePara.isEmpty()) {
                    page.items.addAll(titlePara);
                    int hadCount = titlePara.size();
                    lineYBottom = statusBarHeight + scrollTopHeight + titleBlockHeight + hadCount * (getTextHeight(2) + titleGap)
                            + paddingV + letterHeight;
                } else {
                    lineYBottom = statusBarHeight + scrollTopHeight + paddingV + letterHeight; //首行总是要占用一定的距离
                }

                pages.add(page);

                letterXStart = marginLeft + TextMeasureUtils.getCachedTextWidth(fontSize) * 2 + charSpacing * 2;

                item = LayoutFactory.getInstance().createItem(3);
                page.items.add(item);
            }

            //字符加入段落，考虑是否换行
            if (letterXStart + letterWidth > viewWidth - marginLeft) {
                //剩余宽度分摊到本行字间距
                float delx = viewWidth - marginLeft - letterXStart;
                if (delx > 0) {
                    TextMeasureUtils.justifyLine(item, delx);
                }
                letterXStart = marginLeft;
                item = LayoutFactory.getInstance().createItem(3);
                // Wraps step down by text height plus lineSpacing with no page-break check, so all
                // lines stay on the single page.
                lineYBottom = lineYBottom + letterHeight + lineSpacing;
                page.items.add(item);
            }
            int charType = TextMeasureUtils.getCharType(letter);
            NovelLineInfo lineInfo = LayoutFactory.getInstance().createLineInfo(i, letterXStart, lineYBottom, charType);
            item.lines.add(lineInfo);
            letterXStart += letterWidth + charSpacing;
        }
        return pages;
    }

    /**
     * 构建下架章节排版（滚动）
     */
    private synchronized List<NovelPage> buildOfflinePagesHorizontal(NovelChapter chapter) {
        // Mode-101 version of the removed-chapter layout. Coordinates start at the segment top, no
        // book-title item is added, and at the last character the page height is set to the final
        // baseline plus paddingV.
        List<NovelPage> pages = new ArrayList<>();

        float letterWidth = 0;
        float letterHeight = getTextHeight(3);
        float letterXStart = marginLeft;
        float lineYBottom = paddingV + letterHeight; //首行总是要占用一定的距离

        NovelPage page = null;
        NovelPageItem item = null;

        int length = removedChapterText.length();
        for (int i = 0; i < length; i++) {
            char letter = removedChapterText.charAt(i);
            if (TextMeasureUtils.isChineseChar(letter)) {
                letterWidth = TextMeasureUtils.getCachedTextWidth(fontSize);
            } else {
                letterWidth = TextMeasureUtils.measureChar(contentPaint, letter);
            }

            //初始化段落
            if (item == null) {
                //初始化页面
                page = LayoutFactory.getInstance().createPage(i);

                List<NovelPageItem> titlePara = buildTitleLines(chapter, false);
                if (!titlePara.isEmpty()) {
                    page.items.addAll(titlePara);
                    int hadCount = titlePara.size();
                    lineYBottom = titleBlockHeight + hadCount * (getTextHeight(2) + titleGap)
                            + paddingV + letterHeight;
                } else {
                    lineYBottom = paddingV + letterHeight; //首行总是要占用一定的距离
                }
                pages.add(page);

                letterXStart = marginLeft + TextMeasureUtils.getCachedTextWidth(fontSize) * 2 + charSpacing * 2;

                item = LayoutFactory.getInstance().createItem(3);
                page.items.add(item);
            }

            //字符加入段落，考虑是否换行
            if (letterXStart + letterWidth > viewWidth - marginLeft) {
                //剩余宽度分摊到本行字间距
                float delx = viewWidth - marginLeft - letterXStart;
                if (delx > 0) {
                    TextMeasureUtils.justifyLine(item, delx);
                }
                letterXStart = marginLeft;
                item = LayoutFactory.getInstance().createItem(3);
                lineYBottom = lineYBottom + letterHeight + lineSpacing;
                page.items.add(item);
            }
            int charType = TextMeasureUtils.getCharType(letter);
            NovelLineInfo lineInfo = LayoutFactory.getInstance().createLineInfo(i, letterXStart, lineYBottom, charType);
            item.lines.add(lineInfo);
            letterXStart += letterWidth + charSpacing;
            if (i == removedChapterText.length() - 1) {
                page.pageHeight = paddingV + lineYBottom;
            }
        }

        return pages;
    }

    //根据行类型取对应画笔的字号
    private float getTextHeight(int type) {
        // Maps item types to their paint's text size, which layout uses as line height: 1 title
        // paint, 2 chapter title, 7 preview title, 3 body, 6 preview body. Any other type gives 0.
        if (type == 1) {
            return titlePaint.getTextSize();
        }
        if (type == 2) {
            return headerPaint.getTextSize();
        }
        if (type == 7) {
            return previewTitlePaint.getTextSize();
        }
        if (type == 3) {
            return contentPaint.getTextSize();
        }
        if (type == 6) {
            return previewContentPaint.getTextSize();
        }
        return 0.0F;
    }

    /**
     * Skips intercepted and removed chapters. Otherwise it saves read history on each call and,
     * the first time a chapter id appears in the NovelRead map, stores 1 for it and persists the
     * map, so each chapter is written there once. currentChapter and novelRead must both be set.
     */
    private void recordReadProgress() { //记录阅读进度
        NovelChapter c = this.currentChapter;
        if (!c.isWelroTorPayIntercept && !c.payIntercept && c.validState != 1) {
            activity.saveReadHistory(false);
            //收费内容和下架内容不更新进度
            if (novelRead.getNovelRead() != null && !this.novelRead.getNovelRead().containsKey(this.currentChapter.chapterId)) {
                this.novelRead.getNovelRead().put(this.currentChapter.chapterId, 1);
                NovelReadFacade.INSTANCE.save(novelRead);
            }
        }
    }

    /**
     * Reverts the state change of a forward turn started by tryNextPage. currentLine goes back to
     * lastLine, and either pageIndex steps back, or, when the turn had crossed into the next
     * chapter, the previous chapter and its pages become current again. turnPage calls this when
     * turnDirection is 1.
     */
    private void commitNextPage() {
        if (this.lastLine != null) {
            this.currentLine = this.lastLine;
        }
        if (chapterSwitching) {
            if (this.prevChapter != null) {
                this.currentChapter = this.prevChapter;

                // Neighbours are looked up again from the restored chapter's own prev/next ids.
                if (this.hasPrevChapter()) {
                    this.prevChapter = this.findChapter(this.currentChapter.prevChapterId);
                } else {
                    this.prevChapter = null;
                }

                if (this.hasNextChapter()) {
                    this.nextChapter = this.findChapter(this.currentChapter.nextChapterId);
                } else {
                    this.nextChapter = null;
                }
            }
            // prevLines holds the pages advanceToNextChapter moved aside, and the last of them is
            // where the reader was. Both neighbour page lists are dropped so they are built again
            // on demand.
            if (this.prevLines != null) {
                this.pages = this.prevLines;
                this.pageIndex = (this.prevLines.size() - 1);
                this.prevLines = null;
                this.nextLines = null;
            }
        } else {
            this.pageIndex--;
        }
    }

    /**
     * Returns the layout for a chapter in the current mode, taken from that mode's cache when
     * present and built otherwise. Removed chapters (validState 1) are rebuilt each time and never
     * cached. Intercepted chapters first cache their preview text as the chapter string, since the
     * preview builders index into it. A null chapter or an unhandled mode gives an empty list.
     */
    private synchronized List<NovelPage> buildPages(NovelChapter chapter) {
        List<NovelPage> newPages = Collections.synchronizedList(new ArrayList<>());

        if (chapter == null) {
            return newPages;
        }

        // Recorded even when layout fails, so findChapter can still resolve the chapter by id.
        chapterCache.put(chapter.chapterId, chapter);

        if (pageMode == 100) {
            if (payPageCache.containsKey(chapter.chapterId)) {
                List<NovelPage> cached = payPageCache.get(chapter.chapterId);

                if (cached != null && cached.size() > 0) {
                    return cached;
                }
            }
            //下架章节
            if (chapter.validState == 1) {
                return buildOfflinePages(chapter);
            }
            // Both preview builders return exactly one page, so in mode 100 an intercepted chapter
            // never reaches the full-text layout below.
            if (chapter.isWelroTorPayIntercept) {
                cacheChapterContent(chapter.chapterId, chapter.previewContent);
                List<NovelPage> vipPages = buildVipPreviewPages(chapter);

                if (vipPages.size() > 0) {
                    payPageCache.put(chapter.chapterId, vipPages);
                    return vipPages;
                }
            }
            //判断是不是付费预览章
            else if (chapter.payIntercept) {
                cacheChapterContent(chapter.chapterId, chapter.previewContent);
                List<NovelPage> payPages = buildPayPreviewPages(chapter);

                if (payPages != null && payPages.size() > 0) {
                    payPageCache.put(chapter.chapterId, payPages);
                    return payPages;
                }
            }

            newPages = buildContentPages(chapter);

            if (newPages != null && newPages.size() > 0) {
                payPageCache.put(chapter.chapterId, newPages);
            }

        } else if (pageMode == 101) {
            //优先判断是否存在缓存
            if (pageCacheHorizontal.containsKey(chapter.chapterId)) {
                newPages = pageCacheHorizontal.get(chapter.chapterId);
            }
            // Falls through to building when the cache had no entry or held an empty list.
            if (newPages != null && newPages.size() > 0) {
                return newPages;
            }

            // Mode 101 checks only payIntercept here; isWelroTorPayIntercept is not consulted in
            // this branch.
            if (chapter.validState == 1) {
                return buildOfflinePagesHorizontal(chapter);
            }
            if (chapter.payIntercept) {      //付费章节
                cacheChapterContent(chapter.chapterId, chapter.previewContent);
                List<NovelPage> payPages = buildPayPreviewFlow(chapter);
                if (payPages != null && payPages.size() > 0) {
                    pageCacheHorizontal.put(chapter.chapterId, payPages);
                    return payPages;
                }
            }

            newPages = buildContentPagesFlow(chapter);

            if (newPages != null && newPages.size() > 0) {
                pageCacheHorizontal.put(chapter.chapterId, newPages);
            }

        }
        return newPages;
    }

    /**
     * Mirror of commitNextPage for a backward turn. It restores lastLine and either steps
     * pageIndex forward, or makes the chapter saved by retreatToPrevChapter current again on its
     * first page.
     */
    private void commitPrevPage() {
        if (this.lastLine != null) {
            this.currentLine = this.lastLine;
        }
        if (chapterSwitching) {
            if (this.nextChapter != null) {
                this.currentChapter = this.nextChapter;

                if (this.hasPrevChapter()) {
                    this.prevChapter = this.findChapter(this.currentChapter.prevChapterId);
                } else {
                    this.prevChapter = null;
                }

                if (this.hasNextChapter()) {
                    this.nextChapter = this.findChapter(this.currentChapter.nextChapterId);
                } else {
                    this.nextChapter = null;
                }
            }
            if (this.nextLines != null) {
                this.pages = this.nextLines;
                this.pageIndex = 0;
                this.prevLines = null;
                this.nextLines = null;
            }
        } else {
            this.pageIndex++;
        }
    }

    /**
     * 构建正文章节排版（滚动）
     */
    private synchronized List<NovelPage> buildContentPagesFlow(NovelChapter chapter) {
        // Mode-101 layout: the chapter is cut into vertical segments, each with coordinates
        // starting at 0 and a pageHeight for the scroll view. A segment ends when the next
        // baseline would pass contentHeight and at each image, images get segments of their own,
        // and text after an image opens a new segment. Heights are the last baseline plus half the
        // font descent, so descenders stay inside the segment.
        List<NovelPage> pages = new ArrayList<>();

        float letterWidth = 0;
        float letterHeight = getTextHeight(3);
        float halfDescent = contentPaint.descent() / 2.0F; //字体底部到baseline的距离

        float letterXStart = marginLeft;
        float lineYBottom = lineSpacing + letterHeight; //首行总是要占用一定的距离

        String cper = getChapterContent(chapter.chapterId, chapter.contentPath);
        if (StringFormatUtils2.isNullOrNullString(cper)) {
            return pages;
        }

        int length = cper.length();
        NovelImageConfig imageConfig = null;
        if (!StringFormatUtils2.isNullOrNullString(chapter.jsonPath)) {
            imageConfig = NovelImageHelper.parseImageConfig(chapter.jsonPath);
            NovelImageHelper.prefetchImages(book.novelId, chapter.chapterId, imageConfig);
        }

        int imageNum = 0;
        NovelPageItem item = null;
        boolean isFirstOfPage = true;
        NovelPage page = null;
        float lastBottom = 0; //上一行的底部
        boolean isSkipFirstWhitespace = false;
        for (int i = 0; i < length; i++) {
            char letter = cper.charAt(i);

            //图片占位字符
            if (TextMeasureUtils.isControlChar(letter)) {
                // Images are clamped to the segment height minus two paddings and to the width
                // between the margins.
                NovelImage image = NovelImageHelper.getClampedImage(imageConfig, imageNum, contentHeight - paddingV * 2, viewWidth - marginLeft * 2);
                if (image != null) {
                    // When an image comes before any text, the chapter title lines go in a segment
                    // of their own with range -1..-1, so no character index of 0 or more matches
                    // it in findPageIndex.
                    if (isFirstOfPage) {
                        List<NovelPageItem> titlePara = buildTitleLines(chapter, false);
                        if (!titlePara.isEmpty()) {
                            page = LayoutFactory.getInstance().createPage(-1);
                            page.items.addAll(titlePara);
                            page.endPosition = -1;
                            int hadCount = titlePara.size();
                            page.pageHeight = titleBlockHeight + hadCount * (getTextHeight(2) + titleGap);
                            pages.add(page);
                        }
                    }

                    // Closes the text segment the image interrupts. Its height comes from
                    // lastBottom, the baseline saved before the most recent line advance.
                    if (!isFirstOfPage && !page.items.isEmpty() && !page.isImagePage) {
                        page.endPosition = i - 1;
                        page.pageHeight = lastBottom + halfDescent;
                    }

                    int y;
                    int pageHeight;
                    // After text the image gets a gap above it inside its own segment; otherwise
                    // it sits at the top. Example: image height 600 and imageGap 75 give segment
                    // heights of 750 and 675.
                    if (page != null && !page.items.isEmpty() && !page.isImagePage) {
                        y = imageGap;
                        pageHeight = image.height + imageGap * 2;
                    } else {
                        pageHeight = image.height + imageGap;
                        y = 0;
                    }
                    image.x = (viewWidth - image.width) / 2;
                    image.y = y;
                    image.position = i;
                    imageNum++;
                    NovelPageItem imageItem = LayoutFactory.getInstance().createImageItem(image);
                    // An existing segment with no items is reused for the image; otherwise a new
                    // image-only segment is appended.
                    if (page != null && page.items.isEmpty()) {
                        page.startPosition = i;
                        page.endPosition = i;
                        page.pageHeight = pageHeight;
                        page.isImagePage = true;
                        page.items.add(imageItem);
                    } else {
                        page = LayoutFactory.getInstance().createPage(i);
                        page.endPosition = i;
                        page.pageHeight = pageHeight;
                        page.isImagePage = true;
                        page.items.add(imageItem);
                        pages.add(page);
                    }

                    item = null;
                    isFirstOfPage = false;
                }
            } else {
                if (TextMeasureUtils.isChineseChar(letter)) {
                    letterWidth = TextMeasureUtils.getCachedTextWidth(fontSize);
                } else {
                    letterWidth = TextMeasureUtils.measureChar(contentPaint, letter);
                }

                //初始化段落
                if (item == null) {
                    // A paragraph's leading newlines are skipped before any segment is opened for
                    // it.
                    if (String.valueOf(letter).equals("\n")) {
                        continue;
                    }

                    //段落开始不会是\n或\t,且应该创建一个item
                    item = LayoutFactory.getInstance().createItem(3);
                    letterXStart = marginLeft + TextMeasureUtils.getCachedTextWidth(fontSize) * 2 + charSpacing * 2;
                    // Each paragraph that starts with item null opens a new segment at its own
                    // top, so the baseline restarts at lineSpacing plus one text height.
                    lineYBottom = lineSpacing + letterHeight;

                    page = LayoutFactory.getInstance().createPage(i);
                    // Only the chapter's first segment gets the title lines and the lower first
                    // baseline.
                    if (isFirstOfPage) {
                        List<NovelPageItem> titlePara = buildTitleLines(chapter, false);
                        if (!titlePara.isEmpty()) {
                            page.items.addAll(titlePara);
                            int hadCount = titlePara.size();
                            lineYBottom = titleBlockHeight + hadCount * (getTextHeight(2) + titleGap)
                                    + paddingV + letterHeight;
                        }
                        isFirstOfPage = false;
                    }

                    page.items.add(item);
                    pages.add(page);
                }

                if (String.valueOf(letter).equals("\n")) {
                    item = LayoutFactory.getInstance().createItem(3);
                    letterXStart = marginLeft + TextMeasureUtils.getCachedTextWidth(fontSize) * 2 + charSpacing * 2;

                    // The next baseline after a paragraph break includes newlineGap. On overflow,
                    // the current segment ends at the previous character and the new one restarts
                    // at lineSpacing plus one text height.
                    float nextBottom = lineSpacing + lineYBottom + newlineGap + letterHeight;

                    //达到页面底部，创建新的页面
                    if (nextBottom > contentHeight) {
                        page.endPosition = i - 1;
                        page.pageHeight = lineYBottom + halfDescent;

                        page = LayoutFactory.getInstance().createPage(i);
                        nextBottom = lineSpacing + letterHeight;
                        pages.add(page);
                    }
                    page.items.add(item);
                    lastBottom = lineYBottom;
                    lineYBottom = nextBottom;
                    isSkipFirstWhitespace = true;
                }
                //字符加入段落，考虑是否换行
                if (letterXStart + letterWidth > viewWidth - marginLeft) {
                    //剩余宽度分摊到本行字间距
                    float delx = viewWidth - marginLeft - letterXStart;
                    if (delx > 0) {
                        TextMeasureUtils.justifyLine(item, delx);
                    }
                    letterXStart = marginLeft;
                    item = LayoutFactory.getInstance().createItem(3);

                    // Same overflow rule for ordinary wraps, without newlineGap.
                    float nextBottom = lineSpacing + lineYBottom + letterHeight;
                    //达到页面底部，创建新的页面
                    if (nextBottom > contentHeight) {
                        page.endPosition = i - 1;
                        page.pageHeight = lineYBottom + halfDescent;

                        page = LayoutFactory.getInstance().createPage(i);
                        pages.add(page);
                        nextBottom = lineSpacing + letterHeight;
                    }
                    page.items.add(item);
                    lastBottom = lineYBottom;
                    lineYBottom = nextBottom;
                }
                if (isSkipFirstWhitespace) {
                    if (String.valueOf(letter).equals("\n") || String.valueOf(letter).equals("\t") || TextMeasureUtils.isWhitespace(letter)) {
                        // Text that ends in whitespace still closes the last segment's height and
                        // range.
                        if (i == length - 1) {
                            page.pageHeight = lineYBottom + halfDescent;
                            page.endPosition = i;
                        }
                        continue;
                    } else {
                        isSkipFirstWhitespace = false;
                    }
                }
                int charType = TextMeasureUtils.getCharType(letter);
                NovelLineInfo lineInfo = LayoutFactory.getInstance().createLineInfo(i, letterXStart, lineYBottom, charType);
                item.lines.add(lineInfo);
                letterXStart += letterWidth + charSpacing;
                if (i == length - 1) {
                    page.pageHeight = lineYBottom + halfDescent;
                    page.endPosition = i;
                }
            }

        }
        return pages;
    }

    //构建付费但有预览的章节页面行（滚动）
    private synchronized List<NovelPage> buildPayPreviewFlow(NovelChapter chapter) {
        // Mode-101 variant of the pay preview. It has the same seven-item cap and price item but
        // no book-title item, so the cap leaves room for one more preview line, and coordinates
        // start at the segment top. The page height is fixed to contentHeight.
        float letterWidth = 0;
        float letterXStart = previewMarginX;
        float letterHeight = getTextHeight(6);
        float lineYBottom;

        NovelPageItem item = null;
        NovelPage page = LayoutFactory.getInstance().createPage(0);
        List<NovelPageItem> titlePara = buildTitleLines(chapter, true);
        if (!titlePara.isEmpty()) {
            page.items.addAll(titlePara);
            int hadCount = titlePara.size();
            lineYBottom = titleBlockHeight + hadCount * (getTextHeight(7) + titleGap)
                    + paddingV + letterHeight;
        } else {
            lineYBottom = paddingV + letterHeight;
        }

        boolean isSkipFirstWhitespace = false;
        String content = chapter.previewContent;
        if (!StringFormatUtils2.isNullOrNullString(content)) {
            int length = content.length();
            for (int i = 0; i < length; i++) {
                char letter = content.charAt(i);
                if (TextMeasureUtils.isChineseChar(letter)) {
                    letterWidth = TextMeasureUtils.getCachedTextWidth(102);
                } else {
                    letterWidth = TextMeasureUtils.measureChar(previewContentPaint, letter);
                }

                //初始化段落
                if (item == null || String.valueOf(letter).equals("\n")) {
                    if (page.items.size() >= 7) {
                        break;
                    }
                    letterXStart = previewMarginX + TextMeasureUtils.getCachedTextWidth(102) * 2 + charSpacing * 2;

                    item = LayoutFactory.getInstance().createItem(6);
                    if (String.valueOf(letter).equals("\n")) {
                        lineYBottom = lineYBottom + letterHeight + paragraphGap;
                    }
                    page.items.add(item);
                    isSkipFirstWhitespace = true;
                }

                //字符加入段落，考虑是否换行
                if (letterXStart + letterWidth > viewWidth - previewMarginX) {
                    //剩余宽度分摊到本行字间距
                    if (item != null && letterXStart + letterWidth > viewWidth - previewMarginX) {
                        float delx = viewWidth - previewMarginX - letterXStart;
                        if (delx > 0) {
                            TextMeasureUtils.justifyLine(item, delx);
                        }
                    }
                    if (page.items.size() >= 7) {
                        break;
                    }
                    letterXStart = previewMarginX;
                    item = LayoutFactory.getInstance().createItem(6);
                    letterHeight = getTextHeight(6);
                    lineYBottom = lineYBottom + letterHeight + paragraphGap; //设置行距

                    page.items.add(item);
                }

                if (isSkipFirstWhitespace) {
                    if (String.valueOf(letter).equals("\n") || String.valueOf(letter).equals("\t") || TextMeasureUtils.isWhitespace(letter)) {
                        continue;
                    } else {
                        isSkipFirstWhitespace = false;
                    }
                }

                int charType = TextMeasureUtils.getCharType(letter);
                NovelLineInfo lineInfo = LayoutFactory.getInstance().createLineInfo(i, letterXStart, lineYBottom, charType);
                item.lines.add(lineInfo);
                letterXStart += letterWidth + charSpacing;
            }
        }

        NovelPageItem itemPrice = LayoutFactory.getInstance().createItem(5);

        int offset = ScreenUtils.dpToPxWithContext(activity, 30);
        ChapterPriceInfo priceInfo = LayoutFactory.getInstance().createPriceInfo(chapter, previewMarginX, lineYBottom + offset);

        itemPrice.price = priceInfo;
        page.items.add(itemPrice);

        page.pageHeight = contentHeight;

        List<NovelPage> pages = new ArrayList<>();
        pages.add(page);
        return pages;
    }

    /**
     * Only titlePaint is recoloured here, on every page draw; the header and content paints are
     * recoloured in setThemeId.
     */
    private void applyTextColor() {
        if (ThemeManager.INSTANCE.isNightTheme()) {
            titlePaint.setColor(getColor2(ColorResources.white_night));
        } else {
            titlePaint.setColor(getColor2(ColorResources.light_grey));
        }
    }

    /**
     * Forgets the neighbours so the next preload looks them up again in chapterCache or requests
     * them from the activity.
     */
    private void clearAdjacentChapters() {
        this.prevChapter = null;
        this.nextChapter = null;
        this.nextLines = null;
        this.prevLines = null;
    }

    /**
     * 绘制背景
     */
    private void drawBackground(Canvas canvas) {
        canvas.drawColor(getBackgroundColor());
    }

    /**
     * 初始化页面参数
     */
    private void initScreenMetrics() {
        // Reads the real display size, including system bars, where getRealMetrics exists (API 17
        // and up), and falls back to getMetrics before that.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display d = wm.getDefaultDisplay();
        if (d != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                d.getRealMetrics(dm);
            } else {
                d.getMetrics(dm);
            }
        }
        viewWidth = dm.widthPixels;
        viewHeight = dm.heightPixels;

        statusBarHeight = ScreenNotchUtils.getStatusBarHeightWithNotch(activity);

        // With a notch in use, the notch status bar height is taken out of viewHeight instead, and
        // statusBarHeight is zeroed so that layouts do not add it again.
        if (ScreenNotchUtils.hasNotchEnabled(activity)) {
            statusBarHeight = 0;

            viewHeight -= ScreenNotchUtils.getStatusBarHeightWithNotch(activity);
        }

        // 适配8.x系统的刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P && ScreenNotchUtils.hasVivoNotch(activity)) {
            // Same adjustment for the notch checked on Android 8.x, but starting from the
            // display's real size.
            statusBarHeight = 0;

            WindowManager windowManager = activity.getWindowManager();
            Point point = new Point();
            Display defaultDisplay = windowManager.getDefaultDisplay();
            if (defaultDisplay != null) {
                defaultDisplay.getRealSize(point);
            }
            viewHeight = point.y;

            viewHeight -= ScreenNotchUtils.getStatusBarHeightWithNotch(activity);
        }

        charSpacing = 2;
        // Line spacing follows the user's font level, while paragraphGap uses the fixed preview
        // level.
        lineSpacing = ScreenUtils.dpToPxWithContext(activity, PageFontSize.getFontSize(fontSize));
        titleGap = ScreenUtils.dpToPxWithContext(activity, 10);
        newlineGap = ScreenUtils.dpToPxWithContext(activity, 10);
        imageGap = ScreenUtils.dpToPxWithContext(activity, 25);
        paragraphGap = ScreenUtils.dpToPxWithContext(activity, PageFontSize.getFontSize(102));

        // Both margins come from computeCenterOffset with each paint, the width, charSpacing and a
        // 15dp value, so they depend on the paints from initPaints.
        previewMarginX = TextMeasureUtils.computeCenterOffset(previewContentPaint, viewWidth, charSpacing, ScreenUtils.dpToPxWithContext(activity, 15));
        marginLeft = TextMeasureUtils.computeCenterOffset(contentPaint, viewWidth, charSpacing, ScreenUtils.dpToPxWithContext(activity, 15));
        paddingV = ScreenUtils.dpToPxWithContext(activity, 10);

        settings.setMarginLeft(marginLeft);
        settings.setPaddingV(paddingV);

        //底部高度
        scrollBottomHeight = activity.getResources().getDimensionPixelSize(DimenRes.novel_scroll_bottom_height);

        //顶部高度
        scrollTopHeight = activity.getResources().getDimensionPixelSize(DimenRes.novel_scroll_top_height);

        // Example: viewHeight 2400, top 150, bottom 120 and statusBar 0 give a contentHeight of
        // 2130, the segment limit in mode 101.
        contentHeight = viewHeight - scrollTopHeight - scrollBottomHeight - statusBarHeight;

        titleBlockHeight = ScreenUtils.dpToPxWithContext(activity, 15);

        // The page mode is read after the sizes are known, because updateViewSize needs
        // contentHeight.
        pageMode = settings.getPageMode();
        updateViewSize();
        this.pageView.setPageMode(pageMode);
    }

    /**
     * Draws type-2 title lines by indexing chapter.chapterTitle, the same string buildTitleLines
     * laid out.
     */
    private void drawChapterTitleChars(Canvas canvas, String text, NovelChapter chapter, NovelLineInfo line, NovelPageItem item) {
        String txt = chapter.chapterTitle;
        NovelLineInfo line1;
        if (!StringFormatUtils2.isNullOrNullString(txt)) {
            for (int i = 0; i < item.lines.size(); i++) {
                line1 = item.lines.get(i);
                canvas.drawText(String.valueOf(txt.charAt(line1.lineIndex)), line1.lineWidth, line1.lineHeight, headerPaint);
            }
        }
    }

    //初始化画笔
    private void initPaints() {
        // Settings are loaded first because the theme id and font level decide the paint colours
        // and sizes set below.
        this.settings = NovelReadSettings.getInstance();

        this.themeId = this.settings.getThemeId();

        this.fontSize = this.settings.getFontSize();

        this.bgFillPaint = new Paint();
        this.bgFillPaint.setColor(this.getBackgroundColor());

        this.overlayPaint = new Paint();

        //设置顶部大标题Paint
        this.titlePaint = new TextPaint();
        this.titlePaint.setColor(this.getColor2(ColorResources.light_grey));
        // The title paint uses PageFontSize's default size whatever the font level. Its size is
        // the line height of type-1 items and the offset used for the pay hint and checkbox.
        this.titlePaint.setTextSize(ScreenUtils.dpToPxWithContext(this.activity, PageFontSize.getDefaultFontSize()));
        this.titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.titlePaint.setAntiAlias(true);

        //设置章节标题Paint
        this.headerPaint = new TextPaint();
        this.headerPaint.setColor(this.getTextColor());
        this.headerPaint.setTextSize(ScreenUtils.dpToPxWithContext(this.activity, PageFontSize.getLineFontSize(this.fontSize)));
        this.headerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.headerPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.headerPaint.setAntiAlias(true);

        //设置预览标题Paint
        this.previewTitlePaint = new TextPaint();
        this.previewTitlePaint.setColor(this.getColor2(ColorResources.dark_grey));
        this.previewTitlePaint.setTextSize(ScreenUtils.dpToPxWithContext(this.activity, PageFontSize.getLineFontSize(102)));
        this.previewTitlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.previewTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.previewTitlePaint.setAntiAlias(true);

        //设置正文Paint
        this.contentPaint = new TextPaint();
        this.contentPaint.setColor(this.getTextColor());
        this.contentPaint.setTextSize(ScreenUtils.dpToPxWithContext(this.activity, PageFontSize.getContentFontSize(this.fontSize)));
        this.contentPaint.setTypeface(Typeface.DEFAULT);
        this.contentPaint.setAntiAlias(true);

        //设置预览Paint
        this.previewContentPaint = new TextPaint();
        this.previewContentPaint.setColor(this.getColor2(ColorResources.dark_grey));
        this.previewContentPaint.setTextSize(ScreenUtils.dpToPxWithContext(this.activity, PageFontSize.getContentFontSize(102)));
        this.previewContentPaint.setAntiAlias(true);

        //设置电池画笔
        this.backgroundPaint = new Paint();
        // This paint draws the battery, and drawStatusBar switches its style between stroke and
        // fill on every draw.
        this.backgroundPaint.setAntiAlias(true); //去掉锯齿
        this.backgroundPaint.setDither(true);
        this.backgroundPaint.setColor(this.getColor2(ColorResources.light_grey));
    }

    /**
     * 绘制一页内容
     */
    private void drawPageLines(Canvas canvas, boolean isCurrentPage) {
        // Draws every item of currentLine by type, reading the same string the layout indexed: the
        // removed-chapter notice, or the cached chapter or preview text. If that text is missing,
        // the page gets only its background and footer.
        NovelChapter chapter = this.currentChapter;

        //如果是下架章节
        String txt;
        if (chapter.validState == 1) {
            txt = removedChapterText;
        } else {
            txt = chapterStringCache.get(chapter.chapterId);
        }

        if (StringFormatUtils2.isNullOrNullString(txt)) { //没有内容
            return;
        }

        applyTextColor();

        List<NovelPageItem> items = this.currentLine.items;
        NovelPageItem item;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);

            // Type 1 book- or chapter-title line, 2 chapter title, 7 preview title, 3 body, 6
            // preview body, 4 image, 5 purchase panel; other types are ignored.
            int type = item.index;
            if (type == 1) {
                drawTitleChars(canvas, null, chapter, null, item);
            } else if (type == 2) {
                drawChapterTitleChars(canvas, null, chapter, null, item);
            } else if (type == 7) {
                drawHeaderChars(canvas, null, chapter, null, item);
            } else if (type == 3) {
                drawContentChars(canvas, null, txt, item);
            } else if (type == 6) {
                drawPreviewChars(canvas, null, txt, item);
            } else if (type == 4) {
                drawImageLine(canvas, null, chapter, item, isCurrentPage);
            } else if (type == 5) {
                drawPayBlock(canvas, item, isCurrentPage);
            }
        }
    }

    /**
     * Needs currentChapter to be set and compares the id with its next id.
     */
    private boolean isNextChapter(String chapterId) {
        return chapterId.equals(this.currentChapter.nextChapterId);
    }

    private boolean isPrevChapter(String chapterId) {
        return chapterId.equals(this.currentChapter.prevChapterId);
    }

    /**
     * Fills nextChapter from chapterCache if needed, then either builds nextLines or asks the
     * activity to load the chapter. onChapterLoaded later stores the chapter and calls this again,
     * and that call takes the building branch.
     */
    private void preloadNextChapter() {
        if (this.nextChapter == null) {
            this.nextChapter = this.chapterCache.get(this.currentChapter.nextChapterId);
        }

        if (this.nextChapter == null) {
            this.requestChapterLoad(this.book.novelId, this.currentChapter.nextChapterId, false, false, false);
        } else {
            this.nextLines = this.buildPages(this.nextChapter);
        }
    }

    /**
     * Backward counterpart of preloadNextChapter, filling prevChapter and prevLines.
     */
    private void preloadPrevChapter() {
        if (this.prevChapter == null) {
            this.prevChapter = this.chapterCache.get(this.currentChapter.prevChapterId);
        }

        if (this.prevChapter == null) {
            this.requestChapterLoad(this.book.novelId, this.currentChapter.prevChapterId, false, false, true);
        } else {
            this.prevLines = this.buildPages(this.prevChapter);
        }
    }

    /**
     * Type-1 lines hold the book title on a chapter's first page and the chapter title on later
     * pages, so pageIndex 0 decides which string is indexed.
     */
    private void drawTitleChars(Canvas canvas, String text, NovelChapter chapter, NovelLineInfo line, NovelPageItem item) {
        NovelLineInfo line1;
        String txt = pageIndex == 0 ? book.title : chapter.chapterTitle;

        for (int i = 0; i < item.lines.size(); i++) {
            line1 = item.lines.get(i);
            canvas.drawText(String.valueOf(txt.charAt(line1.lineIndex)), line1.lineWidth, line1.lineHeight, titlePaint);
        }
    }

    /**
     * 进入下一章后准备数据
     */
    private void onNextPageShown() {
        // Runs once advanceToNextChapter has put the new chapter's first page in place. It draws
        // that page into the next bitmap, in mode 101 also refreshes the bottom progress text,
        // then reports read time for the chapter just left, starts timing the new one, records
        // progress, and preloads the chapter after it.
        if (pageMode == 100) {
            this.currentLine = this.pages.get(this.pageIndex);
            this.drawNextPage();
        }

        if (pageMode == 101) {
            this.currentLine = this.pages.get(this.pageIndex);
            this.drawNextPage();
            String wordsString = TextMeasureUtils.formatPercent(currentChapter.wordsOffset + currentLine.startPosition, book.totalWords);
            activity.setBottomParams(progress, wordsString); //更新进度
        }
        this.activity.updateBookmarkIcon();

        if (this.prevChapter != null) {
            this.activity.reportChapterReadTime(this.prevChapter);
        }

        this.activity.recordChapterStartTime(this.currentChapter.chapterId);

        recordReadProgress();

        this.activity.increaseChapterReadCount();

        if (this.hasNextChapter()) {
            this.preloadNextChapter();
        }
    }

    /**
     * 绘制屏幕内容
     */
    private synchronized void drawPageToBitmap(PageData pageData, boolean isCurrentPage) {
        // Renders currentLine into the given PageData bitmap, and order matters. The scroll height
        // is set first in mode 101, the bitmap is tagged with a NovelLocator of chapter id and
        // pageIndex (the pair restoreLocation reads back), and the view's image list is cleared
        // before drawImageLine adds images again. The background is drawn before the text and the
        // mode-100 footer.
        if (this.currentChapter == null) {
            return;
        }

        NovelPage pageLine = this.currentLine;
        if (pageLine == null) {
            return;
        }

        if (pageMode == 101) {
            pageView.setScrollViewHeight((int) pageLine.pageHeight);
        }

        Bitmap ab = pageData.bitmap;
        NovelLocator locator = new NovelLocator(currentChapter.chapterId, pageIndex);
        pageView.setBitmapViewID(isCurrentPage, locator);

        //清除图片所在list
        pageView.clearPage(isCurrentPage);

        Canvas canvas = new Canvas(ab);

        drawBackground(canvas);
        drawPageLines(canvas, isCurrentPage);

        if (pageMode == 100) {
            //绘制阅读器底部的提示
            drawStatusBar(canvas);
        }
        pageView.invalidate();
    }

    /**
     * 切换下一章节
     */
    private void advanceToNextChapter() {
        // Moves forward one chapter. The current chapter and its pages become the previous ones,
        // the next chapter is resolved by id, and its pages are built with pageIndex at 0. If the
        // chapter or its pages are missing, turning is stopped and the activity is asked to load
        // the chapter as the main chapter.
        LogsManager.debug("PageLoader", "nextChapterDraw: " + this.currentChapter.chapterId + " " + this.currentChapter.chapterTitle);
        this.chapterSwitching = true;
        // In mode 100 the page being left is drawn into the current bitmap first, while pageIndex
        // still points at it.
        if (pageMode == 100) {
            this.drawCurPage();
        }
        NovelChapter currentChapter = this.currentChapter;
        String nextId = currentChapter.nextChapterId;

        this.prevChapter = currentChapter;

        // A cached nextChapter is used only when it still matches the current chapter's next id.
        if (this.nextChapter == null || !this.nextChapter.chapterId.equals(nextId)) {
            this.nextChapter = this.findChapter(this.currentChapter.nextChapterId);
        }
        this.currentChapter = this.nextChapter;
        this.prevLines = this.pages;

        this.pages = this.buildPages(this.currentChapter);

        // Next neighbours are cleared; onNextPageShown preloads them for the new chapter.
        this.nextChapter = null;
        this.nextLines = null;
        this.pageIndex = 0;

        if (this.currentChapter == null || this.pages == null || this.pages.isEmpty()) {
            this.pageView.setIsRunning(false);
            this.pageView.invalidate();
            this.requestChapterLoad(this.book.novelId, nextId, true, false, false);
            return;
        }
        this.onNextPageShown();
        this.activity.onChapterChanged(this.currentChapter);
    }

    /**
     * Draws the panel image centred 30dp below the divider, then the red price on it with
     * priceBefore ending where the price starts and priceAfter starting where it ends, and the
     * balance line below. Example: width 1080, price width 100 and priceBefore width 60 put the
     * price at 490 + 20 + 50 = 560, priceBefore at 500 and priceAfter at 660. If the image does
     * not decode, nothing is drawn and state is unchanged.
     */
    private PayDrawState drawPayPanel(Canvas canvas, PayDrawState state) {
        state.image = BitmapFactory.decodeResource(this.activity.getResources(), DrawableRes2.icon_novel_pay_bg);
        if (state.image != null) {
            Rect mSrcRect = new Rect(0, 0, state.image.getWidth(), state.image.getHeight());
            state.x = (viewWidth - state.image.getWidth()) / 2;
            state.gap = ScreenUtils.dpToPxWithContext(activity, 30);
            //准备购买面板需要的数据
            state.y = (int) state.priceInfo.rechargeDiscountRate + state.gap;
            RectF mRectF = new RectF(state.x, state.y, state.x + state.image.getWidth(), state.y + state.image.getHeight());
            overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            if (ThemeManager.INSTANCE.isNightTheme()) {
                // In night theme the bitmap is multiplied by a night colour. This paint stays in
                // overlayPaint and is reused for the buttons drawn after it.
                overlayPaint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(activity, ColorResources.pic_cover_normal_night), PorterDuff.Mode.MULTIPLY));
            }

            canvas.drawBitmap(state.image, mSrcRect, mRectF, overlayPaint);

            //价格面板
            float offsetX = 20;
            overlayPaint.setTextSize(ScreenUtils.dpToPxWithContext(activity, 26));
            overlayPaint.setColor(Color.RED);
            float priceWidth = overlayPaint.measureText(state.priceInfo.chapterPrice);
            state.x = (viewWidth - priceWidth) / 2.0f + offsetX + state.offsetX;
            // The price baseline is the vertical middle of the panel image.
            state.y = state.y + state.image.getHeight() / 2;
            canvas.drawText(state.priceInfo.chapterPrice, state.x, state.y, overlayPaint);

            overlayPaint.setTextSize(ScreenUtils.dpToPxWithContext(activity, 16));
            overlayPaint.setColor(getColor2(ColorResources.dark_grey));
            float beforeWidth = overlayPaint.measureText(state.priceInfo.priceBefore);
            state.x = (viewWidth - priceWidth) / 2.0f + offsetX - beforeWidth + state.offsetX;
            canvas.drawText(state.priceInfo.priceBefore, state.x, state.y, overlayPaint);

            overlayPaint.measureText(state.priceInfo.priceAfter);
            state.x = offsetX + (viewWidth + priceWidth) / 2.0f + state.offsetX;
            canvas.drawText(state.priceInfo.priceAfter, state.x, state.y, overlayPaint);

            //余额展示
            overlayPaint.setTextSize(ScreenUtils.dpToPxWithContext(activity, PageFontSize.getDefaultFontSize()));
            if (ThemeManager.INSTANCE.isNightTheme()) {
                overlayPaint.setColor(getColor2(ColorResources.novel_pay_text_night));
            } else {
                overlayPaint.setColor(getColor2(ColorResources.light_grey));
            }

            String leftStr;
            if (ServiceLocator.INSTANCE.getService(ILoginService.class).isLogin()) {
                leftStr = "账户余额： 点券 " + couponCount + " 阅点 " + readPointCount;
            } else {
                leftStr = "账户余额： 登录后显示余额";
            }

            float leftWidth = titlePaint.measureText(leftStr);
            state.x = (viewWidth - leftWidth) / 2.0f + state.offsetX;
            // The balance line sits one title text height plus lineSpacing lower.
            state.y = state.y + getTextHeight(1) + lineSpacing;
            canvas.drawText(leftStr, state.x, state.y, overlayPaint);

            state.gap = ScreenUtils.dpToPxWithContext(activity, 50);
            // The cursor for the next element is set from the divider height, not from the text
            // just drawn. Divider plus image height plus 50dp comes to 20dp below the panel image,
            // because the panel started 30dp below the divider.
            state.y = (int) state.priceInfo.rechargeDiscountRate + state.image.getHeight() + state.gap;

        }
        return state;
    }

    /**
     * Turns a page within the chapter and is called only from tryNextPage, which has checked that
     * pageIndex + 1 is in range. In mode 100 the current bitmap gets the page being left and the
     * next bitmap the new page; mode 101 draws only the new page and refreshes the bottom progress
     * text.
     */
    private void nextPage() {
        if (pageMode == 100) {
            drawCurPage();
            this.pageIndex++;
            this.currentLine = this.pages.get(this.pageIndex);
            drawNextPage();
        }

        if (pageMode == 101) {
            this.pageIndex++;
            this.currentLine = this.pages.get(this.pageIndex);
            drawNextPage();
            String wordsString = TextMeasureUtils.formatPercent(currentChapter.wordsOffset + currentLine.startPosition, book.totalWords);
            activity.setBottomParams(progress, wordsString); //更新进度
        }
        this.activity.updateBookmarkIcon();
    }

    /**
     * Uses button type 4 with the first-charge image when firstPayState is 2 and the
     * novel_first_charge preference is true (true when unset), and type 3 otherwise. It draws the
     * button centred at state.y and records buyArea. rechargePrice is passed to the view even when
     * the image did not decode.
     */
    private PayDrawState drawBuyButton(Canvas canvas, PayDrawState state, boolean isCurrentPage) {
        if (state.priceInfo.firstPayState == 2 && AppPreferences.getPreference("novel_first_charge", Boolean.TRUE).booleanValue()) { //首充返利
            pageView.setBuyButtonType(isCurrentPage, 4);
            state.image = BitmapFactory.decodeResource(this.activity.getResources(), DrawableRes2.icon_novel_first_buy);
        } else {
            pageView.setBuyButtonType(isCurrentPage, 3);
            state.image = BitmapFactory.decodeResource(this.activity.getResources(), DrawableRes2.icon_novel_notenough_buy);
        }

        if (state.image != null) {
            state.x = (viewWidth - state.image.getWidth()) / 2;
            canvas.drawBitmap(state.image, state.x, state.y, overlayPaint);
            state.buyArea = new RectF(state.x, state.y, state.x + state.image.getWidth(), state.y + state.image.getHeight());

            state.gap = ScreenUtils.dpToPxWithContext(activity, 15);
            state.y = state.y + state.image.getHeight() + state.gap;
        }
        pageView.setChargeCount(isCurrentPage, state.priceInfo.rechargePrice);
        return state;
    }

    /**
     * 进入上一章后准备数据
     */
    private void onPrevPageShown() {
        // Counterpart of onNextPageShown after moving back a chapter. It puts the reader on the
        // last page, reports time for the chapter just left (now nextChapter), and preloads the
        // chapter before.
        this.pageIndex = (this.pages.size() - 1);

        if (pageMode == 100) {
            this.currentLine = this.pages.get(this.pageIndex);
            this.drawNextPage();
        }

        if (pageMode == 101) {
            this.currentLine = this.pages.get(this.pageIndex);
            this.drawNextPage();
            String wordsString = TextMeasureUtils.formatPercent(currentChapter.wordsOffset + currentLine.startPosition, book.totalWords);
            activity.setBottomParams(progress, wordsString); //更新进度
        }
        this.activity.updateBookmarkIcon();

        if (this.nextChapter != null) {
            this.activity.reportChapterReadTime(this.nextChapter);
        }

        this.activity.recordChapterStartTime(this.currentChapter.chapterId);

        recordReadProgress();

        this.activity.increaseChapterReadCount();

        if (this.hasPrevChapter()) {
            this.preloadPrevChapter();
        }
    }

    /**
     * Without buyTotalTips it centres thanksTips in the title paint and leaves tipsArea null. With
     * it, the tip is drawn in red at 15dp and underlined 8px below the baseline, and the area from
     * state.y to 30px below the baseline becomes tappable.
     */
    private void drawPayHint(Canvas canvas, PayDrawState state) {
        if (TextUtils.isEmpty(state.priceInfo.buyTotalTips)) {
            float textwidth = titlePaint.measureText(state.priceInfo.thanksTips);
            state.x = (viewWidth - textwidth) / 2.0f;
            canvas.drawText(state.priceInfo.thanksTips, state.x, state.y + getTextHeight(1), titlePaint);
        } else {
            overlayPaint.setColor(Color.RED);
            overlayPaint.setTextSize(ScreenUtils.dpToPxWithContext(activity, 15));
            if (!StringFormatUtils2.isNullOrNullString(state.priceInfo.buyTotalTips)) {
                float textwidth = overlayPaint.measureText(state.priceInfo.buyTotalTips);

                state.x = (viewWidth - textwidth) / 2.0f;
                canvas.drawText(state.priceInfo.buyTotalTips, state.x, state.y + getTextHeight(1), overlayPaint);
                canvas.drawLine(state.x, state.y + getTextHeight(1) + 8, state.x + textwidth, state.y + getTextHeight(1) + 8, overlayPaint);

                state.tipsArea = new RectF(state.x, state.y, state.x + textwidth, state.y + getTextHeight(1) + 30);
            }

        }
    }

    /**
     * 切换上一章节
     */
    private void retreatToPrevChapter() {
        // Backward chapter move mirroring advanceToNextChapter; the pages being left are kept as
        // nextLines. When auto-buy is on, an intercepted chapter has its caches dropped and
        // currentChapter nulled, so the chapter is requested from the activity again rather than
        // its preview being shown.
        this.chapterSwitching = true;
        if (pageMode == 100) {
            this.drawCurPage();
        }
        NovelChapter currentChapter = this.currentChapter;
        String prevId = currentChapter.prevChapterId;

        this.nextChapter = currentChapter;

        if (this.prevChapter == null || !this.prevChapter.chapterId.equals(prevId)) {
            this.prevChapter = this.findChapter(this.currentChapter.prevChapterId);
        }
        this.currentChapter = this.prevChapter;
        this.nextLines = this.pages;

        this.pages = this.buildPages(this.currentChapter);

        this.prevChapter = null;
        this.prevLines = null;
        if (this.currentChapter != null && this.currentChapter.payIntercept && NovelReadSettings.getInstance().isAutoBuy()) {
            this.removeChapterCache(this.currentChapter.chapterId);
            this.currentChapter = null;
        }

        if (this.currentChapter == null || this.pages == null || this.pages.isEmpty()) {
            this.pageView.setIsRunning(false);
            this.pageView.invalidate();
            this.requestChapterLoad(this.book.novelId, prevId, true, true, false);
            return;
        }

        this.onPrevPageShown();
        this.activity.onChapterChanged(this.currentChapter);
    }

    /**
     * Picks the image and the button type by publish type (5 for special, 2 otherwise), draws the
     * button centred at state.y, and moves the cursor 15dp below it.
     */
    private PayDrawState drawBuyAllButton(Canvas canvas, PayDrawState state, boolean isCurrentPage) {
        if (state.priceInfo.isPublishTypeSpecial()) {
            state.image = BitmapFactory.decodeResource(this.activity.getResources(), DrawableRes2.icon_novel_enough_all_buy);
        } else {
            state.image = BitmapFactory.decodeResource(this.activity.getResources(), DrawableRes2.icon_novel_enough_buy);
        }
        if (state.image != null) {
            state.x = (viewWidth - state.image.getWidth()) / 2;
            canvas.drawBitmap(state.image, state.x, state.y, overlayPaint);
            state.buyArea = new RectF(state.x, state.y, state.x + state.image.getWidth(), state.y + state.image.getHeight());

            state.gap = ScreenUtils.dpToPxWithContext(activity, 15);
            state.y = state.y + state.image.getHeight() + state.gap;
        }

        if (state.priceInfo.isPublishTypeSpecial()) {
            pageView.setBuyButtonType(isCurrentPage, 5);
        } else {
            pageView.setBuyButtonType(isCurrentPage, 2);
        }
        return state;
    }

    /**
     * Backward counterpart of nextPage, called only from tryPrevPage, which has checked that
     * pageIndex - 1 is at least 0.
     */
    private void prevPage() {
        if (pageMode == 100) {
            drawCurPage();
            this.pageIndex--;
            this.currentLine = this.pages.get(this.pageIndex);
            drawNextPage();
        }
        if (pageMode == 101) {
            this.pageIndex--;
            this.currentLine = this.pages.get(this.pageIndex);
            this.drawNextPage();
            String wordsString = TextMeasureUtils.formatPercent(currentChapter.wordsOffset + currentLine.startPosition, book.totalWords);
            activity.setBottomParams(progress, wordsString); //更新进度
        }
        this.activity.updateBookmarkIcon();
    }

    /**
     * For logged-out users: draws the login image centred at state.y, records buyArea, and sets
     * button type 1.
     */
    private PayDrawState drawLoginButton(Canvas canvas, PayDrawState state, boolean isCurrentPage) {
        state.image = BitmapFactory.decodeResource(this.activity.getResources(), DrawableRes2.icon_novel_login_buy);
        if (state.image != null) {
            state.x = (viewWidth - state.image.getWidth()) / 2;
            canvas.drawBitmap(state.image, state.x, state.y, overlayPaint);
            state.buyArea = new RectF(state.x, state.y, state.x + state.image.getWidth(), state.y + state.image.getHeight());

            state.gap = ScreenUtils.dpToPxWithContext(activity, 15);
            state.y = state.y + state.image.getHeight() + state.gap;
        }
        pageView.setBuyButtonType(isCurrentPage, 1);
        return state;
    }

    /**
     * Overwrites any earlier text for the id. Pages already built from the old string would then
     * draw different characters.
     */
    private void cacheChapterContent(String chapterId, String content) {
        LogUtil.info("PageLoader", "putChapterString chapterId " + chapterId);
        chapterStringCache.put(chapterId, content);
    }

    /**
     * Draws type-7 preview title lines by indexing chapter.chapterTitle with the preview title
     * paint.
     */
    private void drawHeaderChars(Canvas canvas, String text, NovelChapter chapter, NovelLineInfo line, NovelPageItem item) {
        String txt = chapter.chapterTitle;
        if (!StringFormatUtils2.isNullOrNullString(txt)) {
            for (int i = 0; i < item.lines.size(); i++) {
                NovelLineInfo line12 = item.lines.get(i);
                canvas.drawText(String.valueOf(txt.charAt(line12.lineIndex)), line12.lineWidth, line12.lineHeight, previewTitlePaint);
            }
        }
    }

    /**
     * Removes only the text; layouts cached for the id stay until they are removed separately.
     */
    private void removeCachedContent(String chapterId) {
        LogUtil.info("PageLoader", "removeChapterString chapterId " + chapterId);
        chapterStringCache.remove(chapterId);
    }

    /**
     * Only for logged-in users. Draws autoBuyTips on baseline state.y with the icon to its left,
     * and centres the pair together. The icon top is one title text height plus 7px above the
     * baseline, and the cursor moves down only 15dp because the text sits on the current baseline.
     */
    private PayDrawState drawSelectCheckbox(Canvas canvas, PayDrawState state) {
        if (ServiceLocator.INSTANCE.getService(ILoginService.class).isLogin()) {
            if (payAgreed) {
                state.image = BitmapFactory.decodeResource(this.activity.getResources(), DrawableRes2.icon_novel_select);
            } else {
                state.image = BitmapFactory.decodeResource(this.activity.getResources(), DrawableRes2.icon_novel_unselect);
            }
            if (state.image != null) {
                float textwidth = titlePaint.measureText(state.priceInfo.autoBuyTips);
                state.x = (viewWidth - state.image.getWidth() - textwidth) / 2.0f;
                canvas.drawText(state.priceInfo.autoBuyTips, state.x + state.image.getWidth(), state.y, titlePaint);
                float imageTop = state.y - getTextHeight(1) - 7.0F;
                canvas.drawBitmap(state.image, state.x, imageTop, overlayPaint);

                state.selectArea = new RectF(state.x, imageTop, state.x + state.image.getWidth() + textwidth, imageTop + state.image.getHeight());

                state.gap = ScreenUtils.dpToPxWithContext(activity, 15);
                state.y = state.y + state.gap;
            }
        }
        return state;
    }

    /**
     * Forwards to the activity with the flags in the order given.
     */
    private void requestChapterLoad(String bookId, String chapterId, boolean isMainChapter, boolean isPrev, boolean isNext) {
        this.activity.loadChapter(bookId, chapterId, isMainChapter, isPrev, isNext);
    }

    /**
     * Draws the image at its laid-out position when its bitmap can be loaded, covers it with black
     * at alpha 160 in night theme, and registers it with the view for this bitmap. If no bitmap is
     * available, nothing is drawn or registered.
     */
    private void drawImageLine(Canvas canvas, Bitmap bitmap, NovelChapter chapter, NovelPageItem item, boolean isCurrentPage) {
        Bitmap imageBitmap = NovelImageHelper.loadImageBitmap(book.novelId, chapter.chapterId, item.image);
        if (imageBitmap != null) {
            overlayPaint = new Paint();
            canvas.drawBitmap(imageBitmap, item.image.x, item.image.y, overlayPaint);
            if (ThemeManager.INSTANCE.isNightTheme()) {
                RectF mRectF = new RectF(item.image.x, item.image.y, item.image.x + item.image.width, item.image.y + item.image.height);
                overlayPaint.setColor(activity.getResources().getColor(ColorResources.black));
                overlayPaint.setAlpha(160);
                canvas.drawRect(mRectF, overlayPaint);
            }
            pageView.addImage(item.image, isCurrentPage);
        }
    }

    /**
     * 设置章节列表
     */
    public void setChapters(List<NovelChapter> chapters) {
        // Stores the list as given; findChapter, getChapterAt and getCurrentChapterIndex read it.
        this.chapters = chapters;
    }

    /**
     * 翻到上一页
     */
    public boolean tryPrevPage() {
        // Returns false on the first page of the first chapter. Otherwise it saves currentLine for
        // turnPage, marks the turn as backward, and either steps back within the chapter or moves
        // to the previous chapter.
        if (!this.hasPrevPage()) {
            return false;
        }
        this.chapterSwitching = false;
        this.turnDirection = 2;
        this.lastLine = this.currentLine;
        if ((this.pageIndex - 1) >= 0) {
            prevPage();
        } else {
            retreatToPrevChapter();
        }
        return true;
    }

    /**
     * Applies a new font level by updating the body and chapter-title paint sizes, lineSpacing and
     * marginLeft. It drops both page caches and the neighbour layouts because all positions depend
     * on these values. The current chapter is laid out again and the reader stays on the page
     * containing the old page's first character.
     */
    public void setFontSizeLevel(int level) {
        this.fontSize = level;
        this.settings.setFontSize(level);
        this.contentPaint.setTextSize(ScreenUtils.dpToPxWithContext(this.activity, PageFontSize.getContentFontSize(this.fontSize)));
        this.headerPaint.setTextSize(ScreenUtils.dpToPxWithContext(this.activity, PageFontSize.getLineFontSize(this.fontSize)));
        this.lineSpacing = ScreenUtils.dpToPxWithContext(this.activity, PageFontSize.getFontSize(this.fontSize));
        this.marginLeft = TextMeasureUtils.computeCenterOffset(this.contentPaint, this.viewWidth, this.charSpacing, ScreenUtils.dpToPxWithContext(this.activity, 15));
        this.settings.setMarginLeft(this.marginLeft);
        this.prevLines = null;
        this.nextLines = null;
        this.payPageCache.clear();
        this.pageCacheHorizontal.clear();
        this.pages = this.buildPages(this.currentChapter);
        if (this.pages == null || this.pages.size() == 0) {
            return;
        }
        // Example: if the old page started at character 1200 and the new layout has a page
        // covering 1100..1350, that page is shown.
        this.pageIndex = this.findPageIndex(this.pages, this.currentLine.startPosition);
        this.currentLine = this.pages.get(this.pageIndex);
        if (this.pageMode == 100) {
            this.activity.setTitleVisible(false);
        } else if (this.pageMode == 101) {
            this.pageView.clearScrollPage();
            this.activity.setTitleVisible(true);
            String wordsString = TextMeasureUtils.formatPercent(currentChapter.wordsOffset + currentLine.startPosition, book.totalWords);
            activity.setBottomParams(progress, wordsString); //更新进度
        }
        this.drawPage(false);
        this.activity.updateBookmarkIcon();
    }

    /**
     * Must be set before any layout or drawing, since builders and the footer read book.title,
     * novelId and totalWords.
     */
    public void setBook(NovelBook book) {
        this.book = book;
        NovelReadSettings.getInstance().setNovelId(this.book.novelId);
    }

    public void setNovelRead(NovelRead novelRead) {
        this.novelRead = novelRead;
    }

    public boolean isPayAgreed() {
        return this.payAgreed;
    }

    /**
     * Switching mode shows the current chapter again at the current page's first character, which
     * builds the layout for the new mode or takes it from that mode's cache. currentLine must be
     * set.
     */
    public void setPageMode(int mode) {
        this.pageMode = mode;
        this.settings.setPageMode(mode);
        updateViewSize();
        this.pageView.setPageMode(this.pageMode);
        showChapter(this.currentChapter, this.currentLine.startPosition);
    }

    public int getBackgroundColor() {
        return this.getColor2(PageStyle.resolveBackgroundColor(this.themeId));
    }

    /**
     * Only colours change, so no relayout is done. In mode 101 the scroll content is cleared and
     * the top and bottom bars are redrawn before the page is drawn again.
     */
    public void setThemeId(int themeId) {
        this.themeId = themeId;
        this.settings.setThemeId(themeId);

        this.bgFillPaint.setColor(this.getBackgroundColor());
        this.headerPaint.setColor(this.getTextColor());
        this.contentPaint.setColor(this.getTextColor());
        if (this.pageMode == 101) {
            this.pageView.clearScrollPage();
            this.activity.invalidateTop();
            this.activity.invalidateBottom();
        }
        this.drawPage(false);
    }

    public Paint getBackgroundPaint() {
        return this.backgroundPaint;
    }

    public int getChapterCount() {
        if (this.chapters != null && !this.chapters.isEmpty()) {
            return this.chapters.size();
        }
        return 0;
    }

    /**
     * 展示章节
     */
    public void showChapter(NovelChapter chapter, int pageCount) {
        // Makes chapter current and shows the page containing character position pageCount (0 for
        // the chapter start), after reporting read time for the old chapter. It then records
        // progress, clears the neighbours and preloads them afresh, and tells the activity the
        // chapter changed. With an empty layout only pageIndex is reset and nothing is drawn.
        LogsManager.debug("PageLoader", "showCurrentChapter: " + chapter.chapterTitle + " " + chapter.isWelroTorPayIntercept);
        updatePayCounts(chapter);
        if (this.currentChapter != null) {
            this.activity.reportChapterReadTime(this.currentChapter);
        }
        this.currentChapter = chapter;
        this.pages = this.buildPages(chapter);

        this.pageIndex = this.findPageIndex(this.pages, pageCount);
        if (!this.pages.isEmpty()) {
            this.currentLine = this.pages.get(this.pageIndex);

            if (pageMode == 100) {
                activity.setTitleVisible(false);
            } else if (pageMode == 101) {
                this.pageView.clearScrollPage();
                activity.setTitleVisible(true);
                String wordsString = TextMeasureUtils.formatPercent(this.currentChapter.wordsOffset + this.currentLine.startPosition, book.totalWords);
                activity.setBottomParams(progress, wordsString); //更新进度
            }

            this.drawPage(false);
            this.activity.updateBookmarkIcon();
            this.activity.recordChapterStartTime(this.currentChapter.chapterId);
        }

        this.recordReadProgress();

        this.clearAdjacentChapters();
        if (this.hasNextChapter()) {
            this.preloadNextChapter();
        }
        if (this.hasPrevChapter()) {
            this.preloadPrevChapter();
        }

        this.activity.onChapterChanged(chapter);
    }

    /**
     * Shows the last page of a chapter without reporting time, recording progress or preloading
     * neighbours, and returns quietly when the layout is empty.
     */
    public void showLastPage(NovelChapter chapter) {
        this.currentChapter = chapter;
        this.pages = this.buildPages(chapter);
        if (this.pages.isEmpty()) {
            return;
        }
        this.pageIndex = (this.pages.size() - 1);

        this.currentLine = this.pages.get(this.pageIndex);

        if (pageMode == 100) {
            activity.setTitleVisible(false);
        } else if (pageMode == 101) {
            this.pageView.clearScrollPage();
            activity.setTitleVisible(true);
            String wordsString = TextMeasureUtils.formatPercent(this.currentChapter.wordsOffset + this.currentLine.startPosition, book.totalWords);
            activity.setBottomParams(progress, wordsString); //更新进度
        }

        this.drawPage(false);
    }

    /**
     * Returns null when the list is missing or too short.
     */
    public NovelChapter getChapterAt(int c) {
        if (this.chapters != null && this.chapters.size() > c) {
            return this.chapters.get(c);
        }
        return null;
    }

    /**
     * Sets the target chapter as current and drops the neighbours but builds no pages; the
     * activity is asked to load the chapter as the main chapter.
     */
    public void jumpToChapter(int c) {
        if (this.chapters != null && this.chapters.size() > c) {
            this.currentChapter = this.chapters.get(c);
            this.clearAdjacentChapters();
            this.requestChapterLoad(this.book.novelId, this.currentChapter.chapterId, true, false, false);
        }
    }

    /**
     * Reads the chapter file only on a cache miss. Non-empty text has one trailing newline removed
     * and is cached, and the path is then passed to FileUtils.deleteFile, so later calls for the
     * id are served from the cache. Empty text is not cached, and the call then returns null.
     */
    public String getChapterContent(String chapterId, String path) {
        if (!this.chapterStringCache.containsKey(chapterId)) {
            String chapterC = TextFileReader.readFileText(path);
            if (!StringFormatUtils2.isNullOrNullString(chapterC)) {
                //去掉末尾的换行符后缓存
                cacheChapterContent(chapterId, String.valueOf(chapterC.charAt(chapterC.length() - 1)).equals("\n") ? chapterC.substring(0, chapterC.length() - 1) : chapterC);
                FileUtils.deleteFile(path);
            }
        }
        return this.chapterStringCache.get(chapterId);
    }

    /**
     * Uses the preloaded nextChapter if it matches the next id and looks the chapter up otherwise.
     * It shows the chapter from its first character, or asks the activity to load it as the main
     * chapter.
     */
    public void goNextChapter() {
        String nextId = this.currentChapter.nextChapterId;
        NovelChapter target;
        if (this.nextChapter != null && this.nextChapter.chapterId.equals(nextId)) {
            target = this.nextChapter;
        } else {
            target = this.findChapter(this.currentChapter.nextChapterId);
        }
        if (target != null) {
            this.showChapter(target, 0);
        } else {
            this.requestChapterLoad(this.book.novelId, nextId, true, false, false);
        }
    }

    /**
     * Backward counterpart of goNextChapter; it also starts the target chapter at its first
     * character.
     */
    public void goPrevChapter() {
        String prevId = this.currentChapter.prevChapterId;
        NovelChapter target;
        if (this.prevChapter != null && this.prevChapter.chapterId.equals(prevId)) {
            target = this.prevChapter;
        } else {
            target = this.findChapter(this.currentChapter.prevChapterId);
        }
        if (target != null) {
            this.showChapter(target, 0);
        } else {
            this.requestChapterLoad(this.book.novelId, prevId, true, false, false);
        }
    }

    public int getColor2(int id) {
        return this.activity.getResources().getColor(id);
    }

    public void setBrightness(int progress) {
        this.progress = progress;
    }

    /**
     * Reverses the NovelLocator written by drawPageToBitmap: key is the chapter id and offset is
     * the page index. For the current chapter only pageIndex and currentLine change; any other
     * chapter is looked up and laid out again. offset must be a valid index in that layout.
     */
    public void restoreLocation(NovelLocator locator) {
        if (locator == null) {
            return;
        }
        if (this.currentChapter != null && locator.key.equals(this.currentChapter.chapterId)) {
            if (this.pageIndex != locator.offset) {
                this.pageIndex = locator.offset;
                this.currentLine = this.pages.get(locator.offset);
            }
        } else {
            this.currentChapter = this.findChapter(locator.key);
            this.pages = this.buildPages(this.currentChapter);

            this.pageIndex = locator.offset;
            this.currentLine = this.pages.get(this.pageIndex);
        }
    }

    public void pauseAutoScroll() {
        if (pageMode == 101) {
            this.pageView.refreshScrollView();
        }
    }

    public void refreshScroll() {
        if (!this.pageView.isRunning() && pageMode == 101) {
            this.activity.invalidateBottom();
        }
    }

    public NovelChapter getCurrentChapter() {
        return this.currentChapter;
    }

    /**
     * Returns 0 both for the first chapter and when the current chapter is not in the list.
     */
    public int getCurrentChapterIndex() {
        if (this.chapters != null && !this.chapters.isEmpty()) {
            for (int i = 0; i < this.chapters.size(); i++) {
                if (this.chapters.get(i).chapterId.equals(this.currentChapter.chapterId)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public int getTextColor() {
        return this.getColor2(PageStyle.resolveTextColor(this.themeId));
    }

    public NovelBook getBook() {
        return this.book;
    }

    //书名行
    public NovelPageItem buildTitleLine(String title) {
        // Builds one type-1 line for the title at a fixed baseline 20dp below the status bar, with
        // no wrapping. Characters are added until x passes the right margin, and the character
        // that crossed is kept, so the line can end a little past the margin. A null title yields
        // an empty item.
        float letterXStart = marginLeft;
        float lineYBottom = statusBarHeight + ScreenUtils.dpToPxWithContext(activity, 20) + getTextHeight(1);

        NovelPageItem item = LayoutFactory.getInstance().createItem(1);
        for (int j = 0; title != null && j < title.length(); j++) {
            NovelLineInfo lineInfo = LayoutFactory.getInstance().createLineInfo(j, letterXStart, lineYBottom, 1);
            item.lines.add(lineInfo);
            letterXStart += TextMeasureUtils.measureChar(titlePaint, title.charAt(j)) + charSpacing;
            if (letterXStart > viewWidth - marginLeft) { //判定超出一行
                break;
            }
        }

        return item;
    }

    public TextPaint getTitlePaint() {
        return this.titlePaint;
    }

    /**
     * Runs after a turn started by tryNextPage or tryPrevPage: direction 1 calls commitNextPage
     * and direction 2 calls commitPrevPage, and both put the reader back on lastLine. The bookmark
     * icon is refreshed either way.
     */
    public void turnPage() {
        if (this.turnDirection == 1) {
            this.commitNextPage();
        } else if (this.turnDirection == 2) {
            this.commitPrevPage();
        }
        this.activity.updateBookmarkIcon();
    }

    public void togglePayAgreed() {
        // XOR with true flips the flag.
        this.payAgreed ^= true;
    }

    public int getPageMode() {
        return this.pageMode;
    }

    public boolean hasNextChapter() {
        return this.currentChapter != null && !StringFormatUtils2.isNullOrNullString(this.currentChapter.nextChapterId);
    }

    /**
     * True while pages remain in this chapter or a next chapter id exists, even when that chapter
     * is not loaded yet.
     */
    public boolean hasNextPage() {
        return this.pageIndex + 1 < this.pages.size() || this.hasNextChapter();
    }

    /**
     * Drops the text and both layouts for the id but keeps the chapter object in chapterCache.
     */
    public void removeChapterCache(String chapterId) {
        this.removeCachedContent(chapterId);
        this.payPageCache.remove(chapterId);
        this.pageCacheHorizontal.remove(chapterId);
    }

    public boolean hasPrevChapter() {
        return this.currentChapter != null && !StringFormatUtils2.isNullOrNullString(this.currentChapter.prevChapterId);
    }

    //清除所有付费拦截章节的缓存
    public void clearPayInterceptChapters() {
        // Removes the text, both layouts and the chapter object for every intercepted chapter. The
        // two neighbours go first, which also clears their page lists, and then any others left in
        // chapterCache.
        NovelChapter prev = this.prevChapter;
        if (prev != null && prev.payIntercept) {
            removeCachedContent(prev.chapterId);
            payPageCache.remove(this.prevChapter.chapterId);
            pageCacheHorizontal.remove(this.prevChapter.chapterId);
            chapterCache.remove(this.prevChapter.chapterId);
            this.prevChapter = null;
            this.prevLines = null;
        }
        NovelChapter next = this.nextChapter;
        if (next != null && next.payIntercept) {
            removeCachedContent(next.chapterId);
            payPageCache.remove(this.nextChapter.chapterId);
            pageCacheHorizontal.remove(this.nextChapter.chapterId);
            chapterCache.remove(this.nextChapter.chapterId);
            this.nextChapter = null;
            this.nextLines = null;
        }
        // Entries are removed through the iterator, because removing from the map directly while
        // iterating would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, NovelChapter>> iterator = chapterCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, NovelChapter> entry = iterator.next();
            if (entry.getValue().payIntercept) {
                removeCachedContent(entry.getKey());
                payPageCache.remove(entry.getKey());
                pageCacheHorizontal.remove(entry.getKey());
                iterator.remove();
            }
        }
    }

    public boolean hasPrevPage() {
        return this.pageIndex - 1 >= 0 || this.hasPrevChapter();
    }

    public boolean hasChapters() {
        return this.chapters != null && !this.chapters.isEmpty();
    }

    public void drawCurPage() {
        this.drawPageToBitmap(this.pageView.getCurPage(), true);
    }

    /**
     * true draws currentLine into the view's current bitmap and false into the next bitmap;
     * showChapter and the setters pass false.
     */
    public void drawPage(boolean isMainChapter) {
        if (isMainChapter) {
            this.drawPageToBitmap(this.pageView.getCurPage(), true);
        } else {
            this.drawPageToBitmap(this.pageView.getNextPage(), false);
        }
    }

    public void drawNextPage() {
        this.drawPageToBitmap(this.pageView.getNextPage(), false);
    }

    /**
     * 翻到下一页
     */
    public boolean tryNextPage() {
        // Returns false on the last page of the last chapter. Otherwise it saves currentLine for
        // turnPage, marks the turn as forward, and either steps within the chapter or moves to the
        // next chapter.
        if (!this.hasNextPage()) {
            return false;
        }
        this.chapterSwitching = false;
        this.turnDirection = 1;
        this.lastLine = this.currentLine;
        if (this.pageIndex + 1 < this.pages.size()) {
            nextPage();
        } else {
            advanceToNextChapter();
        }
        return true;
    }

    /**
     * Receives a chapter fetched by the activity. Pay counts are refreshed first; then a chapter
     * matching the current next or previous id is stored and laid out as that neighbour. Other
     * chapters are not stored here.
     */
    public void onChapterLoaded(NovelChapter chapter) {
        this.updatePayCounts(chapter);
        if (this.isNextChapter(chapter.chapterId)) {
            this.nextChapter = chapter;
            this.preloadNextChapter();
        } else if (this.isPrevChapter(chapter.chapterId)) {
            this.prevChapter = chapter;
            this.preloadPrevChapter();
        }
    }

    //绘制付费块时的位置和点击区域
    class PayDrawState {
        /**
         * Cursor shared by the pay-block draw steps: x/y is the current position, image the last
         * decoded bitmap, and gap the last spacing used. offsetX is a 50px shift applied to the
         * price and balance texts. The three rectangles become the tap areas given to the PageView
         * and stay null for parts that were not drawn.
         */
        public float x = 0;
        public float y = 0;
        public Bitmap image = null;
        public ChapterPriceInfo priceInfo = null;
        public int offsetX = 50;
        public int gap = 0;

        RectF selectArea = null;    //购买协议勾选区域
        RectF buyArea = null;       //购买区域
        RectF tipsArea = null;      //提示区域
    }
}
