package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the weather service: the brief weather of a city (platform/weather/gainWeatherInfo,
 * body {"city": ...}), from data/weather/gainWeatherInfo.json keyed by city name. The reply is a
 * BaseResp (numeric code 200, the entry with its "city"); 400 for a body without a city, 404 for a
 * city the file doesn't have.
 */
final class WeatherEndpoints {

    static void register() {
        StubServer.register("/platform/weather/gainWeatherInfo", WeatherEndpoints::gainWeatherInfo);
    }

    private static void gainWeatherInfo(HttpExchange exchange) throws IOException {
        JsonObject param;
        try {
            param = new JsonParser().parse(StubServer.readBody(exchange)).getAsJsonObject();
        } catch (RuntimeException e) {
            param = null;
        }
        if (param == null || !param.has("city")) {
            StubServer.send(exchange, 200, reply(400, "city missing", null));
            return;
        }
        String city = param.get("city").getAsString();
        JsonObject cities = new JsonParser().parse(StubServer.readData("weather/gainWeatherInfo.json")).getAsJsonObject();
        if (!cities.has(city)) {
            StubServer.send(exchange, 200, reply(404, "no weather for " + city, null));
            return;
        }
        JsonObject data = cities.getAsJsonObject(city).deepCopy();
        data.addProperty("city", city);
        StubServer.send(exchange, 200, reply(200, "success", data));
    }

    private static String reply(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply.toString();
    }
}
