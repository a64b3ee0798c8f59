package app.bootstrap;

import androidx.fragment.app.FragmentManager;

import app.ralratix.beacon.ReportTarget;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fragment导航接口
 */
public interface FragmentNavigator {

    /**
     * 显示某个fragment
     */
    void showFragment(@NotNull FragmentManager manager, @Nullable ReportTarget report);
}
