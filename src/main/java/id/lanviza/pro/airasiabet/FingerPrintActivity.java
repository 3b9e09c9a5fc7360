/*
 * Lets a user who has enabled fingerprint login sign in with a scan, using the username and
 * password saved in the fp_username preferences. onCreate loads those credentials and wires up the
 * views. Each onResume checks the user's ARSBDB row and starts the scanner only if login is
 * enabled for this device model, and onPause stops it. A successful scan calls LoginFunc, which
 * asks Connection for the login configuration and then either shows an error dialog or opens
 * BrowseActivity.
 */
package id.lanviza.pro.airasiabet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.multidots.fingerprintauth.FingerPrintUtils;

import id.lanviza.pro.airasiabet.storage.ARSBDB;

import java.util.Objects;
import java.util.concurrent.ExecutionException;

public class FingerPrintActivity extends AppCompatActivity implements FingerPrintAuthCallback {


    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    private ViewSwitcher mSwitcher;
    private TextView mAuthMsgTv;
    private Button mGoToSettingsBtn;
    Cursor cursor;
    /**
     * Loaded once in onCreate; both are empty strings when nothing was saved.
     */
    String username, password;
    private RelativeLayout login_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint);

        SharedPreferences UserFP = getSharedPreferences("fp_username", MODE_PRIVATE);
        username = UserFP.getString("username", "");
        password = UserFP.getString("password", "");


        mGoToSettingsBtn = findViewById(R.id.go_to_settings_btn);
        mGoToSettingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FingerPrintUtils.openSecuritySettings(FingerPrintActivity.this);
            }
        });
        mSwitcher = findViewById(R.id.main_switcher);
        mAuthMsgTv = findViewById(R.id.auth_message_tv);
        login_loading = findViewById(R.id.login_loading);
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mGoToSettingsBtn.setVisibility(View.GONE);
        // Set on every resume, so a stale prompt from an earlier visit does not remain when the
        // checks below fail.
        mAuthMsgTv.setText("Enable the login with fingerprint first on the setting of the app");

        ARSBDB FpDB = new ARSBDB(this);
        FpDB.openDatabase();
        String deviceName = android.os.Build.MODEL;
        // Looked up by the username read in onCreate; the code below reads column 3 as the enable
        // status and column 4 as the device name.
        cursor = FpDB.getUserFingerPrint(username);
        if(cursor.getCount() != 0){
            if (cursor.moveToFirst()) {
                String stats = cursor.getString(3);
                String devicename = cursor.getString(4);
                // Both checks are substring matches: a stored device name of "ABC-12a" passes for
                // the current model "ABC-12", because the stored text contains it.
                if(stats.contains("enable") &&  devicename.contains(deviceName)){
                    mAuthMsgTv.setText("Scan your finger");
                    mFingerPrintAuthHelper.startAuth();
                } else {
                    mAuthMsgTv.setText("Enable the login with fingerprint first on the setting of the app");
                }
            }
        }

        // The cursor and database are closed on every path, including when no row was found.
        cursor.close();
        FpDB.close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with startAuth in onResume, so the sensor is released whenever the screen leaves
        // the foreground.
        mFingerPrintAuthHelper.stopAuth();
    }

    @Override
    public void onNoFingerPrintHardwareFound() {
    }

    @Override
    public void onNoFingerPrintRegistered() {
        mAuthMsgTv.setText("There are no finger prints registered on this device. Please register your finger from settings.");
        mGoToSettingsBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBelowMarshmallow() {
    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // Logs in with the stored credentials; the CryptoObject is not used.
        LoginFunc(username,password);
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // Codes other than these two leave the current message unchanged.
        switch (errorCode) {
            case 456: // finger not recognized
                mAuthMsgTv.setText("Cannot recognize your finger print. Please try again.");
                break;
            case 843:
                mAuthMsgTv.setText(errorMessage);
                break;
        }
    }

    private void LoginFunc(String USERNAME, String PASSWORD){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // SHOW LOADING BAR
        login_loading.setVisibility(View.VISIBLE);

        // Order matters: Connection.getConfiguration reads only indices 2 to 5, so PACKAGE,
        // USERNAME, PASSWORD and UID must stay in those slots.
        String[] Conf = {MainActivity.PACKAGENUMBER, MainActivity.PACKAGENAME, MainActivity.PACKAGE, USERNAME, PASSWORD, MainActivity.UID};

        Connection connectconf = new Connection();

        String CONF = null;

        try {
            // Blocks this thread until the background request finishes. On interruption or failure
            // the exception is printed and CONF stays null, which leads to the null branch below.
            CONF = connectconf.getConfiguration(Conf);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        Log.d("CONFIGURATION", String.valueOf(CONF));

        // null and "0" share one dialog whose message depends on which of the two came back, and
        // "3" gets its own dialog. Any other reply counts as success and is passed to
        // BrowseActivity as loginprompt.
        if(CONF == null || Objects.equals(CONF, "0")){
            // HIDE LOADING BAR
            login_loading.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(CONF == null ? "KONEKSI GAGAL MOHON DICOBA SESAAT LAGI" : "USERNAME ATAU PASSWORD TIDAK COCOK")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (Objects.equals(CONF, "3")) {
            // HIDE LOADING BAR
            login_loading.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("PLAYHUB SEDANG MAINTENANCE MOHON DICOBA SESAAT LAGI")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {

            try {
                // If the notification database cannot be created, the error is printed and the
                // login still continues.
                CreateDB(USERNAME);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent i = new Intent(this, BrowseActivity.class);
            i.putExtra("loginprompt", CONF);
            i.putExtra("Username", USERNAME);

            LoginAct(USERNAME);

            // finish is called before the browser starts, so this screen is gone from the back
            // stack; the zero transitions turn off the animation.
            finish();
            startActivityForResult(i, 0);
            overridePendingTransition(0, 0);
        }
    }

    private void CreateDB(String username) throws Exception{

        ARSBDB arsbdb = new ARSBDB(this);
        arsbdb.CreateNotifDb(getApplicationContext(), username);
    }

    private void LoginAct(String USERNAME){

        // Writes the string "false" under RUNNING in the preferences file named "true".
        SharedPreferences RunningPref = getSharedPreferences("true", MODE_PRIVATE);
        SharedPreferences.Editor RunningEdit = RunningPref.edit();
        RunningEdit.putString("RUNNING", "false");
        RunningEdit.apply();

    }

}
