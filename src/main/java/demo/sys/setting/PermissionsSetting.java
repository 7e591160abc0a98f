/*
 * Receives Android permission results for the library's request code and reports each permission's
 * outcome as a REPORT_PERMISSION event.
 */
package demo.sys.setting;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.library.JSBridgeMgr;

import demo.report.ReportDef;
import demo.report.ReportMgr;

public class PermissionsSetting {
	private static final String TAG = "PermissionsSetting";

	// 权限申请结果
	private int[] mGrantResults = null;
	private String[] mPermissions = null;

	public void Init() {
	}

	/**
	 * 用于权限申请回调
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Only the library's permission request code is handled; other codes are ignored.
			case JSBridgeMgr.PERMISSION_REQUEST_CODE: {
				// Below API 23 (M) the results are ignored and nothing is reported; an empty
				// result array is skipped as well.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
					return;
				if (grantResults.length > 0) {
					mGrantResults = grantResults;
					mPermissions = permissions;
					// 权限申请结果数据上报
					reportPermissResult();
				}

				break;
			}
		}
	}

	/**
	 * 权限申请结果数据上报
	 */
	public void reportPermissResult() {
		if (mGrantResults == null || mPermissions == null) {
			return;
		}

		// Walks the two arrays in parallel and assumes they have equal length. For example,
		// results {0, -1} for two permissions report granted 1 and then 0, since
		// PERMISSION_GRANTED is 0.
		for (int i = 0; i < mGrantResults.length; i++) {
			int granted = mGrantResults[i] == PackageManager.PERMISSION_GRANTED ? 1 : 0;
			Log.e(PermissionsSetting.TAG, "权限申请:" + mPermissions[i] + ", 结果:" + granted);
			ReportMgr.getInst().reportEvent(ReportDef.REPORT_PERMISSION, mPermissions[i], "" + granted);
		}
	}
}
