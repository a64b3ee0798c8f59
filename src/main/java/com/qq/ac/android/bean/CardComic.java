/*
 * Serializable card entry from JumpType with image, tag, title and description texts, plus
 * separate view actions for its button and the whole card.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.io.Serializable;

public class CardComic extends JumpType implements Serializable {

	private static final long serialVersionUID = 1L;

	public int source_type;
	public String card_desc;
	public String card_img;
	public String card_img_tag;

	public String card_title;
	public String button_desc;

	public ViewAction button_action;
	public ViewAction action;
}
