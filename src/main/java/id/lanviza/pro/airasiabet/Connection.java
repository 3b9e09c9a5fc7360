/*
 * Sends login and device-registration requests as JSON POSTs to the game backend over OkHttp, each
 * from its own AsyncTask. getConfiguration is the only call that returns data: it hands four
 * credential fields to ConnectConfig and blocks on get() until the background request ends, then
 * returns the response body or null. The four Register methods start a task and return at once.
 * Each task's trigger method posts one action to URL_REG_TOKEN and discards the reply. All
 * endpoints and the game code come from Constant.
 */
package id.lanviza.pro.airasiabet;

import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FingerPrintActivity creates an instance with new and calls getConfiguration on it, and none of
 * the shown methods touch activity state.
 */
public class Connection extends AppCompatActivity {

    public String PACKAGE_NAME;

    /**
     * Expects at least six elements and forwards indices 2 to 5, which FingerPrintActivity fills
     * with the package, username, password and UID; a shorter array throws
     * ArrayIndexOutOfBoundsException. String.valueOf turns a null element into the text "null"
     * instead of failing. The get() call blocks the calling thread until the request ends, and its
     * ExecutionException and InterruptedException reach the caller.
     */
    public String getConfiguration(String[] package_data) throws ExecutionException, InterruptedException {

        String[] data = {
                String.valueOf(package_data[2]),
                String.valueOf(package_data[3]),
                String.valueOf(package_data[4]),
                String.valueOf(package_data[5])};

        return new Connection.ConnectConfig().execute(data).get();
    }

    private class ConnectConfig extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... data) {

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject parameter = new JSONObject();

            // Base64.DEFAULT wraps lines and ends the output with a newline, so each encoded value
            // carries a trailing line break; getBytes uses the platform default charset.
            String encodedPackage = Base64.encodeToString(data[0].getBytes(), Base64.DEFAULT);
            String encodedUsername = Base64.encodeToString(data[1].getBytes(), Base64.DEFAULT);
            String encodedPassword = Base64.encodeToString(data[2].getBytes(), Base64.DEFAULT);
            String encodedDeviceId = Base64.encodeToString(data[3].getBytes(), Base64.DEFAULT);

            // Each put has its own try, so a JSONException on one field still leaves the other
            // fields in the body.
            try {
                parameter.put("package", encodedPackage);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                parameter.put("usid", encodedUsername);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                parameter.put("paid", encodedPassword);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                parameter.put("devid", encodedDeviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // Unlike the four fields above, the code value is sent as plain text, not Base64.
                parameter.put("code", Constant.GAME_CODE);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, String.valueOf(parameter));
            Request request = new Request.Builder()
                    .url(Constant.URL_LOGIN)
                    .post(body)
                    .addHeader("content-type", "application/x-www-form-urlencoded")
                    .addHeader("cache-control", "no-cache")
                    .build();

            try {
                // A non-2xx reply and an IOException both give null, so the caller cannot tell a
                // server error from a network failure. A 2xx body is returned as it is, and
                // FingerPrintActivity compares it with the strings "0" and "3".
                Response response = client.newCall(request).execute();
                String json = response.body().string();
                return response.isSuccessful() ? json : null;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * trigger reads only the first argument, so the two "23" strings are passed but ignored. The
     * task runs on AsyncTask's default executor and this method does not wait for it.
     */
    public void RegisterDevice(String deviceid) {

        new Connection.RegDevice()
                .execute(deviceid, "23", "23");
    }

    /**
     * DeviceType must have the form value&deviceid, because RegDevType splits it on & and reads
     * parts 0 and 1.
     */
    public void RegisterDeviceType(String DeviceType) {

        new Connection.RegDevType()
                .execute(DeviceType, "23", "23");
    }

    /**
     * Location must have the form value&deviceid, the same as for RegisterDeviceType.
     */
    public void RegisterDeviceLocation(String Location) {

        new Connection.RegDevLocation()
                .execute(Location, "23", "23");
    }

    /**
     * ALocation must have the form value&deviceid, the same as for RegisterDeviceType.
     */
    public void RegisterAPILocation(String ALocation) {

        new Connection.RegGAPILocation()
                .execute(ALocation, "23", "23");
    }

    private class RegDevice extends AsyncTask<String, String, String> {
        public Exception exception;

        @Override
        public String doInBackground(String... strings) {

            // The returned "success" is fixed and does not show whether the request went through.
            trigger(strings[0]);

            return "success";
        }

        @Override
        public void onPostExecute(String feed) {
            super.onPostExecute(feed);
        }

        /**
         * Posts deviceid with action register, using the same code literal as Constant.GAME_CODE,
         * then closes the response without reading it. An IOException is dropped silently, while a
         * JSONException is printed.
         */
        private void trigger(String deviceid) {
            try {
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                JSONObject parameter = new JSONObject();
                parameter.put("deviceid", deviceid);
                parameter.put("code", "arsb");
                parameter.put("action", "register");

                OkHttpClient client = new OkHttpClient();
                RequestBody body = RequestBody.create(JSON, String.valueOf(parameter));
                Request request = new Request.Builder()
                        .url(Constant.URL_REG_TOKEN)
                        .post(body)
                        .addHeader("content-type", "application/x-www-form-urlencoded")
                        .addHeader("cache-control", "no-cache")
                        .build();

                client.newCall(request).execute().close();
            } catch (IOException e) {

            } catch (JSONException ee) {
                ee.printStackTrace();
            }
        }
    }

    private class RegDevType extends AsyncTask<String, String, String> {
        public Exception exception;

        @Override
        public String doInBackground(String... strings) {

            trigger(strings[0]);

            return "success";
        }

        @Override
        public void onPostExecute(String feed) {
            super.onPostExecute(feed);
        }

        /**
         * Example: "tablet&abc123" splits into ["tablet", "abc123"], which gives devicetype tablet
         * and deviceid abc123. Input with no & yields a one-element array, so data[1] throws
         * ArrayIndexOutOfBoundsException, and neither catch handles it. With more than one &, only
         * the first two parts are used.
         */
        private void trigger(String valueAndDeviceId) {
            try {
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                JSONObject parameter = new JSONObject();
                String[] data = valueAndDeviceId.split("&");
                String DevType = data[0];
                parameter.put("deviceid", data[1]);
                parameter.put("code", "arsb");
                parameter.put("devicetype", DevType);
                parameter.put("action", "devicetype");

                OkHttpClient client = new OkHttpClient();
                RequestBody body = RequestBody.create(JSON, String.valueOf(parameter));
                Request request = new Request.Builder()
                        .url(Constant.URL_REG_TOKEN)
                        .post(body)
                        .addHeader("content-type", "application/x-www-form-urlencoded")
                        .addHeader("cache-control", "no-cache")
                        .build();

                client.newCall(request).execute().close();
            } catch (IOException e) {

            } catch (JSONException ee) {
                ee.printStackTrace();
            }
        }
    }

    private class RegDevLocation extends AsyncTask<String, String, String> {
        public Exception exception;

        @Override
        public String doInBackground(String... strings) {

            trigger(strings[0]);

            return "success";
        }

        @Override
        public void onPostExecute(String feed) {
            super.onPostExecute(feed);
        }

        /**
         * Splits the same way as RegDevType: the part before the first & becomes location and the
         * next part becomes deviceid, sent with action location.
         */
        private void trigger(String valueAndDeviceId) {
            try {
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                JSONObject parameter = new JSONObject();
                String[] data = valueAndDeviceId.split("&");
                String Loc = data[0];
                parameter.put("deviceid", data[1]);
                parameter.put("code", "arsb");
                parameter.put("location", Loc);
                parameter.put("action", "location");

                OkHttpClient client = new OkHttpClient();
                RequestBody body = RequestBody.create(JSON, String.valueOf(parameter));
                Request request = new Request.Builder()
                        .url(Constant.URL_REG_TOKEN)
                        .post(body)
                        .addHeader("content-type", "application/x-www-form-urlencoded")
                        .addHeader("cache-control", "no-cache")
                        .build();

                client.newCall(request).execute().close();
            } catch (IOException e) {

            } catch (JSONException ee) {
                ee.printStackTrace();
            }
        }
    }

    private class RegGAPILocation extends AsyncTask<String, String, String> {
        public Exception exception;

        @Override
        public String doInBackground(String... strings) {

            trigger(strings[0]);

            return "success";
        }

        @Override
        public void onPostExecute(String feed) {
            super.onPostExecute(feed);
        }

        /**
         * Sends its value under the same location key as RegDevLocation, so in the body only the
         * action gapi tells the two requests apart.
         */
        private void trigger(String valueAndDeviceId) {
            try {
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                JSONObject parameter = new JSONObject();
                String[] data = valueAndDeviceId.split("&");
                String GAPIc = data[0];
                parameter.put("deviceid", data[1]);
                parameter.put("code", "arsb");
                parameter.put("location", GAPIc);
                parameter.put("action", "gapi");

                OkHttpClient client = new OkHttpClient();
                RequestBody body = RequestBody.create(JSON, String.valueOf(parameter));
                Request request = new Request.Builder()
                        .url(Constant.URL_REG_TOKEN)
                        .post(body)
                        .addHeader("content-type", "application/x-www-form-urlencoded")
                        .addHeader("cache-control", "no-cache")
                        .build();

                client.newCall(request).execute().close();
            } catch (IOException e) {

            } catch (JSONException ee) {
                ee.printStackTrace();
            }
        }
    }
}
