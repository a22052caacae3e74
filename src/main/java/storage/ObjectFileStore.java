/*
 * Stores one Java-serialized object per file in a storage directory named werewolf_ie and reads it
 * back. Both methods catch every exception, print it and log it through Logger2. A read then
 * returns null, and a write returns false.
 */
package storage;

import app.log.Logger2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import app.toolkit.AppContext;
import app.toolkit.StorageToolKit;

/**
 * 读写序列化数据文件
 */
public class ObjectFileStore {

  /**
   * Holds the same name as the literal both methods pass to getStoragePath.
   */
  public static final String directoryName = "werewolf_ie";

  /**
   * The cast to T is unchecked, so a stored object of another type fails with ClassCastException
   * at the caller's assignment, not inside this method.
   */
  public static <T extends Serializable> T readObject2(String fileName) {
    try {
      String storagePath = StorageToolKit.getStoragePath(AppContext.getContext(), "werewolf_ie");
      File directoryFile = new File(storagePath);
      // A missing directory means nothing was ever written, so this returns null without creating
      // it.
      if (!directoryFile.exists()) {
        return null;
      }

      File targetFile = new File(directoryFile, fileName);
      if (!targetFile.exists()) {
        return null;
      }
      // try-with-resources closes the stream even when readObject throws.
      try (ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(
        new FileInputStream(targetFile)))) {
        return (T) ois.readObject();
      }
    } catch (Exception e) {
      e.printStackTrace();

      Logger2.log("" + e);
    }

    return null;
  }

  public static boolean writeObject2(Serializable object, String fileName) {
    try {

      String storagePath = StorageToolKit.getStoragePath(AppContext.getContext(), "werewolf_ie");
      File directoryFile = new File(storagePath);
      if (!directoryFile.exists()) {
        // A failed mkdirs is not checked here; it surfaces when the stream is opened, which lands
        // in the catch and returns false.
        directoryFile.mkdirs();
      }

      File targetFile = new File(directoryFile, fileName);
      if (!targetFile.exists()) {
        targetFile.createNewFile();
      }
      // FileOutputStream without append truncates the file, so it only ever holds the latest
      // object.
      try (ObjectOutputStream ois = new ObjectOutputStream(new BufferedOutputStream(
        new FileOutputStream(targetFile)))) {
        ois.writeObject(object);
        // flush buffered data to the file
        ois.close();
      }

      // Reached only after writeObject and closing the stream both finished without an exception.
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      Logger2.log(e.getMessage());
    }
    return false;
  }
}
