/*
 * Dismissing the watched guide writes KEY_BIND_VDI as true to the user preferences, the same flag
 * BindVdiCallback sets after a successful bind; onShown does nothing.
 */
package com.yx.wevan.account;

import com.yx.corelib.util.UserPrefs;
import com.yx.uilib.functionguideview.GuideBuilder;

class BindGuideSkipListener implements GuideBuilder.OnVisibilityChangedListener {
    final RegBINDVDIActivity activity;

    BindGuideSkipListener(RegBINDVDIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        UserPrefs.writeUserBoolean(activity, UserPrefs.KEY_BIND_VDI, true);
    }

    @Override
    public void onShown() {
    }
}
