/*
 * Buffers received bytes in a fixed 10 KiB ring so one side can append with addData while another
 * takes exact-size chunks with getData. putIndex is where the next write lands, getIndex is where
 * the next read starts, and totalLen counts unread bytes. All three change only under the one
 * lock, so getLength sees a consistent count. clear resets the indices without zeroing the array.
 */
package com.yx.corelib.communication;

import com.yx.corelib.util.Logger;

import java.util.Arrays;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 检测仪对象缓存类
 */
public class CDataPool {

    private static final String TAG = CDataPool.class.getSimpleName();
    protected static final int DATA_POOL_LEN = 10 * 1024;
    private byte[] mArrayDataPool = new byte[DATA_POOL_LEN];

    private final Lock lock = new ReentrantLock();
    private int putIndex = 0;
    private int getIndex = 0;
    private int totalLen = 0;

    /**
     * 添加数据
     *
     * @param buf    发送的报文
     * @param offset 偏移量
     * @param len    长度
     */
    public void addData(byte[] buf, int offset, int len) {

        lock.lock();
        try {
            // A chunk that does not fit whole is dropped entirely and logged. Nothing is written
            // and the indices stay unchanged.
            if (totalLen + len > DATA_POOL_LEN) {
                Logger.info("Error", "ProolData");
                return;
            }
            // Wrap case: putIndex 10200 and len 100 give l = 40 bytes up to the end of the array
            // and 60 bytes at the start, leaving putIndex at 60. When putIndex + len is exactly
            // 10240, the second copy is skipped and putIndex becomes 0.
            if (putIndex + len >= DATA_POOL_LEN) {
                int l = DATA_POOL_LEN - putIndex;
                System.arraycopy(buf, offset, mArrayDataPool, putIndex, l);
                if (len - l > 0) {
                    System.arraycopy(buf, offset + l, mArrayDataPool, 0, len - l);
                }
                putIndex = len - l;
            } else {
                System.arraycopy(buf, offset, mArrayDataPool, putIndex, len);
                putIndex += len;
            }
            totalLen += len;
        } finally {
            lock.unlock();
        }
    }

    /***
     * 清除缓存
     */

    public void clear() {
        lock.lock();
        try {
            totalLen = 0;
            putIndex = 0;
            getIndex = 0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 获取报文
     *
     * @param iNumber 获取的字节数
     * @return 返回报文
     */

    public byte[] getData(int iNumber) {

        byte[] byBuff = null;
        lock.lock();
        try {
            // Returns null and consumes nothing until at least iNumber bytes are buffered.
            if (totalLen < iNumber) {
                return null;
            }
            // Read that wraps: getIndex 10200 and iNumber 100 take the 40 tail bytes first, then
            // 60 from the start, joined in that order, and getIndex becomes 60.
            if ((getIndex + iNumber) > DATA_POOL_LEN) {
                byte[] tmp = Arrays.copyOfRange(mArrayDataPool, 0,
                        iNumber - (DATA_POOL_LEN - getIndex));
                byte[] tmp2 = Arrays.copyOfRange(mArrayDataPool, getIndex,
                        DATA_POOL_LEN);
                byBuff = Arrays.copyOf(tmp2, tmp2.length + tmp.length);
                System.arraycopy(tmp, 0, byBuff, byBuff.length - tmp.length,
                        tmp.length);
                getIndex = iNumber - (DATA_POOL_LEN - getIndex);
            } else if (getIndex + iNumber == DATA_POOL_LEN) {
                byBuff = Arrays.copyOfRange(mArrayDataPool, getIndex, getIndex
                        + iNumber);
                getIndex = 0;
            } else {
                byBuff = Arrays.copyOfRange(mArrayDataPool, getIndex, getIndex
                        + iNumber);
                getIndex += iNumber;
            }
            totalLen -= iNumber;
            return byBuff;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 获取检测仪对象缓存的长度
     *
     * @return 检测仪对象缓存长度
     */
    public int getLength() {
        lock.lock();
        try {
            return totalLen;
        } finally {
            lock.unlock();
        }
    }

}
