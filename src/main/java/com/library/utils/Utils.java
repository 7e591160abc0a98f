/*
 * Groups app helpers: reading a text asset into one string, finding the running Application
 * through hidden framework classes, checking whether the app's process is in the foreground,
 * storing and reading strings in an activity's private preferences, and making random digit
 * strings. getJson, isAppOnForeground and showLoge are instance methods reached through the lazily
 * created singleton; the rest are static. Failures are logged and turned into fallback values
 * rather than thrown, so callers get an empty string, false or null instead of an exception.
 */
package com.library.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class Utils {
    public static String MyUid = "MyUid";
    public static Utils _Inst;

    private static String TAG = "Utils";

    private JSONObject _config;
    // 获取单例
    public static Utils getInst() {
        if (_Inst == null) {
            _Inst = new Utils();
        }
        return _Inst;
    }
    /**
     * Joins the asset's lines with their line breaks dropped, so a multi-line JSON file becomes a
     * single line. If the file cannot be opened the result is empty. A read error partway through
     * returns the lines read so far.
     */
    public String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        //通过管理器打开文件并读取; the reader and the asset are closed in any case
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            showLoge("============================打点数据上报Utils=============================");
            showLoge("==项目assets目录下有没有" + fileName + "文件");
            showLoge("============================打点数据上报Utils=============================");
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Tries ActivityThread.currentApplication first and AppGlobals.getInitialApplication second,
     * both through reflection. It returns null if neither yields an Application, so callers must
     * check for null.
     */
    public static Application getCurApplication() {
        Application curApp = null;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method thisMethod = activityThread.getDeclaredMethod("currentApplication");
            thisMethod.setAccessible(true);
            curApp = (Application) thisMethod.invoke(null);// 要执行的的静态方法，所以就传null
            Log.d("fw_create","curApp class1:"+curApp);
        }catch (Exception e){
            Log.d("fw_create","e:"+e.toString());
        }

        if(curApp != null){
            return curApp;
        }

        try{
            Class<?> appGlobals = Class.forName("android.app.AppGlobals");
            Method getInitialApplication = appGlobals.getDeclaredMethod("getInitialApplication");
            getInitialApplication.setAccessible(true);
            curApp = (Application) getInitialApplication.invoke(null);
            Log.d("fw_create","curApp class2:"+curApp);
        }catch (Exception e){
            Log.d("fw_create","e:"+e.toString());
        }
        return curApp;
    }

    /**
     * True only when a process whose name equals the package name reports foreground importance. A
     * null process list counts as not foreground, and so does a process with a suffixed name such
     * as package:worker, because it does not match exactly.
     */
    public boolean isAppOnForeground(Activity activity) {
        // Returns a list of application processes that are running on the device

        ActivityManager activityManager = (ActivityManager)activity.getApplicationContext().
                getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = activity.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    /**
     * Activity.getPreferences scopes the file to this activity's class, so getData must receive an
     * activity of the same class to read the value back. commit writes synchronously and its
     * result is returned; any exception gives false.
     */
    public static Boolean saveData(Activity activity,String key,String result){
        Boolean saved = false;
        try {
            SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(key, result);
            saved = editor.commit();
            return saved;
        } catch (Exception e) {
            Log.e(TAG,"存储数据 saveData error :"+e.getMessage());
            e.printStackTrace();
        }
        return saved;
    }
    public static String getData(Activity activity,String key,String defValue) {
        String result = "";
        try {
            SharedPreferences sharedPreferences = activity.getPreferences(Context.MODE_PRIVATE);
            String val = sharedPreferences.getString(key, defValue);
            // A null value, which comes from passing a null default for a missing key, becomes an
            // empty string. Exceptions also give an empty string.
            if(val != null){
                result  = val;
            }
        }catch (Exception e) {
            Log.e(TAG,"获取数据 getData error :"+e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    public void showLoge(String msg) {
        Log.e(TAG, msg);
    }


    /**
     * Each digit is drawn from 1 to 9 and is never 0, so the string never starts with zero. For
     * example, num 4 could give "5829". A num of zero or below gives an empty string.
     */
    public static String getRandom(int num){
        Random random = new Random();

        StringBuffer sb = new StringBuffer();//线程安全的可变字符串

        for (int i = 1; i <= num; i++) {
            int digit = random.nextInt(9)+1;
            sb.append(digit);
        }
        return sb.toString();
    }

}
