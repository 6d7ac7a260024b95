package com.quadanix;

/**
 * Drawable resource ids, prefix 0x7f08, ordered by name as strings. Passing an id that is not in
 * the packaged table to a Resources lookup throws Resources.NotFoundException.
 */
public final class R$drawable {
  public static int agree_select = 0x7f08007d;

  public static int arc_record_send = 0x7f08007f;

  public static int bg_blue_white_bottom_cornor = 0x7f080083;

  public static int bg_circle_purple = 0x7f080084;

  /**
   * bg_dot (0x7f080085) sorts after bg_circle_purple because names compare character by character:
   * "d" follows "c" whatever the length.
   */
  public static int bg_dot = 0x7f080085;

  public static int bg_item_select_search = 0x7f080086;

  public static int bg_puple_round8 = 0x7f080087;

  public static int bg_white_cornor = 0x7f080088;

  public static int bg_white_cornor_26 = 0x7f080089;

  public static int bg_white_stoke = 0x7f08008a;

  public static int bg_white_top_cornor = 0x7f08008b;

  public static int btn_agree_bg = 0x7f08008f;

  public static int btn_background = 0x7f080090;

  public static int btn_background_blue = 0x7f080091;

  public static int btn_disagree_bg = 0x7f080096;

  public static int btn_transparent_white_scroke = 0x7f08009b;

  public static int btn_yellow_bg = 0x7f08009c;

  public static int chat_item_blue_scroke = 0x7f0800d6;

  public static int chat_item_blue_solid = 0x7f0800d7;

  public static int chat_open_vip_gray_scroke = 0x7f08013b;

  public static int chat_open_vip_solid = 0x7f08013c;

  public static int chat_send_blue_solid = 0x7f080150;

  public static int chat_solid_bg = 0x7f080151;

  public static int chat_solid_blue_bg = 0x7f080152;

  public static int chat_toy_bg = 0x7f080157;

  public static int chat_typing_dot = 0x7f080159;

  public static int chat_voice_blue_scroke = 0x7f08015d;

  public static int dialog_bottom_sheet = 0x7f0801a6;

  public static int dialog_button_gray_background = 0x7f0801a7;

  public static int dialog_button_red_background = 0x7f0801a8;

  public static int dialog_custom_background = 0x7f0801a9;

  public static int dialog_loading_background = 0x7f0801aa;

  public static int edit_background = 0x7f0801ab;

  public static int eyes_select = 0x7f0801b7;

  public static int full_background = 0x7f0801c2;

  public static int ic_app_lock = 0x7f0801c5;

  public static int ic_clear = 0x7f0801d3;

  public static int ic_face_entry = 0x7f0801d8;

  public static int ic_gesture_entry = 0x7f0801d9;

  public static int ic_hand_black = 0x7f0801da;

  public static int ic_lock_entry = 0x7f0801dc;

  public static int ic_mic_white = 0x7f0801e0;

  public static int ic_more_dot = 0x7f0801e2;

  public static int ic_retry = 0x7f0801ef;

  public static int item_under_tab = 0x7f080201;

  public static int login_tab_down_select = 0x7f080206;

  public static int login_tab_select = 0x7f080207;

  public static int oval_shape = 0x7f080260;

  public static int privacy_dialog_bg = 0x7f080272;

  /**
   * The ps_ names fall between privacy_dialog_bg and record_anima, since "ps" follows "pr" and
   * comes before "r".
   */
  public static int ps_album_bg = 0x7f080276;

  public static int ps_default_num_selected = 0x7f080284;

  public static int ps_default_num_selector = 0x7f080285;

  public static int ps_preview_checkbox_selector = 0x7f0802ab;

  public static int ps_preview_gallery_bg = 0x7f0802ac;

  public static int ps_select_complete_bg = 0x7f0802b0;

  public static int ps_select_complete_normal_bg = 0x7f0802b1;

  public static int record_anima = 0x7f0802b8;

  public static int selector_chat_history = 0x7f0802bc;

  public static int selector_tab_content = 0x7f0802be;

  public static int selector_tab_home = 0x7f0802bf;

  public static int selector_tab_mine = 0x7f0802c0;

  public static int selector_voice_switch = 0x7f0802c1;

  public static int shape_drawer_item = 0x7f0802ca;

  public static int shape_drawer_pop = 0x7f0802cb;

  public static int shape_head_blue_bg = 0x7f0802cc;

  public static int shape_head_coin_bg = 0x7f0802cd;

  public static int toast_bg = 0x7f0802e0;

  public static int voice_anima = 0x7f0802fe;

  private R$drawable() {}
}
