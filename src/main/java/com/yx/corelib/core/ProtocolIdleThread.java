/*
 * Sends a protocol idle call through ProtocolJNI once a set number of milliseconds passes with no
 * activity, on a thread that polls every 5 ms. It sends only while the shared enabled flag is on
 * and the thread is armed; arm() restarts the countdown, and so does each send. The lock guards
 * the flags and the timestamp but is released during the native call, so callers can arm or disarm
 * meanwhile and check isSending.
 */
package com.yx.corelib.core;

import android.os.SystemClock;

import com.yx.corelib.model.ByteArray;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ProtocolIdleThread extends Thread
{
    /**
     * Static, so enabling or disabling applies to every instance.
     */
    static boolean idleEnabled;
    
    public  boolean running;
    boolean armed;
    boolean sending;
    long lastActivityTime;
    int idleTimeout;
    public  Lock lock = new ReentrantLock();
    
    public void sendIdle() {
        
        byte in[] = new byte[4];
        ByteArray runTimeLog = new ByteArray();
        ProtocolJNI.callInterface("callProtocolIdle", in, runTimeLog);
    }
    
    public void setIdleEnabled(boolean enabled) {
        lock.lock();
        idleEnabled = enabled;
        lock.unlock();
    }
    
    public void startWithTimeout(int iIdleTimeout) {
        lock.lock();
        this.idleTimeout = iIdleTimeout;
        // Only a never-started thread is started; later calls just change the timeout used at the
        // next check.
        if(getState() == Thread.State.NEW) {
            running = true;
            start();
        }
        lock.unlock();
    }
    
    public void stopRunning() {
        lock.lock();
        running = false;
        lock.unlock();
    }
    
    public void disarm() {
        lock.lock();
        armed = false;
        lock.unlock();
    }
    
    public void arm() {
        lock.lock();
        lastActivityTime = SystemClock.uptimeMillis();
        armed = true;
        lock.unlock();
    }
    
    public boolean isSending() {
        return sending;
    }
    
    @Override
    public void run() {
        while (running) {
                lock.lock();
                if(!idleEnabled || !armed) {
                    lock.unlock();
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                
                long timeOut = SystemClock.uptimeMillis() - lastActivityTime;
                // Example: an idleTimeout of 2000 with arm at uptime 10000 gives a send at the
                // first check at or after 12000, and the next one near 14000 unless arm is called
                // again.
                if(timeOut >= idleTimeout) {
                    sending = true;
                    lock.unlock();
                    sendIdle();
                    lock.lock();
                    sending = false;
                    lastActivityTime = SystemClock.uptimeMillis();
                    lock.unlock();
                } else {
                    lock.unlock();
                    try {
                        Thread.sleep(5);
                    }  catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
           
        }
        running = false;
    }
}
