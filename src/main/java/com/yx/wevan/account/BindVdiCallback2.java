/*
 * Handles the result of a device-binding request for BindVdiActivity. On success it closes the
 * progress dialog, shows a toast, stores the bound flag in user preferences and finishes the
 * activity. On failure it shows the error text in a dialog.
 */
package com.yx.wevan.account;

import android.widget.Toast;

import com.yx.corelib.jsonbean.bindvdi.BindVdiResultBean;
import com.yx.corelib.util.UserPrefs;
import com.yx.uilib.callback.OnBindVDICallBack;
import com.yx.uilib.utils.DlgUtils;

class BindVdiCallback2 implements OnBindVDICallBack {
 final BindVdiActivity activity;

 BindVdiCallback2(BindVdiActivity a) {
 	activity = a;
 }

 public void OnBindSuccess(BindVdiResultBean result) {
 DlgUtils.disMissDlg();
 Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.bind_device_success), Toast.LENGTH_SHORT).show();
 UserPrefs.writeUserBoolean(activity, UserPrefs.KEY_BIND_VDI, true);
 activity.finish();
 }

 public void onBindFailure(String errorMsg) {
 	DlgUtils.disMissDlg();
 	// A null error message is replaced by an empty string before it is shown.
 	String msg = (errorMsg == null ? "" : errorMsg);
 	DlgUtils.showInformationDlg(activity, msg);
 }
}
