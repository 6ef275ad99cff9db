// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.FFmpeg (library not served): hands the
// arguments on to Debian's ffmpeg executable, feeds its statistics lines to Config's callback and
// keeps its output for Config.getLastCommandOutput.
package com.arthenica.mobileffmpeg;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    static String executable = "/usr/bin/ffmpeg";

    /** Runs one command to its end; returns ffmpeg's exit code, or RETURN_CODE_CANCEL after a cancel. */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(executable);
        // The library never reads a terminal, so neither does the executable.
        command.add("-nostdin");
        command.addAll(Arrays.asList(arguments));
        StringBuilder output = new StringBuilder();
        Config.cancelled = false;
        Config.lastCommandOutput = "";
        Process process;
        try {
            // Starts an external ffmpeg process, unlike mobile-ffmpeg, which runs ffmpeg
            // in-process through native code; if the process cannot start, this returns 1 and
            // keeps the exception message as the last output.
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (Exception e) {
            Config.lastCommandOutput = String.valueOf(e.getMessage());
            return 1;
        }
        Config.runningProcess = process;
        try (Reader reader = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)) {
            StringBuilder line = new StringBuilder();
            int c;
            // Statistics lines end in '\r', the others in '\n'.
            while ((c = reader.read()) != -1) {
                if (c == '\r' || c == '\n') {
                    if (line.length() > 0) {
                        String text = line.toString();
                        output.append(text).append('\n');
                        Config.statistics(text);
                        line.setLength(0);
                    }
                } else {
                    line.append((char) c);
                }
            }
            if (line.length() > 0) {
                output.append(line).append('\n');
                Config.statistics(line.toString());
            }
            int code = process.waitFor();
            return Config.cancelled ? Config.RETURN_CODE_CANCEL : code;
        } catch (Exception e) {
            process.destroy();
            return Config.cancelled ? Config.RETURN_CODE_CANCEL : 1;
        } finally {
            Config.runningProcess = null;
            Config.lastCommandOutput = output.toString();
        }
    }
}
