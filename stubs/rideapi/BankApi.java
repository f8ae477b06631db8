package rideapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the ride API stand-in (see RideApiServer): the driver's bank account, shown, added and
 * removed. Adding and removing ask the driver's password (error 412), except after a social login.
 */
class BankApi {

    static void register(RideApiServer server) {
        server.route("get_bank_detail", request -> get(server, request));
        server.route("add_bank_detail", request -> add(server, request));
        server.route("delete_bank_detail", request -> delete(server, request));
    }

    /** The stored account with only the last 4 digits of its number, or success false. */
    static JsonObject get(RideApiServer server, RideApiServer.Request request) {
        JsonObject provider = server.signedIn(request);
        if (provider == null) {
            return RideApiServer.error(405);
        }
        JsonObject account = server.find("bank_details", "provider_id",
                provider.get("_id").getAsString());
        if (account == null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("success", false);
            return answer;
        }
        JsonObject shown = account.deepCopy();
        String number = account.get("account_number").getAsString();
        shown.addProperty("account_number", number.substring(Math.max(0, number.length() - 4)));
        JsonObject answer = RideApiServer.success();
        answer.add("bank_details", shown);
        return answer;
    }

    /** Stores the account: holder name, account and routing number, holder type. */
    static JsonObject add(RideApiServer server, RideApiServer.Request request) {
        JsonObject provider = server.signedIn(request);
        if (provider == null) {
            return RideApiServer.error(405);
        }
        if (!passwordMatches(provider, request)) {
            return RideApiServer.error(412);
        }
        removeAccount(server, provider);
        JsonObject account = new JsonObject();
        account.add("provider_id", provider.get("_id"));
        for (String field : new String[]{"account_holder_name", "account_number", "routing_number",
                "account_holder_type"}) {
            account.addProperty(field, request.text(field));
        }
        server.list("bank_details").add(account);
        JsonObject answer = RideApiServer.success();
        answer.addProperty("message", "Your bank account is added.");
        return answer;
    }

    static JsonObject delete(RideApiServer server, RideApiServer.Request request) {
        JsonObject provider = server.signedIn(request);
        if (provider == null) {
            return RideApiServer.error(405);
        }
        if (!passwordMatches(provider, request)) {
            return RideApiServer.error(412);
        }
        removeAccount(server, provider);
        return RideApiServer.success();
    }

    /** A social-login driver has no password to give; any other must give the stored one. */
    private static boolean passwordMatches(JsonObject provider, RideApiServer.Request request) {
        return !provider.get("social_unique_id").getAsString().isEmpty()
                || provider.get("password").getAsString().equals(request.text("password"));
    }

    private static void removeAccount(RideApiServer server, JsonObject provider) {
        for (JsonElement account : server.list("bank_details")) {
            if (account.getAsJsonObject().get("provider_id").equals(provider.get("_id"))) {
                server.list("bank_details").remove(account);
                return;
            }
        }
    }
}
