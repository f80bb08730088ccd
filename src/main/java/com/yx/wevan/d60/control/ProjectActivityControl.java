/*
 * Opens the application's screens by class for callers that only hold this router. One shared
 * instance is built when the class loads and keeps no fields, so the same object serves all
 * callers and repeated calls behave alike. Methods that take a Context go through start, which
 * sets the target class on the caller's intent and adds the new-task flag when the caller is not
 * an activity. Methods that take an Activity and a request code set the class themselves and start
 * the screen for a result, which Android returns to that activity's onActivityResult with the same
 * code. In both paths the caller's own intent is changed in place.
 */
package com.yx.wevan.d60.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yx.uilib.DTCComplete.SearchCommDTCActivity;
import com.yx.uilib.datastream.ColorSetActivity;
import com.yx.uilib.datastream.DSSelectForRecordDlg;
import com.yx.uilib.datastream.DSselectStrikeDlg;
import com.yx.uilib.datastream.DTCSelectStrikeDlg;
import com.yx.uilib.datastream.DriveRecordDatastreamSelectDlg;
import com.yx.uilib.datastream.LearnReferenValueChooose;
import com.yx.uilib.datastream.NewDataStreamSelectDlg;
import com.yx.uilib.datastream.ShowDSWithFilterDlg;
import com.yx.uilib.datastream.ShowDataStreamGroupWaveDlg;
import com.yx.uilib.datastream.ShowDataStreamWaveDlg;
import com.yx.uilib.diagnosis.activity.AuthorizeActivity;
import com.yx.uilib.diagnosis.activity.BaicMDSListDlg;
import com.yx.uilib.diagnosis.activity.BaicVehicleDiaActivity;
import com.yx.uilib.diagnosis.activity.ChangHeVehicleDiaActivity;
import com.yx.uilib.diagnosis.activity.DTCDlg;
import com.yx.uilib.diagnosis.activity.DTCRepairGuide;
import com.yx.uilib.diagnosis.activity.DiaReportActivity;
import com.yx.uilib.diagnosis.activity.DiagnosisReportActivity;
import com.yx.uilib.diagnosis.activity.ECUSelectDlg;
import com.yx.uilib.diagnosis.activity.FreezeFrameDTCDlg;
import com.yx.uilib.diagnosis.activity.FreezeFrameDataStreamDataDlg;
import com.yx.uilib.diagnosis.activity.FunctionListActivity;
import com.yx.uilib.diagnosis.activity.GridMenuActivity;
import com.yx.uilib.diagnosis.activity.IndexMenuActivity;
import com.yx.uilib.diagnosis.activity.ListMenuActivity;
import com.yx.uilib.diagnosis.activity.LoadSaveConfigActivity;
import com.yx.uilib.diagnosis.activity.PrintDiaReportActivity;
import com.yx.uilib.diagnosis.activity.SearchFreezeFrameDTC;
import com.yx.uilib.diagnosis.activity.SelfDiagnosisActivity;
import com.yx.uilib.diagnosis.activity.ShowCircuitList;
import com.yx.uilib.diagnosis.activity.ShowCircuitPicture;
import com.yx.uilib.diagnosis.activity.VehicleInfoDlg;
import com.yx.uilib.ecudownload.ECUDownLoadActivity;
import com.yx.uilib.feedback.ImageGridActivity;
import com.yx.uilib.feedback.PhotoActivity;
import com.yx.uilib.feedback.QuestionFeedBackActivity;
import com.yx.uilib.history.DataManagerDTCItem;
import com.yx.uilib.history.DataManagerEcuInfoItem;
import com.yx.uilib.history.DataManagerPictureShow;
import com.yx.uilib.history.DataManagerShowDataItemFree;
import com.yx.uilib.log.LogUploadActivity;
import com.yx.uilib.onlinesearch.WebClientActivity;
import com.yx.uilib.push.MsgCenterActivity;
import com.yx.uilib.push.PushShowHtmlActivity;
import com.yx.uilib.repairguide.RepairGuideActivity;
import com.yx.uilib.repairguide.RepairGuideStreamActivity;
import com.yx.uilib.systemsetting.AboutActivity;
import com.yx.uilib.systemsetting.CommonQuestionActivity;
import com.yx.uilib.systemsetting.EditPasswordActivity;
import com.yx.uilib.systemsetting.FeedBackActivity;
import com.yx.uilib.systemsetting.HelpActivity;
import com.yx.uilib.systemsetting.MainSetAccountActivity;
import com.yx.uilib.systemsetting.MainSetBluetoothActivity;
import com.yx.uilib.systemsetting.MainSetLanguageActivity;
import com.yx.uilib.systemsetting.MainSetVciInfoActivity;
import com.yx.uilib.systemsetting.RegisterUsingTermsActivity;
import com.yx.uilib.systemsetting.SellActivity;
import com.yx.uilib.systemsetting.SetLightActivity;
import com.yx.uilib.systemsetting.isSellVDIActivity;
import com.yx.uilib.upgrade.AllRESVersionActivity;
import com.yx.uilib.upgrade.UpgradeNotesActivity;
import com.yx.uilib.upgrade.UpgradeSoftwareActivity;
import com.yx.uilib.upgrade.UpgradeVehicleActivity;
import com.yx.uilib.upgrade.VersionMngActivity;
import com.yx.uilib.ureapump.NOXActivity;
import com.yx.uilib.ureapump.UreaPumpActivity;
import com.yx.uilib.vehiclemanage.CameraImgChoose;
import com.yx.uilib.vehiclemanage.DataManagerCommChoose;
import com.yx.uilib.vehiclemanage.DataManagerCommList;
import com.yx.uilib.vehiclemanage.DataManagerMediaActivity;
import com.yx.uilib.vehiclemanage.DataManagerMediaChoose;
import com.yx.uilib.vehiclemanage.DelMaintainRecord;
import com.yx.uilib.vehiclemanage.MaintainRecord;
import com.yx.uilib.vehiclemanage.VehicleDetail;
import com.yx.uilib.vehiclemanage.VehicleEdit;
import com.yx.uilib.vehiclemanage.VehicleMaintenanceActivity;
import com.yx.uilib.vehiclemanage.VehicleManagement;
import com.yx.uilib.vehiclemanage.VehicleNew;
import com.yx.wevan.account.ATSMainActivity;
import com.yx.wevan.account.BindVdiActivity;
import com.yx.wevan.account.DataManager;
import com.yx.wevan.account.FindPasswordActivity;
import com.yx.wevan.account.LoginActivity;
import com.yx.wevan.account.MainSetActivity;
import com.yx.wevan.account.NewFindPasswordActivity;
import com.yx.wevan.account.RegBINDVDIActivity;
import com.yx.wevan.account.RegisterNewActivity;
import com.yx.wevan.account.ShowDataStreamDataDlg;

/**
 * The router the application hands to every screen: each start method opens the screen its name
 * says, with the extras the caller put in the intent.
 */
public class ProjectActivityControl {
	/**
	 * Built eagerly when the class is first loaded, so getInstance needs no null check or locking,
	 * and the object has no fields to share between callers.
	 */
	private static final ProjectActivityControl instance = new ProjectActivityControl();

	/**
	 * Returns the same object on every call; as it holds no state, keeping a reference to it ties
	 * nothing to any activity.
	 */
	public static ProjectActivityControl getInstance() {
		return instance;
	}

	/** A caller that is no activity (a service, the application) opens the screen as a new task. */
	private void start(Context context, Intent intent, Class<?> screen) {
		// setClass replaces any component the caller had already set, so the target is always the
		// screen passed in, while the action, data and extras stay as the caller left them.
		// Because the intent itself is modified, a caller that reuses it afterwards still carries
		// this component.
		intent.setClass(context, screen);
		// An activity context already has a task to put the new screen in; Android refuses to
		// start an activity from a service, receiver or application context unless the new-task
		// flag is set.
		if (!(context instanceof Activity)) {
			// addFlags ORs this flag into whatever flags the caller set, so flags such as
			// clear-top are kept; the flag remains on the intent after this call returns.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// Nothing is caught here: if the screen cannot be resolved, for example because it is not
		// declared in the manifest, the ActivityNotFoundException reaches the caller.
		context.startActivity(intent);
	}

	/**
	 * Example: getInstance().startAboutActivity(this, new Intent()) from an activity opens the
	 * screen in the current task, while the same call from a service first adds the new-task flag.
	 */
	public void startAboutActivity(Context context, Intent intent) {
		start(context, intent, AboutActivity.class);
	}

	/**
	 * Like most methods below, this is a one-line wrapper over start; the caller puts the extras
	 * the target screen reads into the intent before calling.
	 */
	public void startActivityDriveRecordDatastreamSelectDlg(Context context, Intent intent) {
		start(context, intent, DriveRecordDatastreamSelectDlg.class);
	}

	public void startActivityDSselectStrikeDlg(Context context, Intent intent) {
		start(context, intent, DSselectStrikeDlg.class);
	}

	public void startActivityDTCSelectStrikeDlg(Context context, Intent intent) {
		start(context, intent, DTCSelectStrikeDlg.class);
	}

	/**
	 * Takes an Activity rather than a Context because only an activity can start a screen for a
	 * result. The result arrives in that activity's onActivityResult under this requestCode, and
	 * no new-task flag is added because an activity caller already has a task.
	 */
	public void startActivityForResultDSSelectForRecordDlg(Activity activity, Intent intent, int requestCode) {
		intent.setClass(activity, DSSelectForRecordDlg.class);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Same for-result path as above: the calling activity is the one that receives the result,
	 * told apart from other results by requestCode.
	 */
	public void startActivityForResultDelMaintainRecord(Activity activity, Intent intent, int requestCode) {
		intent.setClass(activity, DelMaintainRecord.class);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * For-result path; the caller matches the returned result to this call by requestCode.
	 */
	public void startActivityForResultLearnReferenValueChooose(Activity activity, Intent intent, int requestCode) {
		intent.setClass(activity, LearnReferenValueChooose.class);
		activity.startActivityForResult(intent, requestCode);
	}

	public void startAllRESVersionActivity(Context context, Intent intent) {
		start(context, intent, AllRESVersionActivity.class);
	}

	public void startATSMainActivity(Context context, Intent intent) {
		start(context, intent, ATSMainActivity.class);
	}

	public void startAuthorizeActivity(Context context, Intent intent) {
		start(context, intent, AuthorizeActivity.class);
	}

	public void startBaicVehicleDiaActivity(Context context, Intent intent) {
		start(context, intent, BaicVehicleDiaActivity.class);
	}

	public void startBindVdiActivity(Context context, Intent intent) {
		start(context, intent, BindVdiActivity.class);
	}

	/**
	 * Starts CameraImgChoose for a result even though the name has no ForResult in it; the
	 * Activity parameter and requestCode are what mark the for-result methods here.
	 */
	public void startCameraImgChoose(Activity activity, Intent intent, int requestCode) {
		intent.setClass(activity, CameraImgChoose.class);
		activity.startActivityForResult(intent, requestCode);
	}

	public void startChangHeVehicleDiaActivity(Context context, Intent intent) {
		start(context, intent, ChangHeVehicleDiaActivity.class);
	}

	public void startColorSetActivity(Context context, Intent intent) {
		start(context, intent, ColorSetActivity.class);
	}

	public void startCommonQuestionActivity(Context context, Intent intent) {
		start(context, intent, CommonQuestionActivity.class);
	}

	/**
	 * DataManager is the class imported from the account package, not one of the history or
	 * vehiclemanage classes imported beside it.
	 */
	public void startDataManager(Context context, Intent intent) {
		start(context, intent, DataManager.class);
	}

	/**
	 * For-result, unlike startDataManagerMediaChoose below, which goes through start and returns
	 * nothing to the caller.
	 */
	public void startDataManagerCommChoose(Activity activity, Intent intent, int requestCode) {
		intent.setClass(activity, DataManagerCommChoose.class);
		activity.startActivityForResult(intent, requestCode);
	}

	public void startDataManagerCommList(Context context, Intent intent) {
		start(context, intent, DataManagerCommList.class);
	}

	public void startDataManagerDTCItem(Context context, Intent intent) {
		start(context, intent, DataManagerDTCItem.class);
	}

	public void startDataManagerEcuInfoItem(Context context, Intent intent) {
		start(context, intent, DataManagerEcuInfoItem.class);
	}

	public void startDataManagerMediaActivity(Context context, Intent intent) {
		start(context, intent, DataManagerMediaActivity.class);
	}

	/**
	 * Plain start: any result this screen sets is not delivered back to the caller.
	 */
	public void startDataManagerMediaChoose(Context context, Intent intent) {
		start(context, intent, DataManagerMediaChoose.class);
	}

	public void startDataManagerPictureShow(Context context, Intent intent) {
		start(context, intent, DataManagerPictureShow.class);
	}

	public void startDataManagerShowDataItemFree(Context context, Intent intent) {
		start(context, intent, DataManagerShowDataItemFree.class);
	}

	public void startDiagnosisReportActivity(Context context, Intent intent) {
		start(context, intent, DiagnosisReportActivity.class);
	}

	public void startDiaReportActivity(Context context, Intent intent) {
		start(context, intent, DiaReportActivity.class);
	}

	/**
	 * Opens the same screen as startActivityForResultDSSelectForRecordDlg, but through start, so
	 * any Context may call it and no result comes back.
	 */
	public void startDSSelectForRecordDlg(Context context, Intent intent) {
		start(context, intent, DSSelectForRecordDlg.class);
	}

	public void startDTCDlg(Context context, Intent intent) {
		start(context, intent, DTCDlg.class);
	}

	public void startDTCRepairGuide(Context context, Intent intent) {
		start(context, intent, DTCRepairGuide.class);
	}

	public void startECUDownLoadActivity(Context context, Intent intent) {
		start(context, intent, ECUDownLoadActivity.class);
	}

	public void startECUSelectDlg(Context context, Intent intent) {
		start(context, intent, ECUSelectDlg.class);
	}

	public void startEditPasswordActivity(Context context, Intent intent) {
		start(context, intent, EditPasswordActivity.class);
	}

	public void startFeedBackActivity(Context context, Intent intent) {
		start(context, intent, FeedBackActivity.class);
	}

	public void startFindPasswordActivity(Context context, Intent intent) {
		start(context, intent, FindPasswordActivity.class);
	}

	public void startFreezeFrameDataStreamDataDlg(Context context, Intent intent) {
		start(context, intent, FreezeFrameDataStreamDataDlg.class);
	}

	public void startFreezeFrameDTCDlg(Context context, Intent intent) {
		start(context, intent, FreezeFrameDTCDlg.class);
	}

	public void startFunctionListActivity(Context context, Intent intent) {
		start(context, intent, FunctionListActivity.class);
	}

	public void startGridMenuActivity(Context context, Intent intent) {
		start(context, intent, GridMenuActivity.class);
	}

	public void startHelpActivity(Context context, Intent intent) {
		start(context, intent, HelpActivity.class);
	}

	public void startImageGridActivity(Context context, Intent intent) {
		start(context, intent, ImageGridActivity.class);
	}

	public void startIndexMenuActivity(Context context, Intent intent) {
		start(context, intent, IndexMenuActivity.class);
	}

	public void startisSellVDIActivity(Context context, Intent intent) {
		start(context, intent, isSellVDIActivity.class);
	}

	public void startListMenuActivity(Context context, Intent intent) {
		start(context, intent, ListMenuActivity.class);
	}

	public void startLoadSaveConfigActivity(Context context, Intent intent) {
		start(context, intent, LoadSaveConfigActivity.class);
	}

	public void startLoginActivity(Context context, Intent intent) {
		start(context, intent, LoginActivity.class);
	}

	public void startMainSetAccountActivity(Context context, Intent intent) {
		start(context, intent, MainSetAccountActivity.class);
	}

	public void startMainSetActivity(Context context, Intent intent) {
		start(context, intent, MainSetActivity.class);
	}

	public void startMainSetBluetoothActivity(Context context, Intent intent) {
		start(context, intent, MainSetBluetoothActivity.class);
	}

	public void startMainSetLanguageActivity(Context context, Intent intent) {
		start(context, intent, MainSetLanguageActivity.class);
	}

	public void startMainSetVciInfoActivity(Context context, Intent intent) {
		start(context, intent, MainSetVciInfoActivity.class);
	}

	public void startMaintainRecord(Context context, Intent intent) {
		start(context, intent, MaintainRecord.class);
	}

	/**
	 * The method name and the opened class differ: this one opens BaicMDSListDlg.
	 */
	public void startMDSListDlg(Context context, Intent intent) {
		start(context, intent, BaicMDSListDlg.class);
	}

	public void startMsgCenterActivity(Context context, Intent intent) {
		start(context, intent, MsgCenterActivity.class);
	}

	public void startNewDataStreamSelectDlg(Context context, Intent intent) {
		start(context, intent, NewDataStreamSelectDlg.class);
	}

	public void startNOXActivity(Context context, Intent intent) {
		start(context, intent, NOXActivity.class);
	}

	public void startPhotoActivity(Context context, Intent intent) {
		start(context, intent, PhotoActivity.class);
	}

	public void startPrintDiaReportActivity(Context context, Intent intent) {
		start(context, intent, PrintDiaReportActivity.class);
	}

	public void startPushShowHtmlActivity(Context context, Intent intent) {
		start(context, intent, PushShowHtmlActivity.class);
	}

	public void startQuestionFeedBackActivity(Context context, Intent intent) {
		start(context, intent, QuestionFeedBackActivity.class);
	}

	public void startRegBINDVDIActivity(Context context, Intent intent) {
		start(context, intent, RegBINDVDIActivity.class);
	}

	/**
	 * For-result; the registration screen reports back to the calling activity under requestCode.
	 */
	public void startRegisterNewActivityForResult(Activity activity, Intent intent, int requestCode) {
		intent.setClass(activity, RegisterNewActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	public void startRegisterUsingTermsActivity(Context context, Intent intent) {
		start(context, intent, RegisterUsingTermsActivity.class);
	}

	public void startRepairGuideActivity(Context context, Intent intent) {
		start(context, intent, RepairGuideActivity.class);
	}

	public void startRepairGuideStreamActivity(Context context, Intent intent) {
		start(context, intent, RepairGuideStreamActivity.class);
	}

	/**
	 * Opens NewFindPasswordActivity, not FindPasswordActivity, which startFindPasswordActivity
	 * opens.
	 */
	public void startResetPasswordActivity(Context context, Intent intent) {
		start(context, intent, NewFindPasswordActivity.class);
	}

	public void startSearchCommDTCActivity(Context context, Intent intent) {
		start(context, intent, SearchCommDTCActivity.class);
	}

	public void startSearchFreezeFrameDTC(Context context, Intent intent) {
		start(context, intent, SearchFreezeFrameDTC.class);
	}

	public void startSelfDiagnosisActivity(Context context, Intent intent) {
		start(context, intent, SelfDiagnosisActivity.class);
	}

	public void startSellActivity(Context context, Intent intent) {
		start(context, intent, SellActivity.class);
	}

	public void startSetLightActivity(Context context, Intent intent) {
		start(context, intent, SetLightActivity.class);
	}

	public void startShowCircuitList(Context context, Intent intent) {
		start(context, intent, ShowCircuitList.class);
	}

	public void startShowCircuitPicture(Context context, Intent intent) {
		start(context, intent, ShowCircuitPicture.class);
	}

	public void startShowDataStreamDataDlg(Context context, Intent intent) {
		start(context, intent, ShowDataStreamDataDlg.class);
	}

	public void startShowDataStreamGroupWaveDlg(Context context, Intent intent) {
		start(context, intent, ShowDataStreamGroupWaveDlg.class);
	}

	public void startShowDataStreamWaveDlg(Context context, Intent intent) {
		start(context, intent, ShowDataStreamWaveDlg.class);
	}

	/**
	 * Opens ShowDSWithFilterDlg; the Activity suffix appears only in the method name.
	 */
	public void startShowDSWithFilterDlgActivity(Context context, Intent intent) {
		start(context, intent, ShowDSWithFilterDlg.class);
	}

	public void startUpgradeNotesActivity(Context context, Intent intent) {
		start(context, intent, UpgradeNotesActivity.class);
	}

	public void startUpgradeSoftwareActivity(Context context, Intent intent) {
		start(context, intent, UpgradeSoftwareActivity.class);
	}

	public void startUpgradeVehicleActivity(Context context, Intent intent) {
		start(context, intent, UpgradeVehicleActivity.class);
	}

	/**
	 * Opens LogUploadActivity; the words of the method name come in a different order than the
	 * class name.
	 */
	public void startUploadLogActivity(Context context, Intent intent) {
		start(context, intent, LogUploadActivity.class);
	}

	public void startUreaPumpActivity(Context context, Intent intent) {
		start(context, intent, UreaPumpActivity.class);
	}

	public void startVehicleDetail(Context context, Intent intent) {
		start(context, intent, VehicleDetail.class);
	}

	/**
	 * For-result, like startVehicleMaintenanceActivity below, whose name does not say so.
	 */
	public void startVehicleEditForResult(Activity activity, Intent intent, int requestCode) {
		intent.setClass(activity, VehicleEdit.class);
		activity.startActivityForResult(intent, requestCode);
	}

	public void startVehicleInfoDlg(Context context, Intent intent) {
		start(context, intent, VehicleInfoDlg.class);
	}

	/**
	 * Starts VehicleMaintenanceActivity for a result even though its name reads like the plain
	 * start methods, so callers must pass an activity and a request code.
	 */
	public void startVehicleMaintenanceActivity(Activity activity, Intent intent, int requestCode) {
		intent.setClass(activity, VehicleMaintenanceActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	public void startVehicleManagement(Context context, Intent intent) {
		start(context, intent, VehicleManagement.class);
	}

	public void startVehicleNew(Context context, Intent intent) {
		start(context, intent, VehicleNew.class);
	}

	public void startVersionMngActivity(Context context, Intent intent) {
		start(context, intent, VersionMngActivity.class);
	}

	/**
	 * Like the other Context methods, this leaves the caller's intent as it was, apart from the
	 * class and, for non-activity callers, the new-task flag.
	 */
	public void startWebClientActivity(Context context, Intent intent) {
		start(context, intent, WebClientActivity.class);
	}
}
