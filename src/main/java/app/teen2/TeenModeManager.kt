package app.teen2

/**
 * 青少年模式管理器类，负责管理青少年模式接口的获取和设置。
 */
object TeenModeManager {

    /**
     * 青少年模式业务实现类。
     */
    private lateinit var iTeenBusiness: TeenModeApi

    /**
     * 获取青少年模式业务实现类。
     *
     * @return 青少年模式业务实现类。
     */
    val teenModeApi: TeenModeApi
        get() = iTeenBusiness

    /**
     * 设置青少年模式业务实现类。
     *
     * @param iTeenBusiness 青少年模式业务实现类。
     */
    fun setTeenBusiness(iTeenBusiness: TeenModeApi) {
        // Must run before teenModeApi is read; reading it first throws
        // UninitializedPropertyAccessException.
        this.iTeenBusiness = iTeenBusiness
    }
}
