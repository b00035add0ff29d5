/*
 * Stores images in per-user folders beside the app's files directory, either by compressing a
 * Bitmap or by copying an existing file, on a new background thread for each call. A singleton
 * keeps the last Context passed to getInstance, and getUserRootDirPath uses it to build the base
 * path. The target path is that root plus images, the current session user's name, a category and
 * the image name. Progress goes through SDKImageSaveListener: onSaving before writing, then either
 * onSaved with the path or onError, all called on the worker thread.
 */
package com.midenix.app.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppUser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

//图片工具类 处理图片文件 保存和加载到本地
public class SDKImageTool {

    /**
     * 单例模式
     */
    private static SDKImageTool sdkImageTool = null;

    /**
     * 图片存储下载类别
     */
    private String category = "default";

    /**
     * Context
     */
    private Context context = null;

    /**
     * 私有化构造类 不可被new出
     */
    private SDKImageTool() {}

    /**
     * 以单例形式获取SDKImageTool
     * @param context
     * @return
     */
    public synchronized static SDKImageTool getInstance(Context context) {
        // The instance is created lazily under the class lock. Every call, even on an existing
        // instance, replaces the stored Context, so the most recent caller's Context decides the
        // root path.
        if (sdkImageTool == null) {
            sdkImageTool = new SDKImageTool();
        }
        sdkImageTool.context = context;
        return sdkImageTool;
    }


    /**
     * 保存图片到对应的文件
     * @param image              要保存的图片文件对象
     * @param category           图片的存储子目录（分类图片存储用）
     * @param imageName          图片名称
     * @param deleteSource       是否删除原来文件
     * @param savelistener       文件保存的监听类
     */
    public void saveImageToAppSandbox(final Bitmap image,
                                      final String category,
                                      final String imageName,
                                      final boolean deleteSource,
                                      final SDKImageSaveListener savelistener) {
        //拿到当前用户
        final AppUser appUser = SDKSession.getInstance().getAppUser();

        // With no session user, no listener or no image, nothing is started and the listener is
        // never called.
        if (appUser != null && savelistener != null && image != null) {
            if(category != null) {
                // Only this shared field is updated here. The worker below builds its path from
                // the category argument, or from this field when the argument is null.
                this.category = category;
            }

            //用新线程操作保存的动作
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    //判断目录是否创建，如果未创建进行创建
                    String _dirPath =getUserRootDirPath() + "/images/" + appUser.getName() + "/" + (category != null ? category : SDKImageTool.this.category) + "/";
                    // The path is root/images/user name/category/, e.g. root + "/images/u1/ROOM/"
                    // for user u1 and category ROOM.
                    File file = new File(_dirPath);

                    // mkdirs creates any missing parents and its result is not checked. A failure
                    // then shows up as a failed write and onError.
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    //保存图片到对应路径
                    String _imagePath = _dirPath + imageName;
                    savelistener.onSaving();

                    // saveBitmap picks PNG or JPEG from the path, so the extension of imageName
                    // decides the format.
                    if(saveBitmap(image, _imagePath)) {
                        savelistener.onSaved(_imagePath);
                        if(deleteSource) {
                            //位图没有源文件，不做删除
                        }

                    } else {
                        savelistener.onError();
                    }
                }
            });

            thread.start();
        }
    }


    /**
     * 保存图片到对应的文件
     * @param originalImagePath  要保存的图片文件对象的原始路径
     * @param category           图片的存储子目录（分类图片存储用）
     * @param imageName          图片名称
     * @param deleteSource       是否删除原来文件
     * @param savelistener       文件保存的监听类
     */
    public void saveImageToAppSandbox(final String originalImagePath,
                                      final String category,
                                      final String imageName,
                        final boolean deleteSource, SDKImageSaveListener savelistener) {
        // When the source path does not exist, nothing happens and the listener is never called.
        final File file = new File(originalImagePath);
        if(file.exists()) {
            saveImageToAppSandbox(file, category, imageName, deleteSource, savelistener);
        }
    }


    /**
     * 保存图片到对应的文件
     * @param imageFile          要保存的图片文件对象
     * @param category           图片的存储子目录（分类图片存储用）
     * @param imageName          图片名称
     * @param deleteSource       是否删除原来文件
     * @param savelistener       文件保存的监听类
     */
    public void saveImageToAppSandbox(final File imageFile,
                                      final String category,
                                      final String imageName,
                      final boolean deleteSource, final SDKImageSaveListener savelistener) {
        //拿到当前用户
        final AppUser appUser = SDKSession.getInstance().getAppUser();

        // Same guards as the Bitmap version: a missing user, listener or file means no thread and
        // no callbacks.
        if (appUser != null && savelistener != null && imageFile != null) {
            if(category != null) {
                this.category = category;
            }

            //用新线程操作保存的动作
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    //判断目录是否创建，如果未创建进行创建
                    String _dirPath =getUserRootDirPath() + "/images/" + appUser.getName() + "/" + (category != null ? category : SDKImageTool.this.category) + "/";
                    File file = new File(_dirPath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    //保存图片到对应路径
                    String _imagePath = _dirPath + imageName;
                    savelistener.onSaving();
                    // The source is removed only after the copy succeeds and before onSaved fires.
                    // On failure it is kept.
                    if(saveFile(imageFile, _imagePath)) {

                        //删除源文件
                        if(deleteSource) {
                            deleteFile(imageFile);
                        }

                        //通知图片保存成功了
                        savelistener.onSaved(_imagePath);

                    } else {
                        //保存过程中出错 通知出错错误
                        savelistener.onError();
                    }
                }
            });

            thread.start();
        }
    }


    /**
     * 图片保存的监听类
     */
    public interface SDKImageSaveListener {

        /**
         * 开始保存图片
         */
        public void onSaving();

        /**
         * 保存结束
         * @param _imagePath 图片保存路径
         */
        public void onSaved(String _imagePath);

        /**
         * 保存出错
         */
        public void onError();
    }

    /**
     * 获取app存储跟目录路径
     */
    public String getUserRootDirPath() {
        // Takes the parent of the files directory by cutting at the last slash, e.g.
        // "/data/data/pkg/files" gives "/data/data/pkg". getInstance must have set a Context
        // first.
        String files = context.getFilesDir().getAbsolutePath();
        String result = files.substring(0, files.lastIndexOf("/"));
        return result;
    }

    /**
     * 文件扩展名
     * @param filename 文件名称
     * @return 文件扩展名
     */
    public static String getFileFormat(String filename) {
        if (filename != null) {
            // Returns the text after the last dot. With no dot, lastIndexOf gives -1 and the whole
            // name comes back, e.g. "photo.jpg" gives "jpg" and "photo" gives "photo".
            return filename.substring(filename.lastIndexOf(".") + 1, filename.length());
        } else {
            return null;
        }
    }

    /**
     * 保存图片到指定路径
     * @param bitmap
     * @param path
     */
    public boolean saveBitmap(Bitmap bitmap, String path){
        FileOutputStream fOut = null;
        try {
            File f = new File(path);
            fOut = new FileOutputStream(f);
            // Any path not ending in exactly ".png" is written as JPEG, and both formats use
            // quality 100.
            if (path.endsWith(".png")) {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
                    fOut.flush();
                    fOut.close();
                    return true;
                }
            } else {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
                    fOut.flush();
                    fOut.close();
                    return true;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // Reached when compress reports failure or an I/O exception was thrown.
        return false;
    }

    /**
     * 保存文件到指定地点
     * @param infile
     * @param path
     */
    public boolean saveFile(File infile, String path){
        InputStream in = null;
        FileOutputStream fOut = null;
        try {
            in = new FileInputStream(infile);
            File f = new File(path);
            if (!f.exists()){
                f.createNewFile();
            }

            // Opening without append truncates any existing file at the target, so an earlier
            // image of the same name is overwritten.
            fOut = new FileOutputStream(f);

            int c;
            byte buffer[] = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((c = in.read(buffer)) > 0){
                fOut.write(buffer, 0, c);
            }
            fOut.close();
            in.close();

            // Any exception, including a missing source, makes this return false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * 删除指定文件
     * @param path 文件的绝对路径
     */
    public void deleteFile(String path) {
        // Delegates to the File overload.
        deleteFile(new File(path));
    }

    /**
     * 删除指定文件
     * @param file 要删除的文件对象
     */
    public void deleteFile(File file) {
        try {
            if (file.exists()) {
                // The result of delete is not reported, and a missing file is skipped silently.
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
