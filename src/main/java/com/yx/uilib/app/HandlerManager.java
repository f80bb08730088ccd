/*
 * Runs on the main thread and turns messages from the diagnostic analysis service into screens,
 * dialogs, broadcasts or listener callbacks. handleMessage casts msg.obj to UIShowData and
 * branches on msg.what, and for code 0 also on the data's type. Most methods cast the
 * constructor's context to AnalyseService, so that context must be one: its getContext returns the
 * visible activity and its listeners receive updates. The single dialog field holds the current
 * modal dialog, so later messages can update its progress, dismiss it or replay its button clicks;
 * button handlers put the user's answer on the service's secondary return queue. Activities are
 * started through YxApplication.getACInstance() with the data under the "UIShowData" extra.
 */
package com.yx.uilib.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.yx.corelib.BaseApplication;
import com.yx.corelib.callback.CloseInterface;
import com.yx.corelib.core.ActivityStackManager;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.function.FunctionStep;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.function.ShowListStep;
import com.yx.corelib.xml.function.StepInfo;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.customview.HorizontalUpdateProgressDlg;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.customview.TimingDlg;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.datastream.ShowDSWithFilterDlg;
import com.yx.uilib.diagnosis.activity.BaicMDSListDlg;
import com.yx.uilib.diagnosis.activity.GridMenuActivity;
import com.yx.uilib.diagnosis.activity.IndexMenuActivity;
import com.yx.uilib.diagnosis.activity.ListMenuActivity;
import com.yx.uilib.diagnosis.activity.RecentDiaSystemActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class HandlerManager extends Handler
{
	/**
	 * Resources of the constructor's context, used for the default button captions in showDlg.
	 */
	private Resources res;
	/**
	 * Only one dialog is tracked: showDlg dismisses the previous one before creating another, and
	 * codes 2, 12, 13, 26 and 300 read or clear this field.
	 */
	Dialog dialog=null;
	/**
	 * The last built information and question builders are kept so handleRemoteDialog can fetch
	 * their button listeners and replay a click; they are not reset when the dialog is dismissed.
	 */
	InformationDlg.Builder infoDlgBuilder=null;
	QuestionDlg.Builder questionDlgBuilder=null;
	Context context;
	private static final String TAG = "HandlerManager";
	/**
	 * The application cast to BaseApplication; its getControlType() value 2 selects the alternate
	 * paths in code 11 and showList.
	 */
	private BaseApplication appContext;
	
	/**
	 * The application context must be a BaseApplication or the cast fails here; the context itself
	 * is cast to AnalyseService later in most handlers.
	 */
	public HandlerManager(Context context){
		this.context=context;
		appContext=(BaseApplication)context.getApplicationContext();
		this.res=context.getResources();
	}
	@Override	
	public void handleMessage(Message msg)
	{
		// The cast runs for every code, even codes that ignore the data, so obj must be a
		// UIShowData or null; a null obj under code 0 fails at getType().
		UIShowData showData=(UIShowData)msg.obj;
		switch(msg.what)
		{
			// arg1 becomes showFlag; for an information dialog only showFlag 0 queues the OK
			// answer.
			case 1:				
				showDlg(showData,msg.arg1);	
				break;
			// Types with no branch below, such as 8, 9, 15 or 16, are dropped, and type 5 has an
			// empty branch.
			case 0:
				Logger.debug("baicPrint", "UM_SHOW_UI_MSG");
				
				if(showData.getType()==0)//故障码显示界面
				{
					Logger.debug("baicPrint", "ST_SHOW_DTC");
					this.showDTC(showData);				
				}
				
				else if(showData.getType()==17)//更新故障码到上一个界面
				{
					Logger.debug("baicPrint", "ST_UPDATE_DTC");
					this.showUpdateDTC(showData);				
				}			
				else if(showData.getType()==1)//冻结帧故障码显示界面
				{
					this.showFrameFreezeDTC(showData);				
				}	
				else if(showData.getType()==2)//冻结帧数据显示界面
				{
					this.showFrameFreezeDataStream(showData);	
				}		
				else if(showData.getType()==3)//数据流选择界面
				{
					this.showDataStreamSelect(showData);
				}
				else if(showData.getType()==4)//数据流数据显示界面
				{
					this.showDataStreamData(showData);
				}
				else if(showData.getType()
						==5)//数据流数据图形显示界面
				{
					
				}
				else if(showData.getType()
						==6)//UUID显示界面
				{
					this.showEcuInformation(showData);	
				}
				else if(showData.getType()
						==7)//菜单界面
				{
					this.showMenu(showData);
				}
				else if(showData.getType()
						== 10)
				{
					this.showMenu(showData);
				}
				else if(showData.getType()
						== 11)
				{
					this.showMenu(showData);
				}
				
				else if(showData.getType()==12)
				{
					this.showObdStreamSelect(showData);//obd数据流选择界面
				}
				else if(showData.getType()==13)
				{
					this.showObdStreamGroupSelect(showData);
				}
				else if(showData.getType() == 14)
				{
					this.showFileSelectDlg(showData);
				}
				break;
			case 4:
				this.showList(showData);
				break;
			case 5:
				this.autoGetUIData(showData);
				break;
			case 12:
				// Progress is applied only while the tracked dialog is a progress dialog (type 4
				// of showDlg); when RemoteMessage.isRequest() it is also sent on as remote message
				// 71.
				if(dialog!=null&&(dialog instanceof HorizontalUpdateProgressDlg)){
					int progress = msg.arg1;
					if (RemoteMessage.isRequest()) {
						RemoteMessage m = new RemoteMessage(71);
						m.setArg0(progress);
						m.sendMsg();
					}
					((HorizontalUpdateProgressDlg)dialog).setProgress(progress);
				}
				break;
			// Dismisses any tracked dialog; with arg1 1 it also finishes the visible activity when
			// it is a BaicMDSListDlg or a CloseInterface, restoring the service's previous context
			// after each finish.
			case 2:
				if(dialog!=null){
					dialog.dismiss();
					dialog=null;
				}
				if(msg.arg1==1)
				{
					// This local shadows the field: it is the visible activity, while this.context
					// stays the service.
					Context context=((AnalyseService)this.context).getContext();
					if(context instanceof BaicMDSListDlg)
					{
						((Activity)context).finish();
						((AnalyseService)this.context).restoreContext();
					}
					if (context instanceof CloseInterface) {
						((Activity)context).finish();
						((AnalyseService)this.context).restoreContext();
					}
				}
				break;
			case 13:
				// Same guard as code 12, but the label becomes the dialog's message text and is
				// mirrored as remote message 72.
				if(dialog!=null&&(dialog instanceof HorizontalUpdateProgressDlg)){
					if (RemoteMessage.isRequest()) {
						String message = showData.getLabel();
						RemoteMessage m = new RemoteMessage(72);
						m.setArg1(message);
						m.sendMsg();
					}
					((HorizontalUpdateProgressDlg)dialog).setMessage(showData.getLabel());
				}
				break;
			case 14:
				saveConfig();
				break;
			case 15:
				loadConfig();
				break;
			case 16:
				showAuthorize(showData);
				break;
			case 17:
				handleSelfDiagnosis(msg.arg1);
				break;
			case 18:
				handleRemoteDialog(msg.arg1, msg.arg2);
				break;
			case 19:
				updateControlValue(showData);
				break;
			case 20:
				handleActiveSystemByID(showData);
				break;
			case 21:
				popActivityInDiagnosis();
				break;
			case 9:
				this.callFunction(showData);
				break;
			case 10:
				this.updateControlState(showData);
				break;
			case 3:
				this.notiyActvieResult(showData);
				break;
			case 6:
				updateUI(showData);
				break;
			case 22:
				updateUI(showData);
				break;
			case 23:
				updateUI(showData);
				break;
			case 24:
				updateUI(showData);
				break;
			case 11:
				// Only in control type 2 is protocol data cached by label; when the data carries
				// none, an empty ProtocolData is stored so the label still has an entry.
				if(appContext.getControlType()==2 ){
					ProtocolData pd =new ProtocolData();
					if(showData.getObjProtocolData()!=null)
						pd =showData.getObjProtocolData();
					ProtocolDataCache.getProtocolDataMap().put(showData.getLabel(), pd);
				}
				break;
			case 25:
				returnToMenu(showData);
				break;
			case 26:
				handleTipOK();
				break;
			case 300:
				// Dismisses the tracked dialog, then updateUI(null) passes null through to
				// whichever listener updateUI selects.
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				updateUI(null);
				break;
			default:
				break;
			}
	}
	
	/**
	 * Closes the visible activity only when it is a ShowDSWithFilterDlg; any other screen stays
	 * open.
	 */
	private void handleTipOK() {
		if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        Context context = ((AnalyseService) this.context).getContext();
        if (context instanceof ShowDSWithFilterDlg) {
            ((Activity) context).finish();
            ((AnalyseService) this.context).restoreContext();
        }
		
	}
	/**
	 * The first vector entry is a key that ActivityStackManager.getString maps to an activity
	 * name; if that activity is registered, the stack is popped back to it and the name is stored
	 * as StoragePaths.reportPath. A null data or empty vector does nothing.
	 */
	private void returnToMenu(UIShowData showData) {
		if (showData != null && showData.getVectorValue().size() > 0) {
			String key = showData.getVectorValue().get(0);
			if (!TextUtils.isEmpty(key)) {
	        	appContext.getActivityManager().getStringCache();
	        	appContext.getActivityManager().getActivityMap();
				String ActName = ActivityStackManager.getString(key);
	        	if (!TextUtils.isEmpty(ActName)) {
		        	Activity activity = appContext.getActivityManager().getActivityMap().get(ActName);
		        	if (activity != null) {
		        		appContext.getActivityManager().popToActivity(activity);
		        		StoragePaths.reportPath = ActName;
		        	}
	        	}
			}
		}
		
	}
	
	private void handleActiveSystemByID(UIShowData showData) {
		((AnalyseService) context).getActiveSystemListener().onActiveSystemByID(showData);
	}
	
	/**
	 * Class.toString() yields "class " followed by the full name, so the stop list holds entries
	 * of that form for popUntilListed to match against.
	 */
	private void popActivityInDiagnosis() {
		ActivityStackManager asm = ActivityStackManager.getInstance();
		List<String> stopList = new ArrayList<>();
		stopList.add(ListMenuActivity.class.toString());
		stopList.add(GridMenuActivity.class.toString());
		stopList.add(IndexMenuActivity.class.toString());
		stopList.add(RecentDiaSystemActivity.class.toString());
		asm.popUntilListed(stopList);
	}
	
	private void updateControlValue(UIShowData showData) {
		((AnalyseService) context).getUpdateListener().onUpdateUI(showData);
	}
	
	/**
	 * Replays a button click requested remotely: rspFlag 1 targets the question dialog (cmd 1 Yes,
	 * cmd 2 No) and rspFlag 2 the information dialog's OK. These pairs match the arg0 and arg3
	 * values the local button handlers send in remote message 23. The needed builder must already
	 * have been created by showDlg.
	 */
	private void handleRemoteDialog(int rspFlag, int cmd) {
		DialogInterface.OnClickListener listener = null;
		switch (rspFlag) {
		case 1:
			
			if (cmd == 1) {
				listener = questionDlgBuilder.getYesButtonClickListener();
			} else if (cmd == 2) {
				listener = questionDlgBuilder.getNoButtonClickListener();
			}
			if (listener != null) {
				// Passing the tracked dialog lets the replayed handler dismiss it just as a real
				// click would.
				listener.onClick(dialog, 0);
			}
			break;
		case 2:
			
			listener = infoDlgBuilder.getOkClickListener();
			if (listener != null) {
				listener.onClick(dialog, 0);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Forwards arg1 to the service's self-diagnosis listener.
	 */
	private void handleSelfDiagnosis(int type) {
		((AnalyseService) this.context).getSelfDiagnosisListener().onSelfDiagnosis(type);
	}
	private void  saveConfig()
	{
		// Only broadcasts the "start_save_config" action; whichever receiver listens for it does
		// the saving.
		Intent intent=new Intent();
		intent.setAction("start_save_config");
		context.sendBroadcast(intent);
		
	}
	private void  loadConfig()
	{
		Intent intent=new Intent();
		// FLAG_ACTIVITY_NEW_TASK is required because activities are started from the service
		// context, not from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		YxApplication.getACInstance().startLoadSaveConfigActivity(context, intent);
		
		
	}

	/**
	 * Shown for code 0 type 14; the whole data object goes to the ECU select screen.
	 */
	private void showFileSelectDlg(UIShowData showData)
	{
		Intent intent = new Intent();
		intent.putExtra("UIShowData", showData);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		YxApplication.getACInstance().startECUSelectDlg(context, intent);
	}
	
	/**
	 * Clears no top activities, unlike most screen launches here.
	 */
	private void showAuthorize(UIShowData showData){
		Intent intent = new Intent();
		intent.putExtra("UIShowData", showData);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		YxApplication.getACInstance().startAuthorizeActivity(context, intent);
	}
	/**
	 * CLEAR_TOP reuses an existing DTC screen in the task rather than stacking another copy on top
	 * of it.
	 */
	public void showDTC(UIShowData showData)
	{
		Intent intent=new Intent();
		intent.putExtra("UIShowData", showData);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		YxApplication.getACInstance().startDTCDlg(context, intent);
	}
	/**
	 * While StoragePaths.isSyncing, the data is broadcast serialized under key "dtcData" instead
	 * of updating the screen. Otherwise it reaches the update listener only when an activity is
	 * visible and a listener is set; in any other case the update is dropped.
	 */
	public void showUpdateDTC(UIShowData showData)
	{	
		if (StoragePaths.isSyncing) {
			Logger.debug("baicPrint", "发送广播");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("dtcData", showData);
			intent.putExtras(bundle);
			intent.setAction("com.yixiong.reportPrint.dtc");
			AppContextHolder.getContext().sendBroadcast(intent);
		} else {
			if(((AnalyseService)this.context).getContext()==null)
				return;//界面未显示时不更新
			
			if (((AnalyseService)this.context).getUpdateListener()==null) {
				return;
			}
			((AnalyseService)this.context).getUpdateListener().onUpdateUI(showData);
		}
		

	}
	public void showFrameFreezeDTC(UIShowData showData)
	{
		Intent intent=new Intent();
		intent.putExtra("UIShowData", showData);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		YxApplication.getACInstance().startFreezeFrameDTCDlg(context, intent);
	}
	public void showFrameFreezeDataStream(UIShowData showData)
	{
		Intent intent=new Intent();
		intent.putExtra("UIShowData", showData);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        YxApplication.getACInstance().startFreezeFrameDataStreamDataDlg(context, intent);
	}
	/**
	 * Same launcher as the OBD selectors, but without the "isreturngroup" and "isObdDatastream"
	 * extras.
	 */
	public void showDataStreamSelect(UIShowData showData)
	{	
		Intent intent=new Intent();
		intent.putExtra("UIShowData", showData);
	
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		YxApplication.getACInstance().startNewDataStreamSelectDlg(context, intent);
	}
	/**
	 * Mirrors showUpdateDTC with key "dsData", but the non-syncing path calls the update listener
	 * without checking for a visible activity or a null listener.
	 */
	public void showDataStreamData(UIShowData showData)
	{
		if (StoragePaths.isSyncing) {
			Logger.debug("baicPrint", "发送读里程的广播");
			Intent intentTemp = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("dsData", showData);
			intentTemp.putExtras(bundle);
			intentTemp.setAction("com.yixiong.reportPrint.ds");
			AppContextHolder.getContext().sendBroadcast(intentTemp);
			return;
			
		}else {
			if (this.context != null) {
				((AnalyseService)this.context).getUpdateListener().onUpdateUI(showData);
			}
		}
	}
	public void showEcuInformation(UIShowData showData)
	{
		Intent	intent=new Intent();
		intent.putExtra("UIShowData", showData);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);        
		
		YxApplication.getACInstance().startVehicleInfoDlg(context, intent);
		
	}
	
	/**
	 * Dismisses the old dialog, then builds one on the visible activity, returning early if none
	 * is visible or it is finishing (or destroyed on API 17 and later). Vector layout: 0 message,
	 * 4 Yes/OK caption, 5 No caption, 6 message alignment, 7 timer count, 8 timer button flag, 10
	 * wait button flag, 11 wait caption, 12 image path.
	 */
	@SuppressLint("NewApi")
	protected void showDlg(UIShowData showData,int showFlag)
	{
		int type=showData.getType();
		List<String> dataList=showData.getVectorValue();
		String title=this.context.getResources().getString(R.string.str_information);		
		if(dialog!=null){
			dialog.dismiss();
			dialog=null;
		}
		//get the visiable activity
		Context context=((AnalyseService)this.context).getContext();
		if(context==null){
			return;
		}
		boolean isFinish = false;
		if(Build.VERSION.SDK_INT >= 17){
			isFinish = ((Activity)context).isFinishing() || ((Activity)context).isDestroyed();
		}else{
			isFinish = ((Activity)context).isFinishing();
		}
		if(isFinish){
			return;
		}
		// Wait dialog, needing at least 4 entries; its button listener does nothing. Example: 12
		// entries with index 10 "true" and index 11 "" give a shown button captioned with the
		// default cancel string, since the flag is compared ignoring case.
		if(type==0)
		{
			if(dataList==null||dataList.size()<4)
				return;
			WaitDlg.Builder builder=new WaitDlg.Builder(context);
			builder.setTitle(title).setMessage(dataList.get(0)).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});	
			if (dataList.size() > 6) {
				builder.setMessageAlign(dataList.get(6));
			}
			String isShow = dataList.size() > 10 ? dataList.get(10) : null;
			String caption;
			if (dataList.size() <= 11 || TextUtils.isEmpty(dataList.get(11))) {
				caption = AppContextHolder.getString(R.string.cancel);
			}else {
				caption = dataList.get(11);
			}
			Logger.debug(TAG, "isshow:" + isShow + " caption:" + caption);
			if (isShow != null) {
				builder.setShowBtn(isShow.equalsIgnoreCase("TRUE"));
			} 
			if (caption != null) {
				builder.setBtnCaption(caption);
			}
			dialog=builder.create();
			dialog.setOwnerActivity((Activity)context);
			// Non-cancelable, so Back cannot close it; only code 2 or 300, or a later showDlg,
			// removes it.
			dialog.setCancelable(false);
			dialog.show();			
		}
		else if(type==2)
		{
			if(dataList==null)
				return;
			// Information dialog: the index 4 caption replaces the default OK only when it is
			// present and non-empty.
			infoDlgBuilder=new InformationDlg.Builder(context);
			infoDlgBuilder.setTitle(title);	
			infoDlgBuilder.setMessage(dataList.get(0));
			if (dataList.size() > 6) {
				infoDlgBuilder.setMessageAlign(dataList.get(6));
			}
			String str=res.getString(R.string.alert_dialog_ok);
			if(dataList.size()>4)
			{
				str=dataList.get(4);
				if(TextUtils.isEmpty(str))
					str=res.getString(R.string.alert_dialog_ok);									
			}
			infoDlgBuilder.setNegativeButton(str, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					// Under remote control the click is mirrored as message 23 with arg0 2, the
					// same rspFlag that handleRemoteDialog maps to this OK button.
					if (RemoteMessage.isControl()) {
						RemoteMessage message = new RemoteMessage(23);
						message.setArg0(2);
						message.sendMsg();
					}
					if (showFlag == 0) {
						UIReturnData returnData = new UIReturnData();
						returnData.setType(showData.getType());
						returnData.setLabel(showData.getLabel());
						Vector<String> value=new Vector<>();
						value.add("OK");
						returnData.setVectorValue(value);
						((AnalyseService)HandlerManager.this.context).getSecondaryReturnQueue().add(returnData);
					}
					arg0.dismiss();
				}
			});				
			dialog=infoDlgBuilder.create();
			dialog.setOwnerActivity((Activity)context);
			dialog.setCancelable(false);
			dialog.show();			
		}		
		else if(type==3)
		{
			if(dataList==null)
				return;
			// Timing dialog: index 7 goes through Integer.parseInt, so a non-numeric value throws
			// NumberFormatException. The service context is handed to the builder.
			TimingDlg.Builder builder=new TimingDlg.Builder(context);
			builder.setTitle(title);
			builder.setMessage(dataList.get(0));	
			if (dataList.size() > 5) {
				builder.setMessageAlign(dataList.get(6));
			}
			builder.setnTimes(Integer.parseInt(dataList.get(7)));
			builder.setServiceContext(this.context);
			String isShow = dataList.get(8).toUpperCase();
			// Only index 8 equal to "TRUE" after upper-casing gives an OK caption; any other value
			// passes a null caption to the builder.
			String str = isShow.equals("TRUE") ? res.getString(R.string.alert_dialog_ok):null;
			builder.setNegativeButton(str, new DialogInterface.OnClickListener() {			
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Whatever its caption, the click queues "CANCEL" and clears the tracked
					// dialog field. This dialog is not set non-cancelable.
					UIReturnData returnData=new UIReturnData();
					returnData.setType(showData.getType());
					returnData.setLabel(showData.getLabel());
					Vector<String> value=new Vector<>();
					value.add("CANCEL");
					returnData.setVectorValue(value);
					((AnalyseService)HandlerManager.this.context).getSecondaryReturnQueue().add(returnData);					
					HandlerManager.this.dialog.dismiss();
					HandlerManager.this.dialog=null;
					
				}
			});			
			this.dialog=builder.create();
			this.dialog.setOwnerActivity((Activity)context);
			this.dialog.show();			
		}
		else if(type==1)
		{
			// Question dialog needing at least 4 entries; captions at 4 and 5 fall back to the
			// default Yes/No strings when missing or empty, and the image path defaults to "".
			if(dataList==null||dataList.size()<4)
				return;
			
			String yesStr= dataList.size() > 4 ? dataList.get(4) : null;
			String noStr= dataList.size() > 5 ? dataList.get(5) : null;
			String pathStr = dataList.size() > 12 ? dataList.get(12) : "";

			if(yesStr==null||yesStr.isEmpty()){
				yesStr=res.getString(R.string.alert_yes);
			}
			if(noStr==null||noStr.isEmpty()){
				noStr=res.getString(R.string.alert_no);
			}
			questionDlgBuilder=new QuestionDlg.Builder(context);
			questionDlgBuilder.setImagePath(pathStr);
			questionDlgBuilder.setTitle(title).setMessage(dataList.get(0))
			.setYesButton(yesStr, new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// arg0 1 with arg3 1 (Yes) or 2 (No) is the rspFlag/cmd pair
					// handleRemoteDialog expects.
					if (RemoteMessage.isControl()) {
						RemoteMessage message = new RemoteMessage(23);
						message.setArg0(1);
						message.setArg3(1);
						message.sendMsg();
					}
					UIReturnData returnData = new UIReturnData();
					returnData.setType(showData.getType());
					returnData.setLabel(showData.getLabel());
					Vector<String> value=new Vector<>();
					value.add("YES");
					returnData.setVectorValue(value);
					((AnalyseService)HandlerManager.this.context).getSecondaryReturnQueue().add(returnData);
					dialog.dismiss();
				}
			})
			.setNoButton(noStr, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					if(RemoteMessage.isControl()){
						RemoteMessage m=new RemoteMessage(23);
						m.setArg0(1);
						m.setArg3(2);
						m.sendMsg();
					}
					UIReturnData returnData=new UIReturnData();
					returnData.setType(showData.getType());
					returnData.setLabel(showData.getLabel());
					Vector<String> value=new Vector<>();
					value.add("NO");
					returnData.setVectorValue(value);
					((AnalyseService)HandlerManager.this.context).getSecondaryReturnQueue().add(returnData);	
					// Only the No answer under remote control also broadcasts "com.yx.CANCEL_DLG".
					if(RemoteMessage.isControl()){
						HandlerManager.this.context.sendBroadcast(new Intent("com.yx.CANCEL_DLG"));
					}
					dialog.dismiss();
				}
			});	
			if (dataList.size() > 6) {
				questionDlgBuilder.setMessageAlign(dataList.get(6));
			}
			dialog=questionDlgBuilder.create();
			dialog.setOwnerActivity((Activity)context);
			dialog.setCancelable(false);
			dialog.show();	
		}	
		else if(type==4)
		{
			if(dataList==null)
				return;

			// Progress dialog kept in the field so codes 12 and 13 can update its progress and
			// message.
			dialog=new HorizontalUpdateProgressDlg(context);
			dialog.setTitle(title);
			((HorizontalUpdateProgressDlg)dialog).setMessage(dataList.get(0));
			dialog.setOwnerActivity((Activity)context);
			dialog.setCancelable(false);
			dialog.show();			
		}	
	}
	
	public void notiyActvieResult(UIShowData showData)
	{
		((AnalyseService)this.context).getUpdateListener().onUpdateUI(showData);		
	}
	public void updateControlState(UIShowData showData)
	{
		((AnalyseService)this.context).getUpdateListener().onUpdateUI(showData);
	}	
	/**
	 * Types 7, 10 and 11 all reach here and are handled by the screen's update listener, not by a
	 * new activity.
	 */
	public void showMenu(UIShowData showData)
	{
			
		((AnalyseService)this.context).getUpdateListener().onUpdateUI(showData);			
	}	
	/**
	 * Opens the shared data stream selector in OBD mode for single streams;
	 * showObdStreamGroupSelect differs only by setting "isreturngroup" to true.
	 */
	public void showObdStreamSelect(UIShowData showData)
	{
		Intent intent=new Intent();
		intent.putExtra("UIShowData", showData);
		
		intent.putExtra("isreturngroup", false);
		intent.putExtra("isObdDatastream", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		YxApplication.getACInstance().startNewDataStreamSelectDlg(context, intent);
	}
	public void showObdStreamGroupSelect(UIShowData showData)
	{
		
		Intent intent=new Intent();
		intent.putExtra("UIShowData", showData);
		intent.putExtra("isreturngroup", true);
		intent.putExtra("isObdDatastream", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		YxApplication.getACInstance().startNewDataStreamSelectDlg(context, intent);
	}
	/**
	 * Picks one receiver in priority order: the VDI SN listener if set; otherwise, with no visible
	 * activity, the data is stored on the service via setUiShowData; otherwise label "ReadVINInfo"
	 * goes to the VIN listener and anything else to the update listener.
	 */
	public void updateUI(UIShowData showData)
	{
		if ((((AnalyseService)this.context).getVdiSnListener()) != null) {
			((AnalyseService)this.context).getVdiSnListener().onUpdateUI(showData);
		}else if (((AnalyseService)this.context).getContext() == null) {
			((AnalyseService)this.context).setUiShowData(showData);
		} else {
			if (showData != null && "ReadVINInfo".equals(showData.getLabel())) {
				((AnalyseService)this.context).getVinInfoListener().onUpdateUI(showData);
			} else {
				((AnalyseService)this.context).getUpdateListener().onUpdateUI(showData);	
			}		
		}
	}
	public void callFunction(UIShowData showData)
	{			
		String label=showData.getVectorValue().get(0);
		if(label!=null)
		{
			if(ModelRegistry.parseFunctionCall(label)!=null)
			{
			}
		}		
	}
	/**
	 * Any open BaicMDSListDlg is finished and the service context cleared first, so the new list
	 * screen replaces it.
	 */
	public void showList(UIShowData showData)
	{			
		Context context=((AnalyseService)this.context).getContext();
		if(context instanceof BaicMDSListDlg)
		{
			((BaicMDSListDlg) context).finish();
			((AnalyseService)this.context).setContext(null);
		}
		// In control type 2 the label names a function unit and the list comes from its first step
		// of type 7. Example: steps of types 3, 7, 7 give the first type 7 step's label and rows;
		// if none matches, an empty data object is still sent, and a null unit starts nothing.
		if(appContext.getControlType()==2)
		{
			FunctionUnit fu= ModelRegistry.parseFunctionCall(showData.getLabel());
			if(fu!=null)
			{
				UIShowData newShowData=new UIShowData();
				FunctionStep fs=fu.getFirstStep();
				// Resets the unit's step cursor so getNextStep walks from the first step.
				fu.setCurrentStep(0);
				// Every step is cast to StepInfo, so each FunctionStep in the unit must be one.
				StepInfo stepInfo=(StepInfo)fs;
				while(fs!=null)
				{									
					if(stepInfo.getStepType()==7)
					{
						ShowListStep sls=(ShowListStep)fs;
						newShowData.setType(stepInfo.getStepType());
						newShowData.setLabel(stepInfo.getStepLabel());
						newShowData.setRowInfo(sls.getRowList());
						break;
					}
					fs=fu.getNextStep();
					stepInfo=(StepInfo)fs;
				}	
				
				Intent intent=new Intent();
				intent.putExtra("UIShowData", newShowData);	
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				YxApplication.getACInstance().startMDSListDlg(this.context, intent);
			}			
		}
		else
		{
			Intent intent=new Intent();
			intent.putExtra("UIShowData", showData);	
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			YxApplication.getACInstance().startMDSListDlg(this.context, intent);
		}					
	}

	
	/**
	 * Forwards the data to the service's UI text listener, which fills in the requested values.
	 */
	public void autoGetUIData(UIShowData showData){
		((AnalyseService)this.context).getUITextListener().onGetUITextListener(showData);		
	}

}
