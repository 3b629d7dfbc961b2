package com.prilavio.dekrinssoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecordServiceTest {

    private final Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
    private final RecordService service = Robolectric.buildService(RecordService.class).create().get();
    private final ShadowTelephonyManager phone = shadowOf((TelephonyManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));

    private void choose(int id) {
        settings.findViewById(id).performClick();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 0);
        }
    }

    private MediaRecorder recorder() {
        return ReflectionHelpers.getField(service, "recorder");
    }

    private boolean records(boolean incoming) {
        if (incoming) {
            phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        }
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        boolean recording = recorder() != null && shadowOf(recorder()).getState() == ShadowMediaRecorder.STATE_RECORDING;
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        return recording;
    }

    @Test
    public void recordsTheChosenCalls() {
        choose(R.id.incomingonly);
        assertTrue(records(true));
        assertFalse(records(false));
        choose(R.id.outgoingonly);
        assertFalse(records(true));
        assertTrue(records(false));
        choose(R.id.enable);
        assertTrue(records(true));
        assertTrue(records(false));

        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        MediaRecorder inProgress = recorder();
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(inProgress).getState());

        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        inProgress = recorder();
        choose(R.id.disable);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(inProgress).getState());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(records(true));
        assertFalse(records(false));
    }
}
