// Stand-in for the ZS game server (the real one can't be had here): POST JSON in, JSON out, on
// 127.0.0.1; a refusal is HTTP 400.
package zsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class ZSServer {
    public static HttpServer start(int port, String h5Url) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("ZS server " + path + " " + body);
            JsonObject answer = answer(path, JsonParser.parseString(body).getAsJsonObject(), h5Url);
            byte[] out = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 400 : 200, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        });
        server.start();
        return server;
    }

    private static JsonObject answer(String path, JsonObject request, String h5Url) {
        JsonObject answer = new JsonObject();
        switch (path) {
            case "/init":
                answer.addProperty("h5_url", h5Url);
                return answer;
            case "/login":
                if (!request.has("access_token") || request.get("access_token").getAsString().isEmpty()) {
                    return null;
                }
                String userId = request.get("channel_user_id").getAsString();
                answer.addProperty("cp_user_token", UUID.randomUUID().toString());
                answer.addProperty("publish_user_id", userId);
                answer.addProperty("publish_username", "player" + userId);
                return answer;
            case "/order":
                JsonElement amount = request.get("amount");
                if (amount == null || amount.getAsInt() <= 0) {
                    return null;
                }
                answer.addProperty("order_sn", UUID.randomUUID().toString());
                answer.add("amount", amount);
                JsonObject role = new JsonObject();
                for (String key : new String[] {"role_id", "role_name", "zone_id"}) {
                    role.add(key, request.get(key));
                }
                answer.add("role", role);
                return answer;
            default:
                return null;
        }
    }
}
