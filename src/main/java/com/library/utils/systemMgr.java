/*
 * Collects device and app helpers: vibration, network availability and type, build fields, app
 * version, screen size, a SIM operator label, device identifier lookup, opening a URL in a browser
 * chooser, capturing the window to a JPEG in external storage, and sharing an image file. Most
 * helpers are static and take an activity or context. saveBitmap, shareImg and getUriFromFile are
 * instance methods reached through the lazy singleton, and they use MyActivity.inst as their
 * context. openBrowser does its work on the main thread through a shared handler, and
 * takeScreenShot passes its cropped bitmap to saveBitmap.
 */
package com.library.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.Vibrator;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.library.myActivity.MyActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class systemMgr {
    public static systemMgr _Inst = null;
    /**
     * Bound to the main looper, so work posted from any thread runs on the UI thread.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public  int  runCount = 0;
    public static  String TAG = "systemMgr";
    //获取单例
    public static systemMgr getInst(){
        if(_Inst == null){
            _Inst = new systemMgr();
        }
        return _Inst;
    }


    // 手机震动，使用的是系统震动服务
    public static void vibrator(Activity activity,int millis){
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The duration is in milliseconds, and the vibrator service needs the VIBRATE permission
        // declared in the manifest.
        vibrator.vibrate(millis);
    }

    //检测是否有可用网络
    public static boolean existAvailableNetwork(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires an active network that is both available and connected. The active network info
        // is fetched again for each of the three checks.
        if(connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()){
            return  true;
        }
        return false;
    }

    /**
     * 获取手机brand
     *
     * @return 手机brand
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取android系统版本
     *
     * @return android系统版本
     */
    public static String getRelease() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 检测匹配的网络类型
     * NO DISPLAY 没有获取到匹配的移动网络类型
     * NONE 没有网络
     */
    public static String getNetworkType(Activity act)
    {
        // Returns WIFI, a generation label for mobile networks, NO DISPLAY for a mobile subtype
        // that matches no case, or NONE. NONE covers two cases: no active network, and an active
        // network that is neither wifi nor mobile, which keeps the initial value.
        ConnectivityManager connectMgr = (ConnectivityManager)act.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        String type = "NONE";
        if(info == null)
        {
            return "NONE";
        }
        int netType = info.getType();
        if (netType == ConnectivityManager.TYPE_WIFI)
        {
            type = "WIFI";
        }
        else if(netType == ConnectivityManager.TYPE_MOBILE)
        {
            int netSubType = info.getSubtype();
            TelephonyManager manager = (TelephonyManager)act.getSystemService(Context.TELEPHONY_SERVICE);
            // This is the fallback for a mobile network. It stays when the subtype matches no
            // case, and also when the device is roaming on CDMA, EVDO_0 or LTE. For example, LTE
            // while roaming returns NO DISPLAY rather than 4G, whereas GPRS, EDGE, UMTS, HSDPA and
            // NR ignore roaming.
            type = "NO DISPLAY";
            switch(netSubType){
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    type = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    if (!manager.isNetworkRoaming()) {
                        type = "2G";
                    }
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    type = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    if (!manager.isNetworkRoaming()) {
                        type = "3G";
                    }
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    if (!manager.isNetworkRoaming()) {
                        type = "4G";
                    }
                    break;
                case TelephonyManager.NETWORK_TYPE_NR://5g网络
                    type = "5G";
                    break;
                default:
                    break;
            }
        }
        return type;
    }

    /**
     * Gives an empty string when the version name is null or empty, or when the package lookup
     * throws.
     */
    public static String getAppVersionName(Activity act) {
        String versionName = "";
        try {
            PackageManager pm = act.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(act.getPackageName(),0);
            versionName = pi.versionName;
            if(versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    public static float getScreenHeight() {
        // Uses system resources instead of an activity, so no context is needed. The pixel count
        // is widened to float.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        float heightPixels = dm.heightPixels;
        Log.d(TAG, "expressAd screenHeight: " + dm.heightPixels);
        return heightPixels;
    }
    //获取屏幕分辨率
    public static float getScreenWidth() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        float widthPixels = dm.widthPixels;
        Log.d(TAG, "expressAd screenWidth: " + dm.widthPixels);
        return widthPixels;
    }
    //获取运营商类型
    public static String getCellularOperatorType(Activity act) {
        // The order matters. A SIM with no operator code wins over disabled mobile data, and the
        // operator code is matched only after both checks pass.
        if (!hasSim(act)) {
            return "无sim卡";
        } else if (!isMobileDataEnabled(act)) {
            return "移动数据已禁用";
        }

        TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();

        // The SIM operator code is compared with three fixed groups of codes, and each group maps
        // to its own label. Any other code falls through to the unknown label.
        if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            return "中国联通";
        } else if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals(operator)) {
            return "中国移动";
        } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            return "中国电信";
        }
        return "未知";
    }


    /**
     * Calls the hidden getMobileDataEnabled method of ConnectivityManager through reflection. Any
     * failure, including the method being absent, is reported as false, and
     * getCellularOperatorType then returns the data-disabled label.
     */
    public static boolean isMobileDataEnabled(Context c) {

        try {
            Method m = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            m.setAccessible(true);
            return (Boolean) m.invoke(c.getSystemService(Context.CONNECTIVITY_SERVICE));
        } catch (Throwable t) {
            Log.d("isMobileDataEnabled", "Check mobile data encountered exception");
            return false;
        }
    }
    /**
     * A SIM counts as present when it reports a non-empty operator code.
     */
    private static boolean hasSim(Context c) {
        TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();
        return !TextUtils.isEmpty(operator);
    }
    //获取IMEI
    public static String getIMEI(Context context){
        // Chooses its method by API level. Q and later return an empty string at once. M up to Q
        // read per-slot values through JudgeSIM. Below Lollipop getDeviceId is used, and from
        // Lollipop up to M getImei is called through reflection. Exceptions on the older path give
        // an empty string.
        String deviceId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                return "";
            }
            deviceId = JudgeSIM(context);
        }else{
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    deviceId = tm.getDeviceId();
                } else {
                    Method telephonyInstance = tm.getClass().getMethod("getImei");
                    deviceId = (String) telephonyInstance.invoke(tm);

                }
            } catch (Exception e) {
                e.printStackTrace();
                deviceId = "";
            }
        }
        // A null from the platform call ends up as an empty string here, so callers never receive
        // null.
        if(deviceId == "" || deviceId == null || deviceId.length() <= 0){
            deviceId = "";
        }
        Log.e("imei=1=>","=>"+ deviceId);
        return deviceId;
    }


    /**
     * Walks every active subscription and calls getImei(slot) through reflection for each one, so
     * the returned value belongs to the last subscription in the list. A null list gives an empty
     * string. A failed call is logged and keeps the value from the previous slot. The slot count
     * and active SIM count are only logged.
     */
    public static String JudgeSIM(Context context){
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        //得到设备是单卡还是双卡
        int phoneCount = telephonyManager.getPhoneCount();
        //取得当前手机中SIM卡的可用数量
        int activeSubscriptionInfoCount = SubscriptionManager.from(context).getActiveSubscriptionInfoCount();

        //得到的SIM卡对象的集合,每个SIM卡对象将保存每个SIM卡的相关信息
        List<SubscriptionInfo> activeSubscriptionInfoList = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
        if(activeSubscriptionInfoList == null) {
            return "";
        }
        //遍历上面的集合
        for (SubscriptionInfo subscriptionInfo : activeSubscriptionInfoList) {
            Log.e(TAG,"sim卡槽位置：" + subscriptionInfo.getSimSlotIndex());
            try {
                //  利用反射按卡槽获取imei
                Method method = telephonyManager.getClass().getMethod("getImei", int.class);
                imei = (String) method.invoke(telephonyManager, subscriptionInfo.getSimSlotIndex());
                Log.e(TAG,"sim卡imei：" + imei);

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        Log.e("imei=2=>",imei);
        Log.e(TAG,"卡槽数量："+phoneCount);
        Log.e(TAG,"当前SIM卡数量："+activeSubscriptionInfoCount);
        return imei;
    }

    //打开浏览器方法
    public static void openBrowser(Activity activity , String message) {
        Log.e(TAG,"openBrowser  "+ message);
        // The message must be a JSON object with a url string field. A malformed message or a
        // missing field is logged as a JSON error and nothing opens.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jo = new JSONObject(message);
                    String url =  jo.getString("url");
                    Log.e(TAG,"url:"+url);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    // The chooser is shown only when some activity can handle the VIEW intent;
                    // otherwise the method only logs. resolveActivity runs twice, once for the
                    // check and once to log the handler's class name.
                    if(intent.resolveActivity(activity.getPackageManager()) != null){
                        ComponentName componentName= intent.resolveActivity(activity.getPackageManager());
                        Log.d(TAG, "devuser = " + componentName.getClassName());
                        activity.startActivity(Intent.createChooser(intent,"请选择浏览器"));
                    }else{
                        Log.d(TAG, "测试浏览器22");
                    }
					
                }catch (JSONException e){
                    Log.e(TAG,"jsbridge_openBrowser message error  "+e);
                }


            }
        });

    }

    //截屏
    public static void takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();

        // The previous drawing-cache flag is saved so it can be restored after the capture.
        boolean drawingCacheEnabled = view.isDrawingCacheEnabled();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap drawingCache = view.getDrawingCache();
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // frame.top is where the visible window area starts, so the crop begins below it. Example:
        // a display 2340 pixels high with a top of 80 gives a bitmap of full width and 2260 pixels
        // height, starting at y 80.
        int i = frame.top;
        Bitmap bitmap;
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Above HONEYCOMB_MR1 the size comes from Display.getSize, and the other branch reads the
        // older width and height getters. Both branches crop the same way.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
            Point point = new Point();
            display.getSize(point);
            int width = point.x;
            int height = point.y;
            bitmap = Bitmap.createBitmap(drawingCache, 0, i, width, height - i);
        }else{
            int width = display.getWidth();
            int height = display.getHeight();
            bitmap = Bitmap.createBitmap(drawingCache, 0, i, width, height - i);
        }
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(drawingCacheEnabled);
        systemMgr.getInst().saveBitmap(bitmap);
    }

    //保存图片到本地文件夹
    public void saveBitmap(Bitmap bitmap){
        // Without the write permission, the method only asks for it and shows a toast. This bitmap
        // is dropped and is not saved after a later grant.
        if(ContextCompat.checkSelfPermission(MyActivity.inst, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(MyActivity.inst, mPermissionList, 54);
            Toast.makeText(MyActivity.inst,"请至权限中心打开应用权限",Toast.LENGTH_LONG).show();
            Log.e("testuser0000","：请至权限中心打开应用权限");
        }else {
            /*
            * "/sdcard"是手机存储内存里面的根目录(没有SD卡就是手机内存)
            * "/BarcodeBitmap" 自己起的文件夹的名字
            * 整个意思就是在SD卡根目录下面建一个BarcodeBitmap文件夹,作用相当于路径
            */
            File folder = new File(Environment.getExternalStorageDirectory() + "/BarcodeBitmap");
            if (!folder.exists()) { // 如果文件夹不存在
                folder.mkdir();  // 创建文件夹
            }
            //以系统时间作为文件名，解决了文件重名的问题
            String name = System.currentTimeMillis() + ".jpg";
            File file = new File(folder, name);

            //创建输出流, closed in any case
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // A write failure is logged and ends here: no vibration, toast or media scan.
                //compress函数压缩 -- Bitmap中的 方法 -- 参数：(压缩格式，质量，输出流)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                //flush()函数是将缓冲区内容 一次性全部提交出去
                fileOutputStream.flush();//刷新缓冲区(关闭输出流之前一定要先刷新缓冲区再关闭输出流)
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Reached only after a successful write. It vibrates for 100 ms, shows the file name
            // in a toast, then broadcasts a media scan so the gallery lists the new file.
            vibrator(MyActivity.inst,100);
            Toast.makeText(MyActivity.inst, name, Toast.LENGTH_LONG).show();
            //更新相册
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            MyActivity.inst.sendBroadcast(intent);
        }
    }

    // Android分享图片
    public void shareImg(File imgFile){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            //android 7.0及以上重置VmPolicy，以便分享file:// Uri
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // getUriFromFile returns null for a missing or non-regular file, and the share then
        // carries a null stream extra.
        shareIntent.putExtra(Intent.EXTRA_STREAM,getUriFromFile(imgFile));
        shareIntent.setType("image/*");//分享文件
        MyActivity.inst.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }
    private void initPhotoError(){
    }
    //将文件转换成Uri
    public Uri getUriFromFile(File file){
        // Only an existing regular file yields a Uri. A null file, a missing path or a directory
        // yields null.
        if(file != null && file.exists() && file.isFile()){
            return Uri.fromFile(file);
        }
        return null;
    }
}
