package com.quadanix;

/**
 * Style and theme ids, prefix 0x7f13. Theme_H5Activity comes before Theme_H5MainActivity because
 * "A" sorts before "M".
 */
public final class R$style {
  public static int AnimationActivityLeftRight = 0x7f13000b;

  public static int AnimationActivityTopDown = 0x7f13000c;

  public static int DalviTraDialogTheme = 0x7f13000d;

  public static int Base_Theme_MyApplication = 0x7f13007b;

  public static int CustomDialog = 0x7f130137;

  public static int PrivacyDialogStyle = 0x7f130163;

  public static int ProgressDialog = 0x7f130164;

  public static int ShareDialogTheme = 0x7f1301b5;

  public static int TabTextAppearance = 0x7f1301c5;

  public static int Theme_H5Activity = 0x7f13025a;

  public static int Theme_H5MainActivity = 0x7f13025b;

  public static int Theme_LoginActivity = 0x7f13025c;

  public static int Theme_MyApplication = 0x7f1302a7;

  public static int Theme_NativeActivity = 0x7f1302a8;

  public static int Theme_SplashScreen_Activity = 0x7f1302aa;

  public static int VoiceDialogAnim = 0x7f13031f;

  public static int VoiceDialogTheme = 0x7f130320;

  private R$style() {}
}
