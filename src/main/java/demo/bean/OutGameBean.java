package demo.bean;

/**
 * A game to download, as the game sends it to jsbridge_downLoadGame.
 */
public class OutGameBean {
    private String appid;
    private String download_url;
    private String title;

    public String getAppid() {
        return appid;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getTitle() {
        return title;
    }
}
