/*
 * Shows one album image in a zoomable PhotoView and closes the hosting activity when the picture
 * is tapped. The three-argument constructor stores the owning preview activity, the image item and
 * the pager, and it reads the screen density. onCreateView inflates the layout and resets the
 * PhotoView, then starts loading the image from imageItem.imagePath. onDestroyView clears the
 * bitmap again.
 */
package com.qq.ac.android.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.ImageItem;
import app.image.ImageLoader2;
import com.qq.ac.android.library.photoview.PhotoView;
import com.qq.ac.android.view.ViewPagerFixed;
import com.qq.ac.android.view.activity.AlbumPreviewActivity;

/**
 * Built through the three-argument constructor; the system may recreate it through the no-argument
 * one. The lint check that asks fragments to avoid other constructors is turned off for this class.
 */
@SuppressLint("ValidFragment")
public class PublishPicFragment extends Fragment {
    // fields
    float density; // Density变量

    public ImageItem imageItem;
    public PhotoView photoView;
    private AlbumPreviewActivity activity;
    private ViewPagerFixed viewPager;

    // constructor
    public PublishPicFragment() {
    }

    public PublishPicFragment(AlbumPreviewActivity activity, ImageItem item, ViewPagerFixed pager) {
        this.activity = activity;
        this.imageItem = item;
        this.viewPager = pager;
        // The activity passed in must be non-null, because it supplies the display metrics. A
        // fragment built through the no-argument constructor keeps density at 0.
        density = this.activity.getResources().getDisplayMetrics().density;
    }


    // methods


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.layout_longview, null);
        view.requestDisallowInterceptTouchEvent(true);

        photoView = (PhotoView) view.findViewById(R.id.iv_pic);
        photoView.reset();
        // This call must come after photoView is assigned, because loadImage passes photoView as
        // the target view.
        loadImage();
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image finishes the host activity, which closes the preview.
                getActivity().finish();
            }
        });

        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (photoView != null) {
            // The photoView field outlives the view hierarchy, so the bitmap reference is dropped
            // here when the view is destroyed.
            photoView.setImageBitmap(null);
        }
    }

    private PointF lastPoint = new PointF();

    private void loadImage() {
        // imageItem is null after the fragment is recreated through the no-argument constructor,
        // so the view then shows nothing.
        if (imageItem == null) {
            return;
        }
        ImageLoader2.getInstance().displayImage(getActivity(), imageItem.imagePath, photoView);
    }
}
