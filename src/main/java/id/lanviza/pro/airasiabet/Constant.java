/*
 * Holds the game identifiers and the backend endpoint URLs used by the request code. Every URL
 * except URL_HOST and URL_VERSION is built by appending a path to URL_BASE.
 */
package id.lanviza.pro.airasiabet;

public class Constant {

    public static final String GAME_CODE = "arsb";
    public static final String GAME_NAME = "airasiabet";

    /**
     * Read from the gamebackend.url system property once, when the class is initialised, so the
     * property must be set before Constant is first used; otherwise the given default applies.
     */
    public static final String URL_BASE = System.getProperty("gamebackend.url", "https://api.gamebackend.example");

    public static final String URL_IP = URL_BASE + "/auth/ipos_lnk.php";
    public static final String URL_LOGIN = URL_BASE + "/external/mime-loginidngoal.php";
    public static final String URL_REPORT = URL_BASE + "/report_web.php";
    public static final String URL_REG_TOKEN = URL_BASE + "/external/mime_device.php";
    public static final String URL_LOGIN_CONF = URL_BASE + "/auth/login_conf.php?id=10";
    public static final String URL_INDEX = URL_BASE + "/indexv2.php?id=10";
    public static final String URL_PERMISSION = URL_BASE + "/auth/ask_permission.php?id=10";
    public static final String URL_DL_APK = URL_BASE + "/download_skor88.php";
    /**
     * A literal, so it does not change when URL_BASE is overridden.
     */
    public static final String URL_HOST = "api.gamebackend.example";
    public static final String URL_VERSION = "https://updates.example/version_wl.php?game=airasiabet";
    public static final String DIRECT_DL_URL = URL_BASE + "/auth/geturldownload.php?gamename=" + GAME_NAME;
    public static final String URL_DOMAIN =  URL_BASE + "/auth/getalldomain.php?id=10";
    public static final String GAME_ID = "10";
    public static final String URL_ENDPOINT =  URL_BASE + "/auth/endpoint_url.php?id=10";

}
