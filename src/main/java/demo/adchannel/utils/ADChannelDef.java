package demo.adchannel.utils;

/**
 * 备注：广告渠道定义
 */
class ADChannelDef {
    /**
     * Channel keys are lowercase strings; compare them with equals, not ==.
     */
    public static String CSJ="csj" ;    //穿山甲
    public static String GDT="gdt" ;    //广点通
    public static String KS="ks" ;      //快手
    public static String TOPON="topon" ;//Topon
}
