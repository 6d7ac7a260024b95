/*
 * Lets a Cordova plugin pick an audio file through the system chooser, copy it into the app's
 * private files directory and report the copied path through a callback interface. The flow starts
 * at checkPermissionsAndPickFile, which either opens the picker at once or requests permission,
 * and the answer to that request arrives in onRequestPermissionsResult. The picker's answer
 * arrives in onActivityResult, which copies the content and notifies mSelectRecordInterface. The
 * host plugin must forward both its activity results and its permission results here, using the
 * same request codes. getPathFromUri is a separate static helper that maps a Uri to a filesystem
 * path where the provider exposes one.
 */
package com.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.content.ContextCompat;

import app.media.AccountNavigator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * 选择音频代理
 */
public class AISelectRecordPluginProxy {

    /**
     * Activity that supplies the content resolver and files directory for the copy and the name
     * lookup, and the context for permission checks.
     */
    Activity mAc;

    /**
     * Plugin that actually issues permission requests and starts the chooser, so its results have
     * to be routed back to this proxy.
     */
    AIBaseCordovaPlugin mPlugin;
    public AISelectRecordPluginProxy(Activity ac , AIBaseCordovaPlugin plugin){
        mAc = ac;
        mPlugin = plugin;

    }


    /**
     * Returns the absolute path of the copy inside getFilesDir(), or an empty string when any
     * IOException occurs, so listeners get "" rather than null on failure.
     */
    private String copyAudioToInternalStorage(Uri uri) {
        try {

            String displayName = getFileNameFromUri( uri);
            if (displayName != null) {
                // Only the last path component of the display name is kept, so "a/b/song.m4a"
                // becomes "song.m4a"; an empty name, "." and ".." fall back to a generated name.
                displayName = new File(displayName).getName();
                if (displayName.isEmpty() || ".".equals(displayName) || "..".equals(displayName)) {
                    displayName = null;
                }
            }
            if (displayName == null) {
                // The generated name uses local time to the second and always ends in .mp3,
                // whatever the real audio format is.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                displayName = "audio_" + timeStamp + ".mp3";
            }

            File internalDir = mAc.getFilesDir();
            File outputFile = new File(internalDir, displayName);
            // Any name whose canonical parent is not exactly the files directory is rejected; the
            // throw is caught below, so the caller receives an empty path.
            if (!internalDir.getCanonicalFile().equals(outputFile.getCanonicalFile().getParentFile())) {
                throw new IOException("无效的文件名");
            }

            // 使用流拷贝的方式
            copyFileUsingStream(uri, outputFile);

            return outputFile.getAbsolutePath(); // 返回完整文件路径

        } catch (IOException e) {
            e.printStackTrace();

        }
        return "";
    }

    /**
     * Copies the content in 4 KB chunks, and try-with-resources closes both streams even when
     * reading or writing throws; an existing file of the same name is truncated by
     * FileOutputStream.
     */
    private void copyFileUsingStream(Uri srcUri, File dstFile) throws IOException {
        try (InputStream is = mAc.getContentResolver().openInputStream(srcUri);
             OutputStream os = new FileOutputStream(dstFile)) {

            // openInputStream can return null, and turning that into an IOException sends it
            // through the caller's single failure path.
            if (is == null) throw new IOException("无法打开输入流");

            byte[] buffer = new byte[4096]; // 4KB缓冲区
            int length;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        }
    }




    /**
 * 将 Uri 转换为真实路径
 *
 * @param context 上下文环境
 * @param uri     待转换的 Uri
 * @return 真实的文件路径，若无法转换则返回 null
 */
    public static String getPathFromUri(Context context, Uri uri) {
        // Tries document-provider URIs by authority first, then plain content URIs through the
        // _data column, then file URIs; any other scheme, or an unrecognised document authority,
        // returns null.
        if (uri == null) return null;

        // 检查 Uri 是否为 DocumentsContract 的 Uri
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 处理 ExternalStorageDocument
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {
                    // A document id such as "primary:Music/a.mp3" splits into type "primary" and a
                    // relative path, which gives <external storage>/Music/a.mp3; ids for
                    // non-primary volumes fall through to null.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
            // 处理 DownloadsProvider
            else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // Download ids that start with "raw:" already hold a path after that
                // four-character prefix.
                if (id != null && id.startsWith("raw:")) {
                    return id.substring(4);
                }
                try {
                    // Other download ids are treated as numeric row ids; a non-numeric id makes
                    // parseLong throw, and the method then returns null.
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));

                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            // 处理 MediaProvider
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                Uri contentUri = null;
                // Only audio documents get a collection Uri; the part of the id after the colon
                // becomes the _id selection argument.
                if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{split[1]};

                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        // 处理 content:// Scheme 的 Uri
        else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        // 处理 file:// Scheme 的 Uri
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * 根据 Uri 获取文件路径的 Column 数据
     *
     * @param context    上下文环境
     * @param uri        待查询的 Uri
     * @param selection  查询条件
     * @param selectionArgs 查询参数
     * @return 文件路径
     */
    private static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {
        // Queries only the _data column and returns the first row's value, or null when the cursor
        // is null or empty; the finally block closes the cursor on every path.
        Cursor cursor = null;
        final String column = MediaStore.Audio.Media.DATA;
        final String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 判断是否是外部存储文档
     *
     * @param uri Uri 对象
     * @return true 表示是外部存储文档，否则返回 false
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * 判断是否是下载文档
     *
     * @param uri Uri 对象
     * @return true 表示是下载文档，否则返回 false
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * 判断是否是媒体文档
     *
     * @param uri Uri 对象
     * @return true 表示是媒体文档，否则返回 false
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Prefers the DISPLAY_NAME reported by a content provider; query errors are logged and
     * swallowed, and a missing name falls back to the Uri's last path segment, which can itself be
     * null.
     */
    private String getFileNameFromUri(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = mAc.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (idx != -1) {
                        result = cursor.getString(idx);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    private boolean isStoragePermissionGranted() {
        // From API 33 the audio-specific permission is checked and on API 29 to 32
        // READ_EXTERNAL_STORAGE is checked; below API 29 the method reports granted without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(mAc, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ContextCompat.checkSelfPermission(mAc, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Uses the same version split as isStoragePermissionGranted, so nothing is requested
            // below API 29. Code 1005 must equal the one checked in onRequestPermissionsResult.
            mPlugin.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_AUDIO}, 1005);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mPlugin.requestPermissions( new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1005);
        }
    }

    /**
     * Entry point for picking: if permission is already held the chooser opens at once, otherwise
     * the flow resumes in onRequestPermissionsResult.
     */
    public void checkPermissionsAndPickFile() {
        if (isStoragePermissionGranted()) {
            openAudioPicker();
        } else {
            requestStoragePermission();
        }
    }


    /**
     * 复制所选音频并回调其路径
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only results for 100004, the code used in openAudioPicker, with RESULT_OK and a
        // non-null intent; a cancelled pick fires no callback at all.
        if (requestCode == 100004 && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            Objects.toString(uri);
            if (uri != null) {
                // The copy runs synchronously on the calling thread; if it failed the path is
                // empty, but the original Uri is still passed along.
                String path = copyAudioToInternalStorage(uri);
                if(mSelectRecordInterface!=null){
                    mSelectRecordInterface.onSelectRecod(path, uri);
                }
            }
        }
    }


    /**
     * Listener that receives either the copied path with its source Uri, or a request to guide the
     * user after permission is refused.
     */
    public interface SelectRecordInterface{
       void onSelectRecod(String path, Uri recordUri);
       void needGuideWhenNoPermission();
    }

    /**
     * Optional listener; every notification is skipped while it is null.
     */
    SelectRecordInterface mSelectRecordInterface;

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        boolean grantResults2 = AccountNavigator.allGranted(grantResults);
        // Results for other request codes are ignored; when AccountNavigator.allGranted returns
        // false for code 1005, the listener is asked to guide the user instead of the picker
        // opening.
        if (requestCode == 1005) {
            if (grantResults2) {
                openAudioPicker();
            } else {

            if(mSelectRecordInterface!=null){
                mSelectRecordInterface.needGuideWhenNoPermission();
            }
            }
        }
    }


    public void openAudioPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        mPlugin.startActivityForResult(
                Intent.createChooser(intent, "选择音频"), 100004);
    }

    /**
     * Must be set before picking; results that arrive while it is unset are dropped.
     */
    public void setSelectRecordInterface(SelectRecordInterface recordInterface){
        mSelectRecordInterface = recordInterface;
    }
}
