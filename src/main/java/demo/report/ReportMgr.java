/*
 * A lazily created single instance that forwards event reports to ReportUtil, choosing the
 * overload by how many extra values are given. It also keeps the time of the last setNoSplashStamp
 * call.
 */
package demo.report;

public class ReportMgr {
    private static final String TAG = "ReportMgr";
    private static ReportMgr _inst;
    public long accountCreateTime;
    private long _noSplashStamp = 0L;
    private long _lastSplashStamp = 0L;

    public static ReportMgr getInst() {
        if (_inst == null)
            _inst = new ReportMgr();

        return _inst;
    }

    public void setNoSplashStamp() {
        // Wall-clock milliseconds; LoginByMob sets it on each login attempt that has a WeChat API
        // object.
        _noSplashStamp = System.currentTimeMillis();
    }

    public void Init() {
    }

    public void getOAID() {
    }


    public void reportEvent(String event) {
        ReportUtil.reportEvent(event);
    }

    public void reportEvent(String event, String type) {
        ReportUtil.reportEvent(event, type);
    }

    public void reportEvent(String event, String type, String error) {
        ReportUtil.reportEvent(event, type, error);
    }

    private String _getOpenid() {
        return ReportUtil.GameOpenid;
    }

    public void reportTransformNextDayRetention() {
    }

    public void reportTransformActive(int orderid) {
        _getOpenid();
    }

}
