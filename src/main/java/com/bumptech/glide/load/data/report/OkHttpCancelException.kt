/*
 * Message-only exception used to report a failed OkHttp call cancellation.
 */
package com.bumptech.glide.load.data.report

class OkHttpCancelException : Exception {

    constructor(msg :String): super(msg)
}
