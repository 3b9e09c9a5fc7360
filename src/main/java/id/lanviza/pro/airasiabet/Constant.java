package id.lanviza.pro.airasiabet;

public class Constant {

    public static final String GAME_CODE = "arsb";
    public static final String GAME_NAME = "airasiabet";

    public static final String URL_IP = "https://api.gamebackend.example/auth/ipos_lnk.php";
    public static final String URL_LOGIN = "https://api.gamebackend.example/external/mime-loginidngoal.php";
    public static final String URL_REPORT = "https://api.gamebackend.example/report_web.php";
    public static final String URL_REG_TOKEN = "https://api.gamebackend.example/external/mime_device.php";
    public static final String URL_LOGIN_CONF = "https://api.gamebackend.example/auth/login_conf.php?id=10";
    public static final String URL_INDEX = "https://api.gamebackend.example/indexv2.php?id=10";
    public static final String URL_PERMISSION = "https://api.gamebackend.example/auth/ask_permission.php?id=10";
    public static final String URL_DL_APK = "https://api.gamebackend.example/download_skor88.php";
    public static final String URL_HOST = "api.gamebackend.example";
    public static final String URL_VERSION = "https://updates.example/version_wl.php?game=airasiabet";
    public static final String DIRECT_DL_URL = "https://api.gamebackend.example/auth/geturldownload.php?gamename=" + GAME_NAME;
    public static final String URL_DOMAIN =  "https://api.gamebackend.example/auth/getalldomain.php?id=10";
    public static final String GAME_ID = "10";
    public static final String URL_ENDPOINT =  "https://api.gamebackend.example/auth/endpoint_url.php?id=10";

}
