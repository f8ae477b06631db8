package rideapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Part of the ride API stand-in (see RideApiServer): the driver's cards, wallet top-ups and
 * wallet history. Every path needs the driver's session (error 405).
 */
class PaymentApi {

    interface Path {
        JsonObject answer(RideApiServer server, RideApiServer.Request request, JsonObject provider);
    }

    static void register(RideApiServer server) {
        route(server, "cards", PaymentApi::cards);
        route(server, "addcard", PaymentApi::addCard);
        route(server, "card_selection", PaymentApi::select);
        route(server, "delete_card", PaymentApi::delete);
        route(server, "add_wallet_amount", PaymentApi::topUp);
        route(server, "get_wallet_history", PaymentApi::history);
    }

    static void route(RideApiServer server, String name, Path path) {
        server.route(name, request -> {
            JsonObject provider = server.signedIn(request);
            return provider == null ? RideApiServer.error(405)
                    : path.answer(server, request, provider);
        });
    }

    /** The driver's own entries of a collection. */
    static List<JsonObject> own(RideApiServer server, String collection, JsonObject provider) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement element : server.list(collection)) {
            if (element.getAsJsonObject().get("provider_id").equals(provider.get("_id"))) {
                own.add(element.getAsJsonObject());
            }
        }
        return own;
    }

    static JsonArray copy(List<JsonObject> entries) {
        JsonArray copy = new JsonArray();
        entries.forEach(entry -> copy.add(entry.deepCopy()));
        return copy;
    }

    static JsonObject cards(RideApiServer server, RideApiServer.Request request, JsonObject provider) {
        JsonObject answer = RideApiServer.success();
        answer.add("card", copy(own(server, "cards", provider)));
        answer.add("payment_gateway", server.list("payment_gateways").deepCopy());
        answer.add("wallet", provider.get("wallet"));
        answer.add("wallet_currency_code", provider.get("wallet_currency_code"));
        return answer;
    }

    /** Keeps the last four digits and the brand the first digit tells; a first card is default. */
    static JsonObject addCard(RideApiServer server, RideApiServer.Request request, JsonObject provider) {
        String number = request.text("card_number");
        JsonObject card = new JsonObject();
        card.addProperty("_id", "card" + UUID.randomUUID());
        card.add("provider_id", provider.get("_id"));
        card.addProperty("last_four", number.substring(number.length() - 4));
        char first = number.charAt(0);
        card.addProperty("card_type", first == '3' ? "amex" : first == '4' ? "visa"
                : first == '5' ? "mastercard" : first == '6' ? "discover" : "card");
        card.addProperty("is_default", own(server, "cards", provider).isEmpty() ? 1 : 0);
        server.list("cards").add(card);
        return RideApiServer.success();
    }

    /** Makes the card the driver's only default one. */
    static JsonObject select(RideApiServer server, RideApiServer.Request request, JsonObject provider) {
        for (JsonObject card : own(server, "cards", provider)) {
            card.addProperty("is_default", card.get("_id").getAsString()
                    .equals(request.text("card_id")) ? 1 : 0);
        }
        return RideApiServer.success();
    }

    /** Removes the card, unless a payment is pending: a negative wallet (error 464). */
    static JsonObject delete(RideApiServer server, RideApiServer.Request request, JsonObject provider) {
        if (provider.get("wallet").getAsDouble() < 0) {
            return RideApiServer.error(464);
        }
        for (JsonObject card : own(server, "cards", provider)) {
            if (card.get("_id").getAsString().equals(request.text("card_id"))) {
                server.list("cards").remove(card);
            }
        }
        return RideApiServer.success();
    }

    /**
     * Charges one of the driver's cards (else error 466) a positive amount (else error 465),
     * adds it to the wallet and records it in the history.
     */
    static JsonObject topUp(RideApiServer server, RideApiServer.Request request, JsonObject provider) {
        boolean known = false;
        for (JsonObject card : own(server, "cards", provider)) {
            known |= card.get("_id").getAsString().equals(request.text("card_id"));
        }
        if (!known) {
            return RideApiServer.error(466);
        }
        double amount = Double.parseDouble(request.text("wallet"));
        if (amount <= 0) {
            return RideApiServer.error(465);
        }
        double wallet = provider.get("wallet").getAsDouble() + amount;
        provider.addProperty("wallet", wallet);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject entry = new JsonObject();
        entry.addProperty("unique_id", "W" + (server.list("wallet_history").size() + 1));
        entry.add("provider_id", provider.get("_id"));
        entry.addProperty("wallet_status", 2);
        entry.addProperty("transaction_type", 1);
        entry.addProperty("created_at", utc.format(new Date()));
        entry.addProperty("wallet_description", "Added by card");
        entry.addProperty("current_rate", 1);
        entry.addProperty("wallet_amount", amount);
        entry.addProperty("total_wallet_amount", wallet);
        entry.add("from_currency_code", provider.get("wallet_currency_code"));
        entry.add("to_currency_code", provider.get("wallet_currency_code"));
        server.list("wallet_history").add(entry);
        JsonObject answer = RideApiServer.success();
        answer.addProperty("wallet", wallet);
        answer.add("wallet_currency_code", provider.get("wallet_currency_code"));
        answer.addProperty("message", "Your wallet is topped up.");
        return answer;
    }

    /** The driver's wallet entries, newest first. */
    static JsonObject history(RideApiServer server, RideApiServer.Request request, JsonObject provider) {
        List<JsonObject> entries = own(server, "wallet_history", provider);
        entries.sort((a, b) -> b.get("created_at").getAsString()
                .compareTo(a.get("created_at").getAsString()));
        JsonObject answer = RideApiServer.success();
        answer.add("wallet_history", copy(entries));
        return answer;
    }
}
