/*
 * Stand-in for the GameComb server (init settings, orders, phone binding), which can't be had
 * here: plain JSON over HTTP on 127.0.0.1. /init answers the settings it was given, /pay makes a
 * new order id for each valid order, /phone keeps which phone is bound to which device.
 */
package com.bw.gamecomb.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCombServer {
    private final HttpServer http;
    private final String settings;
    private long orders;
    private final Map<String, String> deviceByPhone = new HashMap<String, String>();
    private final Map<String, String> phoneByDevice = new HashMap<String, String>();

    /**
     * Serves on 127.0.0.1 at port (0: any free one) with settings
     * {"channelFirst":...,"operatorsLimit":...,"orderSwitch":...,"extra":{...}}.
     */
    public GameCombServer(int port, String settings) throws IOException {
        this.settings = settings;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            JSONObject req = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            switch (exchange.getRequestURI().getPath()) {
                case "/init":
                    answer = new JSONObject(settings).put("status", 0).put("msg", "初始化成功");
                    break;
                case "/pay":
                    answer = pay(req);
                    break;
                case "/phone":
                    answer = phone(req.optString("phone"), req.optString("deviceId"));
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    return;
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject pay(JSONObject req) throws JSONException {
        if (req.optInt("amount") <= 0 || req.optString("itemName").isEmpty() || req.optString("payType").isEmpty()) {
            return new JSONObject().put("status", 21).put("msg", "订单无效");
        }
        return new JSONObject().put("status", 20).put("msg", "下单成功").put("bwOrderId", "GC" + System.currentTimeMillis() + "_" + (++orders));
    }

    private JSONObject phone(String phone, String device) throws JSONException {
        int state;
        if (device.isEmpty()) {
            state = 10005;
        } else if (!phone.matches("1\\d{10}")) {
            state = 10004;
        } else if (deviceByPhone.containsKey(phone) && !device.equals(deviceByPhone.get(phone))) {
            state = 10002;
        } else if (phoneByDevice.containsKey(device) && !phone.equals(phoneByDevice.get(device))) {
            state = 10003;
        } else {
            deviceByPhone.put(phone, device);
            phoneByDevice.put(device, phone);
            state = 10001;
        }
        return new JSONObject().put("state", state).put("msg", state == 10001 ? "绑定成功" : "绑定失败");
    }
}
