package com.zaldefen.ulifeplus.data.cloud.entity;

import java.io.Serializable;

/**
 * A cloud plan on sale. Prices are decimal text; dataLife is the days recordings are kept and
 * serviceLife the days the service runs, both as numeric text.
 */
public class PackageInfo implements Serializable {
  private String planId;
  private String price;
  private String originalPrice;
  private String dataLife;
  private String serviceLife;

  public String getPlanId() {
    return planId;
  }

  public String getPrice() {
    return price;
  }

  public String getOriginalPrice() {
    return originalPrice;
  }

  public String getDataLife() {
    return dataLife;
  }

  public String getServiceLife() {
    return serviceLife;
  }
}
