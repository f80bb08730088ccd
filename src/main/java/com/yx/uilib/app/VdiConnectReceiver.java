package com.yx.uilib.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yx.corelib.db.VersionManagerHelper;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.upgrade.UpgradeVehicleService;

import java.io.File;

/**
 * When a VDI connects, offers to install a downloaded VDI update file if it is newer than the
 * local version and present on disk.
 */
public class VdiConnectReceiver extends BroadcastReceiver
{
  final BaseActivity activity;

  public VdiConnectReceiver(BaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    Logger.debug("jdoe", "VdiConnectReceiver-->onReceive");
    // The check runs only when retryCount is 1 or an ECU is selected.
    if ((StoragePaths.retryCount == 1) || (StoragePaths.selectedEcuId != null))
    {
      String installedVersion = AppContextHolder.getLocalVdiVersion();
      this.activity.dbhelper = VersionManagerHelper.getVersionManagerHelper(this.activity);
      String updateVersion = this.activity.dbhelper.getUpdateVDIVersion();
      String updateType = this.activity.dbhelper.getVDIUpdateType();
      String vdiId = this.activity.dbhelper.getVDIID();
      // Versions are compared as strings, ignoring case, so "10" sorts below "9". A null or equal
      // version skips the offer.
      if ((installedVersion != null) && (updateVersion != null) && (updateVersion.compareToIgnoreCase(installedVersion) > 0))
      {
        // Path pattern: appDataRoot/DownLoad/<version>_<id>_<VDITYPE>.dat.
        String updateFilePath = StoragePaths.appDataRoot + "/DownLoad/" + updateVersion + "_" + vdiId + "_" + UpgradeVehicleService.VDITYPE + ".dat";
        File updateFile = new File(updateFilePath);
        // If the file is missing, nothing is shown. Update type "1" gives the must-install dialog;
        // any other value, including null, gives the optional one.
        if (updateFile.exists())
          if ("1".equals(updateType))
            this.activity.showMustInstallDialog(updateFilePath);
          else
            this.activity.showInstallDialog(updateFilePath);
      }
    }
  }
}
