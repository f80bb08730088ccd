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

  public VAsyncTask(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Boolean doInBackground(String[] params) {
    Uri uri = Uri.parse(params[0]);

    String[] projection = { "_data" };

    // resolve the recorded media's file path from the content uri
    Cursor cursor = this.activity.getContentResolver().query(uri, projection, null, null, null);
    String sourcePath;
    try {
      // Throws IllegalArgumentException if the provider returns no _data column.
      int dataColumn = cursor.getColumnIndexOrThrow("_data");
      cursor.moveToFirst();
      sourcePath = cursor.getString(dataColumn);
    } finally {
      cursor.close();
    }

    // Names have one-second resolution. Two copies in the same second get the same name, and
    // FileOutputStream truncates, so the later copy replaces the earlier.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
    String recordPath = StoragePaths.getRecordPath();
    // getRecordPath is concatenated directly, so it must end with a path separator or the file
    // lands beside the folder.
    File recordFile = new File(recordPath + dateFormat.format(new Date()) + ".3gp");
    try
    {
      File recordDir = new File(recordPath);
      // Creates the record folder the first time it is used.
      if (!recordDir.exists()) {
        recordDir.mkdirs();
      }

      if (!recordFile.exists()) {
        recordFile.createNewFile();
      }

      FileInputStream in = new FileInputStream(sourcePath);
      try {
        FileOutputStream out = new FileOutputStream(recordFile);
        try {
          // Copies in 1444-byte chunks. totalBytes accumulates the byte count, e.g. a 3000-byte
          // source reads 1444, 1444 and 112.
          byte[] buffer = new byte[1444];
          int totalBytes = 0;
          int count;
          while ((count = in.read(buffer)) != -1)
          {
            totalBytes += count;

            out.write(buffer, 0, count);
          }
          out.flush();
        } finally {
          out.close();
        }
      } finally {
        in.close();
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return Boolean.valueOf(false);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return Boolean.valueOf(false);
    }

    return Boolean.valueOf(true);
  }

  @Override
  protected void onPostExecute(Boolean result)
  {
    // Runs on the UI thread: closes the progress dialog, then shows the reored_is_ok toast if the copy succeeded.
    DlgUtils.disMissDlg();

    if (result != null && result.booleanValue()) {
      Toast.makeText(this.activity, this.activity.getResources().getString(R.string.reored_is_ok), Toast.LENGTH_LONG).show();
    }

    super.onPostExecute(result);
  }
}
