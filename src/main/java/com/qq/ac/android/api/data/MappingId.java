/*
 * Pairs an old id and cid with a new id and cid, all Strings. Unlike most data classes in this
 * package, it does not implement Serializable, so Java serialization cannot write it.
 */
package com.qq.ac.android.api.data;

public class MappingId {
	private String old_id;
	private String old_cid;
	private String new_id;
	private String new_cid;
	
	public String getOld_id() {
		return old_id;
	}
	public void setOld_id(String old_id) {
		this.old_id = old_id;
	}
	public String getOld_cid() {
		return old_cid;
	}
	public void setOld_cid(String old_cid) {
		this.old_cid = old_cid;
	}
	public String getNew_id() {
		return new_id;
	}
	public void setNew_id(String new_id) {
		this.new_id = new_id;
	}
	public String getNew_cid() {
		return new_cid;
	}
	public void setNew_cid(String new_cid) {
		this.new_cid = new_cid;
	}
	

}
