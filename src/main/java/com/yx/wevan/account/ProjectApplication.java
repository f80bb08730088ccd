/*
 * Application class that installs MultiDex as soon as its base context is attached. onCreate then
 * copies configuration strings from resources into StoragePaths fields, marks the app not
 * connected, runs initYxApp and sets ProjectActivityControl as the activity control.
 */
package com.yx.wevan.account;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.app.YxApplication;
import com.yx.wevan.d60.control.ProjectActivityControl;

public class ProjectApplication extends YxApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();

        // These values are all in place before initYxApp runs below.
        StoragePaths.searchPath = this.getResources().getString(R.string.searchPath);
        StoragePaths.softwareVersion = this.getResources().getString(R.string.softwareVersion);
        StoragePaths.serverUrl = this.getResources().getString(R.string.serverUrl);
        StoragePaths.rootFolder = this.getResources().getString(R.string.rootFolder);
        StoragePaths.pendingMessage = this.getResources().getString(R.string.pendingMessage);
        StoragePaths.isConnected = false;
        
        this.initYxApp();
        this.setActivityControl(ProjectActivityControl.getInstance());
   }
    
}
