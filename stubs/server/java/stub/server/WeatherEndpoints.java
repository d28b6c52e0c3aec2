package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the weather service, from data/weather/weather.json keyed by city name: a city's
 * detail (platform/weather/queryWeatherDetail: now, air, hourly, daily_forecast, lifestyle, alarm)
 * and its brief weather (platform/weather/gainWeatherInfo: cond_txt, tmp and cond_image_url of
 * "now", qlty of "air"). Both take the body {"city": ...} and answer a BaseResp (numeric code 200,
 * the entry with its "city"); 400 for a body without a city, 404 for a city the file doesn't have.
 */
final class WeatherEndpoints {

    static void register() {
        StubServer.register("/platform/weather/gainWeatherInfo", exchange -> answer(exchange, true));
        StubServer.register("/platform/weather/queryWeatherDetail", exchange -> answer(exchange, false));
    }

    private static void answer(HttpExchange exchange, boolean brief) throws IOException {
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
        JsonObject cities = new JsonParser().parse(StubServer.readData("weather/weather.json")).getAsJsonObject();
        if (!cities.has(city)) {
            StubServer.send(exchange, 200, reply(404, "no weather for " + city, null));
            return;
        }
        JsonObject detail = cities.getAsJsonObject(city);
        JsonObject data;
        if (brief) {
            JsonObject now = detail.getAsJsonObject("now");
            data = new JsonObject();
            data.add("cond_txt", now.get("cond_txt"));
            data.add("tmp", now.get("tmp"));
            data.add("cond_image_url", now.get("cond_image_url"));
            data.add("qlty", detail.getAsJsonObject("air").get("qlty"));
        } else {
            data = detail.deepCopy();
        }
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
