/*
 * Detects interface functions that redeclare toString, hashCode or equals, matched by name and
 * parameter shape.
 */
package descriptors

private fun isBuiltinObjectMethod(function: FunctionDescriptor): Boolean {
    return when(function.name.b()) {
        "toString", "hashCode" ->
            function.valueParameters.isEmpty()
        "equals" ->
            function.hasSingleObjectParameter()
        else -> false
    }
}

/**
 * True only for exactly one parameter whose type is a ClassType with a ClassDescriptor classifier
 * whose fqName?.b() is "java.lang.Object".
 */
private fun FunctionDescriptor.hasSingleObjectParameter(): Boolean {
    val params = this.valueParameters
    if (params.size != 1) return false
    val type = params[0].type as? ClassType ?: return false
    val fqName = (type.classifier as? ClassDescriptor)?.fqName
    return fqName?.b() == "java.lang.Object"
}

/**
 * The containing declaration must be an interface.
 */
fun DeclarationDescriptor.isObjectMethod(): Boolean {
    return containingDeclaration.isInterface
            && this is FunctionDescriptor  && isBuiltinObjectMethod(this)
}
