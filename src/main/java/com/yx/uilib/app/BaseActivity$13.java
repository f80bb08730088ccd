/*
 * Click handler that launches the system camera to save a timestamped PNG under the picture
 * directory. The result returns to the activity under request code 1, and during a remote session
 * it only shows a toast.
 */
package com.yx.uilib.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;

import java.io.File;

class BaseActivity$13 implements View.OnClickListener
{
    final BaseActivity activity;

    BaseActivity$13(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        if (RemoteMessage.remoteStatus != 0)
        {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.str_remoteing), 1).show();
        }
        else
        {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            String path = StoragePaths.getPicturePath();
            File dir = new File(path);
            // The directory is created first so the camera app has somewhere to write the output
            // file.
            if (!dir.exists())
                dir.mkdirs();
            // The name is appended with no separator, so the picture path must already end with
            // one.
            File file = new File(path + FileUtils.getTimestampedName(".png"));
            Uri uri = Uri.fromFile(file);
            intent.putExtra("orientation", 0);
            intent.putExtra("output", uri);
            this.activity.startActivityForResult(intent, 1);
        }
    }
}
