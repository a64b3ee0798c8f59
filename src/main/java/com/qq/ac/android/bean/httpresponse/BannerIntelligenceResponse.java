/*
 * Paged response whose only payload is a BannerIntelligence object, read through getData.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.BannerIntelligence;

public class BannerIntelligenceResponse extends BasePageApiResponse {


  private static final long serialVersionUID = 1L;
  private BannerIntelligence data;

  public BannerIntelligence getData() {
    return data;
  }
}
