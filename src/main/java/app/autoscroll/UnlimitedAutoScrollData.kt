package app.autoscroll

/**
 * 无限自动滚动数据
 */
data class UnlimitedAutoScrollData<T>(val data: T?, val type: Int = -1)
