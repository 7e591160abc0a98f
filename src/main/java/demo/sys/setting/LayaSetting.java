/*
 * Builds the Laya game engine plugin, attaches its view to the activity's game container, and
 * forwards pause, resume and destroy to it. A ready flag, cleared by Init and set from outside
 * through setGameReady, gates each lifecycle forward. Through SysMgr.runJS it also gates every JS
 * call, so nothing reaches the engine before the game reports ready.
 */
package demo.sys.setting;

import android.view.View;
import android.widget.FrameLayout;

import com.example.mylibrary.R;

import config.PackageConfig;

import demo.MainActivity;
import demo.report.ReportDef;
import demo.report.ReportMgr;
import demo.sys.SysMgr;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;

public class LayaSetting {
	
	private IPlugin mPlugin = null;
	private FrameLayout gameContainer;
	private IPluginRuntimeProxy mProxy = null;

	/**
	 * Boxed and null until Init runs, so Init must precede any call to getGameReady or the
	 * lifecycle methods.
	 */
	private Boolean _gameReady;

	static private final String TAG = "LayaSetting";

	public void Init() {
		_gameReady = false;
	}

	public void setGameReady(boolean isReady) {
		this._gameReady = isReady;
	}

	public boolean getGameReady() {
		return this._gameReady;
	}

	/**
	 * 初始化laya引擎并加入游戏容器
	 */
	public void initEngine() {

		// The start and end events bracket the whole setup, so the end event is only reported if
		// every step below completes without throwing.
		ReportMgr.getInst().reportEvent(ReportDef.EVENT_GAMELAUNCH_START);
		mProxy = new RuntimeProxy(MainActivity.Inst);

		mPlugin = new GameEngine(MainActivity.Inst);
		mPlugin.game_plugin_set_runtime_proxy(mProxy);

		// With hot update the game loads from PackageConfig.hotUrl without localizing; otherwise
		// the local bundle is used with a fixed URL.
		if (PackageConfig.hotUpdate) {
			mPlugin.game_plugin_set_option("localize", "false");
			mPlugin.game_plugin_set_option("gameUrl", PackageConfig.hotUrl);
		} else {
			mPlugin.game_plugin_set_option("localize", "true");
			mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
		}

		mPlugin.game_plugin_init(3);
		View pluginView = mPlugin.game_plugin_get_view();

		// Requires the current layout of MainActivity.Inst to contain game_container.
		gameContainer = MainActivity.Inst.findViewById(R.id.game_container);
		gameContainer.addView(pluginView);
		ReportMgr.getInst().reportEvent(ReportDef.EVENT_GAMELAUNCH_END);
	}

	/**
	 * 透传状态
	 */
	public void onPause() {

		if (_gameReady) {
			mPlugin.game_plugin_onPause();
			SysMgr.getInst().runJS("jsbridge_onPause()");
		}
	}

	public void onDestroy() {
		if (_gameReady) {
			mPlugin.game_plugin_onDestory();
		}
	}

	/**
	 * 透传状态
	 */
	public void onResume() {

		if (_gameReady) {
			mPlugin.game_plugin_onResume();
			SysMgr.getInst().runJS("jsbridge_onResume()");
		}
	}
}
