package com.prilavio.dekrinssoft;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class Settings extends ActionBarActivity{

    private RadioGroup radioGroup;
    private RadioButton in, out, enable, disable;
    private TextView textView;
    public static int selectedId, BySettings ;
    public RadioButton checkedButton;
    private Button block;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        android.support.v7.app.ActionBar actionbar = getSupportActionBar();
        actionbar.getElevation();
        actionbar.setDisplayHomeAsUpEnabled(true);

        radioGroup=(RadioGroup)findViewById(R.id.myRadioGroup);
        in=(RadioButton)findViewById(R.id.incomingonly);
        out=(RadioButton)findViewById(R.id.outgoingonly);
        enable=(RadioButton)findViewById(R.id.enable);
        disable=(RadioButton)findViewById(R.id.disable);
        textView=(TextView)findViewById(R.id.text);
        block=(Button)findViewById(R.id.block);
        block.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT);
            }
        });

        // Stored choice codes: 11 incoming only, 22 outgoing only, 33 enabled, 44 disabled
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // selectedId keeps the last checked id after the listener returns;
                // checkedButton is its button in this activity instance.
                selectedId=radioGroup.getCheckedRadioButtonId();
                checkedButton= (RadioButton)findViewById(selectedId);
                if(checkedId==R.id.incomingonly){
                    BySettings = 11;
                    Intent service = new Intent(Settings.this, RecordService.class);
                    startService(service);
                    SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // commit() writes synchronously, so onCreate reads this value back the next
                    // time it runs.
                    editor.putInt("idBySettings", BySettings);
                    editor.commit();
                }else if(checkedId==R.id.outgoingonly){
                    BySettings = 22;
                    Intent service = new Intent(Settings.this, RecordService.class);
                    startService(service);
                    SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("idBySettings", BySettings);
                    editor.commit();
                }else if(checkedId==R.id.enable){
                    // Enable stores silentMode false, so the service gets commandType 6. Disable
                    // stores true and sends 7.
                    setSharedPreferences(false);
                    BySettings = 33;
                    Intent service = new Intent(Settings.this, RecordService.class);
                    startService(service);
                    SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("idBySettings", BySettings);
                    editor.commit();
                }else if(checkedId==R.id.disable) {
                    setSharedPreferences(true);
                    BySettings = 44;
                    Intent service = new Intent(Settings.this, RecordService.class);
                    startService(service);
                    SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("idBySettings", BySettings);
                    editor.commit();
                }
            }
        });

       // A stored code of 0 means no choice has been saved yet. Any code other than 0, 11, 22, 33
       // or 44 leaves every button unchecked.
       int yetSettingsSet = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).getInt("idBySettings", 0);
       Log.i("erer", String.valueOf(yetSettingsSet));
        if (yetSettingsSet==0){
            // Without a saved choice, fall back to the "usrenabled" flag in "myPrefs". Only the
            // value 88 pre-checks Enable.
            int enableLastTime = getSharedPreferences("myPrefs", MODE_PRIVATE).getInt("usrenabled", 0);
            Log.i("ass", "onCreate: "+ String.valueOf(enableLastTime));
            if(enableLastTime==88){
                // The listener is already attached, so this setChecked runs it. That starts
                // RecordService, calls setSharedPreferences(false) and writes code 33 into
                // "MY_PREFS_NAME".
                RadioButton b = (RadioButton)findViewById(R.id.enable);
                b.setChecked(true);
            }
        }
        else {
            // Restoring a saved code also fires the listener. RecordService is started again and
            // the same code is committed again.
            if (yetSettingsSet==11){
                RadioButton b = (RadioButton)findViewById(R.id.incomingonly);
                b.setChecked(true);
            }
            if (yetSettingsSet==22){
                RadioButton b = (RadioButton)findViewById(R.id.outgoingonly);
                b.setChecked(true);
            }
            if (yetSettingsSet==33){
                RadioButton b = (RadioButton)findViewById(R.id.enable);
                b.setChecked(true);
            }
            if (yetSettingsSet==44){
                RadioButton b = (RadioButton)findViewById(R.id.disable);
                b.setChecked(true);
            }
        }
    }


    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data);
        switch( requestCode ) {
            case( PICK_CONTACT ):
                if( Activity.RESULT_OK == resultCode  ) {
                    // Only a RESULT_OK reply with a non-null Uri is queried.
                    final Uri uri = data.getData();
                    if (uri != null) {
                        Cursor c = null;
                        try {
                            c = getContentResolver().query(uri, phoneProjection,  null, null, null);
                            if (c != null) {
                                while (c.moveToNext()) {
                                    // The projection holds a single column, so index 0 is the
                                    // phone number. Each returned row shows its own toast.
                                    final String number = c.getString(0);
                                    Toast.makeText(this, "number"+number, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } finally {
                            // The finally block closes the cursor even if reading a row throws.
                            if (c != null) {
                                c.close();
                            }}}}}
    }
    /**
     * onActivityResult only handles results that come back with this request code.
     */
    public static final int PICK_CONTACT = 100;
    private static final String[] phoneProjection = new String[]{ ContactsContract.CommonDataKinds.Phone.NUMBER};

    private void setSharedPreferences(boolean silentMode) {

        // The flag is committed before the intent is sent, and the same value also travels as the
        // "silentMode" extra.
        SharedPreferences pref = getSharedPreferences("ListenEnabled", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("silentMode", silentMode);
        editor.commit();
        Intent i = new Intent(getApplicationContext(), RecordService.class);
        i.putExtra("commandType", silentMode ? 7 : 6);
        i.putExtra("silentMode", silentMode);
        getApplicationContext().startService(i);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                Intent intent = new Intent(this, StartActivity.class);
                // If StartActivity is already in the back stack, the activities above it are
                // finished instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
