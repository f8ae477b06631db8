package rideapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Part of the ride API stand-in (see RideApiServer): countries and registration.
 */
class RegisterApi {

    static void register(RideApiServer server) {
        server.route("get_country_city_list", request -> {
            JsonObject answer = RideApiServer.success();
            answer.add("countries", server.list("countries").deepCopy());
            return answer;
        });
        server.route("providerregister", request -> register(server, request));
    }

    /** Stores a new driver with its documents to upload (error 413 for a known email). */
    static JsonObject register(RideApiServer server, RideApiServer.Request request) {
        if (server.find("providers", "email", request.text("email")) != null) {
            return RideApiServer.error(413);
        }
        JsonObject provider = request.body.deepCopy();
        String id = UUID.randomUUID().toString();
        provider.addProperty("_id", id);
        provider.addProperty("token", UUID.randomUUID().toString());
        provider.addProperty("referral_code", request.text("first_name").toUpperCase()
                + (server.list("providers").size() + 10));
        provider.addProperty("is_referral_applicable", true);
        for (String zero : new String[]{"referral_status", "document_status", "provider_type",
                "wallet"}) {
            provider.addProperty(zero, 0);
        }
        provider.addProperty("social_unique_id", "");
        provider.add("wallet_currency_code", server.find("countries", "_id",
                request.text("country_id")).get("currency_code"));
        provider.add("languages", new JsonArray());
        server.list("providers").add(provider);
        for (JsonElement type : server.list("document_types")) {
            JsonObject document = type.getAsJsonObject().deepCopy();
            document.addProperty("_id", UUID.randomUUID().toString());
            document.addProperty("provider_id", id);
            for (String empty : new String[]{"expired_date", "unique_code", "document_picture"}) {
                document.addProperty(empty, "");
            }
            server.list("documents").add(document);
        }
        JsonObject answer = RideApiServer.success();
        ShellApi.addProvider(server, answer, provider);
        return answer;
    }
}
