/*
 * Reports rewarded-video ad events (show, click, play, complete) with a scene and a user id. init
 * loads the route, game id and the four status codes from PointMgr, and openRewardReport sets the
 * uid. switchPoint maps an incoming status string to a rewardReport value by comparing it with the
 * loaded codes. sendPoint maps that value back to its code, builds the JSON and posts it through
 * helpHttp. No report is sent until both gameId and uid are non-empty.
 */
package com.library.reporting;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  激励视频打点
 * */

public class rewardPoint
{
	//=====================================================================================
	public static rewardPoint _Inst = null;
	public static rewardPoint getInst()
	{
		if(_Inst == null){ _Inst = new rewardPoint(); }
		return _Inst;
	}

	public void showLoge(String msg)
	{
		if(PointMgr.isLog)
		{
			Log.i(TAG, "mylibrary  " + msg);
		}
	}
//=====================================================================================

	private String TAG = "rewardPoint";
	private String route;

	private String _gameId = "";

	private String _uid = "";

	/**
	 * These status codes are read from configuration. switchPoint compares caller text against
	 * them, and sendPoint sends them as the status field.
	 */
	private String _SHOW;
	private String _CLICK;
	private String _PLAY;
	private String _COMPLETE;

	public static enum rewardReport
	{
		SHOW,
		CLICK,
		PLAY,
		COMPLETE
	}

	public rewardPoint()
	{

	}

	/**
	 * 初始化
	 * */
	public void init()
	{
		showLoge("===================广告激励视频打点初始化=======================");

		route       = PointMgr.getInst().getJsonValue("VideoPoint");
		_gameId     = PointMgr.getInst().getJsonValue("gameId");

	    _SHOW       = PointMgr.getInst().getJsonValue("SHOW");
	    _CLICK      = PointMgr.getInst().getJsonValue("CLICK");
	    _PLAY       = PointMgr.getInst().getJsonValue("PLAY");
	    _COMPLETE   = PointMgr.getInst().getJsonValue("COMPLETE");
	}

	/**
	 * 设置uid
	 * */
	public void openRewardReport(String uid)
	{
		showLoge("===================广告激励视频打点设置uid=======================");
		showLoge(uid);
		_uid = uid;
	}

	/**
	 * 逻辑选择
	 * */
	public void switchPoint(String reason,String status)
	{
		showLoge(" ===switchPoint scene :" + reason + "||| status :" + status);

		// The status argument must be non-null because equals is called on it. Codes are checked
		// in the order SHOW, CLICK, PLAY, COMPLETE, so if two configured codes are equal, the
		// first match wins.
		if(status.equals(_SHOW))
		{
			sendPoint(rewardReport.SHOW, reason);
		}
		else if( status.equals(_CLICK))
		{
			sendPoint(rewardReport.CLICK, reason);
		}
		else if( status.equals(_PLAY))
		{
			sendPoint(rewardReport.PLAY, reason);
		}
		else if( status.equals(_COMPLETE))
		{
			sendPoint(rewardReport.COMPLETE, reason);
		}
		else {
			showLoge("广告激励视频打点 没有找到类型  status == " + status);
		}
	}

	/**
	 * 上报激励视频打点
	 * */
	public void sendPoint(rewardReport point,String reason)
	{
		showLoge("===================激励视频打点======================="+ point);
		String status = null;
		// Example: switchPoint("shop", the PLAY code) picks PLAY, which sets status to _PLAY, so
		// the posted status is the same text the caller passed in.
		switch(point)
		{
			case SHOW:
				showLoge("SHOW==>" + rewardReport.SHOW);
				status = _SHOW;
				break;
			case CLICK:
				showLoge("CLICK==>" + rewardReport.CLICK);
				status = _CLICK;
				break;
			case PLAY:
				showLoge("PLAY==>" + rewardReport.PLAY);
				status = _PLAY;
				break;
			case COMPLETE:
				showLoge("COMPLETE==>" + rewardReport.COMPLETE);
				status = _COMPLETE;
				break;
			default:
				break;
		}

		// status stays null only when the matching configured code is null, and then nothing is
		// sent.
		if(status != null)
		{
			String json = getData(status, reason);

			if( json != null && json.length() > 0)
			{
				helpHttp.getInst().post(PointMgr.httpUrl + route, json);
			}
		}
	}

	/**
	 * 拼串
	 * */
	public String getData(String status,String reason)
	{
		// Before init and openRewardReport both fields are "", so this returns null and sendPoint
		// skips the post.
		if( _gameId.length() > 0 && _uid.length()>0 )
		{
			JSONObject json = new JSONObject();
			try
			{
				json.put("uid", _uid);
				json.put("gameId", _gameId);
				json.put("scene", reason);
				json.put("status", status);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			return json.toString();
		}
		else
		{
			showLoge("==================视频打点上报错误========================");
			showLoge("gameId => " + _gameId);
			showLoge("_uid => " + _uid);
			showLoge("=========================================================");
			return null;
		}
	}
}
