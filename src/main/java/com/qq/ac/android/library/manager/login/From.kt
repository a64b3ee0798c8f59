package com.qq.ac.android.library.manager.login

/**
 * The side that started a login, as LoginImpl handles its result: the comic app or the TVK
 * player. LoginActivity maps ILoginService.From onto it (TvkPlayer to KVKPLAYER, the rest to
 * ACCOMIC).
 */
enum class From {
    ACCOMIC,
    KVKPLAYER
}
