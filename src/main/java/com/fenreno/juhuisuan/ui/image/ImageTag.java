/*
 * Pairs a URL with the ImageView it is loaded into, so tasks can check the view still wants it.
 */
package com.fenreno.juhuisuan.ui.image;

import android.widget.ImageView;

class ImageTag {

    public String url; // 图片的URL地址
    public ImageView imageView; // 需要加载图片的ImageView
    final ImageLoader loader;

    public ImageTag(ImageLoader il, String u, ImageView i) {
        loader = il;
        url = u;
        imageView = i;
    }
}
