/*
 * Receives a non-null VCenterResponse on success, or a detail-free error call.
 */
package app.views;

import com.qq.ac.android.usercard.view.bean.VCenterResponse;

import org.jetbrains.annotations.NotNull;

public interface UserCardView {
    void onVCenterLoaded(@NotNull VCenterResponse data);

    void onVCenterError();
}
