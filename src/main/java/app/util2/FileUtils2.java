/*
 * Small file helpers for JSON text: readJsonFile reads path + fileName + ".json" as UTF-8,
 * writeJsonFile overwrites that same path, and readStream turns an input stream into one string.
 * Read failures are printed and reported as null; write failures are printed and rethrown to the
 * caller.
 */
package app.util2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * 文件工具类
 * 介绍：与文件相关的一些方法
 */
public class  FileUtils2 {

    /**
     * 读取json文件
     *
     * @param path     目录
     * @param fileName 文件名
     * @return json字符串
     */
    public static String readJsonFile(String path, String fileName) {
        // The parts are joined with no separator, so path must end with one: ("/data/", "cfg")
        // gives "/data/cfg.json", while ("/data", "cfg") gives "/datacfg.json".
        String jsonString = path + fileName + ".json";
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(jsonString), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so the lines are concatenated without breaks
                // and a multi-line JSON file comes back on one line.
                stringBuilder.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // After a read failure this returns null instead of partial content.
        return stringBuilder.toString();
    }


    /**
     * FileInputStream to String
     *
     * @param in 输入流
     * @return 字符串
     */
    public static String readStream(InputStream in) {
        String result = null;
        try {
            // The \A delimiter matches only at the start of input, so the first token is the whole
            // stream; an empty stream makes hasNext false and the result null.
            Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
            result = s.hasNext() ? s.next() : null;
            // The caller's stream is closed here.
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 写json文件
     *
     * @param path     目录
     * @param fileName 文件名
     */
    public static void writeJsonFile(String path, String fileName, String json) throws Exception {
        String jsonString = path + fileName + ".json";
        File file = new File(jsonString);
        if (!file.exists()){
            try {
                // A failed create is only printed; opening the stream below is still attempted.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BufferedWriter writer = null;
        try {
            // append is false, so any existing content is replaced.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8));
            writer.write(json);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
