/*
 * Builds the signed form fields that ApiService calls send. params Base64-encodes the route under
 * the empty-string key and encodes each value. sign(Map, Context) turns every value into a string
 * in a sorted map and adds a sign entry. signature hashes the sorted key=value pairs plus the
 * class's fixed constant with SHA-256 into lowercase hex.
 */
package com.telvolio.shoppingguide.d;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数值编码，签名覆盖全部参数
 */
public final class RequestSigner {

    public static final String KEY_SIGN = "sign";
    private static final String APP_SECRET = "shopguide-app-679829";

    private RequestSigner() {
    }

    /** 编码一个参数值 */
    public static String sign(String value) {
        // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP keeps the whole encoding
        // on one line with no line breaks.
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** 返回请求参数，加上对全部参数的签名 */
    public static Map<String, String> sign(Map<String, Object> params, Context context) {
        Map<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null" instead of failing, and that
            // text is what gets signed and sent.
            signed.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // The signature is computed before the sign key is added, and signature skips that key
        // anyway, so signing a map that already holds one gives the same result.
        signed.put(KEY_SIGN, signature(signed));
        return signed;
    }

    /** 路由和参数（名、值交替）编码并签名 */
    public static Map<String, String> params(Context context, String route, String... namesAndValues) {
        Map<String, Object> params = new TreeMap<>();
        params.put("", sign(route));
        // Reads name/value pairs. A trailing name without a value is dropped because i + 1 must
        // stay in range, e.g. ("user", "7", "ids") sends only user. A null value is encoded as an
        // empty string.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], sign(namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1]));
        }
        return sign(params, context);
    }

    /** 按参数名排序的 key=value 串加密钥的 SHA-256；不含 sign 本身 */
    public static String signature(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // Copying into a TreeMap orders pairs by key whatever map the caller passes, so both sides
        // can rebuild identical text, e.g. keys "", "ids", "user" come out in that order.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!KEY_SIGN.equals(entry.getKey())) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append(APP_SECRET);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte as two lowercase hex digits, negative bytes included, so
                // the 32-byte digest always becomes 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected; it is
            // rethrown unchecked so callers need no checked exception handling.
            throw new IllegalStateException(e);
        }
    }
}
