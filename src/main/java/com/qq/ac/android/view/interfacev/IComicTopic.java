/*
 * Supplies the id and the title of a topic as Strings.
 */
package com.qq.ac.android.view.interfacev;

public abstract interface IComicTopic
{
  public abstract String getTopicId();
  
  public abstract String getTopicTitle();
}
