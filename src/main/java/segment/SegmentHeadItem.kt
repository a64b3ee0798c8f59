package segment

import com.qq.ac.android.bean.httpresponse.VolumeInfo

/**
 * Header of one volume group in the catalog's segment list: the volume and its discount note.
 */
class SegmentHeadItem {
    var volume: VolumeInfo? = null
    var discountTips: String? = null
}
