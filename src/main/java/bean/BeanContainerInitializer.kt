package bean

import com.qq.ac.android.FrameworkApplication
import user.UserInfo

/**
 * Keeps the application and the user details that the start gives once the policy is agreed.
 */
object BeanContainerInitializer {
    var application: FrameworkApplication? = null
        private set
    var userInfo: UserInfo? = null
        private set

    fun init(application: FrameworkApplication, userInfo: UserInfo) {
        this.application = application
        this.userInfo = userInfo
    }
}
