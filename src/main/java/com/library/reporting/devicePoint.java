/*
 * Builds one JSON report of device and install details and posts it to the configured route. init
 * reads the route, game id, channel and version from PointMgr's configuration and then sends at
 * once. getData fills the object from Utils, systemMgr and OaidMgr, using MyActivity.inst as the
 * context, and sendPoint hands the string to helpHttp, which posts it on a background thread.
 */
package com.library.reporting;

import android.util.Log;

import com.library.myActivity.MyActivity;
import com.library.utils.OaidMgr;
import com.library.utils.Utils;
import com.library.utils.systemMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  设备打点
 * */

public class devicePoint
{
	//=====================================================================================
	public static devicePoint _Inst = null;
	/**
	 * Lazily creates the shared instance on the first call and returns that same instance
	 * afterwards.
	 */
	public static devicePoint getInst()
	{
		if(_Inst == null){ _Inst = new devicePoint(); }
		return _Inst;
	}

	public void showLoge(String msg)
	{
		if(PointMgr.isLog)
		{
			Log.i(TAG, "mylibrary "+ msg);
		}
	}
//=====================================================================================

	private String TAG = "devicePoint";
	private String route;
	private String _gameId = "";
	private String _channel = "";
	private String _version = "";

	public devicePoint()
	{

	}

	/**
	 * PointMgr's configuration must already be loaded, because the report is sent inside init with
	 * the values read here.
	 */
	public void init()
	{
		route      = PointMgr.getInst().getJsonValue("devicePoint");
		_gameId    = PointMgr.getInst().getJsonValue("gameId");
		_channel   = PointMgr.getInst().getJsonValue("channel");
    	_version   = PointMgr.getInst().getJsonValue("version");

    	sendPoint();
	}

	/**
	 * 上报设备打点
	 * */
	public void sendPoint()
	{
		showLoge("===================设备打点=======================");

		String json = getData();

		// A JSONObject's toString is at least "{}", so this check passes even when every put
		// failed.
		if( json.length() > 0)
		{
            helpHttp.getInst().post(PointMgr.httpUrl + route, json);
		}
	}

	/**
	 * 拼串
	 * */
	public String getData()
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("gameId",_gameId);
			// The uid is read from stored data under Utils.MyUid, with "" passed as the fallback.
			json.put("uid", Utils.getInst().getData(MyActivity.inst,Utils.MyUid, ""));
			json.put("version", _version);
			json.put("channel",_channel);

			//设备信息
			json.put("network", systemMgr.getNetworkType(MyActivity.inst));// 网络类型
			json.put("network_operators", systemMgr.getCellularOperatorType(MyActivity.inst));//网络运营商

			json.put("imei", systemMgr.getIMEI(MyActivity.inst));//IMEI
			json.put("oaid",OaidMgr.getInst().getOAID());//OAID
			json.put("android_id",OaidMgr.getInst().getAAID());// AAID

			json.put("device_brand", systemMgr.getBrand());//设备品牌
			json.put("model", systemMgr.getModel());//设备型号
			json.put("os_version", systemMgr.getRelease());//操作系统版本

			// Appending "" turns width and height into strings, so they go out as JSON strings
			// rather than numbers.
			json.put("device_width", systemMgr.getScreenWidth() + "");//设备分辨率宽
			json.put("device_heigth", systemMgr.getScreenHeight() + "");//设备分辨率高

		}
		catch(JSONException e)
		{
			// If a put fails, the object keeps the keys set before it and is still returned.
			e.printStackTrace();
		}
		return json.toString();
	}
}
