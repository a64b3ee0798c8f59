/*
 * Sends TestGroup data to a binder chosen by the data's test group name. Binders must be
 * registered first, and an unknown name makes dispatch throw.
 */
package app.testgroup

import java.util.HashMap

/**
 * 数据可能含有多个testgroup
 * 实例化该类，定义分发逻辑
 * 在拿到数据时可通过该类分发到各个业务独自的testgroup处理类
 */
class TestGroupDispatcher<V> {

    /**
     * Each test group name maps to exactly one binder.
     */
    private val groups = HashMap<String, TestGroupBinder<V, TestGroup>>()

    private fun isRegistered(name: String) = groups.containsKey(name)

    /**
     * 分发数据到已知（可接受该数据）的处理类
     */
    fun dispatch(vew: V, data: TestGroup) {
        val name = data.testGroupName
        if (!isRegistered(name)) {
            throw Exception("在分发时检测到 $name 没有注册")
        }
        // The check above makes the non-null assertion hold.
        groups[name]!!.bindTestGroup(vew, data)
    }

    /**
     * 注册该类能处理的数据类型，该数据结构的唯一标志为name
     */
    fun register(binder: TestGroupBinder<V, *>) {
        if (isRegistered(binder.getTestGroupName())) {
            throw Exception(
                "不要重复注册"
            )
        }
        // The unchecked cast lets binders for any TestGroup subtype share one map. The data's
        // runtime type must match what the binder expects.
        groups[binder.getTestGroupName()] = binder as TestGroupBinder<V, TestGroup>
    }
}
