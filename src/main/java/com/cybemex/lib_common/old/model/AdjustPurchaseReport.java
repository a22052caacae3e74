/*
 * Pairs an event token with a revenue of currency and amount. amount is a boxed Double, so it can
 * be null.
 */
package com.cybemex.lib_common.old.model;

import app.callback2.ActionModel;

public class AdjustPurchaseReport implements ActionModel {
  public String eventToken;
  public Revenue revenue;

  public static class Revenue implements ActionModel {
      public String currency;
      public Double amount;
  }
}
