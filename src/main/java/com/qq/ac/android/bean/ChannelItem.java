/*
 * Describes one channel by its name, image name and selection state.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

/**
 * 频道实体
 */
public class ChannelItem implements Serializable {
    private static final long serialVersionUID = -6465237897027410019L;
    public String name;
    /**
     * Boxed Integer: the three-argument constructor autoboxes its int, while the no-argument
     * constructor leaves this null.
     */
    public Integer selected;
    public String img_name;


    public ChannelItem(String name, String img_name, int selected) {
        super();
        this.name = name;
        this.img_name = img_name;
        this.selected = selected;
    }

    public ChannelItem() {
        super();
    }

}
