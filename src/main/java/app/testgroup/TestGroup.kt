package app.testgroup

/**
 * 测试分组标记接口，用于标识该类属于某个具体的业务测试分组。
 */
interface TestGroup {

    /**
     * 返回当前测试分组的名称。
     *
     * @return 测试分组名称
     */
    val testGroupName: String
}
