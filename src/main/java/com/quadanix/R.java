package com.quadanix;

/** Resource ids of the app; res/values/public.xml pins each value. */
public final class R {
  /**
   * Ids for the animation resources. The values come from the packaged resource table, so a hand
   * edit makes a lookup hit another entry or fail.
   */
  public static final class anim {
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

    private anim() {}
  }

  /**
   * Color resource ids, all with prefix 0x7f06. The fields are static but not final, so they are not
   * compile-time constants: they cannot be switch case labels, and callers read them at run time
   * instead of inlining them.
   */
  public static final class color {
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

    private color() {}
  }

  /**
   * Dimension resource ids, all with prefix 0x7f07. Within each block the low 16 bits rise by one
   * per field in the names' character order, and the numbers in the names play no part in that
   * order.
   */
  public static final class dimen {
    /**
     * Refer to these by field name, never by value. Because the ids are dense and sorted, adding or
     * renaming an entry can shift every id that sorts after it.
     */
    public static int dp_0 = 0x7f0700da;

    public static int dp_0_1 = 0x7f0700db;

    public static int dp_0_5 = 0x7f0700dc;

    /**
     * dp_1 is 0x7f0700dd, dp_10 is 0x7f0700de and dp_100 is 0x7f0700df. Adjacent ids therefore say
     * nothing about the relative size of the dimensions.
     */
    public static int dp_1 = 0x7f0700dd;

    public static int dp_10 = 0x7f0700de;

    public static int dp_100 = 0x7f0700df;

    public static int dp_101 = 0x7f0700e0;

    public static int dp_102 = 0x7f0700e1;

    public static int dp_103 = 0x7f0700e2;

    public static int dp_104 = 0x7f0700e3;

    public static int dp_105 = 0x7f0700e4;

    public static int dp_106 = 0x7f0700e5;

    public static int dp_107 = 0x7f0700e6;

    public static int dp_108 = 0x7f0700e7;

    public static int dp_109 = 0x7f0700e8;

    /**
     * dp_11 (0x7f0700e9) only comes after dp_109, because the string "11" sorts after every "10x"
     * string.
     */
    public static int dp_11 = 0x7f0700e9;

    public static int dp_110 = 0x7f0700ea;

    public static int dp_111 = 0x7f0700eb;

    public static int dp_112 = 0x7f0700ec;

    public static int dp_113 = 0x7f0700ed;

    public static int dp_114 = 0x7f0700ee;

    public static int dp_115 = 0x7f0700ef;

    public static int dp_116 = 0x7f0700f0;

    public static int dp_117 = 0x7f0700f1;

    public static int dp_118 = 0x7f0700f2;

    public static int dp_119 = 0x7f0700f3;

    public static int dp_12 = 0x7f0700f4;

    public static int dp_120 = 0x7f0700f5;

    public static int dp_121 = 0x7f0700f6;

    public static int dp_122 = 0x7f0700f7;

    public static int dp_123 = 0x7f0700f8;

    public static int dp_124 = 0x7f0700f9;

    public static int dp_125 = 0x7f0700fa;

    public static int dp_126 = 0x7f0700fb;

    public static int dp_127 = 0x7f0700fc;

    public static int dp_128 = 0x7f0700fd;

    public static int dp_129 = 0x7f0700fe;

    public static int dp_13 = 0x7f0700ff;

    public static int dp_130 = 0x7f070100;

    public static int dp_131 = 0x7f070101;

    public static int dp_132 = 0x7f070102;

    public static int dp_133 = 0x7f070103;

    public static int dp_134 = 0x7f070104;

    public static int dp_135 = 0x7f070105;

    public static int dp_136 = 0x7f070106;

    public static int dp_137 = 0x7f070107;

    public static int dp_138 = 0x7f070108;

    public static int dp_139 = 0x7f070109;

    public static int dp_14 = 0x7f07010a;

    public static int dp_140 = 0x7f07010b;

    public static int dp_141 = 0x7f07010c;

    public static int dp_142 = 0x7f07010d;

    public static int dp_143 = 0x7f07010e;

    public static int dp_144 = 0x7f07010f;

    public static int dp_145 = 0x7f070110;

    public static int dp_146 = 0x7f070111;

    public static int dp_147 = 0x7f070112;

    public static int dp_148 = 0x7f070113;

    public static int dp_149 = 0x7f070114;

    public static int dp_15 = 0x7f070115;

    public static int dp_150 = 0x7f070116;

    public static int dp_151 = 0x7f070117;

    public static int dp_152 = 0x7f070118;

    public static int dp_153 = 0x7f070119;

    public static int dp_154 = 0x7f07011a;

    public static int dp_155 = 0x7f07011b;

    public static int dp_156 = 0x7f07011c;

    public static int dp_157 = 0x7f07011d;

    public static int dp_158 = 0x7f07011e;

    public static int dp_159 = 0x7f07011f;

    public static int dp_16 = 0x7f070120;

    public static int dp_160 = 0x7f070121;

    public static int dp_161 = 0x7f070122;

    public static int dp_162 = 0x7f070123;

    public static int dp_163 = 0x7f070124;

    public static int dp_164 = 0x7f070125;

    public static int dp_165 = 0x7f070126;

    public static int dp_166 = 0x7f070127;

    public static int dp_167 = 0x7f070128;

    public static int dp_168 = 0x7f070129;

    public static int dp_169 = 0x7f07012a;

    public static int dp_17 = 0x7f07012b;

    public static int dp_170 = 0x7f07012c;

    public static int dp_171 = 0x7f07012d;

    public static int dp_172 = 0x7f07012e;

    public static int dp_173 = 0x7f07012f;

    public static int dp_174 = 0x7f070130;

    public static int dp_175 = 0x7f070131;

    public static int dp_176 = 0x7f070132;

    public static int dp_177 = 0x7f070133;

    public static int dp_178 = 0x7f070134;

    public static int dp_179 = 0x7f070135;

    public static int dp_18 = 0x7f070136;

    public static int dp_180 = 0x7f070137;

    public static int dp_181 = 0x7f070138;

    public static int dp_182 = 0x7f070139;

    public static int dp_183 = 0x7f07013a;

    public static int dp_184 = 0x7f07013b;

    public static int dp_185 = 0x7f07013c;

    public static int dp_186 = 0x7f07013d;

    public static int dp_187 = 0x7f07013e;

    public static int dp_188 = 0x7f07013f;

    public static int dp_189 = 0x7f070140;

    public static int dp_19 = 0x7f070141;

    public static int dp_190 = 0x7f070142;

    public static int dp_191 = 0x7f070143;

    public static int dp_192 = 0x7f070144;

    public static int dp_193 = 0x7f070145;

    public static int dp_194 = 0x7f070146;

    public static int dp_195 = 0x7f070147;

    public static int dp_196 = 0x7f070148;

    public static int dp_197 = 0x7f070149;

    public static int dp_198 = 0x7f07014a;

    public static int dp_199 = 0x7f07014b;

    /**
     * An underscore sorts after digits. So dp_1_5 (0x7f07014c) lands after dp_199 and just before
     * dp_2 (0x7f07014d).
     */
    public static int dp_1_5 = 0x7f07014c;

    public static int dp_2 = 0x7f07014d;

    public static int dp_20 = 0x7f07014e;

    public static int dp_200 = 0x7f07014f;

    public static int dp_201 = 0x7f070150;

    public static int dp_202 = 0x7f070151;

    public static int dp_203 = 0x7f070152;

    public static int dp_204 = 0x7f070153;

    public static int dp_205 = 0x7f070154;

    public static int dp_206 = 0x7f070155;

    public static int dp_207 = 0x7f070156;

    public static int dp_208 = 0x7f070157;

    public static int dp_209 = 0x7f070158;

    public static int dp_21 = 0x7f070159;

    public static int dp_210 = 0x7f07015a;

    public static int dp_211 = 0x7f07015b;

    public static int dp_212 = 0x7f07015c;

    public static int dp_213 = 0x7f07015d;

    public static int dp_214 = 0x7f07015e;

    public static int dp_215 = 0x7f07015f;

    public static int dp_216 = 0x7f070160;

    public static int dp_217 = 0x7f070161;

    public static int dp_218 = 0x7f070162;

    public static int dp_219 = 0x7f070163;

    public static int dp_22 = 0x7f070164;

    public static int dp_220 = 0x7f070165;

    public static int dp_221 = 0x7f070166;

    public static int dp_222 = 0x7f070167;

    public static int dp_223 = 0x7f070168;

    public static int dp_224 = 0x7f070169;

    public static int dp_225 = 0x7f07016a;

    public static int dp_226 = 0x7f07016b;

    public static int dp_227 = 0x7f07016c;

    public static int dp_228 = 0x7f07016d;

    public static int dp_229 = 0x7f07016e;

    public static int dp_23 = 0x7f07016f;

    public static int dp_230 = 0x7f070170;

    public static int dp_231 = 0x7f070171;

    public static int dp_232 = 0x7f070172;

    public static int dp_233 = 0x7f070173;

    public static int dp_234 = 0x7f070174;

    public static int dp_235 = 0x7f070175;

    public static int dp_236 = 0x7f070176;

    public static int dp_237 = 0x7f070177;

    public static int dp_238 = 0x7f070178;

    public static int dp_239 = 0x7f070179;

    public static int dp_24 = 0x7f07017a;

    public static int dp_240 = 0x7f07017b;

    public static int dp_241 = 0x7f07017c;

    public static int dp_242 = 0x7f07017d;

    public static int dp_243 = 0x7f07017e;

    public static int dp_244 = 0x7f07017f;

    public static int dp_245 = 0x7f070180;

    public static int dp_246 = 0x7f070181;

    public static int dp_247 = 0x7f070182;

    public static int dp_248 = 0x7f070183;

    public static int dp_249 = 0x7f070184;

    public static int dp_25 = 0x7f070185;

    public static int dp_250 = 0x7f070186;

    public static int dp_251 = 0x7f070187;

    public static int dp_252 = 0x7f070188;

    public static int dp_253 = 0x7f070189;

    public static int dp_254 = 0x7f07018a;

    public static int dp_255 = 0x7f07018b;

    public static int dp_256 = 0x7f07018c;

    public static int dp_257 = 0x7f07018d;

    public static int dp_258 = 0x7f07018e;

    public static int dp_259 = 0x7f07018f;

    public static int dp_26 = 0x7f070190;

    public static int dp_260 = 0x7f070191;

    public static int dp_261 = 0x7f070192;

    public static int dp_262 = 0x7f070193;

    public static int dp_263 = 0x7f070194;

    public static int dp_264 = 0x7f070195;

    public static int dp_265 = 0x7f070196;

    public static int dp_266 = 0x7f070197;

    public static int dp_267 = 0x7f070198;

    public static int dp_268 = 0x7f070199;

    public static int dp_269 = 0x7f07019a;

    public static int dp_27 = 0x7f07019b;

    public static int dp_270 = 0x7f07019c;

    public static int dp_271 = 0x7f07019d;

    public static int dp_272 = 0x7f07019e;

    public static int dp_273 = 0x7f07019f;

    public static int dp_274 = 0x7f0701a0;

    public static int dp_275 = 0x7f0701a1;

    public static int dp_276 = 0x7f0701a2;

    public static int dp_277 = 0x7f0701a3;

    public static int dp_278 = 0x7f0701a4;

    public static int dp_279 = 0x7f0701a5;

    public static int dp_28 = 0x7f0701a6;

    public static int dp_280 = 0x7f0701a7;

    public static int dp_281 = 0x7f0701a8;

    public static int dp_282 = 0x7f0701a9;

    public static int dp_283 = 0x7f0701aa;

    public static int dp_284 = 0x7f0701ab;

    public static int dp_285 = 0x7f0701ac;

    public static int dp_286 = 0x7f0701ad;

    public static int dp_287 = 0x7f0701ae;

    public static int dp_288 = 0x7f0701af;

    public static int dp_289 = 0x7f0701b0;

    public static int dp_29 = 0x7f0701b1;

    public static int dp_290 = 0x7f0701b2;

    public static int dp_291 = 0x7f0701b3;

    public static int dp_292 = 0x7f0701b4;

    public static int dp_293 = 0x7f0701b5;

    public static int dp_294 = 0x7f0701b6;

    public static int dp_295 = 0x7f0701b7;

    public static int dp_296 = 0x7f0701b8;

    public static int dp_297 = 0x7f0701b9;

    public static int dp_298 = 0x7f0701ba;

    public static int dp_299 = 0x7f0701bb;

    /**
     * The same rule places dp_2_5 (0x7f0701bc) after dp_299 and before dp_3.
     */
    public static int dp_2_5 = 0x7f0701bc;

    public static int dp_3 = 0x7f0701bd;

    public static int dp_30 = 0x7f0701be;

    public static int dp_300 = 0x7f0701bf;

    public static int dp_301 = 0x7f0701c0;

    public static int dp_302 = 0x7f0701c1;

    public static int dp_303 = 0x7f0701c2;

    public static int dp_304 = 0x7f0701c3;

    public static int dp_305 = 0x7f0701c4;

    public static int dp_306 = 0x7f0701c5;

    public static int dp_307 = 0x7f0701c6;

    public static int dp_308 = 0x7f0701c7;

    public static int dp_309 = 0x7f0701c8;

    public static int dp_31 = 0x7f0701c9;

    public static int dp_310 = 0x7f0701ca;

    public static int dp_311 = 0x7f0701cb;

    public static int dp_312 = 0x7f0701cc;

    public static int dp_313 = 0x7f0701cd;

    public static int dp_314 = 0x7f0701ce;

    public static int dp_315 = 0x7f0701cf;

    public static int dp_316 = 0x7f0701d0;

    public static int dp_317 = 0x7f0701d1;

    public static int dp_318 = 0x7f0701d2;

    public static int dp_319 = 0x7f0701d3;

    public static int dp_32 = 0x7f0701d4;

    public static int dp_320 = 0x7f0701d5;

    public static int dp_321 = 0x7f0701d6;

    public static int dp_322 = 0x7f0701d7;

    public static int dp_323 = 0x7f0701d8;

    public static int dp_324 = 0x7f0701d9;

    public static int dp_325 = 0x7f0701da;

    public static int dp_326 = 0x7f0701db;

    public static int dp_327 = 0x7f0701dc;

    public static int dp_328 = 0x7f0701dd;

    public static int dp_329 = 0x7f0701de;

    public static int dp_33 = 0x7f0701df;

    public static int dp_330 = 0x7f0701e0;

    public static int dp_331 = 0x7f0701e1;

    public static int dp_332 = 0x7f0701e2;

    public static int dp_333 = 0x7f0701e3;

    public static int dp_334 = 0x7f0701e4;

    public static int dp_335 = 0x7f0701e5;

    public static int dp_336 = 0x7f0701e6;

    public static int dp_337 = 0x7f0701e7;

    public static int dp_338 = 0x7f0701e8;

    public static int dp_339 = 0x7f0701e9;

    public static int dp_34 = 0x7f0701ea;

    public static int dp_340 = 0x7f0701eb;

    public static int dp_341 = 0x7f0701ec;

    public static int dp_342 = 0x7f0701ed;

    public static int dp_343 = 0x7f0701ee;

    public static int dp_344 = 0x7f0701ef;

    public static int dp_345 = 0x7f0701f0;

    public static int dp_346 = 0x7f0701f1;

    public static int dp_347 = 0x7f0701f2;

    public static int dp_348 = 0x7f0701f3;

    public static int dp_349 = 0x7f0701f4;

    public static int dp_35 = 0x7f0701f5;

    public static int dp_350 = 0x7f0701f6;

    public static int dp_351 = 0x7f0701f7;

    public static int dp_352 = 0x7f0701f8;

    public static int dp_353 = 0x7f0701f9;

    public static int dp_354 = 0x7f0701fa;

    public static int dp_355 = 0x7f0701fb;

    public static int dp_356 = 0x7f0701fc;

    public static int dp_357 = 0x7f0701fd;

    public static int dp_358 = 0x7f0701fe;

    public static int dp_359 = 0x7f0701ff;

    public static int dp_36 = 0x7f070200;

    public static int dp_360 = 0x7f070201;

    /**
     * dp_365 (0x7f070202) sorts before dp_37 (0x7f070203), and dp_370 follows it, so neighbouring
     * ids need not carry neighbouring numbers.
     */
    public static int dp_365 = 0x7f070202;

    public static int dp_37 = 0x7f070203;

    public static int dp_370 = 0x7f070204;

    public static int dp_38 = 0x7f070205;

    public static int dp_39 = 0x7f070206;

    public static int dp_3_5 = 0x7f070207;

    public static int dp_4 = 0x7f070208;

    public static int dp_40 = 0x7f070209;

    /**
     * dp_400 directly follows dp_40 and is followed by dp_41. The ids stay consecutive even where
     * the names skip values.
     */
    public static int dp_400 = 0x7f07020a;

    public static int dp_41 = 0x7f07020b;

    public static int dp_410 = 0x7f07020c;

    public static int dp_42 = 0x7f07020d;

    public static int dp_422 = 0x7f07020e;

    public static int dp_43 = 0x7f07020f;

    public static int dp_44 = 0x7f070210;

    public static int dp_45 = 0x7f070211;

    public static int dp_46 = 0x7f070212;

    public static int dp_47 = 0x7f070213;

    public static int dp_472 = 0x7f070214;

    public static int dp_48 = 0x7f070215;

    public static int dp_49 = 0x7f070216;

    public static int dp_4_5 = 0x7f070217;

    public static int dp_5 = 0x7f070218;

    public static int dp_50 = 0x7f070219;

    public static int dp_500 = 0x7f07021a;

    public static int dp_51 = 0x7f07021b;

    public static int dp_52 = 0x7f07021c;

    public static int dp_53 = 0x7f07021d;

    public static int dp_54 = 0x7f07021e;

    public static int dp_55 = 0x7f07021f;

    public static int dp_56 = 0x7f070220;

    public static int dp_57 = 0x7f070221;

    public static int dp_58 = 0x7f070222;

    public static int dp_59 = 0x7f070223;

    public static int dp_6 = 0x7f070224;

    public static int dp_60 = 0x7f070225;

    public static int dp_600 = 0x7f070226;

    public static int dp_61 = 0x7f070227;

    public static int dp_62 = 0x7f070228;

    public static int dp_63 = 0x7f070229;

    public static int dp_64 = 0x7f07022a;

    public static int dp_640 = 0x7f07022b;

    public static int dp_65 = 0x7f07022c;

    public static int dp_66 = 0x7f07022d;

    public static int dp_67 = 0x7f07022e;

    public static int dp_68 = 0x7f07022f;

    public static int dp_69 = 0x7f070230;

    public static int dp_7 = 0x7f070231;

    public static int dp_70 = 0x7f070232;

    public static int dp_71 = 0x7f070233;

    public static int dp_72 = 0x7f070234;

    public static int dp_720 = 0x7f070235;

    public static int dp_73 = 0x7f070236;

    public static int dp_74 = 0x7f070237;

    public static int dp_75 = 0x7f070238;

    public static int dp_76 = 0x7f070239;

    public static int dp_77 = 0x7f07023a;

    public static int dp_78 = 0x7f07023b;

    public static int dp_79 = 0x7f07023c;

    public static int dp_8 = 0x7f07023d;

    public static int dp_80 = 0x7f07023e;

    public static int dp_81 = 0x7f07023f;

    public static int dp_82 = 0x7f070240;

    public static int dp_83 = 0x7f070241;

    public static int dp_84 = 0x7f070242;

    public static int dp_85 = 0x7f070243;

    public static int dp_86 = 0x7f070244;

    public static int dp_87 = 0x7f070245;

    public static int dp_88 = 0x7f070246;

    public static int dp_89 = 0x7f070247;

    public static int dp_9 = 0x7f070248;

    public static int dp_90 = 0x7f070249;

    public static int dp_91 = 0x7f07024a;

    public static int dp_92 = 0x7f07024b;

    public static int dp_93 = 0x7f07024c;

    public static int dp_94 = 0x7f07024d;

    public static int dp_95 = 0x7f07024e;

    public static int dp_96 = 0x7f07024f;

    public static int dp_97 = 0x7f070250;

    public static int dp_98 = 0x7f070251;

    public static int dp_99 = 0x7f070252;

    /**
     * The dp_m_ names continue with a letter, which sorts after every digit. They therefore come
     * after dp_99 (0x7f070252) and start at 0x7f070253, and among themselves they keep string order:
     * dp_m_1, dp_m_10, dp_m_12, dp_m_2.
     */
    public static int dp_m_1 = 0x7f070253;

    public static int dp_m_10 = 0x7f070254;

    public static int dp_m_12 = 0x7f070255;

    public static int dp_m_2 = 0x7f070256;

    public static int dp_m_20 = 0x7f070257;

    public static int dp_m_30 = 0x7f070258;

    public static int dp_m_5 = 0x7f070259;

    public static int dp_m_60 = 0x7f07025a;

    public static int dp_m_8 = 0x7f07025b;

    /**
     * The sp_ block shares the 0x7f07 prefix with dp_ and starts at 0x7f0704f6. Its values rise by
     * one per name in the same string order.
     */
    public static int sp_10 = 0x7f0704f6;

    public static int sp_11 = 0x7f0704f7;

    public static int sp_12 = 0x7f0704f8;

    public static int sp_13 = 0x7f0704f9;

    public static int sp_14 = 0x7f0704fa;

    public static int sp_15 = 0x7f0704fb;

    public static int sp_16 = 0x7f0704fc;

    public static int sp_17 = 0x7f0704fd;

    public static int sp_18 = 0x7f0704fe;

    public static int sp_19 = 0x7f0704ff;

    public static int sp_20 = 0x7f070500;

    public static int sp_21 = 0x7f070501;

    public static int sp_22 = 0x7f070502;

    public static int sp_23 = 0x7f070503;

    public static int sp_24 = 0x7f070504;

    public static int sp_25 = 0x7f070505;

    public static int sp_28 = 0x7f070506;

    public static int sp_30 = 0x7f070507;

    public static int sp_32 = 0x7f070508;

    public static int sp_34 = 0x7f070509;

    public static int sp_36 = 0x7f07050a;

    public static int sp_38 = 0x7f07050b;

    public static int sp_40 = 0x7f07050c;

    public static int sp_42 = 0x7f07050d;

    public static int sp_48 = 0x7f07050e;

    /**
     * Single-digit names come last in the block. sp_6 is 0x7f07050f, after sp_48 and every other
     * two-digit name.
     */
    public static int sp_6 = 0x7f07050f;

    public static int sp_7 = 0x7f070510;

    public static int sp_8 = 0x7f070511;

    public static int sp_9 = 0x7f070512;

    /**
     * The private constructor keeps the class from being instantiated, since it only holds static
     * fields.
     */
    private dimen() {}
  }

  /**
   * Drawable resource ids, prefix 0x7f08, ordered by name as strings. Passing an id that is not in
   * the packaged table to a Resources lookup throws Resources.NotFoundException.
   */
  public static final class drawable {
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

    private drawable() {}
  }

  /**
   * View ids, prefix 0x7f09, used with findViewById and layout references. They are not final, so
   * click handlers must compare them with if/else rather than switch case labels.
   */
  public static final class id {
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
    private id() {}
  }

  /**
   * Layout resource ids, prefix 0x7f0c, for setContentView and LayoutInflater. The values are
   * consecutive in name order.
   */
  public static final class layout {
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

    private layout() {}
  }

  /**
   * Mipmap resource ids, prefix 0x7f0f. They start at 0x7f0f0000 with about and rise by one per name
   * in string order.
   */
  public static final class mipmap {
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

    private mipmap() {}
  }

  /**
   * Holds only app_name, whose id 0x7f120184 is resolved through getString.
   */
  public static final class string {
    public static int app_name = 0x7f120184;

    private string() {}
  }

  /**
   * Style and theme ids, prefix 0x7f13. Theme_H5Activity comes before Theme_H5MainActivity because
   * "A" sorts before "M".
   */
  public static final class style {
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

    private style() {}
  }

  public static final class styleable {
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

    private styleable() {}
  }

  /**
   * XML resource ids, prefix 0x7f15, in name order like the other classes.
   */
  public static final class xml {
    public static int backup_rules = 0x7f150000;

    public static int cdv_core_file_provider_paths = 0x7f150001;

    public static int config = 0x7f150002;

    public static int data_extraction_rules = 0x7f150003;

    public static int file_paths = 0x7f150004;

    public static int network_security_config = 0x7f150006;

    private xml() {}
  }

  private R() {}
}
