package com.garlero.watermarkeditor;

public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_1 = 2131231047;

    public static int ic_10 = 2131231048;

    public static int ic_11 = 2131231049;

    public static int ic_12 = 2131231050;

    public static int ic_13 = 2131231051;

    public static int ic_14 = 2131231052;

    public static int ic_15 = 2131231053;

    public static int ic_16 = 2131231054;

    public static int ic_17 = 2131231055;

    public static int ic_18 = 2131231056;

    public static int ic_19 = 2131231057;

    public static int ic_2 = 2131231058;

    public static int ic_20 = 2131231059;

    public static int ic_21 = 2131231060;

    public static int ic_22 = 2131231061;

    public static int ic_23 = 2131231062;

    public static int ic_24 = 2131231063;

    public static int ic_25 = 2131231064;

    public static int ic_26 = 2131231065;

    public static int ic_27 = 2131231066;

    public static int ic_28 = 2131231067;

    public static int ic_29 = 2131231068;

    public static int ic_3 = 2131231069;

    public static int ic_30 = 2131231070;

    public static int ic_31 = 2131231071;

    public static int ic_32 = 2131231072;

    public static int ic_33 = 2131231073;

    public static int ic_34 = 2131231074;

    public static int ic_35 = 2131231075;

    public static int ic_36 = 2131231076;

    public static int ic_37 = 2131231077;

    public static int ic_38 = 2131231078;

    public static int ic_39 = 2131231079;

    public static int ic_4 = 2131231080;

    public static int ic_40 = 2131231081;

    public static int ic_41 = 2131231082;

    public static int ic_42 = 2131231083;

    public static int ic_43 = 2131231084;

    public static int ic_44 = 2131231085;

    public static int ic_45 = 2131231086;

    public static int ic_46 = 2131231087;

    public static int ic_48 = 2131231088;

    public static int ic_49 = 2131231089;

    public static int ic_5 = 2131231090;

    public static int ic_50 = 2131231091;

    public static int ic_51 = 2131231092;

    public static int ic_52 = 2131231093;

    public static int ic_53 = 2131231094;

    public static int ic_54 = 2131231095;

    public static int ic_55 = 2131231096;

    public static int ic_56 = 2131231097;

    public static int ic_58 = 2131231098;

    public static int ic_59 = 2131231099;

    public static int ic_6 = 2131231100;

    public static int ic_60 = 2131231101;

    public static int ic_61 = 2131231102;

    public static int ic_62 = 2131231103;

    public static int ic_63 = 2131231104;

    public static int ic_64 = 2131231105;

    public static int ic_65 = 2131231106;

    public static int ic_66 = 2131231107;

    public static int ic_67 = 2131231108;

    public static int ic_68 = 2131231109;

    public static int ic_69 = 2131231110;

    public static int ic_7 = 2131231111;

    public static int ic_70 = 2131231112;

    public static int ic_71 = 2131231113;

    public static int ic_72 = 2131231114;

    public static int ic_73 = 2131231115;

    public static int ic_74 = 2131231116;

    public static int ic_75 = 2131231117;

    public static int ic_76 = 2131231118;

    public static int ic_77 = 2131231119;

    public static int ic_78 = 2131231120;

    public static int ic_8 = 2131231121;

    public static int ic_80 = 2131231122;

    public static int ic_81 = 2131231123;

    public static int ic_84 = 2131231124;

    public static int ic_85 = 2131231125;

    public static int ic_86 = 2131231126;

    public static int ic_87 = 2131231127;

    public static int ic_88 = 2131231128;

    public static int ic_89 = 2131231129;

    public static int ic_9 = 2131231130;

    public static int ic_90 = 2131231131;

    public static int ic_91 = 2131231132;

    public static int ic_92 = 2131231133;

    public static int ic_93 = 2131231134;

    public static int ic_94 = 2131231135;

    public static int ic_95 = 2131231136;

    public static int ic_96 = 2131231137;

    public static int ic_97 = 2131231138;

    private drawable() {}
  }
}
