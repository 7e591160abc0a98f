/*
 * Runs the app update check at startup and again on return from the network settings screen, and
 * offers a dialog that opens those settings. The check loads config.ini into config_2, then hands
 * a callback to an overload that answers 1 at once, so Init leads to SysMgr.initLayaEngine. Any
 * other answer would close the activity. _netsetting links settingNetwork to SysMgr.onResume,
 * which re-runs the check after the user comes back.
 */
package demo.sys.setting;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.ValueCallback;

import androidx.appcompat.app.AlertDialog;

import demo.MainActivity;
import demo.report.ReportDef;
import demo.report.ReportMgr;
import demo.sys.SysMgr;

import java.io.InputStream;

import layaair.game.config.config_2;

public class UpdateSetting {

	/**
	 * Set true only after the settings screen was launched; SysMgr.onResume reads it and clears
	 * it.
	 */
	private boolean _netsetting = false;
	private static final String TAG = "UpdateSetting";
	public static final int AR_CHECK_UPDATE = 0x01;

	public void Init() {
		checkApkUpdate();
	}

	public boolean getNetSetting() {
		return _netsetting;
	}

	public void setNetSetting(boolean value) {
		_netsetting = value;
	}

	/**
	 * 检测更新
	 */
	public void checkApkUpdate() {
		ReportMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE, "1");

		// The config is reloaded from the jar's assets on every check, including each re-check
		// after the network settings screen.
		InputStream in = this.getClass().getResourceAsStream("/assets/config.ini");
		config_2.GetInstance().init(in);
		checkApkUpdate(MainActivity.Inst, new ValueCallback<Integer>() {
			@Override
			public void onReceiveValue(Integer integer) {
				// An answer of 1 reports event 7 and starts the engine; anything else reports
				// event 8 and finishes the activity.
				if (integer == 1) {
					ReportMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE, "7");
					SysMgr.getInst().initLayaEngine();
				} else {
					ReportMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE, "8");
					MainActivity.Inst.finish();
				}
			}
		});
	}

	//some demo custom
	public void checkApkUpdate(final Context ct, final ValueCallback<Integer> cb) {
		// Answers 1 synchronously, so the callback runs before checkApkUpdate returns.
		cb.onReceiveValue(1);
	}

	/**
	 * 打开网络设置
	 * 
	 * @param nType 请求码
	 */
	public void settingNetwork(final Context context, final int nType) {
		// nType becomes the request code for startActivityForResult; context must be an Activity
		// because both buttons cast it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				ReportMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE, "5");
				Intent intent = null;
				try {
					// Above API 10 the public wireless settings action is used; older versions
					// target the settings component directly.
					if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
						intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					} else {
						intent = new Intent();
						ComponentName comp = new ComponentName("com.android.settings",
								"com.android.settings.WirelessSettings");
						intent.setComponent(comp);
						intent.setAction(Intent.ACTION_VIEW);
					}
					((Activity) context).startActivityForResult(intent, nType);
					// Reached only if the launch did not throw, so a failed launch leaves no
					// pending re-check.
					_netsetting = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				((Activity) context).finish();
				ReportMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE, "6");
			}
		});
		AlertDialog dialog = builder.create();
		// An outside tap cannot dismiss the dialog, so the user must choose; choosing No finishes
		// the activity.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
