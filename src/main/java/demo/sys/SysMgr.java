/*
 * Central singleton that owns the app's setting helpers and forwards activity lifecycle, focus and
 * permission callbacks to them. preInit must run first to store the context and create each
 * helper. afterInit then installs the OkHttp client and calls each helper's Init in a fixed order.
 * Engine and JS calls are gated by the LayaSetting readiness flag.
 */
package demo.sys;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.zhy.http.okhttp.OkHttpUtils;

import demo.sys.setting.LayaSetting;
import demo.sys.setting.NetworkSetting;
import demo.sys.setting.PermissionsSetting;
import demo.sys.setting.UpdateSetting;
import demo.sys.setting.VirtualMenuSetting;

import layaair.game.browser.ConchJNI;

import okhttp3.OkHttpClient;

public class SysMgr {
	private LayaSetting _layaSetting;
	private VirtualMenuSetting _virtualMenuSetting;
	private PermissionsSetting _permissSetting;
	private NetworkSetting _netWorkSetting;
	private UpdateSetting _updateSetting;
	private Context _context;
	private static final String TAG = "SysMgr";

	static private SysMgr _inst;

	/**
	 * Lazily creates the single instance on first call; other classes reach the shared helpers
	 * through it.
	 */
	static public SysMgr getInst() {
		if (_inst == null)
			_inst = new SysMgr();
		return _inst;
	}

	/**
	 * Only creates the helpers and initialises none of them, so afterInit must follow before any
	 * forwarding method is used.
	 */
	public void preInit(Context ct) {
		_context = ct;
		_virtualMenuSetting = new VirtualMenuSetting();
		_permissSetting = new PermissionsSetting();
		_layaSetting = new LayaSetting();
		_netWorkSetting = new NetworkSetting();
		_updateSetting = new UpdateSetting();
	}

	/**
	 * The order matters: _layaSetting.Init clears the ready flag before _updateSetting.Init runs.
	 * That update check reports success at once and calls initLayaEngine, so the engine starts
	 * during this call.
	 */
	public void afterInit() {
		initHttps();
		_virtualMenuSetting.Init();
		_permissSetting.Init();
		_layaSetting.Init();
		_netWorkSetting.Init();
		_updateSetting.Init();
	}

	public LayaSetting getLayaSetting() {
		return _layaSetting;
	}

	private void initHttps() {
		// 使用系统默认的证书与主机名校验
		OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
		// The builder adds no options, so OkHttpUtils requests go through an OkHttp client with
		// its default settings.
		OkHttpClient okHttpClient = builder.build();
		OkHttpUtils.initClient(okHttpClient);
	}

	/**
	 * 用于屏幕退出虚拟菜单
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		// Focus events can arrive before preInit; the null checks here and in the other lifecycle
		// methods drop such calls instead of throwing.
		if (_virtualMenuSetting == null) {
			return;
		}
		_virtualMenuSetting.onWindowFocusChanged(hasFocus);
	}

	/**
	 * 用于接收权限申请通知
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (_permissSetting == null) {
			return;
		}
		_permissSetting.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	/**
	 * 初始化laya引擎
	 */
	public void initLayaEngine() {
		_layaSetting.initEngine();
	}
	public boolean isOpenNetwork() {
		return _netWorkSetting.isOpenNetwork();
	}
	/**
	 * 用于laya 生命周期状态监听
	 */
	public void onPause() {
		if (_layaSetting == null) {
			return;
		}
		_layaSetting.onPause();
		AppLog.onPause(_context);
	}
	public void onDestroy() {
		if (_layaSetting == null) {
			return;
		}
		_layaSetting.onDestroy();
	}
	public void onResume() {
		if (_layaSetting == null) {
			return;
		}
		_layaSetting.onResume();
		AppLog.onResume(_context);

		/* network */
		if(_updateSetting.getNetSetting()){
			// The flag is set only after the network settings screen was opened. It is cleared
			// before re-checking so that later resumes don't repeat the check.
			_updateSetting.setNetSetting(false);
			_updateSetting.checkApkUpdate();
		}
		
	}
	/**
	 * 执行JS
	 */
	public void runJS(String jsContent) {
		// JS is only sent once the game reports ready; before that the call is logged and dropped,
		// as with the jsbridge_onPause call from LayaSetting.
		if (_layaSetting != null && _layaSetting.getGameReady()) {
			ConchJNI.RunJS(jsContent);
		} else {
			Log.e(SysMgr.TAG, "laya还未启动,不能执行js");
		}
	}
}
