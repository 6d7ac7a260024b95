package com.quadanix;

/**
 * Color resource ids, all with prefix 0x7f06. The fields are static but not final, so they are not
 * compile-time constants: they cannot be switch case labels, and callers read them at run time
 * instead of inlining them.
 */
public final class R$color {
  public static int black = 0x7f060022;

  public static int black_0 = 0x7f060023;

  public static int black_111 = 0x7f060024;

  /**
   * Names sort as strings, not as numbers. So black_27232 (0x7f060025) follows black_111
   * (0x7f060024) and comes before black_3F304B (0x7f060026).
   */
  public static int black_27232 = 0x7f060025;

  public static int black_3F304B = 0x7f060026;

  public static int black_5 = 0x7f060027;

  public static int black_6 = 0x7f060028;

  public static int blue_736AF7 = 0x7f06002a;

  public static int blue_light = 0x7f06002b;

  public static int bottom_nav_color_selector = 0x7f06002e;

  public static int coin_543120 = 0x7f060093;

  public static int colorPrimary = 0x7f060094;

  public static int gray = 0x7f06011a;

  public static int gray_646977 = 0x7f06011b;

  public static int gray_9 = 0x7f06011c;

  public static int gray_97 = 0x7f06011d;

  public static int gray_B4B1BD = 0x7f06011e;

  public static int gray_EBE7FA = 0x7f06011f;

  public static int gray_EBEDEE = 0x7f060120;

  public static int gray_EFF2FC = 0x7f060121;

  public static int gray_F7F6FE = 0x7f060122;

  /**
   * Uppercase letters sort before lowercase, which puts gray_F7F6FE (0x7f060122) just before
   * gray_c (0x7f060123).
   */
  public static int gray_c = 0x7f060123;

  public static int gray_d = 0x7f060124;

  public static int ps_color_0077F6 = 0x7f0603b1;

  public static int ps_color_20 = 0x7f0603b2;

  public static int ps_color_20c064 = 0x7f0603b3;

  public static int ps_color_33 = 0x7f0603b4;

  public static int ps_color_394a3e = 0x7f0603b5;

  public static int ps_color_4d = 0x7f0603b6;

  public static int ps_color_4e4d4e = 0x7f0603b7;

  public static int ps_color_529BeA = 0x7f0603b8;

  public static int ps_color_53575e = 0x7f0603b9;

  public static int ps_color_66 = 0x7f0603ba;

  public static int ps_color_70 = 0x7f0603bb;

  public static int ps_color_80 = 0x7f0603bc;

  public static int ps_color_80_white = 0x7f0603bd;

  public static int ps_color_8D57FC = 0x7f0603be;

  public static int ps_color_99_black = 0x7f0603bf;

  public static int ps_color_9b = 0x7f0603c0;

  /**
   * ps_color_E4E4E4 (0x7f0603c1) sits between ps_color_9b and ps_color_a83 by the same rule:
   * digits first, then uppercase, then lowercase.
   */
  public static int ps_color_E4E4E4 = 0x7f0603c1;

  public static int ps_color_a83 = 0x7f0603c2;

  public static int ps_color_aab2bd = 0x7f0603c3;

  public static int ps_color_ba3 = 0x7f0603c4;

  public static int ps_color_bd = 0x7f0603c5;

  public static int ps_color_bfe85d = 0x7f0603c6;

  public static int ps_color_black = 0x7f0603c7;

  public static int ps_color_blue = 0x7f0603c8;

  public static int ps_color_e = 0x7f0603c9;

  public static int ps_color_e0ff6100 = 0x7f0603ca;

  public static int ps_color_eb = 0x7f0603cb;

  public static int ps_color_ec = 0x7f0603cc;

  public static int ps_color_f0 = 0x7f0603cd;

  public static int ps_color_f2 = 0x7f0603ce;

  public static int ps_color_fa = 0x7f0603cf;

  public static int ps_color_fa632d = 0x7f0603d0;

  public static int ps_color_ff572e = 0x7f0603d1;

  public static int ps_color_ffd042 = 0x7f0603d2;

  public static int ps_color_ffe85d = 0x7f0603d3;

  public static int ps_color_grey = 0x7f0603d4;

  public static int ps_color_grey_3e = 0x7f0603d5;

  public static int ps_color_half_grey = 0x7f0603d6;

  public static int ps_color_half_white = 0x7f0603d7;

  public static int ps_color_light_grey = 0x7f0603d8;

  public static int ps_color_transparent = 0x7f0603d9;

  public static int ps_color_transparent_e0db = 0x7f0603da;

  public static int ps_color_transparent_white = 0x7f0603db;

  public static int ps_color_white = 0x7f0603dc;

  public static int pupop_5F43F9 = 0x7f0603dd;

  public static int pupop_605FA0 = 0x7f0603de;

  public static int pupop_8774CE = 0x7f0603df;

  public static int red = 0x7f0603e1;

  public static int red_E25050 = 0x7f0603e2;

  public static int tab_color_selector = 0x7f0603fb;

  public static int white = 0x7f060427;

  public static int white_F7F5FA = 0x7f060428;

  public static int yellow_E5A55E = 0x7f06042a;

  private R$color() {}
}
