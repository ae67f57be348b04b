/*
 * Replacement for the FFmpeg library's progress report: the time encoded so far, in ms.
 */
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    Statistics(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
