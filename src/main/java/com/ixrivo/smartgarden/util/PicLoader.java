/*
 * Loads a bitmap from an http(s) address or a local file path into an ImageView. RxJava decodes it
 * on an io thread and delivers it on the main thread. with() wraps the context in a short-lived
 * Loader. The view's pic_loader_url tag records the address it last asked for, and a result is
 * applied only if the tag still matches.
 */
package com.ixrivo.smartgarden.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.smartgarden.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载：PicLoader.get().with(context).loadImage(imageView, 图片)
 */
public class PicLoader {

    private PicLoader() {
    }

    public static PicLoader get() {
        return Singleton.INSTANCE.getInstance();
    }

    /**
     * The context only decides whether the result is still wanted: a finished activity gets
     * nothing.
     */
    public Loader with(Context context) {
        return new Loader(context);
    }

    public static class Loader {
        private final Context context;

        private Loader(Context context) {
            this.context = context;
        }

        public void loadImage(ImageView imageView, Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
        }

        /**
         * 加载网络图片（http/https）或本地文件路径。Decoded on an io thread; if the view has been
         * given another address meanwhile (a recycled row), the late image is dropped.
         */
        public void loadImage(final ImageView imageView, final String url) {
            // The tag is set before the empty check. Clearing a view therefore also stops any load
            // still running for it from being applied, because its url no longer equals the tag.
            imageView.setTag(R.id.pic_loader_url, url);
            if (StringUtil.isEmpty(url)) {
                imageView.setImageDrawable(null);
                return;
            }
            Observable.fromCallable(() -> decode(url))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                        // Only activities are checked. With any other context the image is applied
                        // whenever the tag matches.
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            return;
                        }
                        if (url.equals(imageView.getTag(R.id.pic_loader_url))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }, throwable -> HLog.d("loadImage fail(:)-->>" + url + "---" + throwable.getMessage()));
        }

        private static Bitmap decode(String url) throws Exception {
            Bitmap bitmap;
            // Any address starting with "http" covers both http and https; everything else is
            // decoded as a file path.
            if (url.startsWith("http")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Fifteen seconds each for connecting and reading, so a stalled server ends in the
                // error branch.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try {
                    InputStream in = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } finally {
                    connection.disconnect();
                }
            } else {
                bitmap = BitmapFactory.decodeFile(url);
            }
            // Both decoders return null for data they cannot read. Throwing sends that case to the
            // subscriber's error branch, which only logs it and leaves the view as it was.
            if (bitmap == null) {
                throw new IllegalStateException("图片解析失败");
            }
            return bitmap;
        }
    }

    private enum Singleton {
        INSTANCE;

        private final PicLoader instance;

        Singleton() {
            instance = new PicLoader();
        }

        public PicLoader getInstance() {
            return instance;
        }
    }
}
