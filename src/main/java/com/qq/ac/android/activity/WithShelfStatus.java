package com.qq.ac.android.activity;

/**
 * activity实现这个接口从而实现书架状态变化时的响应
 * 
 */
public interface WithShelfStatus {
	
	/**
	 * 将书架状态改为编辑或正常状态
	 */
	void onEdit(boolean flag);

	/**
	 * 选定或取消选定所有漫画
	 */
	void onSelectAllOrNoneMode(boolean isCancelAll);

	/**
	 * 已选定的漫画数目
	 */
	int onSelectedNumber();
	
	/**
	 * 删除选中的条目
	 */
	void onDelete();
}
