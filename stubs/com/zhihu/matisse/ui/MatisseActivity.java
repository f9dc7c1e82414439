// Stand-in for Matisse (com.zhihu.matisse), written from the app's callers; not the published library.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The picker screen without a face of its own: it opens the system picker (with the camera
 * offered beside it when capture is on) and returns the picked items, as Uris and as file paths,
 * under {@link #EXTRA_RESULT_SELECTION} and {@link #EXTRA_RESULT_SELECTION_PATH}. Content that
 * has no file of its own is copied into the cache folder, so every path can be read as a file.
 */
public class MatisseActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    static final String PREFIX = "com.zhihu.matisse.";
    public static final String EXTRA_MIME_TYPES = PREFIX + "mime_types";
    public static final String EXTRA_MAX_SELECTABLE = PREFIX + "max_selectable";
    public static final String EXTRA_CAPTURE_PUBLIC = PREFIX + "capture_public";
    public static final String EXTRA_CAPTURE_AUTHORITY = PREFIX + "capture_authority";

    private static final int REQUEST_PICK = 1;

    private MediaStoreCompat mMediaStoreCompat;

    /**
     * Matisse's own MatisseActivity shows its album and media grid and takes its options from
     * SelectionSpec; this stub instead reads the mime types, selection limit and capture settings
     * from intent extras and passes the picking to the system ACTION_GET_CONTENT picker, with the
     * camera offered only as an extra entry in a chooser.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent args = getIntent();
        String[] mimeTypes = args.getStringArrayExtra(EXTRA_MIME_TYPES);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
        pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, args.getIntExtra(EXTRA_MAX_SELECTABLE, 1) > 1);

        Intent launch = pick;
        String authority = args.getStringExtra(EXTRA_CAPTURE_AUTHORITY);
        if (authority != null) {
            mMediaStoreCompat = new MediaStoreCompat(this);
            mMediaStoreCompat.setCaptureStrategy(new CaptureStrategy(
                    args.getBooleanExtra(EXTRA_CAPTURE_PUBLIC, false), authority));
            Intent camera = mMediaStoreCompat.createCaptureIntent(this);
            if (camera != null) {
                launch = Intent.createChooser(pick, null);
                launch.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
        }
        startActivityForResult(launch, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && uris.size() < max; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.isEmpty() && mMediaStoreCompat != null && mMediaStoreCompat.getCurrentPhotoPath() != null
                && new File(mMediaStoreCompat.getCurrentPhotoPath()).length() > 0) {
            // No picked item but a photo from the camera offered beside the picker.
            uris.add(mMediaStoreCompat.getCurrentPhotoUri());
            paths.add(mMediaStoreCompat.getCurrentPhotoPath());
        } else {
            for (int i = 0; i < uris.size(); i++) {
                paths.add(pathOf(uris.get(i), i));
            }
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
        setResult(uris.isEmpty() ? RESULT_CANCELED : RESULT_OK, result);
        finish();
    }

    /**
     * A file Uri's own path; other content is copied into the cache folder. Null when unreadable.
     */
    private String pathOf(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String type = getContentResolver().getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File dir = new File(getCacheDir(), "matisse");
        dir.mkdirs();
        File file = new File(dir, "pick_" + System.currentTimeMillis() + "_" + index
                + (extension != null ? "." + extension : ""));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }
}
