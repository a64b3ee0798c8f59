package com.tencent.textureimagechannelplugin;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

public class TextureImageChannelPlugin implements FlutterPlugin {

    private static final String TAG = "TextureImage";

    /**
     * The context and render center are static, so each engine attach replaces those shared by all
     * instances. The channel belongs to this instance's engine, so a detach clears only its own.
     */
    private static Context context;
    private MethodChannel channel;
    private static ImageRenderCenter mRenderCenter;

    private static void initImageRenderCenter() {
        TextureImageChannelPlugin.mRenderCenter = new ImageRenderCenter(context);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        // The channel name must match the one used on the Dart side.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "textureimagechannelplugin");
        context = flutterPluginBinding.getApplicationContext();
        // Must follow the context assignment, since the render center captures the context.
        initImageRenderCenter();
        channel.setMethodCallHandler(new TextureImageMethodCallHandler(flutterPluginBinding.getTextureRegistry(), context, mRenderCenter));
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        if (channel != null) {
            channel.setMethodCallHandler(null);
            channel = null;
        }
        mRenderCenter = null;
    }
}
