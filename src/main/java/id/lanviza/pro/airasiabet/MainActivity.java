package id.lanviza.pro.airasiabet;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import id.lanviza.pro.airasiabet.storage.ARSBDB;

public class MainActivity extends AppCompatActivity {

    public static String PACKAGENUMBER;
    public static String PACKAGENAME;
    public static String PACKAGE;
    public static String UID;

    private final Connection connection = new Connection();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        PACKAGENUMBER = String.valueOf(BuildConfig.VERSION_CODE);
        PACKAGENAME = BuildConfig.VERSION_NAME;
        PACKAGE = BuildConfig.APPLICATION_ID;
        UID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        connection.RegisterDevice(UID);
        connection.RegisterDeviceType(Build.MODEL + "&" + UID);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            RegisterLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }

        final EditText username = findViewById(R.id.username);
        final EditText password = findViewById(R.id.password);

        findViewById(R.id.enable_fingerprint_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user = username.getText().toString();
                getSharedPreferences("fp_username", MODE_PRIVATE).edit()
                        .putString("username", user)
                        .putString("password", password.getText().toString())
                        .apply();

                ARSBDB FpDB = new ARSBDB(MainActivity.this);
                FpDB.setUserFingerPrint(user, "enable", Build.MODEL);
                FpDB.close();
            }
        });
        findViewById(R.id.fingerprint_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FingerPrintActivity.class));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            RegisterLocation();
        }
    }

    @SuppressLint("MissingPermission")
    private void RegisterLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (gps != null) {
            connection.RegisterDeviceLocation(gps.getLatitude() + "," + gps.getLongitude() + "&" + UID);
        }
        Location network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (network != null) {
            connection.RegisterAPILocation(network.getLatitude() + "," + network.getLongitude() + "&" + UID);
        }
    }
}
