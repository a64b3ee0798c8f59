/*
 * Shows the user-center response and hides its loading state.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.VCenterResponse;

public interface IVCenterViewNew {

    void showVCenter(VCenterResponse vCenterResponse);

    void hideVCenterLoading();

}
