/*
 * Downloads an update package in the background and reports its state in the status bar.
 * onStartCommand reads a DataSource extra. When that extra differs from the current one, it
 * cancels any running download, deletes the old version's file and runs a DownloadThread on a new
 * single-thread executor. The thread streams the URL into the version's file and posts start,
 * progress, done or failed messages to the handler, which does all the notification work. On done
 * the handler compares the file's MD5 with the expected checksum before offering an install
 * notification, and both done and failed end by stopping the service.
 */
package com.welratec.paiwoya.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.util.FileUtil;
import com.welratec.paiwoya.util.Md5Utils;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.entity.DataSource;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateService extends Service {

    private ExecutorService executor;
    /**
     * Connect and read timeouts are in milliseconds, so each is 10 seconds.
     */
    private static final int CONNECT_TIMEOUT = 10000;

    private static final int READ_TIMEOUT = 10000;

    /**
     * 下载任务服务建立
     */
    private static final int MSG_DOWNLOAD_START = 0;

    /**
     * 下载任务进行中
     */
    private static final int MSG_DOWNLOAD_PROGRESS = 1;

    /**
     * 下载任务完成
     */
    private static final int MSG_DOWNLOAD_DONE = 2;

    /**
     * 下载任务失败
     */
    private static final int MSG_DOWNLOAD_FAILED = 3;

    private DataSource dataSource;
    /**
     * Static, so this and notification outlive a single service instance; the failed branch reads
     * notification to decide whether to leave foreground.
     */
    private static NotificationManager notificationManager;

    private static Notification notification;
    /**
     * Holds this service so bound clients can reach it through getService.
     */
    private ServiceBinder binder = new ServiceBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static class ServiceBinder extends Binder {
        UpdateService service;

        public ServiceBinder(UpdateService service) {
            this.service = service;
        }

        public UpdateService getService() {
            return service;
        }

    }

    /**
     * An inner class, so it reads the enclosing service's dataSource and handler. It is handed to
     * the executor as a Runnable and never started as its own thread, so Thread.currentThread() is
     * the executor's worker, which is what shutdownNow interrupts.
     */
    @NBSInstrumented
    public class DownloadThread extends Thread {

        @Override
        public void run() {
            super.run();
            // With no DataSource, the thread returns without posting any message, so no
            // notification appears.
            if (dataSource == null)
                return;
            String version = dataSource.getVersion();
            File apkFile = FileUtil.getApkFile(UpdateService.this, version);
            try {
                // A failure here is only printed; the FileOutputStream opened later creates or
                // truncates the file anyway.
                apkFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 上一次发送进度消息时已下载的字节数
            long lastSend = 0;

            String url = dataSource.getDownUrl();

            boolean downSuccess = false;
            HttpURLConnection conn = null;
            BufferedInputStream bis = null;
            FileOutputStream fos = null;
            // The start message goes out before connecting, so the foreground notification is up
            // even if the connection then fails.
            Message msg = handler.obtainMessage();
            msg.what = MSG_DOWNLOAD_START;
            handler.sendMessage(msg);

            try {
                conn = (HttpURLConnection) NBSInstrumentation
                        .openConnection(new URL(url).openConnection());

                if (conn != null) {
                    conn.setReadTimeout(READ_TIMEOUT);
                    conn.setConnectTimeout(CONNECT_TIMEOUT);

                    // getResponseCode performs the request under the timeouts set just above. Any
                    // code other than 200 leaves downSuccess false and ends in the failed message.
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        // getContentLength returns -1 when the server sends no length. Only
                        // exactly 0 fails here; with -1 the download continues but sends no
                        // progress messages, because of the fileSize > 0 test below.
                        int fileSize = conn.getContentLength();
                        if (fileSize == 0) {
                            msg = handler.obtainMessage();
                            msg.what = MSG_DOWNLOAD_FAILED;
                            msg.obj = apkFile;
                            handler.sendMessage(msg);
                            return;
                        }
                        bis = new BufferedInputStream(conn.getInputStream());
                        fos = new FileOutputStream(apkFile);
                        byte[] buff = new byte[1024];
                        int len = -1;
                        int cur = 0;
                        // The interrupt check runs before each read, so shutdownNow stops the loop
                        // between chunks. A read that is already blocked still waits for data or
                        // READ_TIMEOUT.
                        while (!Thread.currentThread().isInterrupted()
                                && (len = bis.read(buff)) > 0) {
                            fos.write(buff, 0, len);
                            cur += len;
                            // Progress is throttled to steps of more than 8 % of the file. E.g.
                            // with fileSize 1,000,000 the step is 80,000 bytes: after 79 full
                            // 1024-byte reads cur is 80,896, so arg1 is (int) 8.09 = 8 and
                            // lastSend becomes 80,896.
                            if (fileSize > 0 && cur - lastSend > fileSize * 0.08) {
                                lastSend = cur;
                                msg = handler.obtainMessage();
                                msg.what = MSG_DOWNLOAD_PROGRESS;
                                msg.arg1 = (int) (cur * 1.0f / fileSize * 100.0f);
                                handler.sendMessage(msg);
                            }
                        }
                        // Success only means some bytes arrived; whether the file is complete is
                        // decided by the MD5 check in the handler.
                        if (cur > 0) {
                            downSuccess = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.getInstance().d("UpdateService", e.getMessage());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Logger.getInstance().d("UpdateService", e.getMessage());
                    }
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        Logger.getInstance().d("UpdateService", e.getMessage());
                    }
                }
            }
            // An interrupted worker has been superseded or cancelled, so it posts neither done nor
            // failed for its file.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            msg = handler.obtainMessage();
            msg.what = downSuccess ? MSG_DOWNLOAD_DONE : MSG_DOWNLOAD_FAILED;
            // The file travels in obj so the handler can hash it and build the install URI from
            // it.
            msg.obj = apkFile;
            handler.sendMessage(msg);
        }
    }

    /**
     * Created without a Looper on the service's own thread, which is the main thread, so all
     * notification changes run there one message at a time.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DOWNLOAD_START:
                    // 启动一个通知
                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    notification = new NotificationCompat.Builder(getApplicationContext())
                            .setTicker("开始下载拍我吖...")
                            .setProgress(100, 0, false)
                            .setContentTitle("正在下载" + getTitleText() + "...")
                            .setSmallIcon(android.R.drawable.stat_sys_download)
                            .setWhen(System.currentTimeMillis()).setOngoing(true).build();
                    // Uses the layout id as the notification id. The progress and final
                    // notifications reuse that id, so each one replaces this one in place.
                    UpdateService.this.startForeground(
                            R.layout.notification, notification);
                    break;

                case MSG_DOWNLOAD_PROGRESS:
                    // arg1 is already a 0 to 100 percentage, matching the bar maximum of 100.
                    int progress = msg.arg1;
                    // 更新进度通知
                    notification = new NotificationCompat.Builder(getApplicationContext())
                            .setTicker("开始下载拍我吖...")
                            .setProgress(100, progress, false)
                            .setContentTitle("正在下载" + getTitleText() + "...")
                            .setSmallIcon(android.R.drawable.stat_sys_download)
                            .setWhen(System.currentTimeMillis()).setOngoing(true).build();
                    notificationManager.notify(
                            R.layout.notification, notification);
                    break;

                case MSG_DOWNLOAD_DONE:
                    try {
                        // A null hash or a hash that differs from the expected checksum, compared
                        // ignoring case, takes the failure branch.
                        String tempMd5 = Md5Utils.md5OfFile((File) msg.obj);
                        if (tempMd5 != null
                                && tempMd5.equalsIgnoreCase(dataSource.getChecksum())) {
                            Log.d("updateservice", "md5 equal");
                            // 退出前台并删除通知
                            UpdateService.this.stopForeground(true);

                            Intent installIntent = new Intent(
                                    Intent.ACTION_VIEW);
                            // NEW_TASK is required because the installer is launched from a
                            // notification, outside any activity.
                            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            installIntent.setDataAndType(Uri.fromFile((File) msg.obj),
                                    "application/vnd.android.package-archive");
                            PendingIntent pendingIntent = PendingIntent
                                    .getActivity(UpdateService.this, 0, installIntent,
                                            Intent.FLAG_ACTIVITY_NEW_TASK);
                            notification = new NotificationCompat.Builder(getApplicationContext())
                                    .setTicker("下载完成")
                                    .setContentTitle(getTitleText())
                                    .setContentText("下载完成,点击安装")
                                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                                    .setWhen(System.currentTimeMillis())
                                    .setContentIntent(pendingIntent).build();
                            // 通知栏通知消失
                            notification.flags = Notification.FLAG_AUTO_CANCEL;
                            notificationManager.notify(
                                    R.layout.notification, notification);
                        } else {
                            UpdateService.this.stopForeground(true);
                            notification = new NotificationCompat.Builder(getApplicationContext())
                                    .setTicker("下载失败")
                                    .setContentTitle(getTitleText())
                                    .setContentText("下载失败")
                                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                                    .setWhen(System.currentTimeMillis()).build();
                            notification.flags = Notification.FLAG_AUTO_CANCEL;
                            notificationManager.notify(
                                    R.layout.notification, notification);
                        }
                    } catch (Exception localException) {
                        // When hashing or building the notification throws, only a log line is
                        // written; the service still stops below.
                        Logger.getInstance().d("updateservice", localException.getMessage());
                    }
                    // The service stops itself after done whether or not the checksum matched;
                    // onDestroy then shuts down the executor.
                    UpdateService.this.stopSelf();
                    break;
                case MSG_DOWNLOAD_FAILED:
                    // notification is non-null only once some notification has been built. A
                    // failure sent straight from onStartCommand can arrive before any start
                    // message.
                    if (notification != null) {
                        UpdateService.this.stopForeground(true);
                    }
                    // Needed because, on that early failure path, the start branch never ran to
                    // fetch the manager.
                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    // 启动一个通知
                    notification = new NotificationCompat.Builder(getApplicationContext())
                            .setTicker("下载失败")
                            .setContentTitle(getTitleText())
                            .setContentText("下载失败")
                            .setSmallIcon(android.R.drawable.stat_sys_download_done)
                            .setWhen(System.currentTimeMillis()).build();
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(
                            R.layout.notification, notification);
                    UpdateService.this.stopSelf();
                    break;
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart by the system can deliver a null intent; the service then does nothing.
        if (intent != null) {
            DataSource dataSource = (DataSource) intent
                    .getSerializableExtra("updateInfo");
            if (dataSource != null
                    && !TextUtils.isEmpty(dataSource.getDownUrl())) {
                // With no checksum and no download already accepted, the request fails at once,
                // since the downloaded file could not be verified.
                if (TextUtils.isEmpty(dataSource.getChecksum())
                        && this.dataSource == null) {
                    handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                    return super.onStartCommand(intent, flags, startId);
                }
                // A request equal to the current one, by DataSource.equals, is ignored, so
                // repeated starts do not restart a running download.
                if (!dataSource.equals(this.dataSource)) {
                    if (executor != null && !executor.isShutdown()) {
                        // shutdownNow interrupts the old worker, which then exits without posting
                        // a result. The old version's partial file is deleted here.
                        executor.shutdownNow();
                        if (this.dataSource != null) {
                            File oldApk = FileUtil.getApkFile(this,
                                    this.dataSource.getVersion());
                            if (oldApk.exists()) {
                                oldApk.delete();
                            }
                        }
                    }
                    // A new executor is created each time because a shut-down one rejects new
                    // tasks.
                    executor = Executors.newSingleThreadExecutor();
                    // Set before execute, so the new thread reads this request's URL, version and
                    // checksum.
                    this.dataSource = dataSource;
                    executor.execute(new DownloadThread());
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private String getTitleText() {
        // The title is the app name, followed by the version once a request has been accepted.
        return dataSource == null ? "拍我吖" : ("拍我吖" + dataSource.getVersion());
    }

    @Override
    public void onDestroy() {
        if (executor != null) {
            // shutdown does not interrupt the worker, so a download still running when the service
            // is destroyed is allowed to finish.
            executor.shutdown();
        }
        super.onDestroy();
    }
}
