/*
 * Dialog button handler whose only step is dismissing the dialog, leaving the activity untouched.
 */
package com.yx.uilib.app;

import android.content.DialogInterface;

class BaseActivity$30 implements DialogInterface.OnClickListener
{
    final BaseActivity activity;

    BaseActivity$30(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
