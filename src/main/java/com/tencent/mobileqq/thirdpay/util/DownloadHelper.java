/*
 * Downloads a URL to a file over one shared pooled HTTP client, which is created lazily under the
 * class lock and reused by every call. Each call stamps lastActivityTime when it starts and again
 * when it ends. The idle monitor thread reads that stamp together with the connection manager, and
 * the thread is restarted whenever it has died. download returns true only for a 200 response
 * whose body was fully written.
 */
package com.tencent.mobileqq.thirdpay.util;

import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.util.EntityUtils;

public class DownloadHelper {
    public static volatile long lastActivityTime;
    private static ClientConnectionManager connectionManager;
    private static HttpClient httpClient;
    private static IdleConnectionMonitorThread monitorThread;

    private static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            connectionManager = new PoolingClientConnectionManager();
            httpClient = new DefaultHttpClient(connectionManager);
        }
        lastActivityTime = System.currentTimeMillis();
        // The monitor stops itself after five idle minutes; the next download starts a new one.
        if (monitorThread == null || !monitorThread.isAlive()) {
            monitorThread = new IdleConnectionMonitorThread(connectionManager);
            // A daemon thread cannot keep the JVM alive on its own.
            monitorThread.setDaemon(true);
            monitorThread.start();
        }
        return httpClient;
    }

    public static boolean download(String url, File file) {
        try {
            HttpResponse response = getHttpClient().execute(new HttpGet(url));
            HttpEntity entity = response.getEntity();
            if (response.getStatusLine().getStatusCode() != 200) {
                // The body is consumed so that the pooled connection can be reused.
                EntityUtils.consume(entity);
                return false;
            }
            // Parent directories are created first; on any IOException the partly written file is
            // deleted.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                entity.writeTo(out);
            }
            return true;
        } catch (IOException e) {
            if (QLog.isColorLevel()) {
                QLog.e("HttpDownloadUtil", 2, "download failed, " + url, e);
            }
            file.delete();
            return false;
        } finally {
            // The stamp is set again here so that idle time counts from the end of a long
            // transfer, not from its start.
            lastActivityTime = System.currentTimeMillis();
        }
    }
}
