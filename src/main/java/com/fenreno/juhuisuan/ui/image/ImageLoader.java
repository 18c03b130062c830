package com.fenreno.juhuisuan.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Looks in the memory cache, then the file cache, then the network. Loads run on a fixed pool of 5
 * threads.
 */
public class ImageLoader {

    /**
     * Maps each ImageView to the URL it last asked for. Weak keys let views be collected. It is
     * synchronized because pool threads read it.
     */
    private Map viewUrls = Collections.synchronizedMap(new WeakHashMap());
    /** 负责加载图片的线程池 */
    private ExecutorService executor;
    MemoryCache memoryCache = new MemoryCache();
    /** 图片文件缓存 */
    private BaseFileCache fileCache;
    
    /**
     * 构造方法
     * 
     * @param context
     *            上下文
     */
    public ImageLoader(Context context) {
        // 初始化FileCache
        this.fileCache = new DefaultFileCache(context);
        // 初始化线程池，5个线程
        executor = Executors.newFixedThreadPool(5);

    }

    /**
     * 从文件读取图片, 对图片进行可视化处理
     * 
     * @param f
     *            图片文件
     * @return 读取并且根据指定Size调整大小后生成的图片
     */
    private Bitmap decodeFile(File f) {
        Bitmap bitmap = null;

        try {
            // 预处理，获取图片大小并确定Sample Config
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            // The first pass reads only the dimensions; no pixels are decoded.
            boundsOptions.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(f)) {
                BitmapFactory.decodeStream(in, null, boundsOptions);
            }
            int width_tmp = boundsOptions.outWidth, height_tmp = boundsOptions.outHeight;

            // Doubles scale while both halved sides stay at 100 or more. For 800x600: 400x300 (2),
            // 200x150 (4), then 75 < 100 stops, so scale is 4.
            int scale = 1;
            while (true) {
                if (width_tmp / 2 < 100 || height_tmp / 2 < 100)
                    break;
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            // decode with inSampleSize
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = scale;
            try (FileInputStream in = new FileInputStream(f)) {
                bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
            }
        } catch (IOException e) {
            return null;
        }
        return bitmap;
    }

    /**
     * 获取Bitmap
     * 
     * @param url
     *            图片的网络连接
     * @return
     */
    Bitmap getBitmap(String url) {
        // 从缓存中读取File
        File file = this.fileCache.getFile(url);
        // 从File中读取Bitmap
        Bitmap bitmap = null;
        // A cached file that decodes is returned. Otherwise the image is downloaded.
        if (file != null && file.exists()) {
            bitmap = decodeFile(file);
        } else {
            bitmap = null;
        }

        if (bitmap != null)
            return bitmap;

        // 从网络中获取图片并添加到文件
        HttpURLConnection conn = null;
        try {
            URL imageUrl = new URL(url);
            conn = (HttpURLConnection) imageUrl.openConnection();
            // 30-second connect and read timeouts.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            // The download is written to the cache file, then decoded from disk so the same
            // sampling applies. Both streams are closed however the copy ends.
            try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(file)) {
                copyStream(is, os);
            }
            bitmap = decodeFile(file);
            return bitmap;
        } catch (Exception ex) {
            Log.e("", "getBitmap catch Exception...\nmessage = " + ex.getMessage());
            // A partial download is not left in the cache.
            file.delete();
            return null;
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    /**
     * 复制流
     * 
     * @param is
     * @param os
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        // Copies in 1024-byte chunks until read returns -1. An exception ends the copy, is logged
        // and passed on. Neither stream is closed here.
        try {
            byte[] bs = new byte[1024];
            while (true) {
                int count = is.read(bs, 0, bs.length);
                if (count == -1)
                    break;
                os.write(bs, 0, count);
            }
        } catch (Exception ex) {
            Log.e("", "copyStream catch Exception...");
            throw ex;
        }

    }

    /**
     * 提交到线程池加载图片
     * 
     * @param url
     *            图片的网络连接
     * @param imageView
     *            待处理图片View
     */
    private void queuePhoto(String url, ImageView imageView) {
        // 创建PhotoToLoad
        ImageTag photoToLoad = new ImageTag(this, url, imageView);
        // Runs on the pool, off the UI thread.
        executor.submit(new PhotoLoadTask(this, photoToLoad));
    }

    /**
     * 清除Cache中所有内存中的图片
     */
    public void clearCache() {
        // Only the memory cache is cleared. Files on disk remain.
        this.memoryCache.clear();

    }

    /**
     * 显示图片
     * 
     * @param url
     *            图片的网络连接
     * @param imageView
     *            图片View
     * @param memoryOnly
     *            为true时只从内存缓存读取，不再加载
     */
    public void displayImage(String url, ImageView imageView, boolean memoryOnly) {
        // 将需要处理的ImageView添加到Map以保证生成的图片跟ImageView的对应
        this.viewUrls.put(imageView, url);

        // 获取对应内存中的Bitmap
        Bitmap bitmap = null;
        // The view's URL is recorded first, even on a memory hit, so a pending load for an older
        // URL sees the view as reused.
        bitmap = this.memoryCache.get(url);

        // 如果存在内存中则直接返回
        if (bitmap != null) {
            // A memory hit is set at once on the calling thread.
            imageView.setImageBitmap(bitmap);
        } else if (!memoryOnly) {
            // 按照Queue加载图片
            queuePhoto(url, imageView);
        }
    }

    /**
     * 判断传入数据持有的ImageView是否为当前ImageView。
     * 
     * @param photoToLoad 数据
     * @return true 不一致（已被复用），false 一致
     */
    boolean isImageViewReused(ImageTag photoToLoad) {
        // 获取对应ImageView的URL
        String tag = (String) this.viewUrls.get(photoToLoad.imageView);

        // 判断是否一致
        if (tag == null || !tag.equals(photoToLoad.url))
            return true;

        // The view still wants this URL. A view with no entry was counted as reused above.
        return false;
    }
}
