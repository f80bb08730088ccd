/*
 * Chains guide overlays on the binding screen: dismissing the watched guide makes the activity
 * show its bind guide, while onShown is a no-op.
 */
package com.yx.wevan.account;

import com.yx.uilib.functionguideview.GuideBuilder;

class BindGuideListener implements GuideBuilder.OnVisibilityChangedListener {
    final RegBINDVDIActivity activity;

    BindGuideListener(RegBINDVDIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.showBindVdiGuide();
    }

    @Override
    public void onShown() {
    }
}
