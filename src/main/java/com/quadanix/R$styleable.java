package com.quadanix;

public final class R$styleable {
  /**
   * The five attribute ids are in ascending order. Each ClearableEditText_ constant below is a
   * position in this array, so textSize, with index 0, reads slot 0 of the TypedArray.
   */
  public static int[] ClearableEditText = new int[] { 16842901, 16842904, 16842964, 16843088, 16843296 };

  public static int ClearableEditText_android_background = 2;

  public static int ClearableEditText_android_hint = 3;

  public static int ClearableEditText_android_inputType = 4;

  public static int ClearableEditText_android_textColor = 1;

  public static int ClearableEditText_android_textSize = 0;

  /**
   * A single-element array, so its maxHeight index is 0.
   */
  public static int[] MaxHeightScrollView = new int[] { 16843040 };

  public static int MaxHeightScrollView_android_maxHeight = 0;

  private R$styleable() {}
}
