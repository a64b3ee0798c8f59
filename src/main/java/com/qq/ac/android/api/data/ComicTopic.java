package com.qq.ac.android.api.data;

import java.io.Serializable;

/**
 * A topic of the home page: its id, title, link, type and the link of its special event.
 */
public class ComicTopic implements Serializable {
  private static final long serialVersionUID = 1L;
  private String topic_id;
  private String topic_title;
  private String topic_url;
  private String topic_type;
  private String special_event_url;

  public String getTopic_id() {
    return topic_id;
  }

  public String getTopic_title() {
    return topic_title;
  }

  public String getTopic_url() {
    return topic_url;
  }

  public String getTopic_type() {
    return topic_type;
  }

  public String getSpecial_event_url() {
    return special_event_url;
  }
}
