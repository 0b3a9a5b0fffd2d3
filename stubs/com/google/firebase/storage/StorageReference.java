// Stand-in for a Firebase Storage reference (no Firebase here): reads gs://BUCKET/PATH from the
// file BUCKET/PATH under the folder named by the system property "storage.standin.dir", and logs.
package com.google.firebase.storage;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class StorageReference {
    private static final String SCHEME = "gs://";

    private final String url;

    StorageReference(String url) {
        this.url = url;
    }

    /** Reads the whole file, failing when it is larger than maxBytes. */
    public Task<byte[]> getBytes(long maxBytes) {
        TaskCompletionSource<byte[]> source = new TaskCompletionSource<byte[]>();
        // Reads on the calling thread, so the task is already complete when returned, unlike
        // Firebase, which downloads in the background.
        try {
            byte[] bytes = read(maxBytes);
            Log.i(FirebaseStorage.TAG, "read " + url + " (at most " + maxBytes + " bytes): "
                    + bytes.length + " bytes");
            source.setResult(bytes);
        } catch (Exception e) {
            Log.w(FirebaseStorage.TAG, "read " + url + " (at most " + maxBytes
                    + " bytes) failed: " + e.getMessage());
            source.setException(e);
        }
        return source.getTask();
    }

    private byte[] read(long maxBytes) throws IOException {
        String dirName = System.getProperty(FirebaseStorage.DIR_PROPERTY);
        if (dirName == null || dirName.length() == 0) {
            throw new IllegalStateException(
                    "system property " + FirebaseStorage.DIR_PROPERTY + " is not set");
        }
        if (url == null || !url.startsWith(SCHEME)) {
            throw new IllegalArgumentException("not a gs:// URL: " + url);
        }
        String rest = url.substring(SCHEME.length());
        int slash = rest.indexOf('/');
        if (slash <= 0 || slash == rest.length() - 1) {
            throw new IllegalArgumentException("gs:// URL needs a bucket and a path: " + url);
        }
        File root = new File(dirName).getCanonicalFile();
        File file = new File(root, rest).getCanonicalFile();
        String rootPrefix = root.getPath().endsWith(File.separator)
                ? root.getPath() : root.getPath() + File.separator;
        if (!file.getPath().startsWith(rootPrefix)) {
            throw new IllegalArgumentException("path leaves the storage folder: " + url);
        }
        if (!file.isFile()) {
            throw new FileNotFoundException("no object at " + url + " (" + file + ")");
        }
        if (file.length() > maxBytes) {
            throw new IOException(url + " is " + file.length()
                    + " bytes, more than the " + maxBytes + " allowed");
        }
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                if (out.size() > maxBytes) {
                    throw new IOException(url + " is more than the " + maxBytes
                            + " bytes allowed");
                }
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
