package com.prilavio.dekrinssoft;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.IOException;

public class RecordService extends Service {

    private MediaRecorder recorder;
    private boolean incoming;

    @Override
    public void onCreate() {
        super.onCreate();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    incoming = true;
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    // Settings' codes: 11 records incoming calls only, 22 outgoing only.
                    int code = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).getInt("idBySettings", 0);
                    boolean silent = getSharedPreferences("ListenEnabled", MODE_PRIVATE).getBoolean("silentMode", false);
                    if (recorder == null && !silent && code != (incoming ? 22 : 11)) {
                        startRecording();
                    }
                } else {
                    stopRecording();
                    incoming = false;
                }
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // commandType 7 comes with Disable: a recording in progress ends.
        if (intent != null && intent.getIntExtra("commandType", 0) == 7) {
            stopRecording();
        }
        return START_STICKY;
    }

    private void startRecording() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(new File(getFilesDir(), System.currentTimeMillis() + ".3gp").getPath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            recorder.release();
            recorder = null;
        }
    }

    private void stopRecording() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
