/*
 * Runs a shell command and collects its standard output, reads a value through a reflectively
 * loaded static method, and hex-encodes bytes. The first two are static and return null on any
 * failure. toHexString is an instance method because it uses the hexDigits table, so callers reach
 * it through an instance such as the one ShellHolder keeps.
 */
package app.net4;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.tencent.qmethod.pandoraex.monitor.RuntimeMonitor;
import com.ixlefen.knobs.StringArmor;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class CommandExecutor {

    /** --- 成员变量 --- **/

    public final char[] hexDigits = StringArmor.decrypt("j((^b0npp3U4k3xKx/UW4PsFjQcHt~[(@oWSV]|fy,<FCcx`V~ODeR+Nx1bB").toCharArray();

    /** --- 公共方法 --- **/

    public static String execShellCommand(String command) {
        Process process = null;
        try {
            // The command goes through RuntimeMonitor.exec rather than calling Runtime.exec
            // directly, and only standard output is read, not standard error.
            process = RuntimeMonitor.exec(Runtime.getRuntime(), command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            int total;
            char[] buffer = new char[4096];
            StringBuffer output = new StringBuffer();

            // Output is gathered in 4096-character chunks until read returns -1 at the end of the
            // stream.
            while ((total = reader.read(buffer)) > 0) {
                output.append(buffer, 0, total);
            }
            reader.close();

            // waitFor runs only after the output has been drained, so a command writing more than
            // the pipe holds does not stall waiting for a reader.
            process.waitFor();
            return output.toString();
        } catch (Exception e) {
            if (null != process) {
                process.destroy();
            }
        } finally {
            // The process is destroyed here on both the success and the failure path, after its
            // output has been returned or discarded.
            if (null != process) {
                process.destroy();
            }
        }
        return null;
    }

    public static String getSystemProperty(String key) {
        String value = null;
        try {
            Class<?> clazz = Class.forName(StringArmor.decrypt("O7),tAu1V~|<)+T[;o[0VdaD/g$9~x>o;Qv6/w\"p+?m0{f[v/!y.Z:g{k>X"));
            // The class and method names are decrypted at run time, and the method is invoked
            // statically (null receiver) with key. Any failure, including a result that is not a
            // String, leaves value null.
            Object result = ReflectMonitor.invoke(clazz.getMethod(StringArmor.decrypt("PXffNZU9NWN%e[Kj=;Vs/lEnG=3qzGJ.e,j&}VVA"), String.class), null, key);

            if (result != null) {
                value = (String) result;
            }
        } catch (Throwable e) {
        }
        return value;
    }

    public final String toHexString(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for ( int j = 0; j < bytes.length; j++ ) {
            // Each byte is masked to 0..255 and split into two nibbles. For example, byte -1 gives
            // v = 255, so both characters come from hexDigits[15]; the table must therefore hold
            // at least 16 entries.
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = this.hexDigits[v >>> 4];
            hexChars[j * 2 + 1] = this.hexDigits[v & 0x0F];
        }
        return new String(hexChars);
    }
}
