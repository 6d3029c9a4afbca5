/*
 * Streams a file into an OkHttp request in 8 KB chunks and, after each chunk, posts the percent
 * sent so far to the main thread. contentLength reads the file's size at the moment it is asked,
 * and each percent is computed against the size read again at that moment.
 */
package garvidor.companyapp.training.Network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import garvidor.companyapp.training.Component.ICallBack;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file as a request body that tells, on the main thread, how many percent of it is sent.
 */
public class ProgressRequestBody extends RequestBody {
    private final File file;
    private final MediaType type;
    private final ICallBack<Integer> percent;
    /**
     * Bound to the main looper so callbacks can touch views. Callbacks run after writeTo posts
     * them, possibly once the upload has already finished.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(File file, String type, ICallBack<Integer> percent) {
        this.file = file;
        this.type = MediaType.parse(type);
        this.percent = percent;
    }

    @Override
    public MediaType contentType() {
        return type;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        byte[] buffer = new byte[8192];
        long sent = 0;
        try (InputStream in = new FileInputStream(file)) {
            for (int read; (read = in.read(buffer)) != -1; ) {
                sink.write(buffer, 0, read);
                sent += read;
                // For a 20000-byte file, the first chunk gives 8192*100/20000 = 40 by integer
                // division. max(1, ...) only guards the division: an empty file never enters the
                // loop and reports nothing.
                int done = (int) (sent * 100 / Math.max(1, file.length()));
                main.post(() -> percent.callBack(done));
            }
        }
    }
}
