/*
 * Wraps a response's body so that each read from its source reports the cumulative download size,
 * in whole KB, to a DownloadProgressListener. The offset adds bytes fetched before a resumed range
 * request, so the reported progress continues from where an earlier download stopped. Length and
 * content type come straight from the wrapped body.
 */
package app.network2;

import com.safedk.android.internal.partials.OkHttpNetworkBridge;

import java.io.IOException;

import androidx.annotation.NonNull;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 包装ResponseBody实现进度回调
 */
public class ProgressResponseBody extends ResponseBody {
    /**
     * Bytes already downloaded before this response, added to every progress report.
     */
    public long offset = 0;
    public final Response response;
    public final DownloadProgressListener listener;

    // 构造函数，赋值
    public ProgressResponseBody(Response response, long offset, DownloadProgressListener listener) {
        this.response = response;
        this.listener = listener;
        this.offset = offset;
    }

    @Override
    public long contentLength() {
        // With no wrapped body, the length is reported as 0.
        ResponseBody body = response.body();
        return body == null ? 0 : body.contentLength();
    }

    @Override
    public MediaType contentType() {
        ResponseBody body = response.body();
        return body == null ? null : body.contentType();
    }

    @Override
    public BufferedSource source() {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // Each call builds a new forwarding source with its own counter that starts at zero.
        return Okio.buffer(new ForwardingSource(OkHttpNetworkBridge.retrofitExceptionCatchingRequestBody_source(body)) {
            // 已读字节数
            public long bytesRead = 0;

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                // Returns -1 at end of stream; that case adds nothing to the counter, and the
                // listener still gets one more call with an unchanged value.
                long result = super.read(sink, byteCount);
                // 总读取字节数
                bytesRead += result == -1 ? 0 : result;
                // 将进度回调
                if (listener != null) {
                    // Integer division truncates to whole KB: with offset 2048 and 1500 bytes read
                    // this round, (1500 + 2048) / 1024 = 3.
                    listener.onProgress((int) ((bytesRead + offset) / 1024));
                }
                return result;
            }
        });
    }
}
