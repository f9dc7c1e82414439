// Stand-in for the app's real server and its OSS upload endpoint, which can't be had here: a small HTTP server on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本机演示服务端：数据在内存里。
 * <ul>
 * <li>App 的接口：Retrofit 以 JSON 请求体 POST 到 HttpClient.BASE_URL 下的路径（UserService / GardenService /
 * CommonService 里 @POST 的路径），token 放在请求头 token 里；回 BaseResult 形状的 JSON。</li>
 * <li>OSS：OSS SDK 的 endpoint 指向本服务时，PUT /bucket/objectKey 上传（须带 getOssToken 发的临时授权），
 * GET 同一路径取回。</li>
 * </ul>
 * 启动：{@code GardenServer.start(0)}（0 为任意空闲端口），或命令行 {@code java server.GardenServer [port]}（默认 8089）。
 */
public class GardenServer {

    /** 演示会员的手机号和密码（拥有两家演示企业和它们的园林） */
    public static final String DEMO_TEL = "13800000000";
    public static final String DEMO_PASSWORD = "123456";

    private static volatile GardenServer current;
    private static volatile Map<String, Object> latestVersion = version(15, "1.5.0.0", "", "当前已是最新版本", 0);

    private interface Api {
        Map<String, Object> call(ServerState.Req r);
    }

    private static class Route {
        final boolean login;
        final Api api;

        Route(boolean login, Api api) {
            this.login = login;
            this.api = api;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final ServerState st = new ServerState();
    private final Map<String, Route> routes = new HashMap<>();
    /** OSS 对象：/bucket/key -> 内容；类型与 ETag 另存 */
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String[]> objectMeta = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private GardenServer(int port) throws IOException {
        String u = "member-info/memberInfo/";
        route(u + "MemberLoginRpc/sendLoginVerify", false, st::sendLoginCode);
        route(u + "MemberLoginRpc/verifyCodeIsCorrect", false, st::verifyCode);
        route(u + "MemberAppLoginRpc/loginAppSms", false, st::loginByCode);
        route(u + "MemberAppLoginRpc/loginAppPassword", false, st::loginByPassword);
        route(u + "MemberAppLoginRpc/loginMemberAppOut", true, st::removeAccount);
        route(u + "MemberLoginRpc/loginMemberOut", true, st::logout);
        route(u + "MemberUpdateRpc/updateNickName", true, st::changeNickname);
        route(u + "MemberUpdateRpc/updateHeaderUrl", true, st::changeHeadIcon);
        route(u + "MemberLoginRpc/sendChangePhoneVerify", true, st::sendPhoneCode);
        route(u + "MemberLoginRpc/sendChangePassVerify", true, st::sendPasswordCode);
        route(u + "MemberAppLoginRpc/forgotPassword", false, st::changePassword);
        route(u + "MemberLoginRpc/changePhone", true, st::changePhone);

        route("PassportServer/getcompanySwitchList", true, st::companyKeys);
        route(u + "MemberManagementRpc/switchCompany", true, st::switchCompany);
        route(u + "MemberManagementRpc/queryCompanyInfoOne", true, st::companyByInvite);
        route(u + "MemberEnterpriseCertificationRpc/findCompanyInfo", true, st::companyInfo);
        route(u + "MemberEnterpriseCertificationRpc/addCompany", true, st::addCompany);
        route(u + "MemberEnterpriseCertificationRpc/updateCompany", true, st::updateCompany);
        route(u + "MemberManagementRpc/updateCompanyShortName", true, st::updateShortName);
        route(u + "MemberManagementRpc/updateCompanyAvatar", true, st::updateCompanyAvatar);
        route(u + "MemberManagementRpc/updateMemberRemark", true, st::updateMemberRemark);
        route(u + "MemberManagementRpc/qrCodeKey", true, st::inviteKey);
        route(u + "MemberManagementRpc/verificationQrCode", true, st::acceptInvite);

        String g = "gardenService/";
        route(g + "GardenInfoRpc/getOwnerInfoList", true, st::ownerInfoList);
        route(g + "GardenObjectRpc/selectGardenList", true, st::gardenList);
        route(g + "GardenObjectRpc/selectGardenWarningMessage", true, st::gardenAlarms);
        route(g + "GardenObjectRpc/selectGardenOne", true, st::gardenOne);
        route(g + "GardenObjectRpc/gardenOpenWarning", true, st::switchAlert);
        route(g + "UserRoleRpc/addUser", true, st::addUser);
        route(g + "UserGardenRpc/addUserGarden", true, st::addUserGarden);
        route(g + "DeviceRpc/selectQrCodeDeviceInfo", true, st::deviceByQr);

        route(g + "BaseParameterRpc/selectUpdateBaseIcons", false, st::iconsByTime);
        route(g + "BaseParameterRpc/selectBaseParameterIcons", false, st::iconsAll);
        route("AppServer/getAllList", false, st::appList);
        route("AppServiceServer/getAllList", false, st::appServiceList);
        route("fileServer/StsRpc/stsResult", true, st::ossToken);
        route("commonData/CommonVersionRpc/selectAppLatestVersion", false, r -> ServerState.ok(latestVersion));

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "garden-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, "application/json", json(ServerState.result(0, "服务器错误：" + e)), null);
            } finally {
                ex.close();
            }
        });
        http.start();
    }

    /**
     * 在 127.0.0.1 的 port 端口（0 为任意空闲端口）启动一个带演示数据的新服务端
     */
    public static GardenServer start(int port) {
        try {
            GardenServer server = new GardenServer(port);
            current = server;
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * 给 HttpClient.BASE_URL 用的地址，以 / 结尾
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * 最近启动的服务端最后发给这个手机号的验证码（控制台 [sms] 行里的那个），没发过为 null
     */
    public static String lastCode(String tel) {
        GardenServer s = current;
        if (s == null) {
            return null;
        }
        synchronized (s.st) {
            return s.st.lastCode(tel);
        }
    }

    /**
     * 最近启动的服务端为企业生成一个邀请 key（同接口 qrCodeKey），企业邀请二维码里的 sessionId
     */
    public static String inviteKey(int companyId) {
        synchronized (current.st) {
            return current.st.newInviteKey(companyId);
        }
    }

    /**
     * 最近启动的服务端让这个手机号的会员加入企业（同管理员通过申请）
     */
    public static void join(int companyId, String tel) {
        synchronized (current.st) {
            current.st.join(companyId, tel);
        }
    }

    /**
     * 设置检查升级（selectAppLatestVersion）回答的最新版本，所有服务端共用
     */
    public static void setLatestVersion(int versionCode, String versionName, String downloadUrl,
                                        String description, int forceUpdate) {
        latestVersion = version(versionCode, versionName, downloadUrl, description, forceUpdate);
    }

    private static Map<String, Object> version(int versionCode, String versionName, String downloadUrl,
                                               String description, int forceUpdate) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("versionCode", versionCode);
        m.put("versionName", versionName);
        m.put("downloadUrl", downloadUrl);
        m.put("description", description);
        m.put("forceUpdate", forceUpdate);
        return m;
    }

    public static void main(String[] args) {
        GardenServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("GardenServer " + server.baseUrl() + "  (demo member " + DEMO_TEL + " / " + DEMO_PASSWORD + ")");
    }

    private void route(String path, boolean login, Api api) {
        routes.put(path, new Route(login, api));
    }

    /**
     * Only PUT and GET of whole objects are served here, with no Range handling on GET. Alibaba
     * Cloud OSS also answers HEAD, DELETE, ranged GET and multipart uploads; in this stub every
     * such request gets the JSON 404 reply instead of an OSS XML error.
     */
    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().substring(1);
        Route route = routes.get(path);
        if ("POST".equals(method) && route != null) {
            Map<String, Object> result = api(route, ex);
            System.out.println("[http] POST /" + path + " -> " + result.get("resultCode") + " " + result.get("resultMsg"));
            send(ex, 200, "application/json;charset=UTF-8", json(result), null);
        } else if ("PUT".equals(method) && path.indexOf('/') > 0) {
            putObject(ex, path);
        } else if ("GET".equals(method) && path.indexOf('/') > 0) {
            getObject(ex, path);
        } else {
            send(ex, 404, "application/json;charset=UTF-8", json(ServerState.result(0, "接口不存在：/" + path)), null);
        }
    }

    private Map<String, Object> api(Route route, HttpExchange ex) throws IOException {
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        JsonObject body;
        try {
            JsonElement e = text.isEmpty() ? null : gson.fromJson(text, JsonElement.class);
            body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            return ServerState.result(0, "请求参数格式错误");
        }
        String token = ex.getRequestHeaders().getFirst("token");
        synchronized (st) {
            ServerState.Req r = new ServerState.Req(st.memberByToken(token), token, body);
            if (route.login && r.me == null) {
                return ServerState.result(1001, "登录已失效，请重新登录");
            }
            try {
                return route.api.call(r);
            } catch (ServerState.Refuse e) {
                return ServerState.result(e.code, e.getMessage());
            }
        }
    }

    /**
     * OSS PutObject：校验临时授权，存下内容，回 ETag（内容的 MD5）
     */
    private void putObject(HttpExchange ex, String path) throws IOException {
        byte[] data = readAll(ex.getRequestBody());
        boolean allowed;
        synchronized (st) {
            allowed = st.ossAllowed(ex.getRequestHeaders().getFirst("x-oss-security-token"),
                    ex.getRequestHeaders().getFirst("Authorization"));
        }
        if (!allowed) {
            ossError(ex, 403, "AccessDenied", "The security token you provided is invalid or expired.");
            return;
        }
        String etag = "\"" + md5(data) + "\"";
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        synchronized (objects) {
            objects.put(path, data);
            objectMeta.put(path, new String[]{type == null ? "application/octet-stream" : type, etag});
        }
        System.out.println("[oss] PUT /" + path + " " + data.length + " bytes");
        ex.getResponseHeaders().set("ETag", etag);
        ex.getResponseHeaders().set("x-oss-request-id", requestId());
        ex.sendResponseHeaders(200, -1);
    }

    private void getObject(HttpExchange ex, String path) throws IOException {
        byte[] data;
        String[] meta;
        synchronized (objects) {
            data = objects.get(path);
            meta = objectMeta.get(path);
        }
        if (data == null) {
            ossError(ex, 404, "NoSuchKey", "The specified key does not exist.");
            return;
        }
        send(ex, 200, meta[0], data, meta[1]);
    }

    private void ossError(HttpExchange ex, int status, String code, String msg) throws IOException {
        String id = requestId();
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + msg
                + "</Message><RequestId>" + id + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        ex.getResponseHeaders().set("x-oss-request-id", id);
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8), null);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, String etag) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (etag != null) {
            ex.getResponseHeaders().set("ETag", etag);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] json(Map<String, Object> result) {
        return gson.toJson(result).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String requestId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase();
    }
}
