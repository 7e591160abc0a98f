/*
 * Entry activity that starts the app's services in a gated order. onCreate keeps the screen on,
 * publishes itself in the static Inst and initialises ViewMgr. It then calls initSDK once a
 * network is reachable or a stored authentication flag is set. initSDK starts TapTapSDK and
 * AdChannelMgr and shows a privacy dialog; SysMgr.preInit and afterInit run only after the user
 * agrees and the permission prompt returns, and refusing finishes the activity. Lifecycle, focus
 * and permission-result callbacks are each forwarded to SysMgr after the superclass call.
 */
package demo;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.library.JSBridgeMgr;
import com.library.interfaces.IJurisdiction;
import com.library.interfaces.IPrivacy;
import com.library.interfaces.ITips;
import com.library.myActivity.MyActivity;
import com.library.privacy.SPUtil;
import com.library.utils.systemMgr;

import demo.adchannel.AdChannelMgr;
import demo.sys.SysMgr;
import demo.taptap.TapTapSDK;
import demo.view.ViewMgr;

public class MainActivity extends MyActivity {
	private static final String TAG = "MainActivity";

	/**
	 * Static handle to the running activity; AdChannelMgr passes it to every ad creator, so it is
	 * set before initSDK can run.
	 */
	public static MainActivity Inst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Inst = this;

		ViewMgr.getInst().Init();
		// A stored true lets initialisation go ahead even without a network; false is passed as
		// the default.
		Boolean authentication= (Boolean) SPUtil.get(MainActivity.this,"authentication",false);
		if(systemMgr.existAvailableNetwork(Inst)||authentication){
			initSDK();
		}else{
			showLoge("显示tips");
			// The dialog's callback rechecks connectivity each time it fires: with a network it
			// closes the dialog and runs initSDK, otherwise it shows a toast without closing the
			// dialog.
			JSBridgeMgr.showTipsDialog("\n连接失败,请检查网络或与开发商联系.\n", new ITips() {
				@Override
				public void onCallback() {
					Boolean existAvailableNetwork=systemMgr.existAvailableNetwork(Inst);
					if(existAvailableNetwork){
						JSBridgeMgr.closeTipsDialog();
						initSDK();
					}else{
						JSBridgeMgr.showToast("连接失败,请检查网络!");
					}
				}
			});
		}
	}


	@Override
	public void showLoge(String s) {
		Log.e(TAG,s);
	}

	public void initSDK(){
		showLoge("    initSDK-MyActivity");
		TapTapSDK.getInst().init();
		AdChannelMgr.getInst().Init(Inst);
		JSBridgeMgr.getInst().setShowLog("true");
		JSBridgeMgr.getInst().showPrivacyDialog(new IPrivacy() {
			@Override
			public void onCallback(Boolean isUserAgree) {
				Log.e(TAG,"用户协议回调");
				// isUserAgree is unboxed here, so the dialog must pass a non-null Boolean.
				if(isUserAgree){
					Log.e(TAG,"权限申请");
					//申请动态权限
					JSBridgeMgr.getInst().addJur( Manifest.permission.READ_PHONE_STATE);//申请设备信息权限
					JSBridgeMgr.getInst().showJurisdiction(new IJurisdiction() {
						@Override
						public void onCallback() {
							Log.e(TAG,"权限申请回调");
							//权限回调
							SysMgr.getInst().preInit(Inst);
							SysMgr.getInst().afterInit();
						}
					});

				}else{
					//用户不同意协议，终止游戏
					finish();
				}
			}
		});
	}

	@Override
	protected void onPause(){
		super.onPause();
		SysMgr.getInst().onPause();

	}

	@Override
	protected void onResume(){
		super.onResume();
		SysMgr.getInst().onResume();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		SysMgr.getInst().onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SysMgr.getInst().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected  void onDestroy(){
		super.onDestroy();
		SysMgr.getInst().onDestroy();
	}

}
