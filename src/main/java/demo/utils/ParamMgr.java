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
     * Stores pkg as the package type, then writes the fixed PackageConfig values.
     */
    public void setPkgType(int pkg) {
        pkgType = pkg;
        //穿山甲广告APPID


        PackageConfig.gameId = "6201";
        PackageConfig.csjAppId = "YOUR_CSJ_APP_ID";
        PackageConfig.hotUrl = "";

        PackageConfig.gdtAppId = "YOUR_GDT_APP_ID";

    }
}
