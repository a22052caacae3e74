/*
 * Writes messages to Logcat in chunks and appends timestamped entries to a log file under logDir,
 * with helpers that rename the file from a hidden name to a visible one and mark it readable. The
 * *Async methods run file work one task at a time on a single-thread executor. The visible and
 * readable flags, set by makeLogVisible and makeLogReadable, decide which name writeLog uses and
 * whether the file ends up readable. makeLogReadable only queues a toast until makeLogVisible has
 * run. Once the file reaches MAX_LOG_SIZE, writeLog drops about its first SKIP_SIZE characters
 * before appending.
 */
package app.toolkit;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class LogUtils {

    /**
     * Only verbose and info check this switch; error and debug log regardless of it.
     */
    public static boolean enabled = true;
    public static final boolean ERROR_ENABLED = true;
    public static final boolean WARN_ENABLED = true;
    public static final boolean INFO_ENABLED = true;
    public static final boolean DEBUG_ENABLED = true;
    public static final boolean VERBOSE_ENABLED = true;
    /**
     * Longest piece, in chars, passed to one Log call; longer messages are split into several
     * calls.
     */
    public static final int CHUNK_SIZE = 2000;
    public static final boolean STACK_TRACE_ENABLED = false;

    //文件大小
    public static final long MAX_LOG_SIZE = 1024 * 1024 * 32;

    /**
     * Number of characters (4 Mi) skipped from the start of the log when it is trimmed;
     * Reader.skip counts chars, not bytes, so the bytes dropped depend on the text's encoding.
     */
    public static final long SKIP_SIZE = 1024 * 1024 * 4;


    public static String CHARSET = "UTF-8";

    /**
     * A relative path, so File resolves it against the process working directory.
     */
    public static String logDir = "log";
    /**
     * File name writeLog uses until makeLogVisible renames it to logFileName; the leading dot
     * hides it from most directory listings.
     */
    public static String HIDDEN_LOG_NAME = ".Log.txt";

    public static String logFileName = "Log.txt";

    /**
     * Scratch file that receives the trimmed log and is then renamed over the log file.
     */
    public static String TEMP_LOG_NAME = ".temp_Log.txt";

    /**
     * Chooses the file name in writeLog and gates makeLogReadable.
     */
    public static boolean visible = false;
    /**
     * Applied to the log file by setReadable at the end of every writeLog.
     */
    public static boolean readable = false;


    /**
     * One worker thread, so queued writes and renames run in the order they were submitted and
     * never overlap.
     */
    public static Executor executor = Executors.newSingleThreadExecutor();


    public LogUtils() {
    }


    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }

    public static void setLogFileName(String logFileName) {
        LogUtils.logFileName = logFileName;
    }


    public static void error(String tag, String msg) {

        try {
            if (ERROR_ENABLED) {
                // The loop runs length / CHUNK_SIZE + 1 times: a 4500-char message logs 0-2000,
                // 2000-4000 and 4000-4500. A 4000-char message ends with an empty 4000-4000 chunk,
                // and an empty message logs one empty string.
                for (int i = 0; i <= msg.length() / CHUNK_SIZE; i++) {
                    int start = i * CHUNK_SIZE;
                    int end = (i + 1) * CHUNK_SIZE;
                    end = end > msg.length() ? msg.length() : end;
                    Log.e(tag, msg.substring(start, end));
                }
            }
        } catch (Exception e) {
            // If splitting throws, the whole message is logged in one call instead.
            Log.e(tag, msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        // STACK_TRACE_ENABLED is false, so the throwable is never added to the message.
        if (STACK_TRACE_ENABLED) {
            msg += '\n' + Log.getStackTraceString(throwable);
        }
        try {
            if (ERROR_ENABLED) {
                for (int i = 0; i <= msg.length() / CHUNK_SIZE; i++) {
                    int start = i * CHUNK_SIZE;
                    int end = (i + 1) * CHUNK_SIZE;
                    end = end > msg.length() ? msg.length() : end;
                    Log.e(tag, msg.substring(start, end));
                }
            }
        } catch (Exception e) {
            Log.e(tag, msg);
        }
    }


    public static void debug(String tag, String msg) {

        try {
            if (DEBUG_ENABLED) {
                for (int i = 0; i <= msg.length() / CHUNK_SIZE; i++) {
                    int start = i * CHUNK_SIZE;
                    int end = (i + 1) * CHUNK_SIZE;
                    end = end > msg.length() ? msg.length() : end;
                    Log.d(tag, msg.substring(start, end));
                }
            }
        } catch (Exception e) {
            Log.d(tag, msg);
        }

    }

    public static void verbose(String tag, String msg) {
        try {
            // Unlike error and debug, verbose and info are silenced when enabled is false.
            if (enabled) {
                if (VERBOSE_ENABLED) {
                    for (int i = 0; i <= msg.length() / CHUNK_SIZE; i++) {
                        int start = i * CHUNK_SIZE;
                        int end = (i + 1) * CHUNK_SIZE;
                        end = end > msg.length() ? msg.length() : end;
                        Log.v(tag, msg.substring(start, end));
                    }
                }
            }

        } catch (Exception e) {
            Log.v(tag, msg);
        }


    }

    public static void info(String tag, String msg) {
        try {
            if (enabled) {
                if (INFO_ENABLED) {
                    for (int i = 0; i <= msg.length() / CHUNK_SIZE; i++) {
                        int start = i * CHUNK_SIZE;
                        int end = (i + 1) * CHUNK_SIZE;
                        end = end > msg.length() ? msg.length() : end;
                        Log.i(tag, msg.substring(start, end));
                    }
                }
            }

        } catch (Exception e) {
            Log.i(tag, msg);
        }


    }


    public static void makeLogVisibleAsync() {
        // Queued on the shared executor so the rename cannot interleave with a writeLog running
        // there.
        executor.execute(LogUtils::makeLogVisible);
    }

    public static void makeLogVisible() {
        try {
            // The flag is set before the rename, so later writes use logFileName even when the
            // hidden file is missing or the rename fails.
            visible = true;
            File file = new File(logDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            file = new File(file, HIDDEN_LOG_NAME);
            if (file.exists()) {
                File toFile = new File(file.getParentFile(), logFileName);
                boolean isSuccess = file.renameTo(toFile);
                if (isSuccess) {
                    ToastUtils.enqueueIfNotEmpty("log now can see!");

                } else {
                    ToastUtils.enqueueIfNotEmpty("log still can not see!");

                }
            } else {
                ToastUtils.enqueueIfNotEmpty("log does not exist!");

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void makeLogReadableAsync() {
        executor.execute(LogUtils::makeLogReadable);
    }

    public static void makeLogReadable() {
        try {
            // Works only after makeLogVisible has set visible; otherwise it just queues a toast.
            if (visible) {
                readable = true;
                File file = new File(logDir);
                if (!file.exists()) {
                    file.mkdirs();
                }

                File logFile = new File(file, logFileName);
                if (logFile.exists()) {
                    // Only success is toasted; readable stays true after a failure and is applied
                    // again by the next writeLog.
                    boolean isSuccess = logFile.setReadable(true);
                    if (isSuccess) {
                        ToastUtils.enqueueIfNotEmpty("log now can read!");
                    }
                } else {
                    ToastUtils.enqueueIfNotEmpty("log does not exist!");
                }
            } else {
                ToastUtils.enqueueIfNotEmpty("please make log visible first!");
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static void writeLogAsync(String msg) {
        executor.execute(() -> LogUtils.writeLog(msg));
    }

    public static void writeLog(String msg) {
        Log.e("recordLog", "write start " + Thread.currentThread().getName());
        try {
            PrintWriter pw = null;
            // Entries written before makeLogVisible go to the hidden file, and later ones go to
            // logFileName.
            String logName = HIDDEN_LOG_NAME;
            if (visible) {
                logName = logFileName;
            }
            try {
                File file = new File(logDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File logFile = new File(file, logName);
                if (!logFile.exists()) {
                    boolean isSuccess = logFile.createNewFile();
                    if (isSuccess) {
                        Log.e("recordLog", "create a new log file " + Thread.currentThread().getName());
                    }
                }
                // The message is appended only if setWritable reports success; otherwise it is
                // dropped and a Logcat line is written.
                boolean isSuccess = logFile.setWritable(true);
                if (isSuccess) {
                    Log.e("recordLog", "log now can write!");
                    // Trim example: a 33 MiB ASCII log passes this check, its first 4 Mi chars are
                    // skipped, and about 29 MiB remain after the rename.
                    if (logFile.length() >= MAX_LOG_SIZE) {

                        file = new File(logDir);
                        if (!file.exists())
                            file.mkdirs();

                        file = new File(file, TEMP_LOG_NAME);
                        if (!file.exists()) {
                            boolean isCreated = file.createNewFile();
                            if (isCreated) {
                                Log.e("recordLog", "====================create temp file!!!");
                            }
                        } else {
                            Log.e("recordLog", "====================temp file exist!!!");
                        }

                        // 跳过开头部分,把剩余内容写入临时文件,再用它替换日志文件
                        BufferedReader br = new BufferedReader(new FileReader(logFile));
                        BufferedWriter bw = new BufferedWriter(new FileWriter(file));
                        // skip returns fewer chars when the file is shorter; the first line read
                        // after the skip point is usually partial and is kept as it is.
                        long skipLength = br.skip(SKIP_SIZE);
                        Log.e("recordLog", "====================skip length: " + skipLength);
                        String line = null;
                        while ((line = br.readLine()) != null) {
                            // Each kept line is trimmed and blank lines are dropped, so the
                            // rewritten log loses indentation and empty lines.
                            line = line.trim();
                            if (!TextUtils.isEmpty(line)) {
                                bw.write(line);
                                bw.newLine();
                            }
                        }
                        // Both streams are closed before the rename so that the temp file is fully
                        // flushed.
                        bw.close();
                        br.close();

                        // If the rename fails, the untrimmed log stays at or above MAX_LOG_SIZE,
                        // so the next write trims it again, overwriting the temp file.
                        boolean isRenamed = file.renameTo(logFile);
                        if (isRenamed) {
                            Log.e("recordLog", "======================temp file rename to new logfile");
                        }
                    }

                    // Opened in append mode; each entry is a banner line with the current Date,
                    // then the message and a newline.
                    pw = new PrintWriter(new BufferedOutputStream(new FileOutputStream(logFile, true)));
                    pw.println("==================" + new Date() + "==============");
                    pw.write(msg);
                    pw.println();

                } else {
                    Log.e("recordLog", "log now can not write!");
                }


                // Runs whether or not the append happened, so every call applies the readable
                // flag; with readable false, read permission is removed.
                isSuccess = logFile.setReadable(readable);
                if (isSuccess && readable) {
                    Log.e("recordLog", "log now can read!");

                } else {
                    Log.e("recordLog", "set readable false");

                }

            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Closing pw flushes the buffered entry to the file.
                if (pw != null) {
                    pw.close();
                }
            }
            Log.e("recordLog", "write finish " + Thread.currentThread().getName());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }


}
