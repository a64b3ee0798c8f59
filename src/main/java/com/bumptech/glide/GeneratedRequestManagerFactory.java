package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Builds GlideRequests for every request manager Glide creates, so GlideApp.with hands out the
 * app's own request type.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
   @Override
   @NonNull
   public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
      return new GlideRequests(glide, lifecycle, treeNode, context);
   }
}
