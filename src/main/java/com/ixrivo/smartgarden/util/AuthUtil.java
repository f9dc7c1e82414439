/*
 * Builds per-module auth codes as a 32-character lowercase MD5 hex digest of the fixed system
 * code, the module name and the current member id.
 */
package com.ixrivo.smartgarden.util;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口权限认证码
 */
public class AuthUtil {

    private AuthUtil() {
    }

    /**
     * 生成认证码：系统认证code、模块名、会员id 拼接后取 MD5（32位小写）。An empty module (a path that
     * needs no authorisation) gives "".
     */
    public static String generateAuthCode(String module) {
        if (StringUtil.isEmpty(module)) {
            return "";
        }
        // The three parts are joined with no separator, so the member id's string form follows the
        // module name directly.
        String authCode = md5(Constants.SYSTEM_AUTH_CODE + module + UserInfo.get().getMemberId());
        HLog.d("generateAuthCode(:)-->>" + module + "---" + authCode);
        return authCode;
    }

    private static String md5(String source) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Hashing UTF-8 bytes makes non-ASCII module names give the same code on every device.
            byte[] bytes = digest.digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns a byte such as -1 into 255, printed "ff"; %02x pads 10 to "0a",
                // so the 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            HLog.e("md5 fail(:)-->>" + e.getMessage());
            // A failure gives "", the same value as an empty module.
            return "";
        }
    }
}
