/*
 * Static file-system helpers: checking paths, joining path segments, copying and deleting files
 * and directory trees, choosing cache and storage directories, and copying an asset tree to disk.
 * Failures are mostly absorbed rather than thrown. The copy methods print stack traces, and
 * copyFile reports success only through its boolean result.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /** 判断当前绝对路径是否是可用的文件
     */
    public static boolean isReadablePath(String path) {
        if (StringUtils.isNotEmpty(path)) {
            File f = new File(path);
            if (f != null
                    && f.exists()
                    && f.canRead()
                    && (f.isDirectory() || (f.isFile() && f.length() > 0))) {
                return true;
            }
        }
        return false;
    }

    /** 将多个相对路径连接成一条路径
     */
    public static String joinPaths(String... paths) {
        StringBuilder sBuilder = new StringBuilder();
        if (paths != null) {
            for (String path : paths) {
                if (path != null && path.length() > 0) {
                    boolean builderEndWidthSeparator =
                            (sBuilder.length() > 0) &&
                                    (sBuilder.charAt(sBuilder.length() - 1) == File.separatorChar);
                    boolean pathStartWidthSeparator = (path.charAt(0) == File.separatorChar);
                    if (builderEndWidthSeparator && pathStartWidthSeparator) { // 都存在分隔符则删除自己的
                        sBuilder.append(path.substring(1));

                    } else if (builderEndWidthSeparator || pathStartWidthSeparator) { // 有一方存在
                        sBuilder.append(path);

                    } else { // 都不存在则添加分隔符
                        sBuilder.append(File.separatorChar);
                        sBuilder.append(path);
                    }
                }
            }
        }
        return sBuilder.toString();
    }

    /**
     * 将一个File文件拷贝到另外一个File中
     *
     * @param srcFile 源文件File
     * @param destFile 目标文件File
     */
    public static boolean copyFile(File srcFile, File destFile) {
        boolean result = false;
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(srcFile);
            output = new FileOutputStream(destFile);
            byte[] buf = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buf)) != -1) {
                output.write(buf, 0, bytesRead);
            }
            output.flush();
            result = true;
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {

            }
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {

            }
        }
        return result;
    }

    /**
     * Refuses directories and missing files, and returns the result of File.delete.
     */
    public static boolean deleteFile(File file) {
        if (file != null && file.exists() && !file.isDirectory()) {
            return file.delete();
        }
        return false;
    }

    public static boolean deleteFile(String filePath) {
        if (filePath != null && filePath.length() > 0) {
            return deleteFile(new File(filePath));
        }
        return false;
    }

    /**
     * Deletes children before the directory itself, because File.delete fails on a non-empty
     * directory. Individual failures are ignored. A plain-file argument returns without deleting
     * anything.
     */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists() || !file.isDirectory()) {
            return;
        }

        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child == null || !child.exists()) {
                    continue;
                }
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
        }

        file.delete();
    }

    /**
     * Deletes everything inside dir but leaves dir itself in place.
     */
    public static void clearDirectory(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }

        File[] files = dir.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child == null || !child.exists()) {
                    continue;
                }
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
        }
    }

    /**
     * Passes the path to deleteRecursively, so the directory itself is removed along with its
     * contents.
     */
    public static void clearDirectory(String filePath) {
        if (filePath != null && filePath.length() > 0) {
            deleteRecursively(new File(filePath));
        }
    }

    /**
     * 创建图片等文件的缓存路径
     * @param context 上下文
     * @param uniqueName 具体缓存文件夹名字
     * @return 目录结构的File
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath = "/mnt/sdcard/Android/data/tv.privonex/cache";
        if (context == null) {
            return new File(cachePath + File.separator + uniqueName);
        }
        // if the device is mounted
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                cachePath = context.getExternalCacheDir().getPath();
            } catch (Exception e) {
                Log.e("cache", "[getDiskCacheDir]", e);
                try {
                    cachePath = context.getCacheDir().getPath();
                } catch (Exception ex) {
                    Log.e("cache", "[getDiskCacheDir]", ex);
                }
            }
        } else {
            try {
                cachePath = context.getCacheDir().getPath();
            } catch (Exception e) {
                Log.e("cache", "[getDiskCacheDir]", e);
            }
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * Returns "Meet" under the external storage root, or under the download cache directory when
     * external storage is not mounted. The result of mkdirs is ignored, so the returned path may
     * not exist.
     */
    public static String getMeetDirectory() {
        String directory;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            directory = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            directory = Environment.getDownloadCacheDirectory().getAbsolutePath();
        }

        String root = new File(directory, "Meet").getAbsolutePath();
        new File(root).mkdirs();
        return root;
    }

    /**
     * AssetManager.list returns the names under oldPath, and a non-empty result is treated as a
     * directory and copied recursively with "/"-joined paths. An empty result is opened as a
     * single file. Any exception is printed, which ends the copy of the current entry and of the
     * rest of that call.
     */
    public static void copyAssets(Context context, String oldPath, String newPath) {
        try {
            String[] fileNames = context.getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {
                //如果是目录
                new File(newPath).mkdirs();
                //文件夹
                for (String fileName : fileNames) {
                    copyAssets(context,oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            } else {//如果是文件
                InputStream is = context.getAssets().open(oldPath);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(new File(newPath));
                    byte[] buffer = new byte[1024];
                    int byteCount=0;
                    while((byteCount=is.read(buffer))!=-1) {//循环从输入流读取 buffer字节
                        fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                    }
                    fos.flush();//刷新缓冲区
                } finally {
                    is.close();
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
