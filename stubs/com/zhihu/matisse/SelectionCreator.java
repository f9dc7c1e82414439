// Stand-in for Matisse (com.zhihu.matisse), written from the app's callers; not the published library.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

/**
 * The options of one pick. {@link #forResult} opens the picker; its result comes back to the
 * activity given to Matisse.from with the request code.
 */
public final class SelectionCreator {

    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private int mMaxSelectable = 1;
    private boolean mCapture;
    private CaptureStrategy mCaptureStrategy;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    /** Numbered check marks; the system picker numbers nothing, so this changes nothing. */
    public SelectionCreator countable(boolean countable) {
        return this;
    }

    /** At most this many items come back. */
    public SelectionCreator maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    /** Offers the camera beside the picker (needs {@link #captureStrategy}). */
    public SelectionCreator capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mCaptureStrategy = captureStrategy;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        String[] mimeTypes = new String[mMimeTypes.size()];
        int i = 0;
        for (MimeType mimeType : mMimeTypes) {
            mimeTypes[i++] = mimeType.toString();
        }
        Intent intent = new Intent(activity, MatisseActivity.class);
        intent.putExtra(MatisseActivity.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, mMaxSelectable);
        if (mCapture && mCaptureStrategy != null) {
            intent.putExtra(MatisseActivity.EXTRA_CAPTURE_PUBLIC, mCaptureStrategy.isPublic);
            intent.putExtra(MatisseActivity.EXTRA_CAPTURE_AUTHORITY, mCaptureStrategy.authority);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
