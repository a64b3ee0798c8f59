/*
 * Generic id accessor pair; DetailId implements it with String ids.
 */
package com.qq.ac.android.api.data;

public interface WithId<T> {
	public void setId(T id);

	public T getId();
}
