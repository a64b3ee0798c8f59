/*
 * Runs each kotlin.random call on the calling thread's ThreadLocalRandom instead of a shared
 * generator. The suppression lets it subclass the internal AbstractPlatformRandom, whose other
 * methods go through impl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random

import java.util.Random
import kotlin.random.AbstractPlatformRandom

/**
 * 线程安全的随机数生成器
 */
internal class ThreadLocalRandomSource : AbstractPlatformRandom() {

    override fun nextInt(from: Int, until: Int): Int =
        java.util.concurrent.ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong(until: Long): Long =
        java.util.concurrent.ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long): Long =
        java.util.concurrent.ThreadLocalRandom.current().nextLong(from, until)

    override fun nextDouble(until: Double): Double =
        java.util.concurrent.ThreadLocalRandom.current().nextDouble(until)

    /**
     * impl is read again on every access, so each thread gets its own ThreadLocalRandom rather
     * than a cached instance.
     */
    override val impl: Random
        get() = java.util.concurrent.ThreadLocalRandom.current()
}
