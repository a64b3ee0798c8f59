package reader.page;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.readengine.kernel.PageStyle;
import com.qq.ac.android.utils.SharedPreferencesUtil;

/**
 * The novel reader's settings. Font size (codes 100..105, 102 when nothing is stored), brightness,
 * page mode (100 cover, 101 scroll), page theme (PageStyle's codes), day style (100..102) and
 * whether the scroll-bottom tip was shown live in preferences; the open novel, the page margins
 * that PageLoader measures and the auto-buy state are held in memory on the single instance.
 */
public class NovelReadSettings {

    private static volatile NovelReadSettings instance;

    private String novelId;
    private int marginLeft;
    private int paddingV;
    private boolean autoBuy;

    public static NovelReadSettings getInstance() {
        if (instance == null) {
            synchronized (NovelReadSettings.class) {
                if (instance == null) {
                    instance = new NovelReadSettings();
                }
            }
        }
        return instance;
    }

    public int getFontSize() {
        return SharedPreferencesUtil.getSharedReadTextSize(102);
    }

    public void setFontSize(int fontSize) {
        SharedPreferencesUtil.setSharedReadTextSize(fontSize);
    }

    public int getBrightness() {
        return SharedPreferencesUtil.getSharedReadBrightness();
    }

    public void setBrightness(int brightness) {
        SharedPreferencesUtil.setSharedReadBrightness(brightness);
    }

    public int getPageMode() {
        return SharedPreferencesUtil.getSharedReadMode(100);
    }

    public void setPageMode(int pageMode) {
        SharedPreferencesUtil.setSharedReadMode(pageMode);
    }

    public int getThemeId() {
        return SharedPreferencesUtil.getSharedReadStyle(100);
    }

    public void setThemeId(int themeId) {
        SharedPreferencesUtil.setSharedReadStyle(themeId);
    }

    public int getDayStyle() {
        return SharedPreferencesUtil.getNovelDayStyle(100);
    }

    /** The page background of the current theme, as a colour value. */
    public int getBackgroundColor() {
        return FrameworkApplication.getInstance().getResources().getColor(PageStyle.resolveBackgroundColor(getThemeId()));
    }

    public boolean isScrollBottomTipShown() {
        return SharedPreferencesUtil.getBooleanPref("novel_scroll_bottom_tip_shown", false);
    }

    public void setScrollBottomTipShown(boolean shown) {
        SharedPreferencesUtil.putBooleanPref("novel_scroll_bottom_tip_shown", shown);
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public int getMarginHorizontal() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setPaddingV(int paddingV) {
        this.paddingV = paddingV;
    }

    public boolean isAutoBuy() {
        return autoBuy;
    }

    public void setAutoBuy(boolean autoBuy) {
        this.autoBuy = autoBuy;
    }

    private boolean paused;

    /** Whether the reader screen is paused; the reader clears it when it resumes. */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
