/*
 * Frees mini game storage on a background coroutine in two passes. First, games in MiniGameDao
 * last played seven or more days ago have their SDK cache freed for the current uin and their
 * record deleted. Then two directories, the SDK cache path and files/minigame/, are scanned, and
 * each subdirectory that matches no remaining record and has been unmodified for seven or more
 * days is removed. The first pass runs first, so expired records no longer shield their
 * directories.
 */
package com.qq.ac.android.qqmini.clear

import com.qq.ac.android.qqmini.util.MiniLoginInfo
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.android.utils.FileUtils
import com.tencent.qqmini.sdk.cache.MiniCacheFreeManager
import com.tencent.qqmini.sdk.launcher.AppLoaderFactory
import com.tencent.qqmini.sdk.launcher.utils.MD5Utils
import com.tencent.qqmini.sdk.utils.MiniSDKConst
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import minigame.MiniGameDao
import logging.Logger

class ClearMiniGame {

    private val tag = "ClearMiniGame"
    private val expireDays: Int = 7
    /**
     * 7 days = 604,800,000 ms, within Int range.
     */
    private val expireMillis: Int = expireDays * 24 * 3600 * 1000

    fun clearMiniGame() {
        // The launched job is not kept, so callers cannot wait for or cancel the cleanup.
        GlobalScope.launch(Dispatchers.IO) {
            clearExpiredGameCache()
            clearOldMiniGame()
        }
    }

    // 目录名包含本地记录的游戏appId的MD5时视为仍在使用
    private fun isGameActive(dirName: String): Boolean {
        // Queried afresh for every directory entry; a null list means no directory is active.
        val localGames = MiniGameDao.all
        localGames?.let {
            for (game in it) {
                val targetName = MD5Utils.toMD5(game.appID)
                if (dirName.contains(targetName)) {
                    return true
                }
            }
        }
        return false
    }

    private fun isExpired(playTime: Long): Boolean {
        val now = System.currentTimeMillis()
        val diffTime: Long = now - playTime
        // Example: a game played eight days ago gives about 691,200,000 ms, minus 604,800,000 is
        // positive, so it counts as expired; exactly seven days also counts.
        val isExpired = diffTime - expireMillis >= 0
        return isExpired
    }

    // 清理过期游戏缓存
    private fun clearExpiredGameCache() {
        val localGames = MiniGameDao.all
        localGames?.let {
            for (game in it) {
                if (isExpired(game.playTime)) {
                    MiniCacheFreeManager.freeGameCache(MiniLoginInfo.getUin(), game.appID)
                    MiniGameDao.deleteByAppId(game.appID)
                    Logger.i(tag, "clearMimiGameByID appId ${game.appID}")
                }
            }
        }
    }

    private fun clearOldMiniGame() {
        try {
            val gameDirPath = MiniSDKConst.getMiniCacheFilePath()
            deleteOldGameDir(gameDirPath)
            val path = AppLoaderFactory.g().context.filesDir.absolutePath + "/minigame/"
            deleteOldGameDir(path)
        } catch (e: Exception) {
            // Catches errors from either directory pass, so a failure in the first skips the
            // second.
            Logger.e(tag, "clearOldMiniGame error ${e.message}")
        }
    }

    private fun deleteOldGameDir(gameDirPath: String) {
        Logger.i(tag, "deleteOldGame gameDirPath $gameDirPath")
        val dir = File(gameDirPath)
        val gameDir = dir.takeIf {
            it.exists() && it.isDirectory
        }
        if (gameDir == null) {
            Logger.i(tag, "deleteOldGame dir not exist $dir")
            return
        }
        val fileList = gameDir.listFiles()
        fileList?.let {
            for (subFile in it) {
                val fileName = subFile.name
                val result = isGameActive(fileName)
                Logger.i(tag, "deleteOldGame listFile ${subFile.name} active $result")
                // Plain files and directories of active games are never deleted, whatever their
                // age.
                if (subFile.isDirectory && subFile.exists() && !result) {
                    val day: Int = DateUtil.daysBetween(subFile.lastModified(), System.currentTimeMillis())
                    Logger.i(tag, "deleteOldGame dir: ${subFile.name} gap: $day ")
                    if (day >= expireDays) {
                        FileUtils.deletePath(subFile.absolutePath)
                        Logger.i(tag, "deleteOldGame delete: ${subFile.name}")
                    }
                }
            }
        }
    }

}
