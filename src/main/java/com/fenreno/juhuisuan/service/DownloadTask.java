/*
 * The download loop, run on a background thread. It opens AppConfig.apkUrl, streams the body into
 * the fixed APK file in 1 KB chunks and reports throttled progress to the handler and listener.
 * End of stream posts message 0 to trigger the install. A URL or I/O error posts message 2 to
 * clear the flag and the notification. The loop also ends after any chunk once stopRequested is
 * set elsewhere.
 */
package com.fenreno.juhuisuan.service;

import android.os.Message;

import com.fenreno.juhuisuan.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

class DownloadTask implements Runnable {
    final ApkDownloadService service;

    DownloadTask(final ApkDownloadService service) {
        super();
        this.service = service;
    }

    public void run() {
        try {
            URL url = new URL(AppConfig.apkUrl);
            URLConnection conn = url.openConnection();
            conn.connect();
            // The denominator for the percentage computed on each pass.
            int contentLength = conn.getContentLength();
            InputStream is = conn.getInputStream();
            File file = new File(ApkDownloadService.downloadDir);
            // Creates the directory tree first, because opening the output file fails if its
            // directory is missing.
            if (!file.exists()) {
                file.mkdirs();
            }

            File apkFile = new File(ApkDownloadService.apkPath);
            // Opening the stream truncates any earlier APK at the same path.
            FileOutputStream fos = new FileOutputStream(apkFile);
            byte[] buf = new byte[1024];
            int total = 0;

            while (true) {
                int count = is.read(buf);
                total += count;
                // Float division before scaling avoids integer truncation to 0. For example,
                // 51,200 of 204,800 bytes gives 0.25 × 100 = 25.
                this.service.progress = (int) ((float) total / contentLength * 100.0F);
                // 更新进度
                Message msg = this.service.handler.obtainMessage();
                msg.what = 1;
                msg.arg1 = this.service.progress;
                // Throttles posting: with lastNotifiedProgress at 25, a pass at 25 posts nothing,
                // while a pass at 26 posts and records 26.
                if (this.service.progress >= this.service.lastNotifiedProgress + 1) {
                    this.service.handler.sendMessage(msg);

                    this.service.lastNotifiedProgress = this.service.progress;

                    if (this.service.listener != null) {
                        this.service.listener.onUpdate(this.service.progress);
                    }
                }

                // A non-positive count ends the loop. The check follows the progress update, so
                // the last pass still runs the progress step before message 0.
                if (count <= 0) {
                    // 下载完成
                    this.service.handler.sendEmptyMessage(0);
                    // Setting the flag after completion makes the handler drop any later progress
                    // message below 100.
                    this.service.stopRequested = true;
                    break;
                }

                fos.write(buf, 0, count);
                // Checked after the write, so a stop keeps the chunk just read.
                if (this.service.stopRequested) {
                    break;
                }
            }

            // The streams are closed only on the normal exit path.
            fos.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            this.service.handler.sendEmptyMessage(2);
        } catch (IOException e) {
            e.printStackTrace();
            // 下载失败：清除下载标志和通知
            this.service.handler.sendEmptyMessage(2);
        }

    }
}
