/*
 * Single-method contract: show, given a required FragmentManager and a ReportTarget that callers
 * may pass as null.
 */
package app.bootstrap;

import androidx.fragment.app.FragmentManager;

import app.ralratix.beacon.ReportTarget;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FragmentDialogLauncher {
    void show(@NotNull FragmentManager fragmentManager, @Nullable ReportTarget target);
}
