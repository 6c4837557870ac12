/*
 * Background thread that every 30 seconds closes expired connections, and connections idle more
 * than 60 seconds, in an HTTP connection manager. It stops itself after five minutes without
 * download activity.
 */
package com.tencent.mobileqq.thirdpay.util;

import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ClientConnectionManager;

public class IdleConnectionMonitorThread extends Thread {
    private final ClientConnectionManager connectionManager;
    /**
     * Volatile so that a shutdown call from another thread is seen by the run loop.
     */
    private volatile boolean stopRequested;

    public IdleConnectionMonitorThread(ClientConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    /**
     * Sets the flag before notifying, so the woken run loop sees it. This ends the 30-second wait
     * early, though one more cleanup pass still runs before the loop checks the flag.
     */
    public void shutdown() {
        this.stopRequested = true;
        synchronized (this) {
            notifyAll();
        }
    }

    @Override
    public void run() {
        try {
            while (!stopRequested) {
                synchronized (this) {
                    try {
                        wait(30000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    connectionManager.closeExpiredConnections();
                    connectionManager.closeIdleConnections(60L, TimeUnit.SECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stop monitoring once no download activity happened for five minutes
                if (System.currentTimeMillis() - DownloadHelper.lastActivityTime > 300000L) {
                    shutdown();
                }
            }
        } catch (Throwable e) {
            if (QLog.isColorLevel()) {
                QLog.e("HttpDownloadUtil", 2, "IdleConnectionMonitorThread.run expiton. ", e);
            }
        }
    }
}
