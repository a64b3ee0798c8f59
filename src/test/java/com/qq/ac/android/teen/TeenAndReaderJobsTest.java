/*
 * Drives device-local jobs that start from the main screen reached by StartTest.mainScreen, in a
 * run with no server. Each test reaches a screen through JumpHelper or ComicReaderHelper and
 * checks it with opensStarted, then acts on it by tapping views, committing digits through an
 * InputConnection, or dragging seek bars with made-up touch events. After each action, idle()
 * advances the main looper two seconds so that posted work and animations finish before assertions
 * read views, AppPreferences or singletons such as NovelReadSettings and ThemeManager. Those
 * stores persist within one test, so a second open of the same reader reads back what the first
 * stored.
 */
package com.qq.ac.android.teen;

import static com.qq.ac.android.start.StartTest.opensStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog2.JumpHelper;

import com.qq.ac.android.R;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bookshelf.manager.CollectionManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.reader.comic.ComicReaderActivity;
import com.qq.ac.android.reader.comic.data.bean.PictureVideoInfo;
import com.qq.ac.android.reader.comic.ui.delegate.VideoDelegate;
import com.qq.ac.android.reader.comic.ui.dialog.ComicReaderSettingsDialog;
import com.qq.ac.android.reader.comic.ui.fragment.ComicReaderBaseFragment;
import com.qq.ac.android.reader.comic.ui.fragment.ComicReaderFragment;
import com.qq.ac.android.reader.comic.ui.fragment.ComicReaderPageFragment;
import com.qq.ac.android.reader.comic.videoplayer.AnimationInfoWrapper;
import com.qq.ac.android.reader.comic.videoplayer.ComicReaderVideoHelper;
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderVideoVM;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.teen.activity.TeenPWDActivity;
import com.qq.ac.android.teen.fragment.TeenPWDConfirmFragment;
import com.qq.ac.android.teen.fragment.TeenPWDSettingFragment;
import com.qq.ac.android.teen.manager.TeenManager;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.ComicReaderHelper;
import com.qq.ac.android.utils.RecordUtil2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import reader.page.NovelReadSettings;

/**
 * Jobs local to the device, from the main screen: the teen-mode password pages, and the comic and
 * novel readers' settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TeenAndReaderJobsTest {
  /**
   * Given as a class name string: opensStarted compares it with the started intent's component and
   * loads it with Class.forName.
   */
  private static final String NOVEL_READER = "com.qq.ac.android.readengine.ui.activity.NovelReadActivity";

  /**
   * Runs the frames that the reader's window still has queued while the app is there: a frame left
   * over would otherwise run as the next test's app is being made, with no app to measure against.
   */
  @After
  public void runQueuedFrames() {
    // Advancing the clock one second lets queued frame callbacks run before Robolectric tears the
    // test down.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /**
   * Sets a password, confirms it with different digits to get a refusal, then retypes the first
   * password.
   */
  @Test
  public void teenPasswordIsTypedTwiceAndAMismatchIsRefused() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openTeenPassword(main, 0);
    // opensStarted fails unless main started TeenPWDActivity and the new screen did not finish
    // right away.
    FragmentActivity pages = (FragmentActivity) opensStarted(main, TeenPWDActivity.class.getName());
    // Each step is a different navigation fragment, so current() is read again after every idle.
    View guide = current(pages).requireView();
    guide.findViewById(ViewIds.check_txt).performClick(); // agrees to the statement
    guide.findViewById(ViewIds.btn).performClick();
    idle();

    Fragment setting = current(pages);
    assertTrue(setting instanceof TeenPWDSettingFragment);
    // Six digits fill the six password cells.
    type(setting, "123456");
    setting.requireView().findViewById(ViewIds.btn).performClick();
    idle();

    Fragment confirm = current(pages);
    assertTrue(confirm instanceof TeenPWDConfirmFragment);
    // The title2 view is held across attempts because each refusal's message replaces its text.
    TextView hint = confirm.requireView().findViewById(ViewIds.title2);
    type(confirm, "654321");
    confirm.requireView().findViewById(ViewIds.btn).performClick();
    idle();
    assertEquals(confirm.getString(R.string.pwd_not_the_same), hint.getText().toString());

    // The same password again is sent to the server, which keeps it; none is here.
    erase(confirm, 6);
    // The six DEL key pairs before this have emptied the cells, so these digits match the first
    // password.
    type(confirm, "123456");
    confirm.requireView().findViewById(ViewIds.btn).performClick();
    idle();
    // The submit cannot reach a server, so the page shows the network error and teen mode stays
    // off.
    assertEquals(confirm.getString(R.string.net_err), hint.getText().toString());
    assertFalse(TeenManager.INSTANCE.isTeenMode());
  }

  @Test
  public void comicReaderNightModeIsStoredAndShownOnTheMenu() {
    Activity main = StartTest.mainScreen();
    // With the Choreographer paused, the reader's frames run only as the looper clock is advanced,
    // not at once.
    ShadowChoreographer.setPaused(true);
    ComicReaderHelper.startComicReader(main, "505430", "2", "2", "", "");
    Activity reader = opensStarted(main, ComicReaderActivity.class.getName());
    TextView label = reader.findViewById(ViewIds.tv_night_mode);

    // The first tap turns night mode on: the theme is stored as theme_night and the label then
    // offers day mode.
    reader.findViewById(ViewIds.night_mode_view).performClick();
    idle();
    assertTrue(ThemeManager.INSTANCE.isNightTheme());
    assertEquals("theme_night", AppPreferences.getPreference("ac_theme", ""));
    assertEquals(reader.getString(R.string.menu_mode_day), label.getText().toString());

    // A second tap stores theme_default and the label returns to offering night mode.
    reader.findViewById(ViewIds.night_mode_view).performClick();
    idle();
    assertEquals("theme_default", AppPreferences.getPreference("ac_theme", ""));
    assertEquals(reader.getString(R.string.menu_mode_night), label.getText().toString());
  }

  @Test
  public void novelReaderSettingsTakeEffectAndTheNextOpenReadsThemBack() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openDalmeRia(main, "123", "456");
    // The reader is opened by class name because only its name is referenced here.
    Activity reader = opensStarted(main, NOVEL_READER);
    reader.findViewById(ViewIds.menu_setting).performClick();
    assertTrue(reader.findViewById(ViewIds.setting_menu_container).isShown());
    idle(); // the settings panel, shown by the tap, is laid out before a finger drags on it

    SeekBar brightness = reader.findViewById(ViewIds.brightness_seek_bar);
    // The drag runs from 10% to 80% of the bar's width, far enough to lift the level above 30.
    drag(brightness);
    int level = brightness.getProgress();
    assertTrue(level > 30);
    // The window brightness is the bar's progress over 255; for example, a progress of 204 gives
    // 0.8.
    assertEquals(level / 255f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
    reader.findViewById(ViewIds.icon_text_big).performClick(); // font level 102 -> 103
    reader.findViewById(ViewIds.icon_style1).performClick(); // page style 101
    idle();
    assertEquals(101, NovelReadSettings.getInstance().getThemeId());

    // Night mode has its own page style; leaving it brings the chosen day style back.
    reader.findViewById(ViewIds.menu_night_mode).performClick();
    idle();
    // Night mode switches to style 103; turning it off restores the day style 101 chosen above.
    assertEquals(103, NovelReadSettings.getInstance().getThemeId());
    reader.findViewById(ViewIds.menu_night_mode).performClick();
    idle();
    assertEquals(101, NovelReadSettings.getInstance().getThemeId());

    // A second open of the same book has to read the stored settings back rather than keep the
    // first reader's state.
    JumpHelper.openDalmeRia(main, "123", "456");
    Activity again = opensStarted(main, NOVEL_READER);
    assertEquals(101, NovelReadSettings.getInstance().getThemeId());
    assertEquals(level / 255f, again.getWindow().getAttributes().screenBrightness, 0.001f);
    assertEquals(level, ((SeekBar) again.findViewById(ViewIds.brightness_seek_bar)).getProgress());
    // The font level raised once above shows as 60 on the text bar of the new reader.
    assertEquals(60, ((SeekBar) again.findViewById(R.id.text_seek_bar)).getProgress());
  }

  @Test
  public void aNovelPageStyleTappedDuringASwitchLeavesTheOldStyleUnselected() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openDalmeRia(main, "123", "456");
    Activity reader = opensStarted(main, NOVEL_READER);
    reader.findViewById(ViewIds.menu_setting).performClick();
    idle();
    reader.findViewById(ViewIds.icon_style1).performClick(); // from the first style to the second
    // 60 ms later the style switch has not finished, so the next tap arrives during it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
    reader.findViewById(ViewIds.icon_style2).performClick(); // while the switch still runs: ignored
    idle();
    // Only the first tap counted. style0 and style2 show the same picture variant, and style1
    // shows a different one.
    assertEquals(101, NovelReadSettings.getInstance().getThemeId());
    assertEquals(R.drawable.icon_novel_style_0_1, shownPicture(reader, ViewIds.icon_style0));
    assertEquals(R.drawable.icon_novel_style_1_4, shownPicture(reader, ViewIds.icon_style1));
    assertEquals(R.drawable.icon_novel_style_2_1, shownPicture(reader, ViewIds.icon_style2));
  }

  /**
   * The resource id the ImageView's drawable was loaded from, read through Robolectric's drawable
   * shadow.
   */
  private static int shownPicture(Activity screen, int imageId) {
    return shadowOf(((ImageView) screen.findViewById(imageId)).getDrawable()).getCreatedFromResId();
  }

  @Test
  public void comicReaderSettingsBrightnessAndSwitchesAreStoredAndReadBack() {
    Activity main = StartTest.mainScreen();
    Activity reader = openReadBefore(main);
    View settings = openSettings(reader);

    SeekBar brightness = settings.findViewById(ViewIds.seek_bar);
    drag(brightness, 0.9f, 0.5f); // from full brightness down to about the middle
    int level = brightness.getProgress() + 75; // the bar shows the stored level less 75
    // Strict bounds show that the drag left the level between the ends of the range.
    assertTrue(level > 75 && level < 255);
    assertEquals(level, AppPreferences.getStrBrightAlpha());
    // The cover darkens by what the level lacks of 255; for example, level 165 gives an alpha of
    // 90/255, about 0.353.
    float cover = (255 - level) / 255f;
    assertEquals(cover, reader.findViewById(ViewIds.brightness_cover).getAlpha(), 0.001f);

    // Each switch was on before, since a single tap on each leaves all three stored as false.
    toggle(settings, ViewIds.chapter_topic_switch);
    toggle(settings, ViewIds.chapter_auto_reader_switch);
    toggle(settings, ViewIds.danmu_switch);
    assertFalse(AppPreferences.isShowChapterTopic());
    assertFalse(AppPreferences.isShowAutoReader());
    assertFalse(AppPreferences.isShowDanmu());
    // The reader's danmu button shows danmu off and hides its count.
    View danmuButton = reader.findViewById(ViewIds.bottom_float_view).findViewById(ViewIds.danmu_switch);
    // The switch in the panel also changes the reader's own danmu button, which is checked through
    // its drawable's resource.
    assertEquals(R.drawable.menu_danmu_switch_close,
        shadowOf(((ImageView) danmuButton).getDrawable()).getCreatedFromResId());

    // A fresh reader has to restore the same cover alpha, bar position and switch states from the
    // stored values.
    Activity again = openReadBefore(main);
    assertEquals(cover, again.findViewById(ViewIds.brightness_cover).getAlpha(), 0.001f);
    View settingsAgain = openSettings(again);
    assertEquals(level - 75, ((SeekBar) settingsAgain.findViewById(ViewIds.seek_bar)).getProgress());
    assertFalse(((Checkable) settingsAgain.findViewById(ViewIds.chapter_topic_switch)).isChecked());
    assertFalse(((Checkable) settingsAgain.findViewById(ViewIds.chapter_auto_reader_switch)).isChecked());
    assertFalse(((Checkable) settingsAgain.findViewById(ViewIds.danmu_switch)).isChecked());
  }

  @Test
  public void comicReaderSettingsReadingModeAndOrientationChangeTheReader() {
    Activity main = StartTest.mainScreen();
    Activity reader = openReadBefore(main);
    assertTrue(readerPage(reader) instanceof ComicReaderFragment);
    View settings = openSettings(reader);
    // Scroll mode starts selected, and while it is on, the click switch is disabled.
    assertTrue(settings.findViewById(ViewIds.mode_roll).isSelected());
    assertFalse(settings.findViewById(ViewIds.click_switch).isEnabled()); // page modes only

    // Choosing left-to-right stores READ_STATE_VERTICAL_NORMAL and replaces the reader fragment
    // with a page fragment.
    settings.findViewById(ViewIds.mode_ltr).performClick();
    idle();
    assertEquals("READ_STATE_VERTICAL_NORMAL", AppPreferences.getReadingState());
    assertTrue(readerPage(reader) instanceof ComicReaderPageFragment);
    // The panel is looked up again after the mode change instead of reusing the earlier view.
    settings = openSettings(reader);
    assertTrue(settings.findViewById(ViewIds.mode_ltr).isSelected());
    // Right-hand reading starts on, so one toggle turns it off.
    assertTrue(AppPreferences.isReadingRightHand());
    toggle(settings, ViewIds.click_switch);
    assertFalse(AppPreferences.isReadingRightHand());

    ((RadioButton) settings.findViewById(ViewIds.orientation_landscape)).setChecked(true);
    // Checking the landscape radio turns off vertical orientation and brings back the scrolling
    // reader fragment.
    idle();
    assertFalse(ComicReaderHelper.isOrientationVertical());
    assertTrue(readerPage(reader) instanceof ComicReaderFragment);
    settings = openSettings(reader); // the landscape panel, where the modes are off
    assertTrue(((RadioButton) settings.findViewById(ViewIds.orientation_landscape)).isChecked());
    assertFalse(settings.findViewById(ViewIds.mode_ltr).isEnabled());

    ((RadioButton) settings.findViewById(ViewIds.orientation_portrait)).setChecked(true);
    // Going back to portrait restores the page mode stored before landscape, along with the page
    // fragment.
    idle();
    assertTrue(ComicReaderHelper.isOrientationVertical());
    assertEquals("READ_STATE_VERTICAL_NORMAL", AppPreferences.getReadingState());
    assertTrue(readerPage(reader) instanceof ComicReaderPageFragment);
  }

  @Test
  public void aReaderVideoCardShowsTheCollectStateOfTheCartoonItShows() {
    FragmentActivity main = (FragmentActivity) StartTest.mainScreen();
    VideoDelegate delegate = new VideoDelegate(main, new ComicReaderVideoHelper(), new ComicReaderVideoVM());
    VideoDelegate.VideoViewHolder card = delegate.onCreateViewHolder(main, new FrameLayout(main));
    // The card starts from an empty collection list, so neither cartoon is collected while
    // binding.
    CollectionManager.INSTANCE.setCartoonCollectionIds(new ArrayList<>());
    card.showPlayerView(null);
    // The card binds cartoon 1 and then cartoon 2, so it is left showing cartoon 2.
    card.bindFavorite(new AnimationInfoWrapper(new PictureVideoInfo(1L, "v1", null, 0), null));
    card.bindFavorite(new AnimationInfoWrapper(new PictureVideoInfo(2L, "v2", null, 0), null));
    // The card's first cartoon is collected; the card, now showing the second, stays uncollected.
    CollectionManager.INSTANCE.setCartoonCollectionIds(Arrays.asList("1"));
    // Changing the ids after binding checks that the card follows its current cartoon, id 2, and
    // not the first one bound.
    assertEquals("收藏", card.getPlayerBinding().tvFavorite.getText().toString());
  }

  /**
   * Two seconds of looper time, long enough for the taps, fragment changes and animations used
   * here to settle.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
  }

  /**
   * Opens the comic reader for a comic read before: the reader's own history saving (offline, so
   * kept locally) holds its details, which the reader takes instead of the server's.
   */
  private static Activity openReadBefore(Activity main) {
    Comic comic = new Comic();
    comic.setId("505430");
    comic.setTitle("comic");
    comic.setCoverUrl("https://example.org/cover.jpg");
    comic.setBookStatus(1);
    comic.setLatedSeqNo(2);
    comic.setIsStrip(1);
    comic.setIsJapan("1");
    // The saved history names chapter 2, the same chapter the reader is started with below.
    RecordUtil2.INSTANCE.saveComicHistory(comic, "505430", 2, "chapter 2", 0, 10, false);
    // Paused before the reader opens, so its frames run only when idle advances the clock.
    ShadowChoreographer.setPaused(true);
    ComicReaderHelper.startComicReader(main, "505430", "2", "2", "", "");
    Activity reader = opensStarted(main, ComicReaderActivity.class.getName());
    // An extra idle lets the reader load the stored history before the test taps it.
    idle();
    return reader;
  }

  /** The menu's settings entry; gives the settings panel. */
  private static View openSettings(Activity reader) {
    reader.findViewById(ViewIds.setting_view).performClick();
    idle();
    // Only a settings dialog that is still added counts, so a dismissed panel is not returned.
    for (Fragment f : ((FragmentActivity) reader).getSupportFragmentManager().getFragments()) {
      if (f instanceof ComicReaderSettingsDialog && f.isAdded()) {
        return f.requireView();
      }
    }
    throw new AssertionError("the settings panel is not shown");
  }

  /**
   * Returns null when no reader fragment exists, and any instanceof check on null then fails the
   * assertion.
   */
  private static Fragment readerPage(Activity reader) {
    for (Fragment f : ((FragmentActivity) reader).getSupportFragmentManager().getFragments()) {
      if (f instanceof ComicReaderBaseFragment) {
        return f;
      }
    }
    return null;
  }

  /** A tap on a settings switch's toggle. */
  private static void toggle(View settings, int switchId) {
    settings.findViewById(switchId).findViewById(ViewIds.switch_view).performClick();
    idle();
  }

  private static Fragment current(FragmentActivity pages) {
    // Throws a NullPointerException if the nav host fragment is missing. Otherwise returns the
    // page the navigation graph shows now.
    Fragment host = pages.getSupportFragmentManager().findFragmentById(ViewIds.nav_host_fragment);
    return host.getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** Digits as the number keyboard commits them into the password cells. */
  private static void type(Fragment page, String digits) {
    // A connection from the password view, as an input method would get it; each digit is
    // committed on its own.
    InputConnection keyboard = page.requireView().findViewById(ViewIds.pwd_input)
        .onCreateInputConnection(new EditorInfo());
    for (char digit : digits.toCharArray()) {
      keyboard.commitText(String.valueOf(digit), 1);
    }
  }

  private static void erase(Fragment page, int count) {
    InputConnection keyboard = page.requireView().findViewById(ViewIds.pwd_input)
        .onCreateInputConnection(new EditorInfo());
    for (int i = 0; i < count; i++) {
      // Each DEL press is a down event and an up event; a count of 6 clears six digits.
      keyboard.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
      keyboard.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
  }

  /** A finger's drag along the bar, from its start to most of its length. */
  private static void drag(SeekBar bar) {
    // From 10% to 80% of the width.
    drag(bar, 0.1f, 0.8f);
  }

  /** A finger's drag along the bar between two fractions of its width. */
  private static void drag(SeekBar bar, float from, float to) {
    // All three events share t as their down time, with event times 0, 50 and 100 ms later.
    long t = SystemClock.uptimeMillis();
    float y = bar.getHeight() / 2f;
    // x is a fraction of the width; for example, 0.9 on a 300 px bar is 270. y stays at
    // mid-height.
    bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * from, y, 0));
    bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * to, y, 0));
    bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() * to, y, 0));
  }
}
