package com.galrotro.chookr.person;

import com.galrotro.chookr.TestChookrApplication;
import com.galrotro.chookr.circle.Pick;
import com.galrotro.chookr.utils.MD5Utils;
import com.google.gson.JsonObject;

/** Test data made straight on the replacement server, the way another user's phone would. */
public final class Api {
    private static int next = 0;

    private Api() {
    }

    public static JsonObject call(String path, Object... keyValues) throws Exception {
        return Pick.call(path, keyValues);
    }

    /** A new e-mail account with password "cook1234"; returns {userId, accessToken, account}. */
    public static synchronized String[] newUser() throws Exception {
        // The nanoTime value plus a counter keeps accounts unique within a run; synchronized on
        // the method keeps the counter consistent across threads.
        String account = "user" + System.nanoTime() + "_" + (next++) + "@example.com";
        // The server records the code it sends, so registration can read it back with lastCode.
        call("user/user/sendValidateCode", "account", account, "type", "20", "codeType", "10");
        // The password goes to the server as its MD5 hash, for register and login alike.
        String password = MD5Utils.MD5("cook1234");
        call("user/user/register", "account", account, "validateCode", TestChookrApplication.server().lastCode(account),
                "password", password, "language", "ZH");
        JsonObject login = call("user/user/login", "account", account, "password", password, "mobileToken", "test");
        // Callers index the result: 0 is userId, 1 is accessToken, 2 is the account used for
        // login.
        return new String[]{login.get("userId").getAsString(), login.get("accessToken").getAsString(), account};
    }
}
