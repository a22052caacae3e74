/*
 * Runs a command through a spawned sh process and returns its standard output as a string, and
 * reads Android system properties by reflection. A single instance is created lazily by
 * InstanceHolder. runShell writes the command to the shell's input and closes it so the shell
 * exits after running it. It then collects output by calling readStream until that returns an
 * empty string.
 */
package sysutil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class ShellExecutor {

    public static class InstanceHolder {
        public static final ShellExecutor INSTANCE = new ShellExecutor();

        public static ShellExecutor getInstance() {
            return INSTANCE;
        }
    }

    public static final ShellExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Reads 512-byte chunks and stops after the first read shorter than 512 bytes, so one call
     * returns only what is available so far; null or end of stream gives an empty string.
     */
    public static String readStream(BufferedInputStream stream) {
        if (stream == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int len;
        byte[] b = new byte[512];
        try {
            do {
                len = stream.read(b);
                if (len > 0) {
                    // Bytes are decoded with the platform default charset.
                    String s = new String(b, 0, len);
                    sb.append(s);
                }
            } while (len >= 512);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();


    }

    public String runShell(String shell) {
        BufferedInputStream stdin = null;
        BufferedOutputStream stdout = null;
        Process shellProcess = null;
        try {
            shellProcess = Runtime.getRuntime().exec("sh");
            stdout = new BufferedOutputStream(shellProcess.getOutputStream());
            stdin = new BufferedInputStream(shellProcess.getInputStream());
            stdout.write(shell.getBytes());
            stdout.write('\n');
            stdout.flush();
            // Closing the input lets sh reach end of input and exit.
            stdout.close();
            StringBuilder output = new StringBuilder();
            String part;
            while ((part = readStream(stdin)).length() > 0) {
                output.append(part);
            }
            shellProcess.waitFor();
            String result = output.toString();
            return result;
        } catch (Exception e) {
            // Any failure, including an interrupted wait, yields null rather than partial output.
            return null;
        } finally {
            if (stdout != null) {
                try {
                    stdout.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (stdin != null) {
                try {
                    stdin.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (shellProcess != null) {
                // destroy also runs after a normal exit.
                shellProcess.destroy();
            }
        }
    }


    public String getSystemProperty(String q) {
        String ss = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method method = c.getMethod("get", new Class[]{String.class});
            // The method is static, so invoke takes null as the receiver.
            ss = (String) method.invoke(null, q);
        } catch (Throwable e) {
            // lookup failures yield null
        }
        return ss;
    }

}
