/*
 * Reads the MemAvailable figure from /proc/meminfo on each call and turns it from kB into whole
 * MB, keeping no state between calls.
 */
package cn.jalnoro.toolkit;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class DeviceLibrary {

    /**
     * The device's available memory in MB, read from MemAvailable in /proc/meminfo. Answers 0 when
     * the file cannot be read or has no such line.
     */
    public static long getMemoryFree() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The line reads "MemAvailable:    1234567 kB".
                if (line.startsWith("MemAvailable:")) {
                    // Removing every non-digit leaves just the number: "MemAvailable:    1234567
                    // kB" gives 1234567, and 1234567 / 1024 rounds down to 1205 MB.
                    long kiloBytes = Long.parseLong(line.replaceAll("[^0-9]", ""));
                    return kiloBytes / 1024;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
