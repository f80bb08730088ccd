/*
 * Builds a payment page by filling the bundled asset template wxpay/index.html with a QR code
 * source, an order ID and a price, then writes the result to index_temp.html and returns that
 * file's path. The file goes into the app's external files folder when external storage is mounted
 * and that folder is available, otherwise into the internal files folder. Each call overwrites the
 * same file.
 */
package com.yx.uilib.wxapi;

import android.content.Context;
import android.os.Environment;

import com.yx.corelib.jsonbean.wxpay.ResultPayInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import lombok.SneakyThrows;

class PayEngine {

    public Context mContext;

    public PayEngine(Context context) {
        mContext = context;
    }

    /**
     * Falls back to internal storage both when media is not mounted and when getExternalFilesDir
     * returns null.
     */
    private static String getFileRoot(Context context) {
        if (hasSDCard()) {
            File extFile = context.getExternalFilesDir(null);
            if (extFile != null) {
                return extFile.getAbsolutePath();
            }
        }
        File file = context.getFilesDir();
        return file.getAbsolutePath();
    }

    private static boolean hasSDCard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Rethrows checked IO exceptions from reading the asset or writing the file without declaring
     * them.
     */
    @SneakyThrows
    public String createHTML(String str, ResultPayInfo resultPayInfo) {
        Context context = mContext.getApplicationContext();

        InputStream in = context.getAssets().open("wxpay/index.html");
        BufferedReader bufReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line = null;
        StringBuilder builder = new StringBuilder();
        try {
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
                // readLine strips line endings, so each line is re-terminated with CRLF.
                builder.append("\r\n");
            }
        } finally {
            bufReader.close();
        }
        String htmlstr = builder.toString();
        String qrcode_src = str;
        // A missing order ID or price is replaced with a fixed fallback, so a null price renders
        // as the currency sign followed by 0, and a price of 12.5 as the currency sign followed by
        // 12.5.
        String order_src = resultPayInfo.getORDERID() == null ? "空" : resultPayInfo.getORDERID();
        String price_src = "￥" + (resultPayInfo.getPRICE() == null ? "0" : resultPayInfo.getPRICE());

        String qrcode_des = "QRCODE_IMG";
        String order_des = "ORDER_ID";
        String price_des = "PRICE";

        // Every occurrence of each token is replaced, in this order, so text inserted by an
        // earlier replacement is also scanned by the later ones.
        htmlstr = htmlstr.replace(qrcode_des, qrcode_src);
        htmlstr = htmlstr.replace(order_des, order_src);
        htmlstr = htmlstr.replace(price_des, price_src);
        String fileRoot = getFileRoot(mContext);
        String filePath = fileRoot + File.separator + "index_temp.html";
        File file = new File(filePath);
        if (!file.exists()) {
            file.createNewFile();
        }
        // FileOutputStream truncates any earlier content, so the file always holds just this page.
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath), "UTF-8"));
        bw.write(htmlstr);
        bw.flush();
        bw.close();
        return filePath;
    }
}
