/*
 * Describes a function: whether it suspends, its parameters, its return type and an optional
 * extension receiver.
 */
package descriptors

/**
 * 函数节点
 */
interface FunctionDescriptor : DeclarationDescriptor, NamedDescriptor {
    val isSuspend: Boolean

    /**
     * 参数列表
     */
    val valueParameters: List<ValueParameterDescriptor>

    /**
     * 返回类型节点
     */
    val returnType: TypedDescriptor

    /**
     * Null when there is no extension receiver. hasExtensionReceiver is derived from this value.
     */
    val extensionReceiverParameter: TypeProjection?

    val hasExtensionReceiver: Boolean get() = extensionReceiverParameter != null
}
