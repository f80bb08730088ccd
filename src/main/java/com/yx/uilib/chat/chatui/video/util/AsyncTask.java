package com.yx.uilib.chat.chatui.video.util;

/**
 * The chat module's background task, which the app's other tasks use too: Android's AsyncTask,
 * whose doInBackground runs on a worker thread and whose onPreExecute and onPostExecute run on
 * the UI thread.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
