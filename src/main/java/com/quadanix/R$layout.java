package com.quadanix;

/**
 * Layout resource ids, prefix 0x7f0c, for setContentView and LayoutInflater. The values are
 * consecutive in name order.
 */
public final class R$layout {
  public static int activity_account_set = 0x7f0c001c;

  public static int activity_change_phone_num = 0x7f0c001d;

  public static int activity_collect_detail = 0x7f0c001e;

  public static int activity_collect_list = 0x7f0c001f;

  public static int activity_content = 0x7f0c0020;

  public static int activity_conversation_search = 0x7f0c0021;

  public static int activity_cordova = 0x7f0c0022;

  public static int activity_demo_pic = 0x7f0c0023;

  public static int activity_forget = 0x7f0c0024;

  public static int activity_gesture_set = 0x7f0c0025;

  public static int activity_gesture_verify = 0x7f0c0026;

  public static int activity_lock_set = 0x7f0c0027;

  public static int activity_login = 0x7f0c0028;

  /**
   * activity_main (0x7f0c0029), activity_main1 (0x7f0c002a) and activity_main_cordova (0x7f0c002b)
   * are three separate layouts. "1" sorts before "_", which fixes their order.
   */
  public static int activity_main = 0x7f0c0029;

  public static int activity_main1 = 0x7f0c002a;

  public static int activity_main_cordova = 0x7f0c002b;

  public static int activity_new_pwd_set = 0x7f0c002c;

  public static int activity_register = 0x7f0c002d;

  public static int activity_scene_drill = 0x7f0c002e;

  public static int activity_select_code = 0x7f0c002f;

  public static int activity_title = 0x7f0c0030;

  public static int activity_welcome = 0x7f0c0031;

  public static int chat_item_user_message_images = 0x7f0c0039;

  public static int clearable_edittext = 0x7f0c003a;

  public static int count_down_view = 0x7f0c003f;

  public static int dialog_anhor_select = 0x7f0c00c2;

  public static int dialog_bottom_sheet = 0x7f0c00c3;

  public static int dialog_custom = 0x7f0c00c4;

  public static int dialog_edit = 0x7f0c00c5;

  public static int dialog_feedback_bottom_sheet = 0x7f0c00c6;

  public static int dialog_loading = 0x7f0c00c7;

  public static int dialog_privacy = 0x7f0c00c8;

  public static int dialog_share = 0x7f0c00c9;

  public static int dialog_voice_record = 0x7f0c00ca;

  public static int dialog_wechat_record = 0x7f0c00cb;

  public static int drawer_popup_menu = 0x7f0c00cc;

  public static int fragment_content = 0x7f0c00d0;

  public static int fragment_home = 0x7f0c00d1;

  public static int fragment_mine = 0x7f0c00d2;

  public static int home_appinfo_grid = 0x7f0c00d3;

  public static int item_assistant_message = 0x7f0c00d7;

  public static int item_chat_bottom_image_add = 0x7f0c00d8;

  public static int item_chat_bottom_images = 0x7f0c00d9;

  public static int item_collect_list = 0x7f0c00da;

  public static int item_conversation_search = 0x7f0c00db;

  public static int item_drawer_action = 0x7f0c00dc;

  public static int item_drawer_action_group = 0x7f0c00dd;

  public static int item_home_grid = 0x7f0c00de;

  public static int item_home_viewpager = 0x7f0c00df;

  public static int item_home_viewpager_n = 0x7f0c00e0;

  public static int item_recyclerview_text = 0x7f0c00e1;

  public static int item_share_template = 0x7f0c00e2;

  public static int item_user_message = 0x7f0c00e3;

  public static int layout_bottom_chat = 0x7f0c00e4;

  public static int layout_no_network = 0x7f0c00e5;

  public static int pop_voice_record = 0x7f0c0129;

  public static int popup_select_alum_camera = 0x7f0c012c;

  /**
   * status_bar_view here is a layout (0x7f0c014d), while R$id has a view id of the same name
   * (0x7f090482). They are different resources and cannot stand in for each other.
   */
  public static int status_bar_view = 0x7f0c014d;

  public static int tab_item_center = 0x7f0c014f;

  public static int tab_item_normal = 0x7f0c0150;

  public static int toast_custom = 0x7f0c0154;

  public static int view_arc_record = 0x7f0c015e;

  public static int view_main_drawer = 0x7f0c015f;

  private R$layout() {}
}
