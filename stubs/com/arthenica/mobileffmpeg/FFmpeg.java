/*
 * Replacement for the FFmpeg library's entry point (the library is not served, and its native
 * code would not run here): execute hands the command to the machine's ffmpeg program and returns
 * its exit code; the encoded time and each log line go to the callbacks set through Config.
 */
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static volatile Process process;

    /**
     * Runs one command, for example "-y -i 'my file.mp4' out.mp4", and blocks until it ends.
     */
    public static int execute(String command) {
        List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-progress", "pipe:1"));
        args.addAll(parseArguments(command));
        final Process running;
        try {
            running = new ProcessBuilder(args).start();
        } catch (IOException e) {
            return 1;
        }
        process = running;
        try {
            Thread logReader = new Thread(new Runnable() {
                @Override
                public void run() {
                    readLines(running.getErrorStream(), false);
                }
            });
            logReader.start();
            readLines(running.getInputStream(), true);
            logReader.join();
            return running.waitFor();
        } catch (InterruptedException e) {
            // The calling task was cancelled: ffmpeg is stopped, and the result is what ffmpeg
            // itself exits with when a signal stops it.
            running.destroy();
            Thread.currentThread().interrupt();
            return 255;
        } finally {
            process = null;
        }
    }

    /**
     * Stops the running command, if any; its execute call then returns.
     */
    public static void cancel() {
        Process running = process;
        if (running != null) {
            running.destroy();
        }
    }

    /**
     * Splits a command at spaces. Text inside single or double quotes is kept as it is, spaces
     * included, and the quotes are dropped, so my' 'file.mp4 and 'my file.mp4' both give
     * "my file.mp4".
     */
    static List<String> parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inArgument = false;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
                inArgument = true;
            } else if (c == ' ') {
                if (inArgument) {
                    args.add(current.toString());
                    current.setLength(0);
                    inArgument = false;
                }
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (inArgument) {
            args.add(current.toString());
        }
        return args;
    }

    /**
     * The progress stream gives "out_time_us=<microseconds>" lines; the other stream is the log.
     */
    private static void readLines(InputStream stream, boolean progress) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!progress) {
                    LogCallback logCallback = Config.logCallback;
                    if (logCallback != null) {
                        // Only the text is passed on; the library's LogMessage also carries a
                        // level and an execution id.
                        logCallback.apply(new LogMessage(line));
                    }
                } else if (line.startsWith("out_time_us=")) {
                    StatisticsCallback statisticsCallback = Config.statisticsCallback;
                    try {
                        long microseconds = Long.parseLong(line.substring("out_time_us=".length()));
                        if (statisticsCallback != null) {
                            // Only the encoded time is reported; the library's Statistics also
                            // carries frame number, size, bitrate and speed.
                            statisticsCallback.apply(new Statistics((int) (microseconds / 1000)));
                        }
                    } catch (NumberFormatException e) {
                        // "N/A" before the first frame is encoded
                    }
                }
            }
        } catch (IOException e) {
            // the stream closes when the process is stopped
        }
    }
}
