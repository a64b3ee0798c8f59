package app.testgroup;

import org.jetbrains.annotations.NotNull;

/**
 * 测试分组绑定器接口，用于将具体测试分组逻辑绑定到视图。
 *
 * @param <V> 视图类型
 * @param <T> 测试分组类型，必须实现 {@link TestGroup}
 */
public interface TestGroupBinder<V, T extends TestGroup> {

    /**
     * 绑定具体测试分组逻辑到视图。
     *
     * @param view 目标视图
     * @param group 测试分组对象
     */
    void bindTestGroup(V view, @NotNull T group);

    /**
     * 返回当前绑定器对应的测试分组名称。
     *
     * @return 测试分组名称
     */
    @NotNull
    String getTestGroupName();
}
