/*
 * Owns the streams of a connected Bluetooth socket: write sends bytes, and run reads and frames
 * replies for a BluetoothDataListener. A first byte from 1 to 79 is delivered alone. Otherwise
 * bytes 1 and 2 give the total frame length, the rest is read with a 500 ms inactivity limit, and
 * the last byte must match a checksum. A framing error sets timeOut, and the next pass discards
 * input byte by byte until the five-byte ackFrame appears. An IOException closes everything,
 * reports RESPONSE_FAILURE and ends the thread.
 */
package com.yx.corelib.communication.bluetooth;

import android.bluetooth.BluetoothSocket;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.util.StoragePaths;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BluetoothDataTransferThread extends Thread {

    private static final String TAG = "BluetoothDataTransferThread";
    private BluetoothSocket mmSocket;
    private final InputStream mmInStream;
    private final OutputStream mmOutStream;
    private BluetoothDataListener bluetoothDataListener;
    /**
     * Receive buffer size and also the largest accepted frame length; a longer declared length
     * triggers resynchronisation.
     */
    private static final int BUFFER_LENGTH = 5 * 1024;
    private boolean bRun = false;
    /**
     * Resynchronisation marker. Bytes 1 and 2 declare length 5 and its checksum holds (0+0+5+0 =
     * 5), so it also reads as a valid five-byte frame.
     */
    private byte[] ackFrame = {0, 0, 5, 0, 5};

    /***
     * 检查校验和
     */
    private boolean checkDataSum(byte[] arr, int len) {

        // Sums the first len-1 bytes as unsigned values, keeps the low 8 bits and compares the
        // result with the unsigned last byte. For example, 10, 250, 4 sum to 264, which is 8 mod
        // 256, so a trailing 8 passes.
        int cmp = 0;
        int sum = arr[len-1] & 0xFF;
        for (int i = 0; i <len-1; i++ ) {
            cmp += arr[i] & 0xFF;
        }
        cmp = cmp & 255;
        if (cmp != sum) {
            return false;
        }
        return true;
    }

    /***
     * 构造函数
     */
    public BluetoothDataTransferThread(BluetoothSocket socket, BluetoothDataListener listener) {

        mmSocket = socket;
        InputStream tmpIn = null;
        OutputStream tmpOut = null;

        // Get the input and output streams, using temp objects
        // because member streams are final
        try {
            tmpIn = socket.getInputStream();
            tmpOut = socket.getOutputStream();
        } catch (IOException e) {
        }

        mmInStream = tmpIn;
        mmOutStream = tmpOut;
        bluetoothDataListener = listener;
    }

    private boolean isContainAckFrame(String str) {

        // Both sides are decoded with the platform default charset, so the last five received
        // bytes are compared with ackFrame under the same decoding.
        if (str.contains(new String(ackFrame))) {
            return true;
        }
        return false;
    }

    /**
     * 关闭连接
     */
    public void cancel() {

        // Clearing bRun stops the loop after the current pass. Closing the socket makes a read
        // blocked in run throw IOException, so run then takes its failure path and reports
        // RESPONSE_FAILURE.
        try {
            bRun = false;
            if (mmSocket != null) {
                mmSocket.close();
                mmSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void run() {

        byte[] buffer = new byte[BUFFER_LENGTH];
        int index = 0;
        int frameLength = 0;
        int bytes = 0;
        long nSecond = 0;
        long stop = 0;
        boolean timeOut = false;
        bRun = true;
        while (bRun) {
            try {

                int status = 1;
                index = 0;
                // After a framing error, the listener is told the receive timed out. Bytes are
                // then read one at a time, and the last five are checked against ackFrame each
                // time.
                if (timeOut) {

                    bluetoothDataListener.setReceiveTimeOut(true);

                    // 逐字节读取，直到收到应答帧
                    do {

                        // When the buffer fills, the last five bytes move to the front, so a
                        // marker split across the wrap is still matched.
                        if (index >= BUFFER_LENGTH ) {

                            // 缓冲区已满：保留最后几个字节，从头继续
                            byte[] tmpBuffer = new byte[ackFrame.length];
                            System.arraycopy(buffer, buffer.length - ackFrame.length, tmpBuffer, 0, ackFrame.length);
                            System.arraycopy(tmpBuffer, 0, buffer, 0, ackFrame.length);
                            index = ackFrame.length;
                        }

                        status = mmInStream.read(buffer, index, 1);
                        index += status;
                        if (index >= 5 && isContainAckFrame(new String(buffer, index - 5, 5))) {

                            Logger.error("Recv", "checked ack frame!");
                            // The marker is copied to offset 0 so the listener receives it as a
                            // whole five-byte frame.
                            System.arraycopy(ackFrame, 0, buffer, 0, ackFrame.length);
                            Logger.info("Recv", "RecvSuccess");
                            String strRecv = ParseUtils.toHexString(buffer, ackFrame.length);
                            Logger.info("Recv", strRecv);
                            timeOut = false;
                            index = 0;
                            frameLength = 0;
                            bytes = 0;
                            status = 1;

                            bluetoothDataListener.bluetoothData(
                                        BluetoothDataListener.RESPONSE_SUCCESS, buffer, 0, ackFrame.length);
                            bluetoothDataListener.bluetoothDataAll(BluetoothDataListener.RESPONSE_SUCCESS, buffer, 0, ackFrame.length);

                                if ((StoragePaths.isDiagRunning) && (StoragePaths.debugMode)) {
                                    DataService.diagnosisLogHandler.sendMessage(
                                            DiagnosisLogger.getMessage(2, strRecv));
                                }
                                if ((StoragePaths.isLogEnabled) && (StoragePaths.debugMode)) {
                                    DataService.diagnosisLogHandler.sendMessage(
                                            DiagnosisLogger.getMessage(53, strRecv));
                                }

                                // Leaves the scan; this same pass then reads the next frame from
                                // index 0.
                                break;
                        }
                    } while (timeOut);

                }
                status = 0;
                // Read first terminator
                do {
                    // Read from the InputStream
                    status = mmInStream.read(buffer, index, 1);
                    index += status;
                } while (index < 1);

                // 应答帧
                if (((buffer[0] & 0xFF) > 0) && ((buffer[0] & 0xFF) < 80)) {

                    bluetoothDataListener.bluetoothData(BluetoothDataListener.RESPONSE_SUCCESS, buffer, 0, index);
                    continue;

                } else {

                    // Read other
                    do {
                        // read may return fewer bytes than asked, so it repeats until the
                        // three-byte header is complete.
                        status = mmInStream.read(buffer, index, 3 - index);
                        index += status;
                    } while (index < 3);

                    frameLength = 0;
                    // Bytes 1 and 2 give the total frame length, high byte first, counting the
                    // header and checksum: 0x01, 0x2C gives 300.
                    frameLength = (buffer[1] << 8) & 0xFF00;
                    frameLength |= buffer[2] & 0xFF;

                    // Each of these three checks resynchronises instead of reading. They catch a
                    // length above the buffer size, a zero length, or one shorter than the three
                    // header bytes already read.
                    if (frameLength > BUFFER_LENGTH) {
                        Logger.error("Recv", "receive error:frameLength too long");

                        index = 0;
                        frameLength = 0;
                        bytes = 0;
                        status = 1;
                        timeOut = true;

                        continue;
                    }
                    if (frameLength <= 0) {
                        Logger.error("Recv", "receive error:frameLength <= 0");

                        index = 0;
                        frameLength = 0;
                        bytes = 0;
                        status = 1;
                        timeOut = true;

                        continue;
                    }
                    if (frameLength < index) {
                        Logger.error("Recv", "receive error:frameLength too short");

                        index = 0;
                        frameLength = 0;
                        bytes = 0;
                        status = 1;
                        timeOut = true;

                        continue;
                    }
                    // stop holds the time of the last received bytes, so the 500 ms limit restarts
                    // whenever data arrives.
                    stop = System.currentTimeMillis();
                    nSecond = System.currentTimeMillis();

                    do {
                        // available() is polled so this loop does not block in read and can notice
                        // 500 ms without new data.
                        if (mmInStream.available() == 0) {
                            long stop2 = System.currentTimeMillis();
                            if (stop2 - stop > 500) {
                                Logger.info("Recv",
                                        ParseUtils.toHexString(buffer, index));
                                Logger.error("Recv", "receive error:time out");
                                timeOut = true;
                                break;
                            }
                        } else {

                            // The request is capped at the bytes still missing, so bytes of the
                            // following frame are not consumed.
                            bytes = mmInStream.read(buffer, index, frameLength - index);
                            index += bytes;
                            if (bytes > 0) {
                                stop = System.currentTimeMillis();
                            }
                        }
                    } while (index < frameLength);

                    // The checksum is checked only for a complete frame; a mismatch resynchronises
                    // without delivering anything.
                    if (index == frameLength) {
                        if (!checkDataSum(buffer, frameLength)) {

                            Logger.error("Recv", "receive error:check sum");
                            timeOut = true;
                            continue;
                        }

                    }
                    // timeOut is false here only when the frame arrived complete with a valid
                    // checksum.
                    if (timeOut != true) {
                        String strRecv = null;
                        Logger.info("Recv", "RecvSuccess");
                        strRecv = ParseUtils.toHexString(buffer, index);
                        Logger.info("Recv", strRecv);

                        if ((StoragePaths.isDiagRunning) && (StoragePaths.debugMode)) {
                            DataService.diagnosisLogHandler.sendMessage(
                                    DiagnosisLogger.getMessage(2, strRecv));
                        }
                        if ((StoragePaths.isLogEnabled) && (StoragePaths.debugMode)) {
                            DataService.diagnosisLogHandler.sendMessage(
                                    DiagnosisLogger.getMessage(53, strRecv));
                        }

                            // Frames starting with 0 or 0xA0 go whole to bluetoothData. For other
                            // frames, bluetoothData gets only the payload without the 3 header
                            // bytes and the checksum, so a 10-byte frame yields bytes 3 to 8.
                            // bluetoothDataAll gets the whole frame in both cases.
                            if ((buffer[0] == 0) || (buffer[0] == (byte) 0xA0)) {

                                bluetoothDataListener.bluetoothData(BluetoothDataListener.RESPONSE_SUCCESS, buffer, 0, index);
                                bluetoothDataListener.bluetoothDataAll(BluetoothDataListener.RESPONSE_SUCCESS, buffer, 0, index);

                            } else {

                                bluetoothDataListener.bluetoothData(BluetoothDataListener.RESPONSE_SUCCESS, buffer, 3, index - 4);
                                bluetoothDataListener.bluetoothDataAll(BluetoothDataListener.RESPONSE_SUCCESS, buffer, 0, index);
                            }

                    }
                    // Reset for the next frame. buffer is reused, so a listener that keeps
                    // received bytes must copy them before returning.
                    index = 0;
                    frameLength = 0;
                    bytes = 0;
                    status = 1;
                }
            } catch (IOException e) {

                e.printStackTrace();
                Logger.debug(TAG,
                        "............socket read exception..........");

                // Errors while closing are ignored. The listener then gets RESPONSE_FAILURE with
                // the bytes read so far, and the loop exits.
                try {
                    if (mmInStream != null) {
                        mmInStream.close();
                    }

                    if (mmOutStream != null) {
                        mmOutStream.close();
                    }

                    if (mmSocket != null) {
                        mmSocket.close();
                        mmSocket = null;
                    }

                } catch (Exception ex) {
                }
               bluetoothDataListener.bluetoothData(BluetoothDataListener.RESPONSE_FAILURE, buffer, 0, index);
                break;
            }
        }
    }

    /**
     * 向远端设备发送数据
     *
     * @param buffer  报文数据
     * @param bytes   报文数据长度
     */
    public void write(byte[] buffer, int bytes) {

        try {
            // Writes the first bytes of buffer. An IOException is only logged and not rethrown, so
            // the caller gets no failure signal from this method.
            mmOutStream.write(buffer, 0, bytes);
            Logger.info("Send", "WriteSuccess");
        } catch (IOException e) {
            Logger.error("write", e.getMessage());
        }
    }
}
