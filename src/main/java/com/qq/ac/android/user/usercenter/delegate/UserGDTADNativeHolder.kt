/*
 * Holds a UserNativeAdView that is itself the item view, with no separate binding.
 */
package com.qq.ac.android.user.usercenter.delegate

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.user.usercenter.view.UserNativeAdView

class UserGDTADNativeHolder(val adView: UserNativeAdView) :
    RecyclerView.ViewHolder(adView)
