package com.telnera.dev.orange.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records a chat voice note from the microphone into a 16-bit mono 8 kHz .wav file in the ITP
 * music folder (where voice notes are downloaded too). The file always has a valid WAV header,
 * empty when the microphone could not be opened.
 */
public class AudioRecorder {
    private static final int SAMPLE_RATE = 8000;
    private static final int HEADER_SIZE = 44;

    public volatile boolean isRecording = false;
    private String filePath;
    private AudioRecord audioRecord;
    private Thread writer;

    public void startRecording() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "ITP");
        dir.mkdirs();
        filePath = new File(dir, "voicenote_" + System.currentTimeMillis() + ".wav").getAbsolutePath();
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 1600);
        FileOutputStream opened = null;
        try {
            final FileOutputStream out = new FileOutputStream(filePath);
            opened = out;
            out.write(new byte[HEADER_SIZE]);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                out.close();
                audioRecord.release();
                audioRecord = null;
                writeHeader();
                ITPLog.Log(Log.WARN, "AudioRecorder: microphone not available");
                return;
            }
            audioRecord.startRecording();
            isRecording = true;
            writer = new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] buffer = new byte[bufferSize];
                    try {
                        while (isRecording) {
                            int n = audioRecord.read(buffer, 0, buffer.length);
                            if (n > 0) {
                                out.write(buffer, 0, n);
                            }
                        }
                        out.close();
                    } catch (IOException e) {
                        ITPLog.Log(Log.WARN, "AudioRecorder: write failed " + e.getMessage());
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            });
            writer.start();
        } catch (Exception e) {
            // No RECORD_AUDIO permission or no storage: the note stays empty.
            ITPLog.Log(Log.WARN, "AudioRecorder: can't record " + e.getMessage());
            if (opened != null) {
                try {
                    opened.close();
                } catch (IOException ignored) {
                }
            }
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            writeHeader();
        }
    }

    public void stopRecording() {
        isRecording = false;
        try {
            if (writer != null) {
                writer.join();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
        writeHeader();
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Fills in the 44-byte RIFF/WAVE header for the PCM data that follows it.
     */
    private void writeHeader() {
        try (RandomAccessFile f = new RandomAccessFile(filePath, "rw")) {
            int dataSize = (int) Math.max(f.length() - HEADER_SIZE, 0);
            byte[] h = new byte[HEADER_SIZE];
            putString(h, 0, "RIFF");
            putInt(h, 4, 36 + dataSize);
            putString(h, 8, "WAVEfmt ");
            putInt(h, 16, 16);
            h[20] = 1;                          // PCM
            h[22] = 1;                          // mono
            putInt(h, 24, SAMPLE_RATE);
            putInt(h, 28, SAMPLE_RATE * 2);     // byte rate
            h[32] = 2;                          // block align
            h[34] = 16;                         // bits per sample
            putString(h, 36, "data");
            putInt(h, 40, dataSize);
            f.seek(0);
            f.write(h);
        } catch (IOException e) {
            ITPLog.Log(Log.WARN, "AudioRecorder: header failed " + e.getMessage());
        }
    }

    private static void putString(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }
}
