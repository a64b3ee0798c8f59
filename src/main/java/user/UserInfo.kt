package user

/**
 * The signed-in user's and the app's details, as the start hands them to BeanContainerInitializer.
 */
interface UserInfo {
    val channel: String
    val loginType: Int
    val userAccount: String
    val openId: String
    val openKeyLong: Long
    suspend fun getQimei(): String
    val appVersion: String
    val loginAppId: String
    val isDebug: Boolean
}
