package com.qq.ac.android.api.data;

import java.io.Serializable;

/**
 * A coupon of the user's balance, as the balance answer lists it.
 */
public class Coupon implements Serializable {
  private static final long serialVersionUID = 1L;
}
