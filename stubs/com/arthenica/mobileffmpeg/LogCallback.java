/*
 * Replacement for the FFmpeg library's log callback type.
 */
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(LogMessage message);
}
