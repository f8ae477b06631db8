package rideapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Part of the ride API stand-in (see RideApiServer): a driver's earnings of one day. A seeded
 * trip's day is today (the server's local date) less its days_ago, at its time.
 */
class EarningApi {

    private static final DateTimeFormatter CREATED_AT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    static void register(RideApiServer server) {
        server.route("get_provider_daily_earning_detail", request -> dailyEarning(server, request));
    }

    /**
     * The signed-in driver's trips of the day "date" (yyyy-MM-dd) with their sums; a date that
     * does not parse or lies in the future answers 490, a day without trips zero figures.
     */
    static JsonObject dailyEarning(RideApiServer server, RideApiServer.Request request) {
        JsonObject provider = server.signedIn(request);
        if (provider == null) {
            return RideApiServer.error(405);
        }
        LocalDate today = LocalDate.now();
        LocalDate day;
        try {
            day = LocalDate.parse(String.valueOf(request.text("date")));
        } catch (DateTimeParseException e) {
            return RideApiServer.error(490);
        }
        if (day.isAfter(today)) {
            return RideApiServer.error(490);
        }
        JsonObject earning = new JsonObject();
        for (String name : new String[] {"total", "total_trips", "total_distance", "total_time",
                "cash_payment", "card_payment", "provider_service_fees", "tax"}) {
            earning.addProperty(name, 0);
        }
        earning.addProperty("unit", 1);
        JsonArray trips = new JsonArray();
        for (JsonElement element : server.list("trips")) {
            JsonObject trip = element.getAsJsonObject();
            if (!trip.get("provider_id").equals(provider.get("_id"))
                    || !today.minusDays(trip.get("days_ago").getAsLong()).equals(day)) {
                continue;
            }
            JsonObject row = trip.deepCopy();
            row.addProperty("created_at", CREATED_AT.format(day.atTime(LocalTime.parse(
                    trip.get("time").getAsString())).atZone(ZoneId.systemDefault())));
            trips.add(row);
            for (String name : new String[] {"total", "total_distance", "total_time",
                    "provider_service_fees", "tax"}) {
                add(earning, name, trip.get(name).getAsDouble());
            }
            add(earning, "total_trips", 1);
            add(earning, trip.get("payment_mode").getAsInt() == 1 ? "cash_payment" : "card_payment",
                    trip.get("total").getAsDouble());
            earning.add("unit", trip.get("unit"));
        }
        JsonObject answer = RideApiServer.success();
        answer.add("provider_day_earning", earning);
        answer.add("trips", trips);
        return answer;
    }

    /** Adds an amount to a sum, kept to cents. */
    private static void add(JsonObject earning, String name, double amount) {
        earning.addProperty(name,
                Math.round((earning.get(name).getAsDouble() + amount) * 100) / 100.0);
    }
}
