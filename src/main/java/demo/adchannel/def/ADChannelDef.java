/*
 * Gives each ad channel a fixed lowercase string key, held in public static fields that the whole
 * program shares.
 */
package demo.adchannel.def;

public class ADChannelDef {
    public static String TOPON    = "topon";
    public static String SIGMOB   = "sigmob";
    public static String CSJ      = "csj";
    public static String GDT      = "gdt";
    public static String KS       = "ks";
    public static String VIVO_APP = "vivo-app";
    public static String GUANFANG_APP = "guanfang";
    public static String DEEPLINK = "deeplink";
}
