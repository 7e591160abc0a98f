/*
 * Counts seconds of foreground play and periodically posts that count with the user id. init reads
 * the route, game id and interval from PointMgr, registers foreground and background listeners on
 * the main thread, and starts a one-second daemon Timer. Each tick adds one to _time, and once it
 * reaches interval, sendPoint posts the count and resets it to zero. Going to the background
 * cancels the timer and coming back starts a new one, while _time is kept, so paused time is not
 * counted. Reports go out only after openDurationPoint supplies a uid longer than five characters.
 */
package com.library.reporting;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.library.utils.ForegroundCallbacks;
import com.library.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  时长打点
 * */
public class durationPoint
{
	//=====================================================================================
	public static Handler m_Handler = new Handler(Looper.getMainLooper());
	
	public static durationPoint _Inst = null;
	public static durationPoint getInst()
	{
		if(_Inst == null){ _Inst = new durationPoint(); }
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

	private String TAG = "durationPoint";

	private String route;
	private String _gameId;

	/**
	 * This is the threshold in timer ticks, which are seconds given the 1000 ms period. It is
	 * parsed from configuration text by Long.valueOf, which throws NumberFormatException on
	 * non-numeric text.
	 */
	private long interval = 0;//上报间隔

	private int _time = 0;
	private Timer gameTimer;

	/**
	 * Guards startTime, so a second call while the timer is running does not create a second
	 * timer.
	 */
	private Boolean isStart = false;

	private String _uid = "";

	public durationPoint()
	{
		
	}

	public void init()
	{
		showLoge("===================时长初始化=======================");
		route      = PointMgr.getInst().getJsonValue("GameTime");
		_gameId    = PointMgr.getInst().getJsonValue("gameId");
		interval   = Long.valueOf( PointMgr.getInst().getJsonValue("interval") );

		onListener();

		startTime();
	}

	/**
	 * 开启时长
	 * */
	public void openDurationPoint(String uid)
	{
		_uid = uid;
	}

	public void onListener()
	{
		// Posting to the main looper makes the listener registration happen on the main thread
		// even when init is called from another thread.
		m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                ForegroundCallbacks.init(Utils.getCurApplication()).addListener(new ForegroundCallbacks.Listener()
                {
                    @Override
                    public void onBecameForeground()
                    {

                    	showLoge("===================进入前台=======================");

	                    durationPoint.getInst().onResume();//时长
                    }

                    @Override
                    public void onBecameBackground()
                    {

                    	showLoge("===================退至后台=======================");

	                    durationPoint.getInst().onPause();
                    }
                });
            }
        });
	}

	/**
	 * 开始计时
	 * */
	public void startTime()
	{
		if(isStart){return;}

		isStart = true;

	       showLoge("===================时长打点启动=======================");
		//第一个参数是任务，第二个参数是从启动后多久开始，第三个参数是每次隔多久执行

		gameTimer = new Timer(true);//此构造函数可以使得该定时器在应用程序退出后停止运行
		TimerTask task = new TimerTask()
		{
			@Override
			public void run()
			{
				_time++;

				// Example: with interval 60, ticks 1 to 59 do nothing and tick 60 sends tm=60 and
				// resets the count. If no valid uid is set, sendPoint does not reset, so _time
				// keeps growing and every later tick tries again.
				if(_time >= interval) { durationPoint.getInst().sendPoint(); }
			}
		};
		gameTimer.schedule(task, 0,1000);
	}
	
	
	public void sendPoint()
	{
		// The uid must be more than five characters long; a shorter or empty id only produces log
		// lines and leaves _time unreset.
		if( _uid.length() > 5)
		{
			
			showLoge("===================时长打点=======================" + _time);
			
			JSONObject json = new JSONObject();
			try
			{
				json.put("uid",_uid);
				json.put("gameId",_gameId);
				json.put("tm", _time);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}

			// The count is reset before the post; the post runs on its own thread, so counting
			// continues meanwhile.
			_time = 0;

			helpHttp.getInst().post(PointMgr.httpUrl + route, json.toString());
		}
		else
		{
			showLoge("==================时长打点上报错误========================");
			showLoge("gameId => " + _gameId);
			showLoge("_uid => " + _uid);
			showLoge("=========================================================");
		}
	}

	public void onResume()
	{
		showLoge("===================时长打点 onResume=======================");

		startTime();
	}

	public void onPause()
	{
		showLoge("===================时长打点 onPause=======================");
		// Clearing isStart lets the next startTime build a new Timer, since a cancelled
		// java.util.Timer cannot schedule again.
		isStart = false;

		gameTimer.cancel();
		gameTimer = null;
	}

}
