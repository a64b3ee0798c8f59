/*
 * Turns local media entries and network attachments into RegionDecodeData lists for the long
 * picture viewer. buildRegions decides for each image. An image with a non-zero EXIF rotation
 * becomes one region, with its bounds swapped for sideways turns. An image that is not split
 * becomes one region covering the whole picture: when the AVIF pipeline is off, its size is
 * non-positive or wide, its area or ratio is small, or gif appears in its path. Other tall images
 * are cut into square tiles. The public list extensions flatten these results in order, and
 * findIndex maps a selected path back to a position.
 */
package com.qq.ac.android.longpic

import android.graphics.Rect
import android.net.Uri
import com.bumptech.glide.load.resource.regiondecode.RegionDecodeData
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.MediaUtils
import com.qq.ac.android.utils.ScreenUtils
import app.image2.isAvifPipelineEnabled
import app.log.LogsManager

private const val TAG = "RegionDecodeUtil"
private fun isDeviceUnsupported(): Boolean {
    return !isAvifPipelineEnabled()
}

/**
 * Measures the image against the screen. On a 1080x2400 screen the area limit is 1080*2400*1.5 =
 * 3,888,000, so 1080x3000 is small. 1080x6000 exceeds the area limit, and its ratio of 5.56 is not
 * below 1.5*2.22 = 3.33, so it counts as large and gets tiled. Any exception counts as small,
 * which gives a single region.
 */
private fun isSmallImage(width: Int, height: Int): Boolean {
    return try {
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        val ratioScreen = 1.5f
        val result = if (width * height < screenWidth * screenHeight * ratioScreen) {
            LogUtil.debug(
                TAG,
                "isSmallImage: $width $height $screenWidth $screenHeight ${ratioScreen}"
            )
            true
        } else {
            val imageRatio: Float = height.toFloat() / width.toFloat()
            val screenRatio: Float = screenHeight.toFloat() / screenWidth.toFloat()
            LogUtil.debug(
                TAG,
                "isSmallImage: $width $height $screenWidth $screenHeight imageRatio=$imageRatio screenRatio=$screenRatio ${ratioScreen}"
            )
            imageRatio < ratioScreen * screenRatio
        }
        result
    } catch (e: Exception) {
        LogsManager.reportException(TAG, e)
        true
    }
}

private fun isNotRegionDecodable(width: Int, height: Int): Boolean {
    // This also guards splitIntoTiles, which then runs only with width > 0 and height > width.
    // Each loop step therefore advances, and at least two tiles come out.
    return width <= 0 || height <= 0 || width >= height || isSmallImage(width, height)
}

/**
 * Matches gif anywhere in the path, ignoring case, not only as the file extension.
 */
private fun isGif(path: String, isNetworkImage: Boolean) = path.contains("gif", ignoreCase = true)

private fun getRotation(
    path: String,
    uri: Uri?,
    isNetworkImage: Boolean,
    supportScopeStorage: Boolean
): Int {
    // Network images skip EXIF reading and count as unrotated; a failed read also yields 0.
    if (isNetworkImage) {
        return 0
    }
    return try {
        MediaUtils.getExifRotation(
            FrameworkApplication.getInstance(),
            path,
            uri,
            supportScopeStorage
        )
    } catch (e: Exception) {
        LogsManager.reportException("AlbumMediaUtil", e)
        0
    }
}

// Removes the image type query appended to network image urls.
private fun stripTypeSuffix(path: String, isNetworkImage: Boolean): String {
    // At most one suffix is removed, with sharp checked before avif. For example, a.jpg?tp=sharp
    // becomes a.jpg. Local paths come back unchanged.
    if (isNetworkImage) {
        val sharp = "?tp=sharp"
        if (path.endsWith(sharp, ignoreCase = true)) {
            return path.substring(0, path.length - sharp.length)
        }
        val avife = "?tp=avif"
        if (path.endsWith(avife, ignoreCase = true)) {
            return path.substring(0, path.length - avife.length)
        }
    }
    return path
}

// Cuts a tall image into stacked regions, each as high as the image is wide.
private fun splitIntoTiles(
    path: String,
    width: Int,
    height: Int,
    isNetworkImage: Boolean
): List<RegionDecodeData> {
    val list = mutableListOf<RegionDecodeData>()

    var index = 0
    var heightStart = 0
    // With width 1000 and height 2500, the tiles span 0-1000, 1000-2000 and a last partial
    // 2000-2500, with indexes 0, 1 and 2. With height 2000 the loop ends after two full tiles and
    // adds no empty tile.
    while (heightStart < height) {
        val heightEnd = heightStart + width
        if (heightEnd > height) {
            list.add(
                RegionDecodeData(
                    path,
                    index,
                    width,
                    height,
                    Rect(
                        0,
                        heightStart,
                        width,
                        height
                    ),
                    isNetworkImage,
                    false
                )
            )
            break
        } else {
            list.add(
                RegionDecodeData(
                    path,
                    index,
                    width,
                    height,
                    Rect(
                        0,
                        heightStart,
                        width,
                        heightEnd
                    ),
                    isNetworkImage,
                    false
                )
            )
        }
        index++
        heightStart = heightEnd
    }
    return list
}

private fun singleRegion(
    path: String,
    width: Int,
    height: Int,
    isNetworkImage: Boolean,
    rotation: Int
): List<RegionDecodeData> {
    // When MediaUtils.isSideways reports the rotation, only the Rect bounds are swapped; the width
    // and height arguments stay as given.
    val w = if (MediaUtils.isSideways(rotation)) height else width
    val h = if (MediaUtils.isSideways(rotation)) width else height
    return listOf(
        RegionDecodeData(
            path,
            0,
            width,
            height,
            Rect(0, 0, w, h),
            isNetworkImage,
            true
        )
    )
}

private fun buildRegions(
    path: String,
    uri: Uri?,
    width: Int,
    height: Int,
    isNetworkImage: Boolean,
    supportScopeStorage: Boolean,
): List<RegionDecodeData> {
    val rotation = getRotation(
        path = path,
        uri = uri,
        isNetworkImage = isNetworkImage,
        supportScopeStorage = supportScopeStorage
    )
    // Rotation is checked first, so rotated images are never tiled and keep their path suffix.
    if (rotation != 0) {
        return singleRegion(
            path = path,
            width = width,
            height = height,
            isNetworkImage = isNetworkImage,
            rotation = rotation
        )
    }
    if (isDeviceUnsupported() || isNotRegionDecodable(width, height) || isGif(
            path,
            isNetworkImage
        )
    ) {
        // Only this whole-image branch strips the network type suffix; tiles and rotated images
        // keep the full path.
        val localPath = stripTypeSuffix(path, isNetworkImage)
        return listOf(
            RegionDecodeData(
                localPath,
                0,
                width,
                height,
                Rect(0, 0, width, height),
                isNetworkImage,
                true
            )
        )
    }
    return splitIntoTiles(
        path = path,
        width = width,
        height = height,
        isNetworkImage = isNetworkImage
    )
}

fun List<ImageMediaEntity>.fromMediaEntities(): List<RegionDecodeData> {
    // flatMap keeps the input order and yields one or more regions per entity. Positions from
    // findIndex therefore count regions, not entities.
    return flatMap {
        val width = it.width
        val height = it.height
        val path = it.path
        buildRegions(
            path = path,
            uri = it.uri,
            width = width,
            height = height,
            isNetworkImage = false,
            supportScopeStorage = it.supportScopeStorage()
        )
    }
}

fun List<Topic.Attach>.fromAttaches(): List<RegionDecodeData> {
    return flatMap {
        val width = it.width
        val height = it.height
        val path = it.picUrl
        buildRegions(
            path = path,
            uri = null,
            width = width,
            height = height,
            isNetworkImage = true,
            supportScopeStorage = false
        )
    }
}

fun List<RegionDecodeData>.findIndex(path: String?): Int {
    // Returns the first region whose url() is contained in path. No selection and no match both
    // give 0, because indexOfFirst's -1 is raised to 0.
    if (path == null) {
        return 0
    }
    return indexOfFirst {
        path.contains(it.url())
    }.coerceAtLeast(0)
}
