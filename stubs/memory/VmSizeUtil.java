package memory;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Stand-in for the native virtual-memory helper's size query (its library is not here): the
 * process's virtual size in kB, read from the VmSize line of /proc/self/status, or -1 when it
 * cannot be read.
 */
public final class VmSizeUtil {
    private VmSizeUtil() {
    }

    public static long getVmSize() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("VmSize:")) {
                    return Long.parseLong(line.substring(7).replace("kB", "").trim());
                }
            }
        } catch (Exception ignored) {
        }
        return -1L;
    }
}
