package com.quadanix;

/**
 * Mipmap resource ids, prefix 0x7f0f. They start at 0x7f0f0000 with about and rise by one per name
 * in string order.
 */
public final class R$mipmap {
  public static int about = 0x7f0f0000;

  public static int account_set = 0x7f0f0001;

  public static int agree_check = 0x7f0f0002;

  public static int agree_uncheck = 0x7f0f0003;

  public static int alum = 0x7f0f0004;

  public static int app_logo = 0x7f0f0005;

  public static int arc_cancel = 0x7f0f0006;

  public static int arc_record_bubble = 0x7f0f0007;

  public static int arc_record_bubble_origin = 0x7f0f0008;

  public static int arrow_left = 0x7f0f0009;

  public static int arrow_right = 0x7f0f000a;

  public static int arrow_right_white = 0x7f0f000b;

  public static int arrow_to_down = 0x7f0f000c;

  public static int back = 0x7f0f000d;

  public static int back_white = 0x7f0f000e;

  public static int blue_camera = 0x7f0f000f;

  public static int carmea = 0x7f0f0010;

  public static int chat_copy = 0x7f0f0011;

  public static int chat_toy = 0x7f0f0012;

  public static int chat_toy_bg = 0x7f0f0013;

  public static int chat_toy_text_bg = 0x7f0f0014;

  public static int chat_zan = 0x7f0f0015;

  public static int coin = 0x7f0f0016;

  public static int content_bg = 0x7f0f0017;

  public static int content_select = 0x7f0f0018;

  public static int content_unselect = 0x7f0f0019;

  public static int create_drill = 0x7f0f001a;

  public static int crown = 0x7f0f001b;

  public static int customer_center = 0x7f0f001c;

  public static int dianliang = 0x7f0f001d;

  public static int drawer_add = 0x7f0f001e;

  public static int drawer_more = 0x7f0f001f;

  public static int drawer_pop_del = 0x7f0f0020;

  public static int drawer_pop_edit = 0x7f0f0021;

  public static int drawer_switch = 0x7f0f0022;

  public static int drawer_top_pop = 0x7f0f0023;

  public static int every_power = 0x7f0f0024;

  public static int eye_close = 0x7f0f0025;

  public static int eye_open = 0x7f0f0026;

  public static int gantan_yellow = 0x7f0f0027;

  public static int head_camera = 0x7f0f0028;

  public static int head_default = 0x7f0f0029;

  public static int head_edit = 0x7f0f002a;

  /**
   * hole_set and hole_set1 are neighbours (0x7f0f002b and 0x7f0f002c), because a name with one
   * extra character sorts right after the shorter name.
   */
  public static int hole_set = 0x7f0f002b;

  public static int hole_set1 = 0x7f0f002c;

  public static int home_grid_bg = 0x7f0f002d;

  public static int home_select = 0x7f0f002e;

  public static int home_title = 0x7f0f002f;

  public static int home_unselect = 0x7f0f0030;

  public static int home_viewpage_bg = 0x7f0f0031;

  /**
   * This ic_clear (0x7f0f0032) is a mipmap, and R$drawable has its own ic_clear (0x7f0801d3). The
   * same name under two types yields two unrelated ids.
   */
  public static int ic_clear = 0x7f0f0032;

  public static int ic_launcher = 0x7f0f0033;

  public static int ic_launcher_round = 0x7f0f0034;

  public static int image_select = 0x7f0f0035;

  public static int image_send = 0x7f0f0036;

  public static int invite_center = 0x7f0f0037;

  public static int ip_big = 0x7f0f0038;

  public static int ip_small = 0x7f0f0039;

  public static int item_background = 0x7f0f003a;

  public static int laba = 0x7f0f003b;

  public static int list_arrow = 0x7f0f003c;

  public static int login_background_phone = 0x7f0f003d;

  public static int login_background_pwd = 0x7f0f003e;

  public static int login_select_left = 0x7f0f003f;

  public static int login_select_right = 0x7f0f0040;

  public static int login_tab_down_left = 0x7f0f0041;

  public static int login_tab_down_right = 0x7f0f0042;

  public static int look_report = 0x7f0f0043;

  public static int main_bg = 0x7f0f0044;

  public static int main_boll = 0x7f0f0045;

  public static int main_tab_bg = 0x7f0f0046;

  public static int management_section = 0x7f0f0047;

  public static int mine_exchange = 0x7f0f0048;

  public static int mine_history = 0x7f0f0049;

  public static int mine_invite = 0x7f0f004a;

  public static int mine_open_bg = 0x7f0f004b;

  public static int mine_recharge = 0x7f0f004c;

  public static int mine_select = 0x7f0f004d;

  public static int mine_unselect = 0x7f0f004e;

  public static int my_collect = 0x7f0f004f;

  public static int my_collect_black = 0x7f0f0050;

  public static int my_collected = 0x7f0f0051;

  public static int no_data = 0x7f0f0052;

  public static int no_network = 0x7f0f0053;

  public static int nomal_background = 0x7f0f0054;

  public static int nomal_bg_left = 0x7f0f0055;

  public static int open_continu = 0x7f0f0056;

  public static int ps_ic_grey_arrow = 0x7f0f0057;

  public static int ps_ic_normal_back = 0x7f0f0058;

  public static int search = 0x7f0f0059;

  public static int search_logo = 0x7f0f005a;

  public static int select_image_add = 0x7f0f005b;

  public static int select_image_del = 0x7f0f005c;

  public static int share_1 = 0x7f0f005d;

  public static int share_2 = 0x7f0f005e;

  public static int share_3 = 0x7f0f005f;

  public static int share_4 = 0x7f0f0060;

  public static int share_bottom = 0x7f0f0061;

  public static int share_copy = 0x7f0f0062;

  public static int share_dialog_top_bg = 0x7f0f0063;

  public static int share_flower = 0x7f0f0064;

  public static int share_line = 0x7f0f0065;

  public static int share_more = 0x7f0f0066;

  public static int share_save = 0x7f0f0067;

  /**
   * share_template1 to share_template4 run from 0x7f0f0068 to 0x7f0f006b. share_template_bg
   * follows at 0x7f0f006c because "_" sorts after digits, and bg1 to bg4 then take 0x7f0f006d to
   * 0x7f0f0070.
   */
  public static int share_template1 = 0x7f0f0068;

  public static int share_template2 = 0x7f0f0069;

  public static int share_template3 = 0x7f0f006a;

  public static int share_template4 = 0x7f0f006b;

  public static int share_template_bg = 0x7f0f006c;

  public static int share_template_bg1 = 0x7f0f006d;

  public static int share_template_bg2 = 0x7f0f006e;

  public static int share_template_bg3 = 0x7f0f006f;

  public static int share_template_bg4 = 0x7f0f0070;

  public static int share_to_share = 0x7f0f0071;

  public static int share_toy_behind = 0x7f0f0072;

  public static int tab_circle = 0x7f0f0073;

  public static int tab_history = 0x7f0f0074;

  public static int tab_share = 0x7f0f0075;

  public static int test1 = 0x7f0f0076;

  public static int test2 = 0x7f0f0077;

  public static int test3 = 0x7f0f0078;

  public static int test4 = 0x7f0f0079;

  public static int to_record = 0x7f0f007a;

  public static int toproxy = 0x7f0f007b;

  public static int toy = 0x7f0f007c;

  public static int toy_add = 0x7f0f007d;

  public static int toy_chat_clear_icon = 0x7f0f007e;

  public static int toy_chat_icon = 0x7f0f007f;

  public static int toy_chat_share_icon = 0x7f0f0080;

  public static int toy_chat_voice_icon = 0x7f0f0081;

  public static int toy_chat_voice_icon_open = 0x7f0f0082;

  public static int toy_select_bg = 0x7f0f0083;

  public static int toy_set = 0x7f0f0084;

  public static int toy_unselect_bg = 0x7f0f0085;

  public static int trigle_down = 0x7f0f0086;

  public static int use_status = 0x7f0f0087;

  public static int version_update = 0x7f0f0088;

  public static int vip_tag = 0x7f0f0089;

  public static int voice = 0x7f0f008a;

  /**
   * voice0 and voice1 (0x7f0f008b and 0x7f0f008c) come before voice_play_animation_0 because
   * digits sort before "_".
   */
  public static int voice0 = 0x7f0f008b;

  public static int voice1 = 0x7f0f008c;

  /**
   * voice_play_animation_0 to voice_play_animation_7 are consecutive, so each one equals
   * 0x7f0f008d plus its suffix; for example, _5 is 0x7f0f0092. That holds only while no other name
   * sorts between them, whereas an array of the named fields stays correct regardless.
   */
  public static int voice_play_animation_0 = 0x7f0f008d;

  public static int voice_play_animation_1 = 0x7f0f008e;

  public static int voice_play_animation_2 = 0x7f0f008f;

  public static int voice_play_animation_3 = 0x7f0f0090;

  public static int voice_play_animation_4 = 0x7f0f0091;

  public static int voice_play_animation_5 = 0x7f0f0092;

  public static int voice_play_animation_6 = 0x7f0f0093;

  public static int voice_play_animation_7 = 0x7f0f0094;

  public static int voice_select = 0x7f0f0095;

  private R$mipmap() {}
}
