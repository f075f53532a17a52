package com.galrotro.chookr.person;

import com.galrotro.chookr.TestChookrApplication;
import com.galrotro.chookr.utils.MD5Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Test data made straight on the replacement server, the way another user's phone would. */
public final class Api {
    private static int next = 0;

    private Api() {
    }

    public static JsonObject call(String path, Object... keyValues) throws Exception {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addProperty((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(TestChookrApplication.server().url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        if (!reply.get("success").getAsBoolean()) {
            throw new AssertionError(path + ": " + reply.get("msg"));
        }
        return reply;
    }

    /** A new e-mail account with password "cook1234"; returns {userId, accessToken, account}. */
    public static synchronized String[] newUser() throws Exception {
        String account = "user" + System.nanoTime() + "_" + (next++) + "@example.com";
        call("user/user/sendValidateCode", "account", account, "type", "20", "codeType", "10");
        String password = MD5Utils.MD5("cook1234");
        call("user/user/register", "account", account, "validateCode", TestChookrApplication.server().lastCode(account),
                "password", password, "language", "ZH");
        JsonObject login = call("user/user/login", "account", account, "password", password, "mobileToken", "test");
        return new String[]{login.get("userId").getAsString(), login.get("accessToken").getAsString(), account};
    }
}
