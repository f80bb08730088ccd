package com.yx.uilib.app;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.utils.DlgUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Copies recorded media, given as a content Uri string in params[0], into the record folder under
 * a timestamped .3gp name.
 */
public class VAsyncTask extends AsyncTask<String, Void, Boolean>
{
  final BaseActivity activity;

  public VAsyncTask(BaseActivity paramBaseActivity) {
    this.activity = paramBaseActivity;
  }

  @Override
  protected Boolean doInBackground(String[] paramArrayOfString) {
    Uri localUri = Uri.parse(paramArrayOfString[0]);

    String[] arrayOfString = { "_data" };

    // resolve the recorded media's file path from the content uri
    Cursor localCursor = this.activity.getContentResolver().query(localUri, arrayOfString, null, null, null);
    String str1;
    try {
      // Throws IllegalArgumentException if the provider returns no _data column.
      int i = localCursor.getColumnIndexOrThrow("_data");
      localCursor.moveToFirst();
      str1 = localCursor.getString(i);
    } finally {
      localCursor.close();
    }

    // Names have one-second resolution. Two copies in the same second get the same name, and
    // FileOutputStream truncates, so the later copy replaces the earlier.
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
    String str2 = StoragePaths.getRecordPath();
    // getRecordPath is concatenated directly, so it must end with a path separator or the file
    // lands beside the folder.
    File localFile1 = new File(str2 + localSimpleDateFormat.format(new Date()) + ".3gp");
    try
    {
      File localFile2 = new File(str2);
      // Creates the record folder the first time it is used.
      if (!localFile2.exists()) {
        localFile2.mkdirs();
      }

      if (!localFile1.exists()) {
        localFile1.createNewFile();
      }

      FileInputStream localFileInputStream = new FileInputStream(str1);
      try {
        FileOutputStream localFileOutputStream = new FileOutputStream(localFile1);
        try {
          // Copies in 1444-byte chunks. j accumulates the byte count, e.g. a 3000-byte source reads
          // 1444, 1444 and 112.
          byte[] arrayOfByte = new byte[1444];
          int j = 0;
          int k;
          while ((k = localFileInputStream.read(arrayOfByte)) != -1)
          {
            j += k;

            localFileOutputStream.write(arrayOfByte, 0, k);
          }
          localFileOutputStream.flush();
        } finally {
          localFileOutputStream.close();
        }
      } finally {
        localFileInputStream.close();
      }
    } catch (FileNotFoundException localFileNotFoundException) {
      localFileNotFoundException.printStackTrace();
      return Boolean.valueOf(false);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      return Boolean.valueOf(false);
    }

    return Boolean.valueOf(true);
  }

  @Override
  protected void onPostExecute(Boolean paramBoolean)
  {
    // Runs on the UI thread: closes the progress dialog, then shows the reored_is_ok toast if the copy succeeded.
    DlgUtils.disMissDlg();

    if (paramBoolean != null && paramBoolean.booleanValue()) {
      Toast.makeText(this.activity, this.activity.getResources().getString(R.string.reored_is_ok), 1).show();
    }

    super.onPostExecute(paramBoolean);
  }
}
