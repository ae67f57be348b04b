/*
 * Replacement for the FFmpeg library's progress callback type.
 */
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
