/*
 * Records data stream screens into one random-access file and plays them back. For recording, call
 * init to write the header and the mode JSON. Then call addRecoedDs or addRecoedDsMom once per
 * screen; each appends the screen's bytes and keeps an (offset, length, time) triple in `all`.
 * closeWrite then stores the index start at byte 16 and appends the triples. For playback, call
 * replayInit to validate the file and load the mode and the index into allcreen. startLoadInfo
 * then creates the handler that runs rePlayOneScreenData. Each screen parses its JSON, passes it
 * to the callback, and schedules the next screen by the recorded time gap. dsPause, dsPlay and
 * setCurrScreenPosition all need the handler that startLoadInfo creates.
 */
package com.yx.uilib.datastream.engine;

import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.Logger;
import com.yx.uilib.datastream.bean.DataStreamModeBean;
import com.yx.uilib.datastream.bean.DsModeBean;
import com.yx.uilib.datastream.bean.DsModePathBean;
import com.yx.uilib.datastream.bean.RecoedBean;
import com.yx.uilib.datastream.callback.DataStreamOneScreenCallBack;
import com.yx.uilib.exception.DsFileDamageException;
import com.yx.uilib.exception.RecordDsFileException;
import com.yx.uilib.exception.RecordDsFileFailException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 *数据流来源录制和回放
 *
 */

public class RecordDataStreamUtils {

    /**
     * Also the 12-byte signature at the start of every recorded file.
     */
    private static final String TAG = "YXDATASTREAM";

    private File record;

    /**
     * Opened for writing by init and for reading by replayInit, and shared by every read and write
     * below.
     */
    private RandomAccessFile recodeFile;

    private String strmode;

    private DataStreamOneScreenCallBack oneScreenCallBack;// 刷新哪一屏数据接口

    /**
     * Playback index loaded by replayInit, one [offset, length, time ms] triple per screen.
     */
    private List<ArrayList<Integer>> allcreen = new ArrayList<>();// [0,234,300]
    /**
     * Recording index, kept in memory until closeWrite appends it to the file.
     */
    private List<ArrayList<Integer>> all = new ArrayList<>();

    private DsModePathBean sysinfo;// 系统信息（ECU名称及菜单路径）

    /**
     * Screen that dsPlay resumes from; dsPause and setCurrScreenPosition store it.
     */
    private int nCurrs;// 暫停时的當前屏
    /**
     * Number of screens in the loaded index.
     */
    private int num;

    private int currScreen = 0;// 當前屏序號


    private int slowPlay = 1;// 播放间隔倍数 默认是 1

    /**
     * Wall-clock time in ms of the first screen that addRecoedDs recorded.
     */
    private long firstTime;

    private DsReplayHandler mhandler;
    /**
     * Decides whether setCurrScreenPosition restarts playback or only records the position.
     */
    boolean isPause = false;

    /*
     * 文件格式：
     *
     * [0~11]  文件头 YXDATASTREAM
     *
     * [12~15] int 数据流版本号
     *
     * [16~19] int 索引信息起始位置
     *
     * [20~23] int 模式文件长度
     *
     * [24~55] 预留32字节
     *
     * [56~]   模式文件，之后为每屏数据，文件末尾为索引信息（每条12字节：位置、长度、时间偏移）
     */

    private void initHeader() throws IOException {
        // writeBytes writes one byte per char, so TAG takes bytes 0..11. The header totals
        // 12+4+4+4+32 = 56 bytes, so the mode JSON starts at 56.
        recodeFile.writeBytes(TAG);// YXDATASTREAM
        recodeFile.writeInt(4);// 写入 数据流版本号 int
        // Zero placeholders: closeWrite later fills the index start, and initModle fills the mode
        // length.
        recodeFile.write(new byte[4]);// 索引信息起始位置 [16~19]
        recodeFile.write(new byte[4]);// 模式文件长度 [20~23]
        recodeFile.write(new byte[32]);// 预留 [24~55]
    }

    private void initModle(String strmode) throws IOException {
        // 获得模式文件
        byte[] modelbyte = strmode.getBytes();
        // This is the byte length in the platform charset, matching how replayInit reads the mode
        // back.
        int len = modelbyte.length;

        System.out.println("mode length=" + len);
        recodeFile.write(modelbyte);// 56

        // Goes back to fill the length field, then returns to the end so screen data is appended
        // after the mode.
        recodeFile.seek(20);// 20：模式文件长度 标志位
        recodeFile.writeInt(len);// 将模式文件长度写进标志位
        // 将指针移动到文件结尾
        recodeFile.seek(recodeFile.length());
    }

    /*
     * 回放当前屏数据，播放时间（秒）为该屏的时间偏移
     */
    final void rePlayOneScreenData() {
        try {
            // Once currScreen reaches num, no message is sent, which ends the playback loop. An
            // IOException before sendMessageDelayed also stops the loop.
            if (currScreen < num) {
                ArrayList<Integer> list = allcreen.get(currScreen);

                /*
                 * 从文件中读 数据流当前屏 列表
                 */
                String oneScreenInfo = getOneScreenInfo(list.get(0), list.get(1));
                List<RecoedBean> l = JsonUtils.fromJsonList(oneScreenInfo,
                        new TypeToken<List<RecoedBean>>() {
                        }.getType());

                /*
                 * UI刷新
                 */
                updateUiDataStreamInfo(list.get(2) / 1000.0, l);
                Message msg = Message.obtain();
                msg.what = 1;
                int getPlaySpeed = 0;
                // The delay is the gap between the next screen's and this screen's time offsets,
                // times slowPlay. For example, offsets 1000 and 1500 ms with slowPlay 2 give
                // 1000 ms. After the last screen the message is sent with no delay and ends the loop.
                if (currScreen + 1 < num) {
                    int x = allcreen.get(currScreen + 1).get(2);
                    int y = allcreen.get(currScreen).get(2);
                    getPlaySpeed = (x - y) * slowPlay;
                    Logger.info("datastreamplay", "播放时间间隔" + getPlaySpeed);
                }
                mhandler.sendMessageDelayed(msg, getPlaySpeed);
                // Advances after scheduling, so the pending message replays the next screen and
                // currScreen always names the next screen to show.
                setCurrScreen(getCurrScreen() + 1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void startLoadInfo() {
        // The handler uses the calling thread's Looper, so this must run on a thread that has one.
        mhandler = new DsReplayHandler();
        Message msg = Message.obtain();
        msg.what = 1;
        mhandler.sendMessage(msg);
    }

    public void setSlowPlay(int slowPlay) {
        this.slowPlay = slowPlay;
    }

    public List<ArrayList<Integer>> getAll() {
        return allcreen;
    }

    /**
     * Reads num 12-byte triples from the current file pointer and appends them to allcreen;
     * colseRead is what clears the list.
     */
    private void getScreenInfo(int num) throws IOException {
        for (int i = 0; i < num; i++) {
            ArrayList<Integer> list = new ArrayList<>();
            int file_in = recodeFile.readInt();
            int file_size = recodeFile.readInt();
            int time = recodeFile.readInt();

            list.add(file_in);
            list.add(file_size);
            list.add(time);
            allcreen.add(list);
        }
    }

    public void init(String path, String mode) throws RecordDsFileException, IOException {
        // 1 创建一个文件
        record = new File(path);

        if (record.exists()) {
            throw new RecordDsFileException("该录制文件已经存在！");
        }
        // 2 读写模式
        recodeFile = new RandomAccessFile(record, "rwd");

        // Resets the recording index and the time base before a new recording.
        all.clear();
        firstTime = 0;
        // 3 写入文件头
        initHeader();

        // 4 写入模式文件
        initModle(mode);

    }

    /*
     * 回放初始化：读取并校验录制文件 path 录制文件全路径
     */

    public void replayInit(String path) throws DsFileDamageException, IOException {
        this.recodeFile = new RandomAccessFile(path, "r");

        // 1 读取 YXDATASTREAM
        byte[] buff = new byte[12];
        for (int i = 0; i < buff.length; i++) {
            buff[i] = recodeFile.readByte();
        }
        String string = new String(buff);

        if (!TAG.equals(string)) {
            throw new DsFileDamageException("文件无法识别！");
        }

        // 2 读取版本号
        recodeFile.readInt();
        // 3 读取索引信息起始位置
        int str_mode_offset = recodeFile.readInt();
        // 4 读取模式文件长度
        int str_mode_lenght = recodeFile.readInt();
        // 5 预留 32字节
        recodeFile.skipBytes(32);

        long fileLength = recodeFile.length();
        // The mode must fit between the end of the header (byte 56) and the end of the file.
        if (str_mode_lenght < 0 || str_mode_lenght > fileLength - recodeFile.getFilePointer()) {
            throw new DsFileDamageException("文件无法识别！");
        }
        if (str_mode_offset < 0 || str_mode_offset > fileLength) {
            throw new DsFileDamageException("文件无法识别！");
        }

        // 6 读 模式文件
        byte[] strmodel = new byte[str_mode_lenght];
        for (int j = 0; j < strmodel.length; j++) {
            strmodel[j] = recodeFile.readByte();
        }
        strmode = new String(strmodel);

        // 7 读取索引信息
        recodeFile.seek(str_mode_offset);
        // 索引总字节长度
        int length_all_screen_info = (int) recodeFile.length() - str_mode_offset;

        if ((length_all_screen_info % 12) != 0) {
            throw new DsFileDamageException("文件无法识别！");
        } else {
            this.num = length_all_screen_info / 12;
            // 每次循环出 文件内容位置 长度 时间
            getScreenInfo(num);
        }

        recodeFile.skipBytes(56 + str_mode_lenght);

    }

    /*
     *  保存到本地：索引文件内容位置 字节长度 时间偏移
     */
    private void saveIndexToFile(List<ArrayList<Integer>> all) throws IOException {

        // 将all集合内的数据 存到文件里
        for (ArrayList<Integer> list : all) {
            int file_in_offset = list.get(0);
            int file_lenght = list.get(1);
            int time = list.get(2);

            //int 文件内容 位置偏移
            recodeFile.writeInt(file_in_offset);
            // int 文件字节长度
            recodeFile.writeInt(file_lenght);
            // int 时间偏移
            recodeFile.writeInt(time);

        }
    }

    /*
     * 录制一屏数据：记录文件位置、字节长度和时间偏移
     */
    public void addRecoedDs(String str) throws IOException {
        // The pointer is at the end of the file, so the current length is where this screen
        // starts. The file's growth gives the screen's byte count.
        int fileoff = (int) recodeFile.length();
        // 获取fileoff写进来的实际字节数length
        recodeFile.write(str.getBytes());
        int lenth = (int) recodeFile.length() - fileoff;

        // 时间戳
        int timeoff = getCurrScreenTime();

        ArrayList<Integer> list = new ArrayList<>();
        list.add(fileoff);
        list.add(lenth);
        list.add(timeoff);

        all.add(list);
    }

    /*
     * 录制一屏数据：使用指定的时间偏移
     */

    public void addRecoedDsMom(String data, int timeOff) throws IOException {
        int fileoff = (int) recodeFile.length();
        // 获取fileoff写进来的实际字节数length
        recodeFile.write(data.getBytes());
        int lenth = (int) recodeFile.length() - fileoff;

        ArrayList<Integer> list = new ArrayList<>();
        list.add(fileoff);
        list.add(lenth);
        list.add(timeOff);

        all.add(list);
    }



    /*
     * 录制结束：写入索引信息起始位置和索引信息，并关闭文件
     */
    public void closeWrite() throws RecordDsFileFailException, IOException {
        if (recodeFile != null) {
            // At least one screen is required; otherwise the file is closed and removed, and this throws.
            if ((all == null) || (all.size() <= 0)) {
                recodeFile.close();
                recodeFile = null;
                record.delete();
                throw new RecordDsFileFailException("未录制到数据...");
            }

            // 定位到索引信息起始位置 标志位
            recodeFile.seek(16);
            int write_size = (int) recodeFile.length();
            recodeFile.writeInt(write_size);

            // 跳到文件结尾
            recodeFile.seek(recodeFile.length());

            saveIndexToFile(all);
            try {
                recodeFile.close();
                recodeFile = null;
            } catch (IOException e) {
                throw new RuntimeException("文件关闭失败!");
            }
        }

        // Runs even when no file was open, so a later recording starts with an empty index.
        all.clear();
    }

    /*
     * 关闭读取
     */
    public void colseRead() {
        if (recodeFile != null) {
            try {
                recodeFile.close();
                recodeFile = null;
            } catch (IOException e) {
                throw new RuntimeException("文件关闭失败!");
            }
        }
        // Clears the playback index and the mode so that a later replayInit starts fresh.
        allcreen.clear();
        this.strmode = null;
    }

    // 播放
    public void dsPlay() {
        // Drops any pending screen and resumes from nCurrs, which stays 0 if playback was never
        // paused.
        mhandler.removeCallbacksAndMessages(null);
        setCurrScreen(nCurrs);
        Message mess = Message.obtain();
        mess.what = 1;
        mhandler.sendMessageDelayed(mess, 0);
        isPause = false;
    }

    // 暂停
    public void dsPause() {
        mhandler.removeCallbacksAndMessages(null);
        // Saves the next screen to show, because rePlayOneScreenData has already advanced
        // currScreen.
        nCurrs = getCurrScreen();
        isPause = true;
    }

    // 停止
    public void dsStop() {
        // The handler exists only after startLoadInfo, so this is the one control method that
        // checks for null.
        if (mhandler != null) {
            mhandler.removeCallbacksAndMessages(null);

        }

    }

    /**
     * Example: the first call at time t returns 0; a call 1500 ms later returns 1500.
     */
    public int getCurrScreenTime() {
        if (all.size() == 0) {
            firstTime = System.currentTimeMillis();
            return 0;
        } else {
            return (int) (System.currentTimeMillis() - firstTime);
        }
    }

    // 文件位置 和 文件字节长度 给 strList 取回 数据流
    public String getOneScreenInfo(int off, int lent) throws IOException {
        // The long arithmetic keeps off + lent from overflowing int before it is compared with the
        // file length.
        if (off < 0 || lent < 0 || (long) off + (long) lent > recodeFile.length()) {
            throw new IOException("文件无法识别！");
        }
        recodeFile.seek(off);

        byte[] str = new byte[lent];
        for (int i = 0; i < lent; i++) {
            str[i] = recodeFile.readByte();
        }
        // Decodes with the platform charset, the same one getBytes used while recording.
        String strList = new String(str);

        return strList;
    }

    public void setOneScreenCallBack(DataStreamOneScreenCallBack oneScreenCallBack) {
        this.oneScreenCallBack = oneScreenCallBack;
    }

    public void updateUiDataStreamInfo(double currtime, List<RecoedBean> list) {
        if (oneScreenCallBack != null) {
            oneScreenCallBack.onOneScreenDataUpdate(currtime, list);
        }
    }

    // 获取当前屏
    public synchronized int getCurrScreen() {
        return currScreen;
    }

    // 设置当前屏
    public synchronized void setCurrScreen(int currScreen) {
        this.currScreen = currScreen;
    }

    public void setCurrScreenPosition(int currScreen) {
        // While paused, only the position is stored, so dsPlay resumes there; during playback,
        // replay restarts from it at once.
        if (isPause) {
            mhandler.removeCallbacksAndMessages(null);
            setCurrScreen(currScreen);
            nCurrs = getCurrScreen();

        } else {
            mhandler.removeCallbacksAndMessages(null);
            setCurrScreen(currScreen);
            Message mess = Message.obtain();
            mess.what = 1;
            mhandler.sendMessageDelayed(mess, 0);
        }
    }

    public String getStrmode() {
        return strmode;
    }

    public List<DataStreamInfo> getStrmodeList() {
        // Requires strmode, which replayInit loads. Filling sysinfo here means getStrModeEcuPath
        // returns null until this method has run.
        DsModeBean bean = JsonUtils.fromJson(strmode, DsModeBean.class);
        this.sysinfo = bean.getSysinfo();
        List<DataStreamModeBean> ds = bean.getDsinfo();
        List<DataStreamInfo> list = new ArrayList<DataStreamInfo>();
        for (DataStreamModeBean init : ds) {
            DataStreamInfo info = new DataStreamInfo();
            info.setStrID(String.valueOf(init.getStrDsid()));
            info.setStrCaption(init.getStrCaption());
            info.setStrUnit(init.getStrUnit());
            info.setShowUnit(init.getStrUnit());
            info.setStrMaxValue(init.getStrMaxValue());
            info.setStrMinValue(init.getStrMinValue());
            String s = init.getIsBNumericTypes();
            // Only the exact string "true" marks a stream as numeric.
            if ("true".equals(s)) {
                info.setBNumericTypes(true);
            } else {
                info.setBNumericTypes(false);
            }
            info.setSeriesAndDataset();
            list.add(info);
        }

        return list;
    }

    public DsModePathBean getStrModeEcuPath() {
        return sysinfo;
    }

    /**
     * A message with what == 1 shows one screen, and that screen schedules the next, forming the
     * playback loop on this handler's Looper.
     */
    public class DsReplayHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                rePlayOneScreenData();
            }
            super.handleMessage(msg);
        }
    }

}
