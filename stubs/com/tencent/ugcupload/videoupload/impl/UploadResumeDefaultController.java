package com.tencent.ugcupload.videoupload.impl;

import android.content.Context;

/**
 * Stand-in for the cloud video-upload SDK's resume-point store; nothing is uploaded here, so it
 * holds no resume points.
 */
public class UploadResumeDefaultController {

    public UploadResumeDefaultController(Context context) {
    }
}
