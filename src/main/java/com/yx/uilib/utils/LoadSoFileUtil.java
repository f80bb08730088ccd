/*
 * Prepares a native library file for the protocol layer and registers it with ProtocolJNI. The
 * file named soFileName under the input directory is first passed to FileUtils.decodeAndStore,
 * which returns either the path to register or the marker "decodefail". On that marker, the raw
 * file is copied to internal storage instead. load and loadVdi follow the same flow and differ
 * only in which registration they redo: load redoes the protocol callback and loadVdi the
 * device-info callback, each unregistering first. Both return whether a path was registered.
 */
package com.yx.uilib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.core.ProtocolJNI;
import com.yx.uilib.app.YxApplication;

import java.io.File;
import java.io.IOException;

/**
 * @Description: 将so文件解压复制并且转入指定地址，
 *               然后重新注册，回调接口方法-通信库增加
 * @ClassName:LoadSoFileUtil.java
 */
public class LoadSoFileUtil {
    private Context context;
    private String inPutFilePath;
    private String outPutFilePath;
    private String soFileName;
    /**
     * Source of the data service used for the registrations; the constructor's cast requires the
     * application context to be a YxApplication.
     */
    private YxApplication appContext;

    // 参数1：上下文，参数2：输入路径，参数3：输出路径，参数4：so文件名
    public LoadSoFileUtil(Context context, String inPutFilePath,
                          String outPutFilePath, String soFileName) {
        this.context = context;
        this.inPutFilePath = inPutFilePath;
        this.outPutFilePath = outPutFilePath;
        this.soFileName = soFileName;
        // 获取application context
        appContext = (YxApplication) context.getApplicationContext();
    }

    public boolean load() {
        boolean loadResult = false;
        // For example, output "/x/out" and name "a.so" give "/x/out/a.so", which is the path
        // registered when decoding fails.
        String outDirPath = outPutFilePath + "/" + soFileName;
        String setDirPath = "";

        // 删除已经存在的
        FileUtils.deleteFile(outDirPath);

        // Any exception not caught inside, including one thrown by decodeAndStore, is swallowed
        // and leaves loadResult false, so no registration happens.
        try {
            // 封装目录文件所在的路径
            File file = new File(inPutFilePath, soFileName);
            Logger.info("TAG", inPutFilePath);
            // 如果存在相应的文件
            if (file.exists()) {

                setDirPath = FileUtils.decodeAndStore(inPutFilePath,
                        outPutFilePath, soFileName);

                // "decodefail" is the string decodeAndStore returns instead of a path. The
                // fallback clears the output path again and copies the undecoded file.
                if ("decodefail".equals(setDirPath)) {
                    try {

                        // 如果存在的话
                        File decodeFile = new File(outDirPath);

                        if (decodeFile.exists()) {
                            FileUtils.deleteFile(outDirPath);
                        }

                        // 复制文件到内部存储空间
                        FileUtils.copyFileToInternal(context, soFileName, file);

                        loadResult = true;
                        setDirPath = outDirPath;
                    } catch (IOException e) {
                        // A failed copy leaves loadResult false, so the current registration is
                        // left untouched.
                        e.printStackTrace();
                    }

                } else {
                    loadResult = true;
                }
            }

        } catch (Exception e) {
        }

        if (loadResult) {
            // The old callback is unregistered only when a new path is ready, so a failed load
            // keeps the earlier registration in place.
            ProtocolJNI.unRegister();
            ProtocolJNI.registerCallBack(appContext.getDataService(),
                    setDirPath);
        }

        return loadResult;
    }

    public boolean loadVdi() {
        boolean loadResult = false;
        String outDirPath = outPutFilePath + "/" + soFileName;
        String setDirPath = "";

        // 删除已经存在的
        FileUtils.deleteFile(outDirPath);

        try {
            // 封装目录文件所在的路径
            File file = new File(inPutFilePath, soFileName);
            Logger.info("TAG", inPutFilePath);
            // 如果存在相应的文件
            if (!file.exists()) {
                loadResult = false;
            } else {

                setDirPath = FileUtils.decodeAndStore(inPutFilePath,
                        outPutFilePath, soFileName);

                if ("decodefail".equals(setDirPath)) {
                    try {

                        // 如果存在的话
                        File decodeFile = new File(outDirPath);

                        if (decodeFile.exists()) {
                            FileUtils.deleteFile(outDirPath);
                        }

                        // 复制文件到内部存储空间
                        FileUtils.copyFileToInternal(context, soFileName, file);

                        loadResult = true;
                        setDirPath = outDirPath;
                    } catch (IOException e) {
                        e.printStackTrace();
                        loadResult = false;
                    }

                } else {
                    loadResult = true;
                }
            }

        } catch (Exception e) {
        }

        if (loadResult) {
            // Same unregister-then-register step as load, but for the device-info callback.
            ProtocolJNI.unRegisterDeviceInfo();
            ProtocolJNI.registerDeviceInfoCallBack(appContext.getDataService(),
                    setDirPath);
        }

        return loadResult;
    }
}
