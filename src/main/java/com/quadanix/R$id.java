package com.quadanix;

/**
 * View ids, prefix 0x7f09, used with findViewById and layout references. They are not final, so
 * click handlers must compare them with if/else rather than switch case labels.
 */
public final class R$id {
  /**
   * Uppercase sorts before lowercase, so FLCordova takes the lowest value here, 0x7f090004, ahead
   * of every name that starts in lowercase.
   */
  public static int FLCordova = 0x7f090004;

  public static int aiCountDown = 0x7f090050;

  public static int aiSideBar = 0x7f090051;

  public static int aiwechatrecordview = 0x7f090052;

  public static int dalviTraPanel = 0x7f09005d;

  public static int arc_record_view = 0x7f09005e;

  public static int btnCancel = 0x7f090083;

  public static int btnConfirm = 0x7f090085;

  public static int btn_agree = 0x7f090088;

  public static int btn_camera = 0x7f090089;

  public static int btn_disagree = 0x7f09008d;

  public static int btn_gallery = 0x7f09008e;

  public static int cardViewHome = 0x7f09009d;

  public static int cetPhoneNum = 0x7f0900a6;

  public static int cetPwd = 0x7f0900a7;

  public static int cetSendCode = 0x7f0900a8;

  public static int chat_receive_message = 0x7f0900bb;

  /**
   * A name that extends another sorts right after it. chat_receive_message is 0x7f0900bb and
   * chat_receive_message_div is 0x7f0900bc.
   */
  public static int chat_receive_message_div = 0x7f0900bc;

  public static int chat_send_message = 0x7f0900be;

  public static int cl_image_grid = 0x7f0900cb;

  public static int clear_button = 0x7f0900cc;

  public static int content = 0x7f0900e6;

  public static int drawer_layout = 0x7f090122;

  public static int drawer_view = 0x7f090123;

  public static int etDalviTra = 0x7f090137;

  public static int etCFeedBack = 0x7f090138;

  public static int etDialog = 0x7f090139;

  public static int etForgetPhoneNum = 0x7f09013a;

  public static int etForgetPwd = 0x7f09013b;

  public static int etForgetPwdAgain = 0x7f09013c;

  public static int etPhoneNum = 0x7f09013d;

  public static int etPwd = 0x7f09013e;

  public static int etRegisterInviteCode = 0x7f09013f;

  public static int etRegisterPhoneNum = 0x7f090140;

  public static int etRegisterPwd = 0x7f090141;

  public static int etRegisterPwdAgain = 0x7f090142;

  public static int etRegisterSendCode = 0x7f090143;

  public static int etSearch = 0x7f090144;

  public static int etSendCode = 0x7f090145;

  public static int flDalviTraInput = 0x7f09017d;

  public static int flDalviTraPanelArea = 0x7f09017e;

  public static int flPbSend = 0x7f09017f;

  public static int flSendContainer = 0x7f090180;

  public static int flShareTemplate = 0x7f090181;

  public static int flUploadMask = 0x7f090182;

  public static int gradientArcView = 0x7f09019f;

  public static int guide_h = 0x7f0901a7;

  public static int guide_v = 0x7f0901a8;

  public static int input_message = 0x7f0901d4;

  public static int internal_edittext = 0x7f0901d7;

  public static int item_alum = 0x7f0901dc;

  public static int item_camera = 0x7f0901dd;

  public static int item_delete = 0x7f0901df;

  public static int item_rename = 0x7f0901e4;

  public static int item_top = 0x7f0901e6;

  public static int ivAbout = 0x7f0901e8;

  public static int ivAccountSet = 0x7f0901e9;

  public static int ivAgree = 0x7f0901ea;

  public static int ivAppLock = 0x7f0901eb;

  public static int ivArrowTOBottom = 0x7f0901ec;

  public static int ivBack = 0x7f0901ed;

  public static int ivBottomBackGroud = 0x7f0901ee;

  public static int ivChatToy = 0x7f0901ef;

  public static int ivCreateConversation = 0x7f0901f0;

  public static int ivCreateDrill = 0x7f0901f1;

  public static int ivCustomerService = 0x7f0901f2;

  public static int ivDelete = 0x7f0901f3;

  public static int ivDrawSwitch = 0x7f0901f4;

  public static int ivEveryPower = 0x7f0901f6;

  public static int ivEyes = 0x7f0901f7;

  public static int ivEyesAgain = 0x7f0901f8;

  public static int ivEyesPwd = 0x7f0901f9;

  public static int ivEyesPwdAgain = 0x7f0901fa;

  public static int ivFaceLock = 0x7f0901fb;

  public static int ivGestureLock = 0x7f0901fc;

  public static int ivGestureSub = 0x7f0901fd;

  public static int ivHead = 0x7f0901fe;

  public static int ivHeadCrown = 0x7f0901ff;

  public static int ivHeadEdit = 0x7f090200;

  public static int ivHistory = 0x7f090201;

  public static int ivHomeGridBg = 0x7f090202;

  public static int ivHomeViewPageStatus = 0x7f090203;

  public static int ivHomeViewPagerItemBg = 0x7f090204;

  public static int ivHomeViewPagerToy = 0x7f090205;

  public static int ivInvite = 0x7f090207;

  public static int ivItemLogoSearch = 0x7f090208;

  public static int ivManagerSection = 0x7f090209;

  public static int ivMore = 0x7f09020a;

  public static int ivMyCollect = 0x7f09020b;

  public static int ivNoData = 0x7f09020c;

  public static int ivOrderList = 0x7f09020d;

  /**
   * ivPop_item_top (0x7f090210) is placed by its leading letters "Po", between ivOrderList and
   * ivPreview. The underscore later in the name does not move it.
   */
  public static int ivPop_item_top = 0x7f090210;

  public static int ivPreview = 0x7f090211;

  public static int ivProxySign = 0x7f090212;

  public static int ivRecordAnima = 0x7f090213;

  public static int ivRetryUpload = 0x7f090214;

  public static int ivRight = 0x7f090215;

  public static int ivSearch = 0x7f090216;

  public static int ivSelectImage = 0x7f090217;

  public static int ivShareHead = 0x7f090218;

  public static int ivShareMore = 0x7f090219;

  public static int ivShareQrCode = 0x7f09021a;

  public static int ivShareToyLogo = 0x7f09021b;

  public static int ivToy = 0x7f09021c;

  public static int ivToyAdd = 0x7f09021d;

  public static int ivToyShdow = 0x7f09021e;

  public static int ivVersionUpdate = 0x7f09021f;

  public static int ivVersionUpdateArrow = 0x7f090220;

  public static int ivVersionUpdateDot = 0x7f090221;

  public static int ivViewPageLeft = 0x7f090222;

  public static int ivViewPageRight = 0x7f090223;

  public static int ivVipRedeem = 0x7f090224;

  public static int ivVoiceSwitch = 0x7f090225;

  /**
   * iv_1 to iv_4 are 0x7f090226 to 0x7f090229. iv_Text follows at 0x7f09022a because uppercase T
   * sorts after digits but before the lowercase a of iv_avatar.
   */
  public static int iv_1 = 0x7f090226;

  public static int iv_2 = 0x7f090227;

  public static int iv_3 = 0x7f090228;

  public static int iv_4 = 0x7f090229;

  public static int iv_Text = 0x7f09022a;

  public static int iv_avatar = 0x7f09022b;

  public static int iv_chat_copy = 0x7f09022d;

  public static int iv_chat_item_collect = 0x7f09022e;

  public static int iv_chat_item_copy = 0x7f09022f;

  public static int iv_chat_item_retry = 0x7f090230;

  public static int iv_chat_item_voice = 0x7f090231;

  public static int iv_chat_item_zan = 0x7f090232;

  public static int iv_chat_voice = 0x7f090233;

  public static int iv_chat_zan = 0x7f090234;

  public static int iv_image = 0x7f090235;

  public static int iv_mic = 0x7f090236;

  public static int iv_more = 0x7f090237;

  public static int iv_send = 0x7f09023e;

  public static int iv_tab_icon = 0x7f090244;

  public static int iv_template = 0x7f090245;

  public static int iv_templateBg = 0x7f090246;

  public static int iv_vip_tag = 0x7f090247;

  public static int iv_voice = 0x7f090248;

  public static int line = 0x7f09025c;

  public static int llAboveChatTab = 0x7f090264;

  public static int llAgree = 0x7f090265;

  public static int llDalviTraBottom = 0x7f090266;

  public static int llDalviTraCancle = 0x7f090267;

  public static int llDalviTraSendOption = 0x7f090268;

  public static int llChat = 0x7f090269;

  public static int llChatInput = 0x7f09026a;

  public static int llChatInputAndVoice = 0x7f09026b;

  public static int llChatVipConti = 0x7f09026c;

  public static int llChatVoice = 0x7f09026d;

  public static int llCoin = 0x7f09026e;

  public static int llCreateNewChat = 0x7f09026f;

  public static int llEdit = 0x7f090270;

  public static int llHistory = 0x7f090271;

  public static int llHistoryClear = 0x7f090272;

  public static int llHomeTitle = 0x7f090273;

  public static int llInviteCopy = 0x7f090274;

  public static int llLockContainer = 0x7f090275;

  public static int llMineList = 0x7f090276;

  public static int llNoNetWork = 0x7f090277;

  public static int llRegisterHasAccount = 0x7f090278;

  public static int llSearch = 0x7f090279;

  public static int llSearchContent = 0x7f09027a;

  public static int llSearchNothing = 0x7f09027b;

  public static int llSelect = 0x7f09027c;

  public static int llSelectCode = 0x7f09027d;

  public static int llSelectImages = 0x7f09027e;

  public static int llShareBtn = 0x7f09027f;

  public static int llShareSave = 0x7f090280;

  public static int llShareTemplate = 0x7f090281;

  public static int llShareToCopy = 0x7f090282;

  public static int llShareToShare = 0x7f090283;

  public static int llToShare = 0x7f090284;

  public static int llTop = 0x7f090285;

  public static int llToyChat = 0x7f090286;

  public static int llToyInfo = 0x7f090287;

  public static int llVoiceSwitch = 0x7f090288;

  /**
   * ll_card_container (0x7f09028b) follows llVoiceSwitch because "_" sorts after uppercase V.
   * llchat_receviced (0x7f090298) follows all the ll_ names because lowercase c sorts after "_".
   */
  public static int ll_card_container = 0x7f09028b;

  public static int ll_chat_typing = 0x7f09028c;

  public static int ll_content = 0x7f09028f;

  public static int ll_drawer_action = 0x7f090290;

  public static int ll_title = 0x7f090295;

  public static int ll_zan_inner_container = 0x7f090297;

  public static int llchat_receviced = 0x7f090298;

  /**
   * llchat_receviced_zan_container (0x7f090299) sits directly after llchat_receviced, since it
   * extends that name.
   */
  public static int llchat_receviced_zan_container = 0x7f090299;

  public static int main = 0x7f09029f;

  public static int markdown_view = 0x7f0902a0;

  public static int messageTextView = 0x7f0902c8;

  public static int pattern_lock_preview = 0x7f090353;

  public static int pattern_lock_view = 0x7f090354;

  public static int pbSend = 0x7f090356;

  public static int pbUploadProgress = 0x7f090357;

  public static int pbVoiceSend = 0x7f090358;

  public static int progressBar = 0x7f09037f;

  public static int ptr_frame_layout = 0x7f090393;

  public static int record_panel = 0x7f0903a6;

  public static int recycler_drawer = 0x7f0903ab;

  public static int rlAbout = 0x7f0903c9;

  public static int rlAccountSet = 0x7f0903ca;

  public static int rlActivityContent = 0x7f0903cb;

  public static int rlAppLock = 0x7f0903cc;

  public static int rlAppLockSwitch = 0x7f0903cd;

  public static int rlChangePhoneNum = 0x7f0903ce;

  public static int rlChatOpenVip = 0x7f0903cf;

  public static int rlCntry = 0x7f0903d0;

  public static int rlCustomerService = 0x7f0903d1;

  public static int rlEdit = 0x7f0903d2;

  public static int rlFaceLock = 0x7f0903d3;

  public static int rlForgetPwd = 0x7f0903d4;

  public static int rlForgetPwdAgain = 0x7f0903d5;

  public static int rlGestureLock = 0x7f0903d6;

  public static int rlGestureSub = 0x7f0903d7;

  public static int rlHead = 0x7f0903d8;

  public static int rlHistory = 0x7f0903d9;

  public static int rlHomeNoData = 0x7f0903da;

  public static int rlInvite = 0x7f0903db;

  public static int rlInviteCode = 0x7f0903dc;

  public static int rlItemSearch = 0x7f0903dd;

  public static int rlLogOut = 0x7f0903de;

  public static int rlManagerSection = 0x7f0903df;

  public static int rlMyCollect = 0x7f0903e0;

  public static int rlOpenVip = 0x7f0903e1;

  public static int rlOrderList = 0x7f0903e2;

  public static int rlPhoneNum = 0x7f0903e3;

  public static int rlProxySign = 0x7f0903e4;

  public static int rlPwd = 0x7f0903e5;

  public static int rlPwdAgain = 0x7f0903e6;

  public static int rlRegisterPhoneNum = 0x7f0903e7;

  public static int rlRegisterSendCode = 0x7f0903e8;

  public static int rlSearch = 0x7f0903e9;

  public static int rlSendCode = 0x7f0903ea;

  public static int rlSetPwd = 0x7f0903eb;

  public static int rlShareBottom = 0x7f0903ec;

  public static int rlShareTemplate = 0x7f0903ed;

  public static int rlToRegist = 0x7f0903ee;

  public static int rlToySet = 0x7f0903ef;

  public static int rlUpdatePwd = 0x7f0903f0;

  public static int rlVersionUpdate = 0x7f0903f1;

  public static int rlVipRedeem = 0x7f0903f2;

  public static int rvChatItemImagePreview = 0x7f0903ff;

  public static int rvCollectDetailImages = 0x7f090400;

  public static int rvCollectList = 0x7f090401;

  public static int rvHistory = 0x7f090402;

  public static int rvImagePreview = 0x7f090403;

  public static int rvSearchList = 0x7f090404;

  public static int rv_list = 0x7f090408;

  public static int selected_image = 0x7f09042c;

  public static int slContent = 0x7f090457;

  public static int slLogin = 0x7f090458;

  public static int status_bar_view = 0x7f090482;

  public static int svCollectDetail = 0x7f09048c;

  public static int svMaxHeight = 0x7f09048d;

  public static int svShareTemplate = 0x7f09048e;

  public static int sv_chat_text = 0x7f09048f;

  public static int switchAppLock = 0x7f090490;

  public static int switchBiometric = 0x7f090491;

  public static int switchGesture = 0x7f090492;

  public static int tabLayout = 0x7f090493;

  public static int title = 0x7f0904cb;

  public static int tvAINote = 0x7f0904e2;

  public static int tvAbout = 0x7f0904e3;

  public static int tvAccountSet = 0x7f0904e4;

  public static int tvAgree = 0x7f0904e5;

  public static int tvAgreeAccount = 0x7f0904e6;

  public static int tvAlum = 0x7f0904e7;

  public static int tvAppLock = 0x7f0904e8;

  public static int tvDalviTraSend = 0x7f0904e9;

  public static int tvBack = 0x7f0904ea;

  public static int tvBeforeAgree = 0x7f0904eb;

  public static int tvBiometricInvalidTip = 0x7f0904ec;

  public static int tvCamera = 0x7f0904ed;

  public static int tvChangePhoneNum = 0x7f0904ee;

  public static int tvChatOpenVip = 0x7f0904ef;

  public static int tvChatTabVipDec = 0x7f0904f0;

  public static int tvChatVipCount = 0x7f0904f1;

  public static int tvCollectContent = 0x7f0904f3;

  public static int tvCollectDetailAssistantMsg = 0x7f0904f4;

  public static int tvCollectDetailEmpty = 0x7f0904f5;

  public static int tvCollectDetailUserMsg = 0x7f0904f6;

  public static int tvCollectEmpty = 0x7f0904f7;

  public static int tvCollectTime = 0x7f0904f8;

  public static int tvCollectTitle = 0x7f0904f9;

  public static int tvCountDown = 0x7f0904fa;

  public static int tvCustomerService = 0x7f0904fb;

  public static int tvDialogBtnCenter = 0x7f0904fc;

  public static int tvDialogBtnLeft = 0x7f0904fd;

  public static int tvDialogBtnRight = 0x7f0904fe;

  public static int tvDialogContent = 0x7f0904ff;

  public static int tvDialogTitle = 0x7f090500;

  public static int tvFaceLock = 0x7f090501;

  public static int tvFeedBack = 0x7f090502;

  public static int tvForgetPwd = 0x7f090503;

  public static int tvFuctionOnly = 0x7f090504;

  public static int tvGestureLock = 0x7f090505;

  public static int tvGestureSub = 0x7f090506;

  public static int tvHeadName = 0x7f090507;

  public static int tvHello = 0x7f090508;

  public static int tvHideMarkDown = 0x7f090509;

  public static int tvHistory = 0x7f09050a;

  public static int tvHistoryClear = 0x7f09050b;

  public static int tvHomdAddDevice = 0x7f09050c;

  public static int tvHomeGridName = 0x7f09050d;

  public static int tvHomeGridTimes = 0x7f09050e;

  public static int tvInvite = 0x7f09050f;

  public static int tvItemDecSearch = 0x7f090510;

  public static int tvItemTimeSearch = 0x7f090511;

  public static int tvItemTitleSearch = 0x7f090512;

  public static int tvLabChangePhoneNum = 0x7f090513;

  public static int tvLabCode = 0x7f090514;

  public static int tvLabPhone = 0x7f090515;

  public static int tvLabSetNewPwd = 0x7f090516;

  public static int tvLetter = 0x7f090517;

  public static int tvLogin = 0x7f090518;

  public static int tvLogout = 0x7f090519;

  public static int tvLuoJiError = 0x7f09051a;

  public static int tvMain = 0x7f09051b;

  public static int tvManagerSection = 0x7f09051c;

  public static int tvMineCoin = 0x7f09051d;

  public static int tvMineInvite = 0x7f09051e;

  public static int tvMyCollect = 0x7f09051f;

  public static int tvNoAcountNum = 0x7f090520;

  public static int tvNoData = 0x7f090521;

  public static int tvNoNetwork = 0x7f090522;

  public static int tvNotHelp = 0x7f090523;

  public static int tvNotTrue = 0x7f090524;

  public static int tvOpenOrContiVip = 0x7f090525;

  public static int tvOpenVipConti = 0x7f090526;

  public static int tvOpenVipDec = 0x7f090527;

  public static int tvOpenVipExpire = 0x7f090528;

  public static int tvOrderList = 0x7f090529;

  public static int tvPhoneNum = 0x7f09052a;

  public static int tvPop_item_top = 0x7f09052b;

  public static int tvProxySign = 0x7f09052c;

  public static int tvRecordAnima = 0x7f09052d;

  public static int tvRegister = 0x7f09052e;

  public static int tvSelectCode = 0x7f09052f;

  public static int tvShareInvite = 0x7f090530;

  public static int tvShareName = 0x7f090531;

  public static int tvShareToyDec = 0x7f090532;

  public static int tvShareToyName = 0x7f090533;

  public static int tvShow = 0x7f090534;

  public static int tvShure = 0x7f090535;

  public static int tvTabPhone = 0x7f090536;

  public static int tvTabPwd = 0x7f090537;

  public static int tvTitle = 0x7f090538;

  public static int tvToShare = 0x7f090539;

  public static int tvTouchNote = 0x7f09053a;

  public static int tvToyAdd = 0x7f09053b;

  public static int tvToyDianliang = 0x7f09053c;

  public static int tvToyLaBa = 0x7f09053d;

  public static int tvToyName = 0x7f09053e;

  public static int tvToyStatus = 0x7f09053f;

  public static int tvUnRegisterAccount = 0x7f090540;

  public static int tvUpdatePwd = 0x7f090541;

  public static int tvVersionUpdate = 0x7f090542;

  public static int tvVersionUpdateDec = 0x7f090543;

  public static int tvVipRedeem = 0x7f090544;

  public static int tvVoice = 0x7f090545;

  public static int tvVoiceSwitch = 0x7f090546;

  public static int tvWelocomeNote = 0x7f090547;

  public static int tvYinsiAgree = 0x7f090548;

  /**
   * tv_GroupName (0x7f090549) comes after tvYinsiAgree by the same underscore rule. tvlength
   * (0x7f09057a) comes after every tv_ name.
   */
  public static int tv_GroupName = 0x7f090549;

  public static int tv_asr_result = 0x7f09054a;

  public static int tv_biometric_unlock = 0x7f09054c;

  public static int tv_chat_send_message = 0x7f090551;

  public static int tv_gesture_hint = 0x7f090560;

  public static int tv_gesture_red_hint = 0x7f090561;

  public static int tv_item_cntryCode = 0x7f090563;

  public static int tv_item_text = 0x7f090564;

  public static int tv_message = 0x7f090566;

  public static int tv_other_account = 0x7f09056c;

  public static int tv_retry_fail_tip = 0x7f09056d;

  public static int tv_send = 0x7f09056f;

  public static int tv_tab_text = 0x7f090573;

  public static int tv_template_name = 0x7f090574;

  public static int tv_tip = 0x7f090575;

  public static int tv_title = 0x7f090576;

  public static int tvlength = 0x7f09057a;

  /**
   * typing_dot_1 to typing_dot_3 are consecutive (0x7f09057b to 0x7f09057d). Offsetting from
   * typing_dot_1 holds only while no other name sorts between them.
   */
  public static int typing_dot_1 = 0x7f09057b;

  public static int typing_dot_2 = 0x7f09057c;

  public static int typing_dot_3 = 0x7f09057d;

  public static int viewDiver = 0x7f0905aa;

  public static int viewPager = 0x7f0905ab;

  public static int viewPagerHome = 0x7f0905ac;

  public static int viewUnderTabPhone = 0x7f0905ad;

  public static int viewUnderTabPwd = 0x7f0905ae;

  public static int view_line = 0x7f0905b1;

  public static int view_line_center = 0x7f0905b2;

  public static int view_line_invite = 0x7f0905b3;

  public static int view_line_proxySign = 0x7f0905b4;

  /**
   * w0 to w16 sort as strings: w0 is 0x7f0905c5 and w1 is 0x7f0905c6, then w10 to w16 take
   * 0x7f0905c7 to 0x7f0905cd, and w2 only comes at 0x7f0905ce. Adding 2 to w0 therefore gives w10,
   * not w2.
   */
  public static int w0 = 0x7f0905c5;

  public static int w1 = 0x7f0905c6;

  public static int w10 = 0x7f0905c7;

  public static int w11 = 0x7f0905c8;

  public static int w12 = 0x7f0905c9;

  public static int w13 = 0x7f0905ca;

  public static int w14 = 0x7f0905cb;

  public static int w15 = 0x7f0905cc;

  public static int w16 = 0x7f0905cd;

  public static int w2 = 0x7f0905ce;

  public static int w3 = 0x7f0905cf;

  public static int w4 = 0x7f0905d0;

  public static int w5 = 0x7f0905d1;

  public static int w6 = 0x7f0905d2;

  public static int w7 = 0x7f0905d3;

  public static int w8 = 0x7f0905d4;

  public static int w9 = 0x7f0905d5;

  public static int wheelView = 0x7f0905d7;

  /**
   * The private constructor keeps the class from being instantiated.
   */
  private R$id() {}
}
