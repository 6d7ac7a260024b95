/*
 * Records 16 kHz mono 16-bit PCM from the microphone into a WAV file under the app's external
 * files directory and reports each stage through a MediaRecordListener. start() asks for
 * permission through the plugin and returns if it is missing; otherwise it prepares the
 * AudioRecord, writes a 44-byte header with a zero data size, and starts a thread that appends raw
 * samples while the volatile isRecording flag stays true. stop() clears the flag, joins the
 * thread, frees the recorder, rewrites the header with the real data length and hands the path,
 * Base64 bytes and duration to the listener. cancel() and release() only stop and free the
 * recorder.
 */
package com.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import app.media.AccountNavigator;

import com.quadanix.activity.BaseCordovaActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

/**
 * 录音代理类，兼容了android10+的存储空间的分区分级
 */
public class AIRecordAudioProxy {

    public static final int RECORDER_SAMPLERATE = 44100;
    /**
     * Subfolder name created under the app's Movies directory in setOutputFile().
     */
    public static final String AUDIO_RECORDER_FOLDER = "AudioRecorder";

    /**
     * Used both to open the recorder and to fill the header's sample-rate and byte-rate fields, so
     * the file plays at the speed it was recorded.
     */
    private static final int SAMPLE_RATE = 16000; // 采样率
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO; // 单通道
    /**
     * Two bytes per sample; the header's ByteRate, BlockAlign and the duration in stop() all
     * assume this.
     */
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT; // 16位采样
    private static final int PERMISSION_REQUEST_CODE = 1003;

    private AudioRecord audioRecord;
    private MediaRecordListener listener;

    /**
     * volatile so the record thread sees the flag cleared by stop(), cancel() or release() on
     * another thread and leaves its loop.
     */
    private volatile boolean isRecording = false;
    private String mp3Dir = AUDIO_RECORDER_FOLDER;
    /**
     * Opened in start() and written by the record thread; stop() rewrites its header and closes
     * it.
     */
    private FileOutputStream wavOutStream;
    private File outPutFile;
    private Thread recordThread;
    private Activity activity;
    private AIBaseCordovaPlugin mPlugin;

    public AIRecordAudioProxy(Activity activity, AIBaseCordovaPlugin plugin) {
        this.activity = activity;
        mPlugin = plugin;
    }
    /** 录音线程 */
    private void runRecordLoop() {
        // Reads use twice the minimum buffer size, so one read returns at most that many bytes.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT) * 2;
        byte[] buffer = new byte[bufferSize];
        // Recording starts on the worker thread itself, right before the first read.
        audioRecord.startRecording();

        while (isRecording) {
            // read() blocks until audio arrives; zero or negative error codes are dropped by the
            // check below.
            int read = audioRecord.read(buffer, 0, bufferSize);
            if (read > 0) {
                try {
                    // Each block is appended after the header, because the header write left the
                    // stream at offset 44. A write error is only logged and the loop keeps going.
                    wavOutStream.write(buffer, 0, read);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the app-specific external folder, which needs no storage permission on Android 10+. The
     * millisecond timestamp gives each recording its own name, e.g.
     * audio_record_<millis>_QuadaNixRecorder.wav.
     */
    private File setOutputFile() {
        // 兼容分区分级更改，【应用程序目录：/sdcard/Android/data/包名/files/Movies/】
        File outFilePath = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), mp3Dir);
        if (!outFilePath.exists()) {
            outFilePath.mkdirs();
        }
        String fileName = "audio_record_" + System.currentTimeMillis() + "_QuadaNixRecorder.wav";
        outPutFile = new File(outFilePath, fileName);
        String filePathDir = outPutFile.getAbsolutePath();
        return outPutFile;
    }

    /** 写WAV文件头 */
    private void writeWavHeader(FileOutputStream out, long dataSize) throws IOException {
        // 4+4+4+4+4+2+2+4+4+2+2+4+4 bytes make up the 44-byte PCM WAV header.
        ByteBuffer buffer = ByteBuffer.allocate(44);
        // RIFF stores its numeric fields little-endian.
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.put("RIFF".getBytes());
        // Counts all bytes after this field's first 8 header bytes: 36 more header bytes plus the
        // data, e.g. 160000 data bytes give 160036.
        buffer.putInt((int) (36 + dataSize)); // ChunkSize
        buffer.put("WAVE".getBytes());
        buffer.put("fmt ".getBytes());
        buffer.putInt(16); // Subchunk1Size
        buffer.putShort((short) 1); // PCM格式
        buffer.putShort((short) 1); // Mono
        buffer.putInt(SAMPLE_RATE);
        // 16000 samples/s × 2 bytes = 32000 bytes per second.
        buffer.putInt(SAMPLE_RATE * 2); // ByteRate = Sample Rate * Bits Per Sample * Channels / 8
        buffer.putShort((short) 2); // BlockAlign = Bits Per Sample * Channels / 8
        buffer.putShort((short) 16); // Bits Per Sample
        buffer.put("data".getBytes());
        // Zero while recording; stop() writes the real byte count.
        buffer.putInt((int) dataSize); // Subchunk2Size

        // 写入文件头部
        FileChannel channel = out.getChannel();
        // The channel shares its position with the stream, so rewinding lets the same call
        // overwrite the placeholder header at the start of the file.
        channel.position(0);
        out.write(buffer.array());
    }

    /** 取消录音，不保存文件 */
    public void cancel() {
        // Unlike stop(), this does not rewrite the header or notify the
        // listener.
        if (isRecording) {
            // The flag must be cleared before joining; otherwise the loop never ends and the join
            // never returns.
            isRecording = false;
            awaitRecordThread();
            if (audioRecord != null) {
                audioRecord.stop();
            }
        }

        // Runs even when nothing is recording, so a recorder made by init() alone is still freed.
        if (audioRecord != null) {
            audioRecord.release();
        }
        audioRecord = null;
    }

    public String getWavSavePath() {
        if (outPutFile == null) {
            // Empty until the first start() has chosen a file.
            return "";
        }
        return outPutFile.getAbsolutePath();
    }

    /** 权限检查，Android 10+ 无需WRITE_EXTERNAL_STORAGE权限，【应用程序目录：/sdcard/Android/data/包名/files/Movies/】 */
    public boolean hasRequiredPermissions() {
        // On API 29 and above the file lives in the app-specific directory, so only RECORD_AUDIO
        // is checked; below 29 WRITE_EXTERNAL_STORAGE is also required.
        if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= 29) {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /** 初始化录音资源 */
    public boolean init() {
        // The minimum size is checked here; the recorder itself gets twice this.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        // 检查最小缓冲区大小是否有效
        if (bufferSize == AudioRecord.ERROR_BAD_VALUE) {
            // The device rejects this rate, channel and encoding combination.
            return false;
        }
        // Reuses a recorder that is already set up, so a second start() does not build another
        // one.
        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            return true;
        }
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize * 2);
        // A recorder the system could not set up reports a different state; false is returned and
        // that object stays in audioRecord.
        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            return true;
        }
        return false;
    }

    /** 权限申请后的处理 */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean isGranted = AccountNavigator.isAllGranted(grantResults);
        // Results for any other request code are ignored.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (isGranted) {
                if (listener != null) {
                    listener.requestPermissionSuccess();
                }
            } else {
                if (listener != null) {
                    listener.needGuideWhenNoPermission();
                }
            }
        }
    }

    /** 释放资源 */
    public void release() {
        if (isRecording) {
            // Same order as cancel(): clear the flag, join the thread, then stop the recorder.
            isRecording = false;
            awaitRecordThread();
            if (audioRecord != null) {
                audioRecord.stop();
            }
        }

        if (audioRecord != null) {
            audioRecord.release();
        }
        audioRecord = null;
    }

    /** 权限申请 */
    public void requestPermissions() {
        // Requests the same permissions that hasRequiredPermissions() checks for each API level.
        if (Build.VERSION.SDK_INT >= 33) {
            mPlugin.requestPermissions( new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE);
        } else if (Build.VERSION.SDK_INT >= 29) {
            mPlugin.requestPermissions( new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE);
        } else {
            mPlugin.requestPermissions( new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    public void setListener(MediaRecordListener listener) {
        this.listener = listener;
    }

    /** 开始录音 */
    public void start() {
        // Without permission, start() only asks for it; the plugin calls start() again on
        // requestPermissionSuccess.
        if (!hasRequiredPermissions()) {
            requestPermissions();
            return;
        }
        // An init failure reaches the listener only when the activity is a BaseCordovaActivity;
        // otherwise start() returns silently.
        if (!init()) {
            if (activity != null && activity instanceof BaseCordovaActivity) {
                ((BaseCordovaActivity) activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                });
            }
            return;
        }
        // A second start() while recording returns here and does not open another file.
        if (audioRecord == null || isRecording) {
            return;
        }

        // The flag is set before the thread starts; otherwise the loop could see false and exit at
        // once.
        isRecording = true;

        try {
            setOutputFile();
            wavOutStream = new FileOutputStream(getWavSavePath());
            // Placeholder header with a zero data size; stop() fills in the real size.
            writeWavHeader(wavOutStream, 0);
            recordThread = new Thread(this::runRecordLoop);
            recordThread.start();
            if (activity != null && activity instanceof BaseCordovaActivity) {
                ((BaseCordovaActivity) activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (activity != null && activity instanceof BaseCordovaActivity) {
                ((BaseCordovaActivity) activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                });
            }
        }
    }

    /**
     * The thread uses the recorder until its loop ends, so it is joined before the recorder is
     * stopped and released. It must also finish its last write before stop() rewrites the header;
     * otherwise that write would land at offset 44 and overwrite audio.
     */
    private void awaitRecordThread() {
        if (recordThread != null) {
            try {
                // Waits with no timeout; an interrupt is logged and the caller goes on.
                recordThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /** 停止并保存文件 */
    public void stop() {
        // Does nothing if no recording is running, and notifies no one.
        if (!isRecording || audioRecord == null) {
            return;
        }
        isRecording = false;
        awaitRecordThread();
        audioRecord.stop();

        if (audioRecord != null) {
            audioRecord.release();
        }
        audioRecord = null;

        if (wavOutStream != null) {
            try {
                // Data bytes are the file length minus the 44-byte header, e.g. a 160044-byte file
                // holds 160000 bytes of samples.
                long fileSize = new File(getWavSavePath()).length() - 44;
                writeWavHeader(wavOutStream, fileSize);
                wavOutStream.flush();
                wavOutStream.close();
                double duration = -1;
                long bitsPerSample = 16; // PCM 16-bit
                long numChannels = 1; // 假设为单声道
                // 16000 × (16 / 8) × 1 = 32000 bytes per second.
                long byteRate = SAMPLE_RATE * (bitsPerSample / 8) * numChannels; // 字节率
                if (byteRate > 0) {
                    // E.g. 160000 / 32000 gives 5.0 seconds, passed on as the string "5.0".
                    duration = (double) fileSize / byteRate; // 时长（秒）
                }

                if (listener != null) {
                    String shaStr = getWavSavePath();
                    // Runs after close, so the Base64 covers the final header. Unlike onError,
                    // onStop is called on the caller's thread, not posted to the UI thread.
                    listener.onStop(shaStr, android.util.Base64.encodeToString(
                            java.nio.file.Files.readAllBytes(new File(shaStr).toPath()), android.util.Base64.NO_WRAP), duration + "");
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (activity != null && activity instanceof BaseCordovaActivity) {
                    ((BaseCordovaActivity) activity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * onStop receives the WAV path, the Base64 of that file's bytes, and the duration in
     * seconds as a string, e.g. "5.0".
     */
    public interface MediaRecordListener {
        void onStart();

        void onStop(String savePath, String base64, String duration);

        void onError();

        void requestPermissionSuccess();

        void needGuideWhenNoPermission();
    }
}
