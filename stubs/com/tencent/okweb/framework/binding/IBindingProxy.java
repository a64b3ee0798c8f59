package com.tencent.okweb.framework.binding;

/** Stand-in for the web container SDK's binding proxy type (outside SDK, not served): what a page's owner hands a binding. */
public interface IBindingProxy {
}
