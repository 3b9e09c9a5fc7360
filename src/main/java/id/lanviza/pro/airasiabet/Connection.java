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

public class Connection extends AppCompatActivity {

    public String PACKAGE_NAME;

    public String getConfiguration(String[] package_data) throws ExecutionException, InterruptedException {

        String[] data = {
                String.valueOf(package_data[2]),
                String.valueOf(package_data[3]),
                String.valueOf(package_data[4]),
                String.valueOf(package_data[5])};

        AsyncTask<String,String,String> conf = new Connection.ConnectConfig().execute(data);
        return conf.get();
    }

    private class ConnectConfig extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject parameter = new JSONObject();
            String[] data = strings;

            String Data1 = Base64.encodeToString(data[0].getBytes(), Base64.DEFAULT); // package
            String Data2 = Base64.encodeToString(data[1].getBytes(), Base64.DEFAULT); // usid
            String Data3 = Base64.encodeToString(data[2].getBytes(), Base64.DEFAULT); // paid
            String Data4 = Base64.encodeToString(data[3].getBytes(), Base64.DEFAULT); // devid

            try {
                parameter.put("package", Data1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                parameter.put("usid", Data2);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                parameter.put("paid", Data3);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                parameter.put("devid", Data4);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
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

    public void RegisterDevice(String deviceid) {

        new Connection.RegDevice()
                .execute(deviceid, "23", "23");
    }

    public void RegisterDeviceType(String DeviceType) {

        new Connection.RegDevType()
                .execute(DeviceType, "23", "23");
    }

    public void RegisterDeviceLocation(String Location) {

        new Connection.RegDevLocation()
                .execute(Location, "23", "23");
    }

    public void RegisterAPILocation(String ALocation) {

        new Connection.RegGAPILocation()
                .execute(ALocation, "23", "23");
    }

    private class RegDevice extends AsyncTask<String, String, String> {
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

        private void trigger(String x) {
            try {
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                JSONObject parameter = new JSONObject();
                parameter.put("deviceid", x);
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

        private void trigger(String x) {
            try {
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                JSONObject parameter = new JSONObject();
                String[] data = x.split("&");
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

        private void trigger(String x) {
            try {
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                JSONObject parameter = new JSONObject();
                String[] data = x.split("&");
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

        private void trigger(String x) {
            try {
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                JSONObject parameter = new JSONObject();
                String[] data = x.split("&");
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
