package app.socket2;

import com.koushikdutta.async.DataSink;

/**
 * A DataSink that also exposes the DataSink it holds through getSink.
 */
public interface SinkHolder extends DataSink {
    DataSink getSink();
}
