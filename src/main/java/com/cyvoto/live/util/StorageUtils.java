/*
 * Collects static helpers for paths under external storage, free-space queries, recursive delete,
 * zip extraction, file copy and caching of the splash banner. Path helpers build strings from
 * getExternalRoot() and a fixed app folder name; only getImageFilePath and getPictureDir create
 * their folders. unzip and copyFile both use closeQuietly in finally blocks and report failures
 * through printed stack traces rather than thrown exceptions.
 */
package com.cyvoto.live.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.cyvoto.doctor.common.download.DownloadTask.DownloadStatus;
import com.cyvoto.doctor.common.image_support.download.FileDownloader;
import com.cyvoto.doctor.common.util.Md5Utils;
import com.cyvoto.live.model.app.BannerInfo;
import com.orhanobut.hawk.Hawk;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 操作磁盘文件的的通用方法
 */
public class StorageUtils {
    private static String APP_DIR = "CyvoToLive";
    private static String AUDIO_DIR = "audio";//录音文件
    private static String PICTURE_DIR = "picture";//照片文件
    /**
     * Evaluated once when the class loads, so it keeps the external storage path of that moment
     * and always ends with a separator.
     */
    private static String IMAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_DIR
            + File.separator + "image" + File.separator;

    /**
     * Throws so that constructing the class, including by reflection, always fails.
     */
    private StorageUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }


    /**
     * 获取imagefile的绝对路径
     *
     * @param imagename 图片名（不含扩展名）
     * @return 图片文件的绝对路径
     */
    public static String getImageFilePath(String imagename) {
        // The folder is created on demand; a failed mkdirs is not reported and the path is
        // returned anyway.
        File imageDir = new File(IMAGE_DIR);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        // "a1" gives ".../CyvoToLive/image/a1.jpg".
        String filename = IMAGE_DIR + imagename + ".jpg";
        return filename;

    }

    /**
     * 递归删除文件和文件夹
     *
     * @param fileOrDirectory 要删除的文件或文件夹
     */
    public static void deleteRecursively(File fileOrDirectory) {
        // Files are deleted directly; a path that does not exist is neither a file nor a directory
        // and is left alone.
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
        } else if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();

            // listFiles returns null when the directory cannot be listed; the method still tries
            // to delete the directory itself, which only succeeds if it is empty.
            if (files == null || files.length == 0) {
                fileOrDirectory.delete();
                return;
            }

            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }

            // Children go first because File.delete removes a directory only once it is empty; if
            // any child stayed, this delete fails silently too.
            fileOrDirectory.delete();
        }
    }


    public static String getPictureDir() {
        // Unlike getAudioDir and getCameraDir, this creates the folder before returning its path,
        // which has no trailing separator.
        File pictureDir = new File(getExternalRoot()
                + APP_DIR + File.separator
                + PICTURE_DIR);
        if (!pictureDir.exists()) {
            pictureDir.mkdirs();
        }
        return getExternalRoot()
                + APP_DIR + File.separator
                + PICTURE_DIR;
    }


    public static String getAudioDir() {
        return getExternalRoot()
                + APP_DIR + File.separator
                + AUDIO_DIR;
    }


    public static String getCameraDir() {
        // Only this path ends with a separator, so a file name can be appended directly.
        return getExternalRoot()
                + "DCIM" + File.separator
                + "Camera" + File.separator;
    }

    /**
     * 判断SDCard是否可用
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }


    public static String getExternalRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }


    /**
     * 剩余空间大小
     *
     * @throws ArithmeticException
     */
    @SuppressWarnings("deprecation")
    public static long getSdCardAvailableSpace() throws ArithmeticException {
        if (isSdCardMounted()) {
            StatFs stat = new StatFs(getExternalRoot());
            // Subtracting 4L widens to long before multiplying, so large volumes do not overflow
            // int: 100 available blocks of 4096 bytes give 96 * 4096 = 393216. Fewer than four
            // free blocks give a negative result.
            return (stat.getAvailableBlocks() - 4L) * stat.getBlockSize();
        } else {
            return 0;
        }
    }

    /**
     * 剩余空间大小
     *
     * @param path 所在的路径
     * @throws ArithmeticException
     */
    @SuppressWarnings("deprecation")
    public static long getFreeSpaceForPath(String path)
            throws ArithmeticException {
        String root;
        // Paths under getExternalRoot() are measured on external storage; every other path is
        // measured on the data partition. A null path throws NullPointerException.
        if (path.startsWith(getExternalRoot())) {
            root = getExternalRoot();
        } else {
            root = Environment.getDataDirectory().getAbsolutePath();
        }
        StatFs stat = new StatFs(root);
        return (stat.getAvailableBlocks() - 4L) * stat.getBlockSize();
    }


    /**
     * 获取Android根目录
     */
    public static String getRootDirectoryPath() {
        return Environment.getRootDirectory().getAbsolutePath();
    }


    private static final int BUFFER_SIZE = 2048;

    /**
     * 解压zip文件到指定的文件夹destDir
     *
     * @param destDir     指定的文件夹
     * @param sourceZip   被解压的zip文件
     * @return 是否成功解压
     */
    public static boolean unzip(String destDir,String sourceZip) {
        boolean isSuccess = false;
        ZipInputStream inZip = null;
        BufferedOutputStream bos = null;
        try {
            inZip = new ZipInputStream(new FileInputStream(
                    sourceZip));
            ZipEntry zipEntry;
            String szName = "";
            byte[] buf = new byte[BUFFER_SIZE];
            // Each iteration handles one entry; read on inZip returns -1 at the end of the current
            // entry, not the archive.
            while ((zipEntry = inZip.getNextEntry()) != null) {
                // 跳过会落到目标文件夹之外的条目
                File target = new File(destDir + File.separator + zipEntry.getName());
                // Appending the separator stops a sibling such as "/a/outside" from passing the
                // prefix test for "/a/out".
                if (!target.getCanonicalPath().startsWith(
                        new File(destDir).getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    szName = zipEntry.getName();
                    File folder = new File(destDir + File.separator + szName);
                    // delete removes only a plain file or an empty folder of that name, so
                    // existing contents stay; mkdirs then creates the folder and any missing
                    // parents.
                    folder.delete();
                    folder.mkdirs();
                    continue;
                }
                szName = destDir + File.separator + zipEntry.getName();
                // ".png" anywhere in the lower-cased path triggers a cut at the last dot:
                // "img/a.PNG" is written as "img/a", and "a.png.bak" as "a.png".
                if (szName.toLowerCase().contains(".png")) {
                    int endIndex = szName.lastIndexOf('.');
                    szName = szName.substring(0, endIndex);
                }

                // Parent folders are not created here, so this open succeeds only if the entry's
                // folder exists already, for example from an earlier directory entry; otherwise
                // the exception ends extraction with false.
                FileOutputStream fos = new FileOutputStream(szName);
                bos = new BufferedOutputStream(fos, BUFFER_SIZE);
                int temp = 0, count = 0;
                while ((temp = inZip.read(buf, 0, BUFFER_SIZE)) != -1) {
                    bos.write(buf, 0, temp);
                    // Zero-length reads are counted per entry; on the fifth one the file is closed
                    // and unzip returns false, while the finally block still closes inZip.
                    if (temp == 0) {
                        if (count > 3) {
                            bos.flush();
                            bos.close();
                            return false;
                        }
                        count++;
                    }
                }
                bos.flush();
                bos.close();
            }
            inZip.close();
            // Reached when every entry was handled without an exception; skipped entries do not
            // make the result false.
            isSuccess = true;
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            // Closing again after the explicit closes is harmless and also releases streams on the
            // exception path.
            closeQuietly(bos);
            closeQuietly(inZip);
        }
        return isSuccess;
    }

    /**
     * Package-private; accepts null and prints, rather than throws, any IOException.
     */
    static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void cacheSplashImage(BannerInfo bannerInfo, Context context) {
        if (bannerInfo == null) {
            return;
        }
        // The local name is the Md5Utils.md5 value of the image URL with ".jpg" appended, the same
        // name passed to the downloader.
        String fileName = Md5Utils.md5(bannerInfo.getImage()) + ".jpg";
        // The banner is saved under "SplashScreen" only once its image has finished downloading;
        // otherwise a download starts and nothing is saved, so a later call with the same banner
        // stores it.
        if (DownloadStatus.STATUS_DOWNLOAD_FINISH == FileDownloader.getInstance().getStatus(fileName)) {
            Hawk.put("SplashScreen", bannerInfo);
        } else {
            FileDownloader.getInstance().download(bannerInfo.getImage(), fileName, false, null);
        }
    }


    public static boolean isDeletableTree(File dir) {
        // Deletes nothing: returns true for files and missing paths, and for a directory walks the
        // tree, returning false as soon as any directory in it cannot be listed.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children == null) {
                return false;
            }
            for (int i = 0; i < children.length; i++) {
                boolean success = isDeletableTree(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    public void copyFile(String oldPath, String newPath) {
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            // A missing source returns without output or error.
            if (oldfile.exists()) { //文件存在时
                inStream = new FileInputStream(oldPath); //读入原文件
                // FileOutputStream truncates any existing file at newPath.
                fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    // bytesum is an int running total, printed after each chunk of up to buffer
                    // length bytes.
                    bytesum += byteread; //字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        } finally {
            closeQuietly(inStream);
            closeQuietly(fs);
        }
    }

}
