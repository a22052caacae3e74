package app.socket2;

import com.koushikdutta.async.m_2;

/**
 * An m_2 that also exposes the m_2 it holds through getSink.
 */
public interface SinkHolder extends m_2 {
    m_2 getSink();
}
