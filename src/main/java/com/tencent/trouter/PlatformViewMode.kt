package com.tencent.trouter

/**
 * Which engine hosts pages with platform views: one shared engine, a new engine spawned from the
 * engine group each time, or a new engine made outside the group each time.
 */
enum class PlatformViewMode {
    engineSingleton,
    engineMultiSpawn,
    engineMultiNotSpawn
}
