/*
 * Screen with four buttons that drive a PAGAnimationView loading the asset "replacement.pag".
 * onCreate finds the view, registers this activity as its animator listener and routes all four
 * button clicks to onClick. onClick dispatches by view id to a play method. Each play method sets
 * a repeat count or start progress, loads the file and then starts playback.
 */
package com.qq.ac.android.utils.test;

import android.animation.Animator;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import com.selvenor.common.pag.PAGAnimationView;
import com.qq.ac.android.R;

public class PAGTestActivity extends AppCompatActivity implements Animator.AnimatorListener, View.OnClickListener {
    private PAGAnimationView pagView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pagtest);

        pagView = (PAGAnimationView) this.findViewById(R.id.pag_textureView);
        // Animator callbacks from the view arrive at the overrides below, which take no action.
        pagView.addListener(this);

        findViewById(R.id.pag_play).setOnClickListener(this);
        findViewById(R.id.pag_play_start).setOnClickListener(this);
        findViewById(R.id.pag_play_settext).setOnClickListener(this);
        findViewById(R.id.pag_play_replace).setOnClickListener(this);
    }

    /**
     * Ids that match none of the four buttons fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pag_play) {
            play();
        } else if (v.getId() == R.id.pag_play_start) {
            playFromStart();
        } else if (v.getId() == R.id.pag_play_settext) {
            playWithSetText();
        } else if (v.getId() == R.id.pag_play_replace) {
            playReplace();
        }
    }
    /**
     * Sets one repeat and loads the file before calling play, so the loaded file is the one that
     * plays.
     */
    private void play() {
        pagView.setRepeatCount(1);
        pagView.setFile(this.getAssets(), "replacement.pag");
        pagView.play();
    }

    /**
     * Resets progress to 0 before loading the file and calls start rather than play. It leaves the
     * repeat count unchanged.
     */
    private void playFromStart(){
        pagView.setProgress(0);
        pagView.setFile(this.getAssets(), "replacement.pag");
        pagView.start();
    }

    private void playWithSetText() {
        pagView.setRepeatCount(1);
        pagView.setFile(this.getAssets(), "replacement.pag");
        pagView.play();
    }
    private void playReplace() {
        pagView.setRepeatCount(1);
        pagView.setFile(this.getAssets(), "replacement.pag");
        pagView.play();
    }


    /**
     * Two-argument overload that adds a reverse flag; its body is empty.
     */
    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {

    }

    /**
     * Notification that a regular animation has ended.
     */
    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }


    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
