/*
 * Replacement for the FFmpeg library's settings class: holds the callbacks that FFmpeg.execute
 * reports to; null turns one off.
 */
package com.arthenica.mobileffmpeg;

public class Config {
    static volatile StatisticsCallback statisticsCallback;
    static volatile LogCallback logCallback;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }
}
