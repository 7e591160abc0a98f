package demo.utils;

import config.PackageConfig;

public class ParamMgr {

    private static ParamMgr instance = new ParamMgr();

    private int pkgType =7;  //包标识

    public static ParamMgr getInstance(){
        return instance;
    }

    private ParamMgr(){
    }

    public int getPkgType() {
        return pkgType;
    }

    /**
     * pkg is not read and pkgType stays 7; only the fixed PackageConfig values are written.
     */
    public void setPkgType(int pkg) {
        //穿山甲广告APPID


        PackageConfig.gameId = "6201";
        PackageConfig.csjAppId = "YOUR_CSJ_APP_ID";
        PackageConfig.hotUrl = "";

        PackageConfig.gdtAppId = "YOUR_GDT_APP_ID";

    }
}
