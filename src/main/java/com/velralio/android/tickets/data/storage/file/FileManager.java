/*
 * Groups file and asset I/O helpers. The instance methods work on File objects: one writes a
 * string only when the file is absent, one reads a file line by line, one checks existence, and
 * one deletes a directory's entries. The static helpers save or restore a UTF-8 string at a path,
 * and read an Android asset into bytes or into a UTF-8 string, with the cities data file as the
 * default asset. Failures are logged, not thrown, and surface as an empty string, null or a
 * skipped write; readParse is the exception, since it throws IOException. The instance is a lazily
 * created singleton.
 */
package com.velralio.android.tickets.data.storage.file;

import android.content.Context;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.base.utils.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * FileManager
 */
public class FileManager {

    private static final String TAG = FileManager.class.getSimpleName();
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static FileManager mInstance;

    private FileManager() {

    }

    /**
     * 获取单例
     *
     * @return
     */
    public static FileManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check runs under the
        // class lock, so two threads that both passed the outer check do not each build an
        // instance.
        if (mInstance == null) {
            synchronized (FileManager.class) {
                if (mInstance == null) {
                    mInstance = new FileManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 写文件（仅当文件不存在时）
     *
     * @param file
     * @param fileContent
     */
    public void writeToFile(File file, String fileContent) {
        // Existing files are left untouched, so this never overwrites. To replace content, delete
        // the file first or use saveStringData.
        if (!file.exists()) {
            try {
                // FileWriter encodes with the platform default charset, unlike saveStringData,
                // which writes explicit UTF-8 bytes.
                FileWriter fileWriter = new FileWriter(file);
                fileWriter.write(fileContent);
                fileWriter.close();
            } catch (FileNotFoundException e) {
                // FileNotFoundException is a subclass of IOException, so it must be caught first.
                // Both handlers only log.
                Log.d(TAG, "writeToFile e1 = " + e.toString());
            } catch (IOException e) {
                Log.d(TAG, "writeToFile e2 = " + e.toString());
            }
        }
    }

    /**
     * 读文件
     *
     * @param file
     * @return
     */
    public String readFileContent(File file) {

        // A missing file gives an empty string. A read error gives whatever lines were appended
        // before the failure.
        StringBuilder builder = new StringBuilder();
        if (file.exists()) {
            try {
                FileReader fileReader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    // Every line gets a trailing newline, including the last. A file holding
                    // "a\r\nb" with no final newline reads back as "a\nb\n".
                    builder.append(line + "\n");
                }
                bufferedReader.close();
                fileReader.close();

            } catch (FileNotFoundException e) {
                Log.d(TAG, "readFileContent e1 = " + e.toString());
            } catch (IOException e) {
                Log.d(TAG, "readFileContent e2 = " + e.toString());
            }
        }
        return builder.toString();
    }

    /**
     * 判断文件是否存在
     *
     * @param file
     * @return
     */
    public boolean exists(File file) {
        return file.exists();
    }

    /**
     * 删除文件夹下所有的文件
     *
     * @param directory
     */
    public void clearDirectory(File directory) {
        // Only direct entries are deleted. delete on a non-empty subdirectory returns false and is
        // ignored, so nested directories survive.
        if (directory.exists()) {
            File[] files = directory.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * 从文件恢复String类型数据
     *
     * @param path
     * @return
     */
    public static String restoreStringData(String path) {
        // Declared outside the try so the finally block can close whichever streams were opened.
        FileInputStream fis = null;
        ByteArrayOutputStream bao = null;
        try {
            File file = new File(path);
            fis = new FileInputStream(file);
            byte[] buf = new byte[1024];
            int c = 0;
            bao = new ByteArrayOutputStream(1024);
            while ((c = fis.read(buf)) != -1) {
                bao.write(buf, 0, c);
            }
            fis.close();
            // All bytes are decoded at once as UTF-8, so a multibyte character split across two
            // 1024-byte reads still decodes correctly.
            return bao.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, including a missing file, is logged and falls through to the null
            // return.
            LogWriter.logException(TAG, "", e);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (bao != null) {
                    bao.close();
                }
            } catch (IOException e) {
                LogWriter.logException(TAG, "", e);
            }
        }
        // Null means the read failed. An empty file instead yields "".
        return null;
    }

    /**
     * 保存String数据到文件
     *
     * @param path
     * @param data
     */
    public static void saveStringData(String path, String data) {
        try {
            File file = new File(path);
            if (!file.getParentFile().exists()) {
                // Missing parent directories are created so the FileOutputStream below can open
                // the file.
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            int c;
            byte[] buf = new byte[1024];
            ByteArrayInputStream bai = null;
            FileOutputStream fos = null;
            try {
                // A null data throws NullPointerException here. The inner catches miss it, so the
                // finally still runs and the outer catch logs it.
                bai = new ByteArrayInputStream(data.getBytes("UTF-8"));
                // FileOutputStream truncates existing content, so unlike writeToFile this replaces
                // whatever the file held.
                fos = new FileOutputStream(file);
                while ((c = bai.read(buf)) != -1) {
                    fos.write(buf, 0, c);
                }
            } catch (FileNotFoundException e) {
                LogWriter.logException(TAG, "", e);
            } catch (IOException e) {
                LogWriter.logException(TAG, "", e);
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (bai != null) {
                        bai.close();
                    }
                } catch (IOException e) {
                    LogWriter.logException(TAG, "", e);
                }
            }
        } catch (Exception e) {
            // The outer catch covers directory and file creation failures and any runtime
            // exception from the inner block.
            Log.d(TAG, "saveStringData e = " + e.toString());
        }
    }

    /**
     * 获取城市数据
     *
     * @param context
     * @return
     */
    public static String getCitiesData(Context context) {
        // Passes a null name, which getCitiesData(Context, String) replaces with the default
        // cities asset.
        return getCitiesData(context, null);
    }

    /**
     * 获取城市数据
     *
     * @param context
     * @return
     */
    public static String getCitiesData(Context context, String fileName) {
        byte[] data = null;
        String cityJson = null;
        try {
            // With a null name the default asset name is used, so both overloads read the same
            // file unless a name is given.
            if (fileName == null) {
                fileName = "cities_data.txt";
            }
            data = readParse(context, fileName);
        } catch (IOException e) {
            Log.d(TAG, "getCitiesData e1 = " + e.toString());
        }

        // data stays null only when readParse threw, and in that case the method returns null.
        if (data != null) {
            try {
                cityJson = new String(data, "utf-8");
            } catch (UnsupportedEncodingException e) {
                Log.d(TAG, "getCitiesData e2 = " + e.toString());
            }
        }

        // Null on a missing asset or a decode failure; otherwise the asset's full text.
        return cityJson;
    }

    /**
     * 读取assets文件的字节数组
     *
     * @param url
     * @return
     * @throws IOException
     */
    public static byte[] readParse(Context context, String url) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len;
        // The name is relative to the assets root. A missing asset throws IOException, which
        // propagates to the caller.
        InputStream inStream = context.getAssets().open(url);
        while ((len = inStream.read(data)) != -1) {
            outStream.write(data, 0, len);
        }

        inStream.close();
        return outStream.toByteArray();
    }

}
