/*
 * Plain holder for a title and a background resource ID. Its setters return the same object, so
 * calls can be chained.
 */
package com.zenvotia.milaqi.ui.operation.bean;

public class MProduct {
  private String title;
  private int resBg;

  public String getTitle() {
    return title;
  }

  public MProduct setTitle(String title) {
    this.title = title;
    return this;
  }

  public int getResBg() {
    return resBg;
  }

  public MProduct setResBg(int resBg) {
    this.resBg = resBg;
    return this;
  }
}
