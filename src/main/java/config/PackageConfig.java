/*
 * Static, mutable settings that other code reads for the game id and key, update behavior, the
 * platform used for activation reporting, and the app ids of ad and conversion services. Every
 * field is a public static that can be reassigned at runtime. Only forceConfigUrl is derived from
 * another field, and it is built once, when the class is initialized.
 */
package config;

import demo.def.PlatformTypeDef;

public class PackageConfig {
    /**
     * forceConfigUrl concatenates this value at class initialization, so reassigning gameId later
     * leaves the URL holding the old id.
     */
    public static String gameId = "60e80c77a93c0f25d4e90c2f";              //修改此处id
    public static String gameKey = ""  ;      //修改此处key
    public static boolean hotUpdate = false;//是否热更新true/false
    // 设置游戏强制更新路径
    public static String forceConfigUrl = "https://xxxxx/xxxxxx/newapk/v/"+"version-"+gameId+".xml";
    //热更新存放路径
    public static String hotUrl ="https://xxxxx/xxxx/zm/data/index.js";


    public static String wxAppId = "";     // 微信平台 如果小游戏使用微信参数则需要配置
    public static String getWXOpenId = "";                                    // 微信平台 如果小游戏使用微信参数则需要配置
    public static String qqAppId = "";                                                // qq平台填写 如果不使用填空

    /**
     * Defaults to the PF_TT constant of PlatformTypeDef. actReportPFType can add a finer split of
     * the same platform for statistics.
     */
    public static String actReportPF = PlatformTypeDef.PF_TT;
    public static String actReportPFType = "";                                // 一般填空 如果确定业务上的区分，再参考SDK提供的值写,便于统计
    public static boolean ttSubPackage = false; // tt是否是子包  是否是小游戏分包。true/false

    //需要使用广告的参考以下
    public static String csjAppId = "5169432";                // 2.csj
    public static String gdtAppId = "1111832810";                // 3.gdt
    public static String KS_CONVERSION_APPID = "";     // 4.ks_activeAid
    public static String KS_CONVERSION_APPNAME = "";   // 4.ks_activeAid 应用名称
    public static String ksAppid = "";                                        // 6.ks_aid

    /**
     * The three TT_ values are read together for the headline-platform activation report, as the
     * trailing comments describe.
     */
    public static String TT_CONVERSION_AID = "";                    // 5.tt_aid  头条激活上报使用提供的投放aid
    public static String TT_CONVERSION_CHANNEL = "";       // 5.tt_channel  头条激活上报使用提供的投放渠道
    public static String TT_ACTIVE_POSITION = "";        // 5.tt_position  头条激活使用提供的位置

    public static String TOPON_APP_KEY = "";         // topon
    public static String TOPON_APP_ID = "";

    public static String sigmobAppId = "";           //sigmob
    public static String sigmobAppKey = "";
}
