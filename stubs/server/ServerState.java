// Stand-in for the app's real server (its data and the work behind each endpoint), which can't be had here.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 演示服务端的内存数据和每个接口的处理。所有方法由 GardenServer 在同一把锁下调用。
 * 每个处理方法收到一个 Req（当前会员、token、JSON 请求体），返回 BaseResult 形状的 Map：
 * resultCode 1 成功，0 拒绝（resultMsg 说明原因），1001 登录失效。
 */
class ServerState {

    /**
     * 一次请求：me 为 token 对应的会员（无效 token 时为 null）
     */
    static class Req {
        final Member me;
        final String token;
        final JsonObject body;

        Req(Member me, String token, JsonObject body) {
            this.me = me;
            this.token = token;
            this.body = body;
        }
    }

    /**
     * 拒绝：转成 resultCode + resultMsg
     */
    static class Refuse extends RuntimeException {
        final int code;

        Refuse(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Member {
        int id;
        int sex;
        int currentCompanyId;
        String tel;
        String password;
        String nickName;
        String photoUrl = "";
        long oldPhoneVerifiedUntil;
    }

    static class Company {
        int id;
        int ownerId;
        int checkRealName;
        String name;
        String shortName;
        String avatar = "";
        String creditCode = "";
        String legalPerson = "";
        /** memberId -> 备注 */
        final Map<Integer, String> members = new LinkedHashMap<>();
        /** 申请加入：memberId -> 申请备注 */
        final Map<Integer, String> applies = new LinkedHashMap<>();
    }

    static class Garden {
        String id;
        String name;
        String createTime;
        String remark;
        int companyId;
        boolean open = true;
        /** 通过邀请加入的会员：memberId -> 备注 */
        final Map<Integer, String> users = new LinkedHashMap<>();
        final List<Map<String, Object>> alarms = new ArrayList<>();
    }

    static class Code {
        String value;
        String purpose;
        long expires;
    }

    static class Sts {
        String keyId;
        String secret;
        long expires;
    }

    private static final long CODE_LIFE = 5 * 60 * 1000L;
    private static final long STS_LIFE = 60 * 60 * 1000L;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final SecureRandom random = new SecureRandom();
    final Map<Integer, Member> members = new TreeMap<>();
    final Map<Integer, Company> companies = new TreeMap<>();
    final Map<String, Garden> gardens = new TreeMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, Integer> inviteKeys = new HashMap<>();
    final Map<String, Sts> stsTokens = new HashMap<>();
    final List<Map<String, Object>> icons = new ArrayList<>();
    final List<Map<String, Object>> devices = new ArrayList<>();
    final List<Map<String, Object>> apps = new ArrayList<>();
    final List<Map<String, Object>> appServices = new ArrayList<>();
    /** 企业菜单（MenuResult 形状）：创建者有全部，成员只有 memberMenus 里的 */
    final List<Map<String, Object>> menus = new ArrayList<>();
    final Set<String> memberMenus = new HashSet<>();
    private int nextMemberId = 10001;
    private int nextCompanyId = 101;
    private int nextGardenId = 1001;

    ServerState() {
        seed();
    }

    // ------------------------------------------------------------------ 会员

    Map<String, Object> sendLoginCode(Req r) {
        return sendCode(phone(r.body, "tel"), "login");
    }

    Map<String, Object> sendPhoneCode(Req r) {
        String tel = phone(r.body, "tel");
        if (!tel.equals(r.me.tel)) {
            check(memberByTel(tel) == null, "该手机号已被注册");
        }
        return sendCode(tel, "phone");
    }

    Map<String, Object> sendPasswordCode(Req r) {
        String tel = phone(r.body, "tel");
        check(tel.equals(r.me.tel), "手机号与当前账号不符");
        return sendCode(tel, "password");
    }

    /**
     * 校验验证码（不限用途）。校验的是当前会员的原手机号时，记下 10 分钟内可以更换手机号
     */
    Map<String, Object> verifyCode(Req r) {
        String tel = phone(r.body, "tel");
        useCode(tel, str(r.body, "verifyCode"), null);
        if (r.me != null && tel.equals(r.me.tel)) {
            r.me.oldPhoneVerifiedUntil = System.currentTimeMillis() + 10 * 60 * 1000L;
        }
        return ok(null, "验证成功");
    }

    /**
     * 验证码登录，新手机号第一次登录即注册
     */
    Map<String, Object> loginByCode(Req r) {
        String tel = phone(r.body, "tel");
        useCode(tel, str(r.body, "verifyCode"), "login");
        Member m = memberByTel(tel);
        if (m == null) {
            m = newMember(tel, "用户" + tel.substring(7), null);
            System.out.println("[server] 新会员注册 " + tel + " memberId " + m.id);
        }
        return ok(login(m), "登录成功");
    }

    Map<String, Object> loginByPassword(Req r) {
        Member m = memberByTel(str(r.body, "account"));
        check(m != null, "账号不存在");
        check(m.password != null, "该账号未设置密码，请使用验证码登录");
        check(m.password.equals(str(r.body, "password")), "账号或密码错误");
        return ok(login(m), "登录成功");
    }

    Map<String, Object> logout(Req r) {
        tokens.remove(r.token);
        return ok(null, "退出登录成功");
    }

    /**
     * 注销账号：删除会员、他的全部 token、企业成员身份与园林成员身份
     */
    Map<String, Object> removeAccount(Req r) {
        int id = r.me.id;
        members.remove(id);
        tokens.values().removeAll(Collections.singleton(id));
        for (Company c : companies.values()) {
            c.members.remove(id);
            c.applies.remove(id);
        }
        for (Garden g : gardens.values()) {
            g.users.remove(id);
        }
        return ok(null, "注销成功");
    }

    Map<String, Object> changeNickname(Req r) {
        String name = str(r.body, "nickName");
        check(name != null && !name.trim().isEmpty(), "昵称不能为空");
        check(name.trim().length() <= 20, "昵称不能超过20个字");
        r.me.nickName = name.trim();
        return ok(null, "修改成功");
    }

    Map<String, Object> changeHeadIcon(Req r) {
        String url = str(r.body, "headUrl");
        check(url != null && !url.isEmpty(), "头像地址不能为空");
        r.me.photoUrl = url;
        return ok(null, "修改成功");
    }

    /**
     * 更换手机号：须先校验过原手机号（verifyCodeIsCorrect），再用新手机号的验证码
     */
    Map<String, Object> changePhone(Req r) {
        String tel = phone(r.body, "tel");
        check(!tel.equals(r.me.tel), "新手机号与原手机号相同");
        check(r.me.oldPhoneVerifiedUntil > System.currentTimeMillis(), "请先验证原手机号");
        check(memberByTel(tel) == null, "该手机号已被注册");
        useCode(tel, str(r.body, "verifyCode"), "phone");
        r.me.tel = tel;
        r.me.oldPhoneVerifiedUntil = 0;
        return ok(null, "更换手机号成功");
    }

    /**
     * 修改（找回）密码：手机号 + 验证码 + 新密码，不要求登录
     */
    Map<String, Object> changePassword(Req r) {
        String tel = phone(r.body, "tel");
        Member m = memberByTel(tel);
        check(m != null, "账号不存在");
        String password = str(r.body, "password");
        check(password != null && password.length() >= 6 && password.length() <= 20, "密码长度为6-20位");
        useCode(tel, str(r.body, "verifyCode"), "password");
        m.password = password;
        return ok(null, "修改密码成功");
    }

    // ------------------------------------------------------------------ 企业

    /**
     * 我所在的企业（CompanyKeyBean 列表）
     */
    Map<String, Object> companyKeys(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Company c : companies.values()) {
            if (!c.members.containsKey(r.me.id)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("currentCompany", c.id == r.me.currentCompanyId);
            m.put("companyId", c.id);
            m.put("companyName", c.name);
            m.put("accountID", String.valueOf(r.me.id));
            m.put("accountKey", "K" + c.id + "-" + r.me.id);
            m.put("accountName", c.shortName);
            m.put("accountPhotoUrl", c.avatar);
            m.put("accountType", c.ownerId == r.me.id ? 1 : 2);
            m.put("isPower", c.ownerId == r.me.id);
            m.put("powerMenu", powerMenu(c.ownerId == r.me.id));
            list.add(m);
        }
        return ok(list);
    }

    private List<Map<String, Object>> powerMenu(boolean owner) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> menu : menus) {
            if (owner || memberMenus.contains(menu.get("menuId"))) {
                list.add(menu);
            }
        }
        return list;
    }

    /**
     * 管理员通过申请：这个手机号的会员成为企业成员，没有当前企业时以它为当前企业
     */
    void join(int companyId, String tel) {
        Company c = company(companyId);
        Member m = memberByTel(tel);
        c.applies.remove(m.id);
        c.members.put(m.id, "");
        if (m.currentCompanyId == 0) {
            m.currentCompanyId = c.id;
        }
    }

    /**
     * 切换当前企业：0 为不选企业；否则须是企业成员或在该企业的园林里
     */
    Map<String, Object> switchCompany(Req r) {
        int id = integer(r.body, "companyId");
        if (id != 0) {
            Company c = company(id);
            boolean inGarden = false;
            for (Garden g : gardens.values()) {
                inGarden |= g.companyId == id && g.users.containsKey(r.me.id);
            }
            check(c.members.containsKey(r.me.id) || inGarden, "您不是该企业成员");
        }
        r.me.currentCompanyId = id;
        return ok(null, "切换成功");
    }

    /**
     * 扫码看企业：按二维码里的 sessionId（邀请 key），没有时按 companyId
     */
    Map<String, Object> companyByInvite(Req r) {
        String key = str(r.body, "sessionId");
        Integer id = key != null ? inviteKeys.get(key) : integerOrNull(r.body, "companyId");
        check(id != null && companies.containsKey(id), key != null ? "邀请二维码已失效" : "企业不存在");
        return ok(companyMap(companies.get(id)));
    }

    Map<String, Object> companyInfo(Req r) {
        return ok(companyMap(company(integer(r.body, "companyId"))));
    }

    /**
     * 新增企业：当前会员为创建者；填了统一社会信用代码和法人即进入审核中（2），否则未认证（0）。data 为新企业 id
     */
    Map<String, Object> addCompany(Req r) {
        JsonObject dto = obj(r.body, "companyInfoDto");
        String name = str(dto, "companyName");
        check(name != null && !name.trim().isEmpty(), "请输入企业名称");
        check(companyByName(name.trim()) == null, "该企业名称已存在");
        Company c = newCompany(name.trim(), r.me.id);
        c.creditCode = nz(str(dto, "creditCode"));
        c.legalPerson = nz(str(dto, "legalPerson"));
        c.checkRealName = certStatus(c);
        if (r.me.currentCompanyId == 0) {
            r.me.currentCompanyId = c.id;
        }
        return ok(String.valueOf(c.id), "提交成功");
    }

    /**
     * 修改企业信息（创建者）。已认证的企业改了信用代码或法人要重新审核
     */
    Map<String, Object> updateCompany(Req r) {
        JsonObject dto = obj(r.body, "companyInfoDto");
        Company c = company(integer(dto, "companyId"));
        check(c.ownerId == r.me.id, "只有企业创建者可以修改企业信息");
        String name = str(dto, "companyName");
        check(name != null && !name.trim().isEmpty(), "请输入企业名称");
        Company same = companyByName(name.trim());
        check(same == null || same == c, "该企业名称已存在");
        String credit = nz(str(dto, "creditCode"));
        String legal = nz(str(dto, "legalPerson"));
        boolean certChanged = !credit.equals(c.creditCode) || !legal.equals(c.legalPerson);
        c.name = name.trim();
        c.creditCode = credit;
        c.legalPerson = legal;
        if (c.checkRealName != 1 || certChanged) {
            c.checkRealName = certStatus(c);
        }
        return ok(null, "修改成功");
    }

    Map<String, Object> updateShortName(Req r) {
        Company c = company(integer(r.body, "companyId"));
        check(c.ownerId == r.me.id, "只有企业创建者可以修改企业简称");
        String name = str(r.body, "companyName");
        check(name != null && !name.trim().isEmpty(), "企业简称不能为空");
        c.shortName = name.trim();
        return ok(null, "修改成功");
    }

    Map<String, Object> updateCompanyAvatar(Req r) {
        Company c = company(integer(r.body, "companyId"));
        check(c.ownerId == r.me.id, "只有企业创建者可以修改企业头像");
        String url = str(r.body, "headUrl");
        check(url != null && !url.isEmpty(), "头像地址不能为空");
        c.avatar = url;
        return ok(null, "修改成功");
    }

    /**
     * 成员备注：本人或企业创建者可改
     */
    Map<String, Object> updateMemberRemark(Req r) {
        Company c = company(integer(r.body, "companyId"));
        int memberId = integer(r.body, "memberId");
        check(c.members.containsKey(memberId), "该会员不是企业成员");
        check(memberId == r.me.id || c.ownerId == r.me.id, "无权修改该成员备注");
        c.members.put(memberId, nz(str(r.body, "memberRemark")));
        return ok(null, "修改成功");
    }

    /**
     * 企业邀请二维码的 key（企业成员可生成），data 为 key
     */
    Map<String, Object> inviteKey(Req r) {
        Company c = company(integer(r.body, "companyId"));
        check(c.members.containsKey(r.me.id), "您不是该企业成员");
        return ok(newInviteKey(c.id));
    }

    String newInviteKey(int companyId) {
        String key = UUID.randomUUID().toString().replace("-", "");
        inviteKeys.put(key, companyId);
        return key;
    }

    /**
     * 扫企业邀请码申请加入：记下申请，等企业管理员审核
     */
    Map<String, Object> acceptInvite(Req r) {
        Integer id = inviteKeys.get(str(r.body, "sessionId"));
        check(id != null, "邀请二维码已失效");
        check(id == integer(r.body, "companyId"), "邀请二维码与企业不符");
        Company c = companies.get(id);
        check(c != null, "企业不存在");
        check(!c.members.containsKey(r.me.id), "您已是该企业成员");
        check(!c.applies.containsKey(r.me.id), "您已提交申请，请等待管理员审核");
        c.applies.put(r.me.id, nz(str(r.body, "remark")));
        return ok(null, "申请已提交");
    }

    // ------------------------------------------------------------------ 园林

    /**
     * 会员能看到的园林，按所属企业分组：企业全称 -> GardenRoleBean 列表
     */
    Map<String, Object> ownerInfoList(Req r) {
        Integer userId = integerOrNull(r.body, "userId");
        check(userId == null || userId == r.me.id, "无权查看其他会员的园林");
        Map<String, List<Map<String, Object>>> data = new LinkedHashMap<>();
        for (Garden g : visibleGardens(r.me)) {
            Company c = companies.get(g.companyId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("objectId", g.id);
            m.put("objectName", g.name);
            m.put("owner", c.ownerId);
            m.put("ownerType", 1);
            m.put("ownerName", c.name);
            m.put("viewImg", "");
            m.put("roleId", c.ownerId == r.me.id ? 1 : c.members.containsKey(r.me.id) ? 2 : 3);
            m.put("companyId", c.id);
            List<Map<String, Object>> list = data.get(c.name);
            if (list == null) {
                list = new ArrayList<>();
                data.put(c.name, list);
            }
            list.add(m);
        }
        return ok(data);
    }

    Map<String, Object> gardenList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Garden g : visibleGardens(r.me)) {
            list.add(gardenMap(g));
        }
        return ok(page(list, obj(r.body, "pageBean")));
    }

    /**
     * 园林报警分页，最近的在前
     */
    Map<String, Object> gardenAlarms(Req r) {
        JsonObject pageBean = obj(r.body, "pageBean");
        Garden g = visibleGarden(r.me, str(obj(pageBean, "param"), "objectId"));
        List<Map<String, Object>> list = new ArrayList<>(g.alarms);
        Collections.reverse(list);
        return ok(page(list, pageBean));
    }

    /**
     * 园林详情：扫邀请码时还不是成员也能看
     */
    Map<String, Object> gardenOne(Req r) {
        return ok(gardenMap(garden(str(r.body, "objectId"))));
    }

    Map<String, Object> switchAlert(Req r) {
        Garden g = visibleGarden(r.me, str(r.body, "objectId"));
        g.open = bool(r.body, "ifOpen");
        return ok(null, g.open ? "已开启预警" : "已关闭预警");
    }

    Map<String, Object> addUser(Req r) {
        JsonObject u = obj(r.body, "gardenUser");
        return joinGarden(r.me, str(u, "objectId"), integer(u, "userId"), nz(str(u, "remark")));
    }

    Map<String, Object> addUserGarden(Req r) {
        return joinGarden(r.me, str(r.body, "objectId"), integer(r.body, "userId"), "");
    }

    /**
     * 把会员加入园林：本人扫码加入，或园林成员把别的会员加入
     */
    private Map<String, Object> joinGarden(Member me, String gardenId, int userId, String remark) {
        Garden g = garden(gardenId);
        Member user = members.get(userId);
        check(user != null, "会员不存在");
        check(userId == me.id || sees(me, g), "无权添加该园林成员");
        check(!sees(user, g), userId == me.id ? "您已加入该园林" : "该会员已在园林中");
        g.users.put(userId, remark);
        return ok(null, "加入园林成功");
    }

    /**
     * 按二维码查设备：请求体的 qrCode；只返回会员能看到的园林里的设备
     */
    Map<String, Object> deviceByQr(Req r) {
        String qr = str(r.body, "qrCode");
        check(qr != null && !qr.isEmpty(), "二维码不能为空");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : devices) {
            if (qr.equals(d.get("qrCode"))) {
                check(sees(r.me, gardens.get(d.get("objectId"))), "无权查看该设备");
                list.add(d);
            }
        }
        check(!list.isEmpty(), "设备不存在");
        return ok(list);
    }

    // ------------------------------------------------------------------ 配置

    /**
     * updateTime 之后更新的图标
     */
    Map<String, Object> iconsByTime(Req r) {
        long since = parseTime(str(r.body, "updateTime"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> icon : icons) {
            if ((Long) icon.get("t") > since) {
                list.add(iconRow(icon));
            }
        }
        return ok(list);
    }

    /**
     * 全部图标；baseParameters 非空时只要其中的
     */
    Map<String, Object> iconsAll(Req r) {
        List<String> keys = new ArrayList<>();
        JsonElement e = r.body.get("baseParameters");
        if (e != null && e.isJsonArray()) {
            for (JsonElement k : (JsonArray) e) {
                keys.add(k.getAsString());
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> icon : icons) {
            if (keys.isEmpty() || keys.contains(icon.get("imgKey"))) {
                list.add(iconRow(icon));
            }
        }
        return ok(list);
    }

    /**
     * 二维码 APP 列表，按请求里有的 appCode / appName 过滤
     */
    Map<String, Object> appList(Req r) {
        return ok(filter(apps, r.body, "appCode", "appName"));
    }

    /**
     * 二维码应用服务列表，按 appCode / appServiceCode / serviceName 过滤；appName 换成它的 appCode
     */
    Map<String, Object> appServiceList(Req r) {
        JsonObject q = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
            q.add(e.getKey(), e.getValue());
        }
        String appName = str(q, "appName");
        if (appName != null) {
            String code = "-";
            for (Map<String, Object> a : apps) {
                if (appName.equals(a.get("appName"))) {
                    code = (String) a.get("appCode");
                }
            }
            check(!q.has("appCode") || code.equals(str(q, "appCode")), "APP 与编码不符");
            q.addProperty("appCode", code);
        }
        return ok(filter(appServices, q, "appCode", "appServiceCode", "serviceName"));
    }

    /**
     * OSS 临时授权：发一组一小时有效的 key，上传时校验
     */
    Map<String, Object> ossToken(Req r) {
        Sts s = new Sts();
        s.keyId = "STS." + hex(8);
        s.secret = hex(16);
        s.expires = System.currentTimeMillis() + STS_LIFE;
        String token = hex(24);
        stsTokens.put(token, s);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accessKeyId", s.keyId);
        m.put("accessKeySecret", s.secret);
        m.put("securityToken", token);
        m.put("expiration", iso.format(new Date(s.expires)));
        return ok(m);
    }

    /**
     * OSS 上传的授权：security token 是发过且未过期的，Authorization 里带着它的 key
     */
    boolean ossAllowed(String securityToken, String authorization) {
        // Real OSS checks the signature in the Authorization header against the key's secret; this
        // stub only checks that the security token was issued and has not expired, and that the
        // Authorization text contains the matching key id.
        Sts s = securityToken == null ? null : stsTokens.get(securityToken);
        return s != null && s.expires > System.currentTimeMillis()
                && authorization != null && authorization.contains(s.keyId);
    }

    // ------------------------------------------------------------------ 内部

    Member memberByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : members.get(id);
    }

    private Member memberByTel(String tel) {
        for (Member m : members.values()) {
            if (m.tel.equals(tel)) {
                return m;
            }
        }
        return null;
    }

    private Member newMember(String tel, String nickName, String password) {
        Member m = new Member();
        m.id = nextMemberId++;
        m.tel = tel;
        m.nickName = nickName;
        m.password = password;
        members.put(m.id, m);
        return m;
    }

    private Map<String, Object> login(Member m) {
        String token = hex(16);
        tokens.put(token, m.id);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("token", token);
        d.put("memberId", m.id);
        d.put("nickName", m.nickName);
        d.put("photoUrl", m.photoUrl);
        d.put("tel", m.tel);
        d.put("sex", m.sex);
        d.put("wyToken", "");
        return d;
    }

    private Map<String, Object> sendCode(String tel, String purpose) {
        Code c = new Code();
        c.value = String.format(Locale.US, "%06d", random.nextInt(1000000));
        c.purpose = purpose;
        c.expires = System.currentTimeMillis() + CODE_LIFE;
        codes.put(tel, c);
        lastCodes.put(tel, c.value);
        System.out.println("[sms] " + tel + " code " + c.value);
        return ok(null, "验证码已发送");
    }

    /**
     * 核对并用掉验证码；purpose 为 null 时不论用途
     */
    private void useCode(String tel, String code, String purpose) {
        Code c = codes.get(tel);
        check(c != null && c.expires > System.currentTimeMillis(), "请先获取验证码");
        check(purpose == null || purpose.equals(c.purpose), "验证码错误");
        check(c.value.equals(code), "验证码错误");
        codes.remove(tel);
    }

    private Company newCompany(String name, int ownerId) {
        Company c = new Company();
        c.id = nextCompanyId++;
        c.name = name;
        c.shortName = name;
        c.ownerId = ownerId;
        c.members.put(ownerId, "");
        companies.put(c.id, c);
        return c;
    }

    private Company company(int id) {
        Company c = companies.get(id);
        check(c != null, "企业不存在");
        return c;
    }

    private Company companyByName(String name) {
        for (Company c : companies.values()) {
            if (c.name.equals(name)) {
                return c;
            }
        }
        return null;
    }

    private static int certStatus(Company c) {
        return c.creditCode.isEmpty() || c.legalPerson.isEmpty() ? 0 : 2;
    }

    private static Map<String, Object> companyMap(Company c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("companyId", c.id);
        m.put("companyName", c.name);
        m.put("creditCode", c.creditCode);
        m.put("legalPerson", c.legalPerson);
        m.put("checkRealName", c.checkRealName);
        m.put("shortName", c.shortName);
        m.put("headUrl", c.avatar);
        return m;
    }

    private Garden newGarden(int companyId, String name, String remark, long created) {
        Garden g = new Garden();
        g.id = String.valueOf(nextGardenId++);
        g.companyId = companyId;
        g.name = name;
        g.remark = remark;
        g.createTime = fmt(created);
        gardens.put(g.id, g);
        return g;
    }

    private Garden garden(String id) {
        Garden g = id == null ? null : gardens.get(id);
        check(g != null, "园林不存在");
        return g;
    }

    private Garden visibleGarden(Member me, String id) {
        Garden g = garden(id);
        check(sees(me, g), "您不是该园林成员");
        return g;
    }

    private boolean sees(Member m, Garden g) {
        Company c = companies.get(g.companyId);
        return g.users.containsKey(m.id) || (c != null && c.members.containsKey(m.id));
    }

    private List<Garden> visibleGardens(Member m) {
        List<Garden> list = new ArrayList<>();
        for (Garden g : gardens.values()) {
            if (sees(m, g)) {
                list.add(g);
            }
        }
        return list;
    }

    private static Map<String, Object> gardenMap(Garden g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("object_id", g.id);
        m.put("object_name", g.name);
        m.put("create_time", g.createTime);
        m.put("remark", g.remark);
        m.put("open", g.open);
        return m;
    }

    private static Map<String, Object> iconRow(Map<String, Object> icon) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("imgKey", icon.get("imgKey"));
        m.put("imgValue", icon.get("imgValue"));
        return m;
    }

    /**
     * 分页：pageNum 从 1 起，pageSize 缺省 20
     */
    private static <T> List<T> page(List<T> list, JsonObject pageBean) {
        Integer num = integerOrNull(pageBean, "pageNum");
        Integer size = integerOrNull(pageBean, "pageSize");
        int n = num == null || num < 1 ? 1 : num;
        int s = size == null || size < 1 ? 20 : size;
        int from = Math.min((n - 1) * s, list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + s, list.size())));
    }

    /**
     * 留下 keys 中请求带了的每个键都相等的行
     */
    private static List<Map<String, Object>> filter(List<Map<String, Object>> rows, JsonObject q, String... keys) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            boolean match = true;
            for (String k : keys) {
                String v = str(q, k);
                match &= v == null || v.equals(row.get(k));
            }
            if (match) {
                list.add(row);
            }
        }
        return list;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String fmt(long time) {
        return new SimpleDateFormat(TIME, Locale.US).format(new Date(time));
    }

    private static long parseTime(String s) {
        try {
            return s == null ? 0 : new SimpleDateFormat(TIME, Locale.US).parse(s).getTime();
        } catch (ParseException e) {
            throw new Refuse(0, "时间格式应为 " + TIME);
        }
    }

    // ------------------------------------------------------------------ 结果与参数

    static Map<String, Object> ok(Object data) {
        return ok(data, "成功");
    }

    static Map<String, Object> ok(Object data, String msg) {
        Map<String, Object> m = result(1, msg);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    static Map<String, Object> result(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", code);
        m.put("resultMsg", msg);
        return m;
    }

    static void check(boolean ok, String msg) {
        if (!ok) {
            throw new Refuse(0, msg);
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s.trim();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String phone(JsonObject o, String key) {
        String tel = str(o, key);
        check(tel != null && tel.matches("1\\d{10}"), "请输入正确的手机号");
        return tel;
    }

    private static Integer integerOrNull(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null ? null : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Refuse(0, "参数 " + key + " 应为数字");
        }
    }

    private static int integer(JsonObject o, String key) {
        Integer i = integerOrNull(o, key);
        check(i != null, "缺少参数 " + key);
        return i;
    }

    private static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        check(s != null, "缺少参数 " + key);
        return Boolean.parseBoolean(s) || "1".equals(s);
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    // ------------------------------------------------------------------ 演示数据

    private void seed() {
        long now = System.currentTimeMillis();
        long hour = 60 * 60 * 1000L;
        Member demo = newMember(GardenServer.DEMO_TEL, "园林管理员", GardenServer.DEMO_PASSWORD);
        Company c1 = newCompany("绿源园林工程有限公司", demo.id);
        c1.shortName = "绿源园林";
        c1.creditCode = "91110000MA0000001X";
        c1.legalPerson = "李明";
        c1.checkRealName = 1;
        Company c2 = newCompany("青禾景观设计有限公司", demo.id);
        c2.shortName = "青禾景观";
        demo.currentCompanyId = c1.id;

        Garden g1 = newGarden(c1.id, "一号大棚", "蔬菜育苗", now - 400 * 24 * hour);
        Garden g2 = newGarden(c1.id, "中心花园", "观赏园林", now - 200 * 24 * hour);
        Garden g3 = newGarden(c2.id, "青禾示范园", "景观示范", now - 90 * 24 * hour);
        alarm(g1, "air_temperature", "空气温度", now - 30 * hour, now - 28 * hour, "38.5℃");
        alarm(g1, "soil_moisture", "土壤湿度", now - 20 * hour, now - 19 * hour, "12%");
        alarm(g1, "air_humidity", "空气湿度", now - 3 * hour, 0, "96%");
        alarm(g2, "light", "光照强度", now - 5 * hour, 0, "120000lux");
        alarm(g3, "soil_moisture", "土壤湿度", now - 50 * hour, now - 47 * hour, "9%");

        long iconTime = now - 24 * hour;
        icon("air_temperature", "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 24 24\"><rect x=\"9\" y=\"2\" width=\"6\" height=\"14\" rx=\"3\" fill=\"#E53935\"/><circle cx=\"12\" cy=\"18\" r=\"4\" fill=\"#E53935\"/></svg>", iconTime);
        icon("air_humidity", "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 24 24\"><path d=\"M12 2 L18 13 A6 6 0 1 1 6 13 Z\" fill=\"#1E88E5\"/></svg>", iconTime);
        icon("soil_moisture", "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 24 24\"><rect x=\"2\" y=\"12\" width=\"20\" height=\"10\" fill=\"#6D4C41\"/><path d=\"M12 2 L15 8 A3 3 0 1 1 9 8 Z\" fill=\"#1E88E5\"/></svg>", iconTime);
        icon("light", "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 24 24\"><circle cx=\"12\" cy=\"12\" r=\"6\" fill=\"#FDD835\"/></svg>", iconTime);

        menu("1", null, "garden", "园林管理", true);
        menu("11", "1", "view", "查看园林", true);
        menu("12", "1", "edit", "编辑园林", false);
        menu("2", null, "device", "设备管理", true);
        menu("21", "2", "view", "查看设备", true);
        menu("22", "2", "control", "控制设备", false);

        device(g1, "D0001", "一号大棚采集器", "HMDV0001", 1, "HM-C100");
        device(g2, "D0002", "中心花园电磁阀", "HMDV0002", 2, "HM-V200");

        app("01", "hmmysmartgarden", "智慧园林");
        app("02", "hmmy", "华苗木云");
        service("01", "001", "companyInvite");
        service("01", "002", "gardenInvite");
        service("01", "003", "硬件设备");
        service("02", "001", "苗木详情");
    }

    private void alarm(Garden g, String key, String name, long start, long resume, String value) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("base_parameter", key);
        a.put("parameter_name", name);
        a.put("startTime", fmt(start));
        if (resume > 0) {
            a.put("resumTime", fmt(resume));
        }
        a.put("alarm", resume == 0);
        a.put("alarmValue", value);
        g.alarms.add(a);
    }

    private void menu(String id, String parentId, String value, String name, boolean forMember) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("menuId", id);
        m.put("parentMenuId", parentId);
        m.put("menuValue", value);
        m.put("menuName", name);
        menus.add(m);
        if (forMember) {
            memberMenus.add(id);
        }
    }

    private void icon(String key, String svg, long time) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("imgKey", key);
        m.put("imgValue", svg);
        m.put("t", time);
        icons.add(m);
    }

    private void device(Garden g, String id, String name, String qr, int type, String model) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("deviceId", id);
        d.put("deviceName", name);
        d.put("deviceCode", id);
        d.put("qrCode", qr);
        d.put("deviceType", type);
        d.put("status", 1);
        d.put("modelNumber", model);
        d.put("objectId", g.id);
        devices.add(d);
    }

    private void app(String code, String name, String note) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appCode", code);
        m.put("appName", name);
        m.put("note", note);
        apps.add(m);
    }

    private void service(String appCode, String code, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appCode", appCode);
        m.put("appServiceCode", code);
        m.put("serviceName", name);
        appServices.add(m);
    }

    /**
     * 某手机号最后发出的验证码（测试读取），没发过时为 null
     */
    String lastCode(String tel) {
        return lastCodes.get(tel);
    }
}
