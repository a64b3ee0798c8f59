package descriptors

/**
 * 可带有 annotations 的类型节点
 */
interface TypedDescriptor : AnnotatedDescriptor
