/*
 * Takes speed-read data through two callbacks that both accept null, and a non-null plot point. It
 * also takes a toggle flag, a percentage as an int or as a pair of strings, and an index. Start,
 * reset, empty, retry and finish notices have no arguments.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.ComicSpeedReadData;
import com.qq.ac.android.bean.httpresponse.PlotPointDetail;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SpeedReadView {

   void onSpeedToggle(boolean adapter);

   void showSpeedData(@Nullable ComicSpeedReadData resp);

   void onSpeedDataUpdated(@Nullable ComicSpeedReadData data);

   void showPlotPoint(@NotNull PlotPointDetail plot);

   void onSpeedSelected(@NotNull String isVisible, @NotNull String percent);

   void onSpeedChanged(int percent);

   void onSpeedStart();

   void onSpeedReset();

   void onSpeedEmpty();

   void onSpeedRetry();

   void onSpeedIndex(int i);

   void onSpeedFinish();
}
