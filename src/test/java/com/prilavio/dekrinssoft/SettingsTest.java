package com.prilavio.dekrinssoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBar;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private int checkedAfterRestoring(int code, int usrenabled) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit().putInt("idBySettings", code).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putInt("usrenabled", usrenabled).commit();
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        return ((RadioGroup) settings.findViewById(R.id.myRadioGroup)).getCheckedRadioButtonId();
    }

    @Test
    public void startOpensSettings() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.settings).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(Settings.class.getName(), intent.getComponent().getClassName());
        Settings settings = Robolectric.buildActivity(Settings.class, intent).setup().get();
        assertTrue(settings.getSupportActionBar().isShowing());
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, settings.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(4, ((RadioGroup) settings.findViewById(R.id.myRadioGroup)).getChildCount());
    }

    @Test
    public void restoresTheSavedChoice() {
        assertEquals(R.id.incomingonly, checkedAfterRestoring(11, 0));
        assertEquals(R.id.outgoingonly, checkedAfterRestoring(22, 0));
        assertEquals(R.id.enable, checkedAfterRestoring(33, 0));
        assertEquals(R.id.disable, checkedAfterRestoring(44, 0));
        assertEquals(-1, checkedAfterRestoring(55, 88));
        assertEquals(-1, checkedAfterRestoring(0, 0));
        assertEquals(R.id.enable, checkedAfterRestoring(0, 88));
    }

    @Test
    public void upOpensStartOnTop() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertTrue(settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void pickedContactShowsEachNumber() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.block).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.intent.getData());
        assertEquals(Settings.PICK_CONTACT, pick.requestCode);

        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, ShadowToast.shownToastCount());

        Uri row = Uri.parse("content://com.android.contacts/data/7");
        shadowOf(settings.getContentResolver()).setCursor(row, new BaseCursor() {
            int position = -1;
            @Override
            public boolean moveToNext() {
                return ++position < 2;
            }
            @Override
            public String getString(int column) {
                return "555" + position;
            }
            @Override
            public void close() {
            }
        });
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(row));
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("number5550"));
        assertTrue(ShadowToast.showedToast("number5551"));
    }
}
