package demo.def;

/**
 * 备注：平台类型
 */
public class PlatformTypeDef {
    /**
     * PF_GDT and PF_KS use the same strings as the ADChannelDef keys gdt and ks.
     */
    public static String PF_XYX ="xyx";
    // 4399小游戏
    public static String PF_QQKJ ="qqkj";
    // QQ空间
    public static String PF_QQ ="qq";
    // QQ好友
    public static String PF_WX ="wx";
    // 微信好友
    public static String PF_PYQ ="pyq";
    // 微信朋友圈
    public static String PF_GDT ="gdt";
    // 广点通
    public static String PF_TT ="tt";
    // 穿山甲
    public static String PF_KS ="ks";
    //快手
}
