// Stand-in for Firebase Storage (no Firebase here): reads gs://BUCKET/PATH from the file
// BUCKET/PATH under the folder named by the system property "storage.standin.dir", and logs.
package com.google.firebase.e;

import android.util.Log;

import com.google.android.gms.d.TaskSource;
import com.google.android.gms.d.j;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class d {
    /** System property naming the folder that holds one folder per bucket. */
    public static final String DIR_PROPERTY = "storage.standin.dir";

    private static final String TAG = "StorageStandIn";
    private static final String SCHEME = "gs://";
    private static d instance;

    private d() {
    }

    public static synchronized d a() {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    /** A reference to a gs:// URL. The URL is checked when something is read. */
    public Reference a(String gsUrl) {
        return new Reference(gsUrl);
    }

    public static final class Reference {
        private final String url;

        Reference(String url) {
            this.url = url;
        }

        /** Reads the whole file, failing when it is larger than maxBytes. */
        public j<byte[]> a(long maxBytes) {
            TaskSource<byte[]> source = new TaskSource<byte[]>();
            try {
                byte[] bytes = read(maxBytes);
                Log.i(TAG, "read " + url + " (at most " + maxBytes + " bytes): "
                        + bytes.length + " bytes");
                source.succeed(bytes);
            } catch (Exception e) {
                Log.w(TAG, "read " + url + " (at most " + maxBytes + " bytes) failed: "
                        + e.getMessage());
                source.fail(e);
            }
            return source.task();
        }

        private byte[] read(long maxBytes) throws IOException {
            String dirName = System.getProperty(DIR_PROPERTY);
            if (dirName == null || dirName.length() == 0) {
                throw new IllegalStateException("system property " + DIR_PROPERTY + " is not set");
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
}
