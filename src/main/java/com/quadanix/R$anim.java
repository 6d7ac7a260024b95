package com.quadanix;

/**
 * Ids for the animation resources. The values come from the packaged resource table, so a hand
 * edit makes a lookup hit another entry or fail.
 */
public final class R$anim {
  public static int activity_bottom_in = 0x7f01000c;

  public static int activity_bottom_out = 0x7f01000d;

  public static int activity_fade_in = 0x7f01000e;

  public static int activity_fade_out = 0x7f01000f;

  public static int activity_side_in_down = 0x7f010010;

  public static int activity_side_in_left = 0x7f010011;

  public static int activity_side_in_right = 0x7f010012;

  public static int activity_side_in_up = 0x7f010013;

  public static int activity_side_out_down = 0x7f010014;

  public static int activity_side_out_left = 0x7f010015;

  public static int activity_side_out_right = 0x7f010016;

  public static int activity_side_out_up = 0x7f010017;

  public static int anim_dialog_enter = 0x7f010018;

  public static int anim_dialog_exit = 0x7f010019;

  private R$anim() {}
}
