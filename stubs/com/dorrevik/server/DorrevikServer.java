package com.dorrevik.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Dorrevik sign-in and billing server, which is not rebuilt: HTTP on loopback,
 * accounts in memory. Login makes the account the first time a name is used and afterwards checks
 * its password; reset sets a new password; a payment answers unpaid unless setPaid(true) was called.
 */
public class DorrevikServer implements HttpHandler {
    private static DorrevikServer running;
    private final HttpServer server;
    /** name to {account id, password} */
    private final Map<String, String[]> accounts = new HashMap<String, String[]>();
    private volatile boolean paid;

    private DorrevikServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts the server on the port, or answers the one running. */
    public static synchronized DorrevikServer start(int port) throws IOException {
        if (running == null)
            running = new DorrevikServer(port);
        return running;
    }

    public synchronized void stop() {
        server.stop(0);
        running = null;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath();
        String name = query.get("name");
        String password = query.get("password");
        String[] account = accounts.get(name);
        Map<String, Object> reply = new HashMap<String, Object>();
        if (path.equals("/login") && account == null)
            accounts.put(name, account = new String[] { String.valueOf(10001 + accounts.size()), password });
        if (path.equals("/login") && account[1].equals(password)) {
            reply.put("accountId", account[0]);
            reply.put("displayName", name);
        } else if (path.equals("/reset") && account != null) {
            account[1] = password;
        } else if (!path.equals("/pay") || !paid) {
            reply.put("errorCode", 1);
            reply.put("errorMsg", path.equals("/pay") ? "订单未支付" : path.equals("/login") ? "密码错误" : "账号不存在");
        }
        byte[] body = new JSONObject(reply).toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
