/*
 * Starts one AppServer per test class, asking for port 0 and building the base URL from the port
 * that start() returns. That URL is published as the "laima.server" property and cleared after the
 * class. Tests reach the server over plain HTTP through call, which posts form-encoded name/value
 * pairs and parses the JSON reply. register and login build on call and send passwords MD5-hashed,
 * the same way Utils hashes them.
 */
package com.brivelin.laima;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.utils.Utils;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import server.AppServer;

/** Tests against the server replacement, started in-process on a free port. */
public abstract class ServerTestBase extends AppTestBase {

    protected static AppServer server;
    protected static String base;

    @BeforeClass
    public static void startServer() {
        server = new AppServer(0);
        base = "http://127.0.0.1:" + server.start();
        System.setProperty("laima.server", base);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("laima.server");
    }

    /** A call to the server as another client would make it (params: name, value, ...). */
    protected static JSONObject call(String path, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        // The params come in name/value pairs, with i stepping by two, so an odd count throws on
        // the last name. Only values are URL-encoded: ("phoneNumber", "139 0") gives
        // phoneNumber=139+0.
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        // With doOutput set, HttpURLConnection sends the request as a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // getInputStream throws on an HTTP error status, so a failing server call fails the test
        // instead of returning JSON.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        // The reply is decoded only once it has been read in full, so a multibyte Chinese
        // character split across two 4096-byte reads is still joined correctly.
        return JSON.parseObject(bytes.toString("UTF-8"));
    }

    /** Registers a user through the server's SMS and register calls; answers its Login data. */
    protected static JSONObject register(String phone, String password) throws Exception {
        // The SMS call must come first: it makes the server hold a code for this phone, which
        // lastSmsCode reads back for the register call.
        call("/app/user/sendSms", "phoneNumber", phone);
        return call("/app/user/register", "phoneNumber", phone, "checkNumber", server.lastSmsCode(phone),
                "password", Utils.encryptionMD5(password)).getJSONObject("data");
    }

    protected static JSONObject login(String phone, String password) throws Exception {
        // Unlike register, the whole reply is returned, so callers read state and data themselves.
        return call("/service/user/login", "phoneNumber", phone, "password", Utils.encryptionMD5(password));
    }
}
