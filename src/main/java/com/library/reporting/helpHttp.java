/*
 * Posts a JSON string to a URL on a new thread for each call, so callers return immediately. The
 * request uses a 5-second connect and read timeout and JSON content headers. The body is written
 * in one piece, the status code is logged, and on 200 the response body is read fully into memory.
 * Failures of any kind are logged and swallowed, and an opened connection is disconnected in
 * finally.
 */
package com.library.reporting;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class helpHttp
{

	public static Handler m_Handler = new Handler(Looper.getMainLooper());
	
	public static String TAG = "helpHttp";

	public static helpHttp _Inst = null;
	public static helpHttp getInst()
	{
		if(_Inst == null){ _Inst = new helpHttp(); }
		return _Inst;
	}

	/**
	 * The value is in milliseconds and is applied to both the connect and read timeouts.
	 */
	private int _Timeout = 5000;

	private void init()
	{

	}

	/**
	 * POST
	 * */
	public void post(final String path, final String json)
	{
		showLog("===================================HTTP===================================");
		showLog("path=>" + path);
		showLog("json=>" + json);
		new Thread()
		{
            @Override
            public void run()
            {
            	showLog("===================================HTTP===================================");

                HttpURLConnection conn = null;
                try
                {
                    // 准备数据
                    URL url = new URL(path);

                    conn = (HttpURLConnection) url.openConnection();

                    // 设置一些属性
                    conn.setRequestMethod("POST");// 设置请求方式为post
                    conn.setReadTimeout(_Timeout);// 读取超时 单位毫秒
                    conn.setConnectTimeout(_Timeout);// 设置连接网络超时 单位毫秒
                    conn.setDoOutput(true);// 允许写出
                    conn.setDoInput(true);// 允许读入
                    conn.setUseCaches(false);// 不使用缓存
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    conn.setRequestProperty("accept", "application/json");
                    // The length counts the bytes of getBytes() in the platform charset, which is
                    // UTF-8 on Android. Those are the same bytes written below, so the header
                    // matches the body.
                    conn.setRequestProperty("Content-Length", String.valueOf(json.getBytes().length));

                    // 拼装数据
                    byte[] bytes = json.getBytes();//把字符串转换成byte数组
                    OutputStream os = conn.getOutputStream();//通过http协议传递数据，内容放在流里面的。
                    os.write(bytes);//可以写到服务器
                    os.flush();
                    os.close();
                    // getResponseCode sends the request and waits for the status;
                    // HttpURLConnection caches the code, so the second call below does not resend.
                    showLog(path + "请求数据:  == " + conn.getResponseCode());

                    // Any other status, including other 2xx codes, skips reading the body.
                    if (conn.getResponseCode() == 200)
                    {
                    	showLog("打点成功:");

                        // 获得服务器响应的结果和状态码
                        InputStream is = conn.getInputStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();// 往内存中写的输出流

                        int len = 0;
                        byte[] buffer = new byte[1024];
                        while ((len = is.read(buffer)) != -1)
                        {
                            baos.write(buffer, 0, len);
                        }
                        is.close();
                        baos.close();
                        // The body is decoded with the platform charset and kept only in this
                        // local variable.
                        String result = new String(baos.toByteArray());

                    }
				}
				catch (Exception e)
				{
					// Errors never reach the caller and there is no retry, so the report is
					// dropped.
					showLog("打点失败:" + path);
					e.printStackTrace();
				}
				finally
				{
					// Frees the socket and its streams, whatever the answer or failure.
					if (conn != null)
					{
						conn.disconnect();
					}
				}
			}
		}.start();
	}

	public void showLog(String msg)
	{
		if(PointMgr.isLog)
		{
			Log.e(TAG, "mylibrary  "+ msg);
		}
	}
}
