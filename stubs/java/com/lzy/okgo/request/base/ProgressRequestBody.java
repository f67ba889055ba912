// Stand-in for OkGo 3.x's ProgressRequestBody: counts the bytes written and reports upload
// progress to the callback on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

class ProgressRequestBody extends RequestBody {

    /** Least time between two reports, in ms. */
    private static final long INTERVAL = 100;

    private final RequestBody delegate;
    private final AbsCallback<?> callback;
    private final String url;

    ProgressRequestBody(RequestBody delegate, AbsCallback<?> callback, String url) {
        this.delegate = delegate;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Written into memory (e.g. by a logger), not onto the network: nothing to report.
        if (sink instanceof Buffer) {
            // OkGo's ProgressRequestBody wraps every sink, but here writes into a Buffer are
            // neither counted nor reported.
            delegate.writeTo(sink);
            return;
        }
        final long total = contentLength();
        final Progress progress = new Progress();
        progress.url = url;
        progress.status = Progress.LOADING;
        ForwardingSink counting = new ForwardingSink(sink) {
            private long written;
            private long lastReport;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                long now = System.currentTimeMillis();
                boolean done = total > 0 && written >= total;
                if (done || now - lastReport >= INTERVAL) {
                    lastReport = now;
                    progress.update(written, total);
                    if (done) progress.status = Progress.FINISH;
                    report(progress.copy());
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        delegate.writeTo(buffered);
        buffered.flush();
    }

    private void report(final Progress snapshot) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.uploadProgress(snapshot);
            }
        });
    }
}
