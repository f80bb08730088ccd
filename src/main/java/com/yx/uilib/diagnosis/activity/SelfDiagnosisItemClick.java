/*
 * Handles taps on list rows once the scan is complete. A row in state 2 or 3 starts ECU activation
 * for that system, locally in status 0 or by sending remote message 42 in status 2. A row in state
 * 4 shows a toast. Taps during the scan, fast repeat taps and other statuses do nothing.
 */
package com.yx.uilib.diagnosis.activity;

import android.view.View;
import android.widget.AdapterView;

import com.yx.corelib.model.SelfDiaBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.ClickUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.utils.ToastUtils;

import java.io.File;

/**
 * 类名：SelfDiagnosisItemClick 功能描述：点击系统监听器
 * 
 */
class SelfDiagnosisItemClick implements AdapterView.OnItemClickListener {
	
	final SelfDiagnosisActivity activity;
	
	SelfDiagnosisItemClick(final SelfDiagnosisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // Repeated taps within ClickUtils' interval are ignored.
        if (ClickUtils.isFastClick(view.getId())) {
            //不能快速点击
            return;
        }
		if (activity.mIsSelfDiagComplete) {
			if (RemoteMessage.remoteStatus == 0) {
	            // Status 0 needs a Bluetooth or USB link; without one, the connection dialog is
	            // offered instead.
	            if (!activity.appContext.isBluetoothConn()&&!activity.appContext.isUsbConn()) {
	                activity.showConfigDialog();
	                return;
	            }

	            SelfDiaBean mDiaBean = (SelfDiaBean) (parent
	                    .getAdapter().getItem(position));
	            if (mDiaBean.getState() == 3
	                    || mDiaBean.getState() == 2) {
	            	// Example: caption "Home" and row "ABS" give the title "Home>ABS". The path is
	            	// the row folder under mDiagnosisPath, falling back to the system resource
	            	// path. nCurrentActiveMethod is reset so activation begins with the first
	            	// method.
	            	activity.title = activity.caption + ">" + mDiaBean.getCaption();
	            	activity.path = activity.mDiagnosisPath + mDiaBean.getPath() + "/";
	            	if (!new File(activity.path).exists()) {
	            		activity.path = StoragePaths.getDiagnosticSysResPath() + mDiaBean.getPath() + "/";
	            	}
	            	StoragePaths.isSaveHistory = true;
	            	activity.nCurrentActiveMethod = 0;
	            	StoragePaths.isNetworkReady = false;
	            	activity.handleActiveECU(false);//激活ECU
	            } else if (mDiaBean.getState() == 4) {
	                ToastUtils.showToast(activity.context,
	                        R.string.no_this_sys);
	            }
	        }else if (RemoteMessage.remoteStatus == 2){
	            SelfDiaBean mDiaBean = (SelfDiaBean) (parent
	                    .getAdapter().getItem(position));
	            StoragePaths.isSaveHistory = true;
	            if (mDiaBean.getState() == 3
	                    || mDiaBean.getState() == 2) {
	            	activity.title = activity.caption+">"+mDiaBean.getCaption();
	            	// This branch has no resource-path fallback. Case 42 on the receiving side
	            	// activates with this title and path while a wait dialog shows sys_activeing
	            	// here.
	            	activity.path = activity.mDiagnosisPath+mDiaBean.getPath() + "/";
	            	RemoteMessage requestMsg = new RemoteMessage(42);
	            	requestMsg.setArg1(activity.title);
	            	requestMsg.setArg4(activity.path);
	            	requestMsg.sendMsg();
	            	activity.note = activity.getResources().getString(R.string.sys_activeing);
	                activity.showActivaDlg();
	            } else if (mDiaBean.getState() == 4) {
	                ToastUtils.showToast(activity.context,
	                        R.string.no_this_sys);
	            }
	
			}
        }
	}

}
