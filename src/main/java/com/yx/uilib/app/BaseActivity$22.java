/*
 * Dialog button handler that closes the dialog and then calls popActivityInDiagnosis on the owning
 * activity.
 */
package com.yx.uilib.app;

import android.content.DialogInterface;

class BaseActivity$22 implements DialogInterface.OnClickListener
{
    final BaseActivity activity;

    BaseActivity$22(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.activity.popActivityInDiagnosis();
    }
}
