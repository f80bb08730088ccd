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

  public VdiConnectReceiver(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    Logger.debug("jdoe", "VdiConnectReceiver-->onReceive");
    // The check runs only when retryCount is 1 or an ECU is selected.
    if ((StoragePaths.retryCount == 1) || (StoragePaths.selectedEcuId != null))
    {
      String str1 = AppContextHolder.getLocalVdiVersion();
      this.activity.dbhelper = VersionManagerHelper.getVersionManagerHelper(this.activity);
      String str2 = this.activity.dbhelper.getUpdateVDIVersion();
      String str3 = this.activity.dbhelper.getVDIUpdateType();
      String str4 = this.activity.dbhelper.getVDIID();
      // Versions are compared as strings, ignoring case, so "10" sorts below "9". A null or equal
      // version skips the offer.
      if ((str1 != null) && (str2 != null) && (str2.compareToIgnoreCase(str1) > 0))
      {
        // Path pattern: appDataRoot/DownLoad/<version>_<id>_<VDITYPE>.dat.
        String str5 = StoragePaths.appDataRoot + "/DownLoad/" + str2 + "_" + str4 + "_" + UpgradeVehicleService.VDITYPE + ".dat";
        File localFile = new File(str5);
        // If the file is missing, nothing is shown. Update type "1" gives the must-install dialog;
        // any other value, including null, gives the optional one.
        if (localFile.exists())
          if ("1".equals(str3))
            this.activity.showMustInstallDialog(str5);
          else
            this.activity.showInstallDialog(str5);
      }
    }
  }
}
