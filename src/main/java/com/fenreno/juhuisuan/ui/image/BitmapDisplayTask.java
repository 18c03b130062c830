/*
 * Runnable run on the UI thread that puts a loaded bitmap into the tag's ImageView, unless the
 * view now wants another URL.
 */
package com.fenreno.juhuisuan.ui.image;

import android.graphics.Bitmap;

class BitmapDisplayTask implements Runnable {

    final ImageLoader loader;
    Bitmap bitmap;
    ImageTag photoTag;

    /**
     * 构造方法
     * 
     * @param il imageLoader工具类对象
     * @param b bitmap对象
     * @param p 数据
     */
    public BitmapDisplayTask(ImageLoader il, Bitmap b, ImageTag p) {
        loader = il;
        bitmap = b;
        photoTag = p;
    }

    /**
     * The check is repeated because displayImage may rebind the view between the background check
     * and this run.
     */
    public void run() {
        // 验证是否ImageView对应，保证生成的图片和ImageView一致
        if (loader.isImageViewReused(photoTag))
            return;
        // 设置生成的Bitmap到对应的ImageView上
        if (bitmap != null)
            photoTag.imageView.setImageBitmap(bitmap);
    }
}
