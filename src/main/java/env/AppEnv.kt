package env

/**
 * The app's running environment that its modules share: the signed-in account's details, the
 * device id, the test network's developer name, and the log and monitor switches from the remote
 * config. Values live for the process.
 */
object AppEnv {
    @Volatile
    private var logEnabled = false
    @Volatile
    var monitorEnabled = false
        private set
    @Volatile
    var loginType = 0
        private set
    @Volatile
    var fakedUin = ""
        private set
    @Volatile
    var nickName = ""
        private set
    @Volatile
    var qqHead = ""
        private set
    @Volatile
    var openid = ""
        private set
    @Volatile
    var accessToken = ""
        private set
    @Volatile
    var qimei16 = ""
        private set
    @Volatile
    var developerName = ""
        private set

    fun isLogEnabled(): Boolean = logEnabled

    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    fun setMonitorEnabled(enabled: Boolean) {
        monitorEnabled = enabled
    }

    fun setLoginType(type: Int) {
        loginType = type
    }

    fun setFakedUin(uin: String) {
        fakedUin = uin
    }

    fun setNickName(name: String) {
        nickName = name
    }

    fun setQqHead(head: String) {
        qqHead = head
    }

    fun setOpenid(id: String) {
        openid = id
    }

    fun setAccessToken(token: String) {
        accessToken = token
    }

    fun setQimei16(qimei: String) {
        qimei16 = qimei
    }

    fun updateDeveloperName(name: String) {
        developerName = name
    }
}
