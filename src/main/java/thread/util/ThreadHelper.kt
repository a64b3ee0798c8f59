package thread.util

/**
 * 创建一个线程
 * @param start true 立即启动 false 创建后不启动
 * @param daemon true 设为守护线程
 * @param loader 线程的 context classLoader
 * @param name 线程名字
 * @param priority 优先级，仅在大于 0 时设置
 * @param block 执行代码
 * @return Thread
 */
fun createThread(
    start: Boolean = true,
    daemon: Boolean = false,
    loader: ClassLoader? = null,
    name: String? = null,
    priority: Int = -1,
    block: () -> Unit
): Thread {
    val thread: Thread = object : Thread() {
        override fun run() {
            block.invoke()
        }
    }
    // Settings are applied before start(), because the daemon flag cannot be changed once the
    // thread is running.
    if (daemon) {
        thread.isDaemon = true
    }
    // Zero or negative values leave the inherited priority unchanged.
    if (priority > 0) {
        thread.priority = priority
    }
    if (name != null) {
        thread.name = name
    }
    if (loader != null) {
        thread.contextClassLoader = loader
    }
    if (start) {
        thread.start()
    }
    return thread
}
