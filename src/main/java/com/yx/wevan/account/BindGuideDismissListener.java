/*
 * Chains guide overlays on the binding screen: when the watched guide is dismissed, the activity
 * shows its link guide next, and onShown does nothing.
 */
package com.yx.wevan.account;

import com.yx.uilib.functionguideview.GuideBuilder;

class BindGuideDismissListener implements GuideBuilder.OnVisibilityChangedListener {
    final RegBINDVDIActivity activity;

    BindGuideDismissListener(RegBINDVDIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.showLinkVdiGuide();
    }

    @Override
    public void onShown() {
    }
}
