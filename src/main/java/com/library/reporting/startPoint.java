/*
 * Reports app start-up milestones (init, server config, login, loading, main screen) as point
 * numbers. init loads the route, game id and the five codes from PointMgr and immediately reports
 * INIT. Callers report the later stages through sendPoint. Each report carries only gameId and the
 * stage's code as pointNo, and is posted through helpHttp once gameId is non-empty.
 */
package com.library.reporting;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  启动打点
 * */

public class startPoint
{
	//=====================================================================================
	public static startPoint _Inst = null;
	public static startPoint getInst()
	{
		if(_Inst == null){ _Inst = new startPoint(); }
		return _Inst;
	}

	public void showLoge(String msg)
	{
		if(PointMgr.isLog)
		{
			Log.i(TAG, msg);
		}
	}
//=====================================================================================

	private String TAG = "startPoint";
	private String route;
	private String _gameId = "";

	//初始化
	private String _INIT;
	//服务配置
	private String _SERVERCONFIG;
	//登录
	private String _LOGIN;
	//loading界面
	private String _LOADING;
	//主界面
	private String _MAININTERFACE;

	public static enum startUp
	{
		INIT,           //初始化
		SERVERCONFIG,   //服务配置
		LOGIN,          //登录
		LOADING,        //loading界面
		MAININTERFACE	//主界面
	}

	public startPoint()
	{

	}

	public void init()
	{
		showLoge("===================启动打点初始化=======================");

		route            = PointMgr.getInst().getJsonValue("StartPoint");
		_gameId          = PointMgr.getInst().getJsonValue("gameId");

		_INIT 			 = PointMgr.getInst().getJsonValue("INIT");
	    _SERVERCONFIG    = PointMgr.getInst().getJsonValue("SERVERCONFIG");
	    _LOGIN 			 = PointMgr.getInst().getJsonValue("LOGIN");
	    _LOADING     	 = PointMgr.getInst().getJsonValue("LOADING");
	    _MAININTERFACE   = PointMgr.getInst().getJsonValue("MAININTERFACE");

	    // INIT is sent as soon as the configuration is loaded, which makes it the first start-up
	    // report.
	    sendPoint(startUp.INIT);
	}

	/**
	 * 上报启动打点
	 * */
	public void sendPoint(startUp point)
	{
		showLoge("===================启动打点======================="+ point);
		String status = null;
		// Example: sendPoint(startUp.LOGIN) picks _LOGIN and posts {"gameId": the game id,
		// "pointNo": that code}.
		switch(point)
		{
			case INIT:
				status = _INIT;
				showLoge("_INIT==>" + startUp.INIT);
				break;
			case SERVERCONFIG:
				status = _SERVERCONFIG;
				showLoge("_SERVERCONFIG==>" + startUp.SERVERCONFIG);
				break;
			case LOGIN:
				status = _LOGIN;
				showLoge("_LOGIN==>" + startUp.LOGIN);
				break;
			case LOADING:
				status = _LOADING;
				showLoge("loadingInterface==>" + startUp.LOADING);
				break;
			case MAININTERFACE:
				status = _MAININTERFACE;
				showLoge("mainInterface==>" + startUp.MAININTERFACE);
				break;
			default:
				break;
		}

		// status is null only when the stage's configured code is null, and then nothing is sent.
		if(status != null)
		{
			String json = getData(status);

			if( json != null && json.length() > 0)
			{
				helpHttp.getInst().post(PointMgr.httpUrl + route, json);
			}
		}
	}

	/**
	 * 拼串
	 * */
	public String getData(String status)
	{
		// Unlike the rewarded-video reports, no uid is needed here; only the game id decides
		// whether a post is made.
		if( _gameId.length() > 0)
		{
			JSONObject json = null;
			try
			{
				json = new JSONObject();
				json.put("gameId", _gameId);
				json.put("pointNo", status);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			// json is assigned before any put, so it is non-null here even if a put threw.
			return json.toString();
		}
		else
		{
			showLoge("==================启动打点上报错误========================");
			showLoge("gameId => " + _gameId);
			showLoge("=========================================================");
			return null;
		}
	}
}
