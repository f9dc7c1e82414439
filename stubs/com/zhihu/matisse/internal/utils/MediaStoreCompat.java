// Stand-in for Matisse (com.zhihu.matisse), written from the app's callers; not the published library.
package com.zhihu.matisse.internal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a photo with the system camera into a new file given by the capture strategy; after the
 * result the photo is at {@link #getCurrentPhotoPath()} / {@link #getCurrentPhotoUri()}.
 */
public class MediaStoreCompat {

    private final Activity mActivity;
    private CaptureStrategy mCaptureStrategy;
    private Uri mCurrentPhotoUri;
    private String mCurrentPhotoPath;

    public MediaStoreCompat(Activity activity) {
        mActivity = activity;
    }

    public void setCaptureStrategy(CaptureStrategy strategy) {
        mCaptureStrategy = strategy;
    }

    /**
     * Starts the camera for {@code requestCode}; nothing happens when no camera app is there.
     */
    public void dispatchCaptureIntent(Context context, int requestCode) {
        Intent captureIntent = createCaptureIntent(context);
        if (captureIntent != null) {
            mActivity.startActivityForResult(captureIntent, requestCode);
        }
    }

    /**
     * The camera intent writing to a new photo file, or null when no camera app is there.
     */
    public Intent createCaptureIntent(Context context) {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        File photoFile = createImageFile();
        mCurrentPhotoPath = photoFile.getAbsolutePath();
        mCurrentPhotoUri = FileProvider.getUriForFile(mActivity, mCaptureStrategy.authority, photoFile);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCurrentPhotoUri);
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return captureIntent;
    }

    private File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File storageDir = mCaptureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        storageDir.mkdirs();
        return new File(storageDir, "JPEG_" + timeStamp + ".jpg");
    }

    public Uri getCurrentPhotoUri() {
        return mCurrentPhotoUri;
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }
}
