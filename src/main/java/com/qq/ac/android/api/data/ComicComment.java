package com.qq.ac.android.api.data;

import java.io.Serializable;

/**
 * A comment on a comic, as the comment list answer holds it.
 */
public class ComicComment implements Serializable {
  private static final long serialVersionUID = 1L;
}
