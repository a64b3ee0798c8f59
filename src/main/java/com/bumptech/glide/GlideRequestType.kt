package com.bumptech.glide

/**
 * The network stack an image request goes through.
 */
enum class GlideRequestType {
    OKHTTP,
    TQUIC,
    CRONET
}
