/*
 * Background job that fetches a tag's bitmap from the file cache or the network. It stores the
 * bitmap in the memory cache and posts a BitmapDisplayTask to the UI thread of the view's
 * activity.
 */
package com.fenreno.juhuisuan.ui.image;

import android.app.Activity;
import android.graphics.Bitmap;

class PhotoLoadTask implements Runnable {

	final ImageLoader loader;

    ImageTag tag;

    /**
     * 构造方法
     * 
     * @param il
     *            imageLoader工具类对象
     * @param t
     *            数据
     */
    PhotoLoadTask(ImageLoader il, ImageTag t) {
        loader = il;
        tag = t;
    }

    public void run() {
        // Skips the fetch when the view was rebound before the job started.
        if (loader.isImageViewReused(tag))
            return;
        // 从文件缓存或网络中获取图片
        Bitmap bmp = loader.getBitmap(tag.url);
        // 添加到缓存中
        loader.memoryCache.put(tag.url, bmp);
        // Checked again after the slow fetch, and the bitmap stays cached even if the view has
        // moved on.
        if (loader.isImageViewReused(tag))
            return;

        // 设置Bitmap到ImageView
        BitmapDisplayTask displayTask = new BitmapDisplayTask(loader, bmp, tag);
        // 更新的操作放在UI线程中
        Activity activity = (Activity) tag.imageView.getContext();
        // The view's context is cast to Activity, so the view must belong to one.
        activity.runOnUiThread(displayTask);
    }
}
