/*
 * Stands in for the app's account server (RestClient: sign up, password grant, user info, documents,
 * purchases) and its e-mail registration host (EmailRegistrationClient), which cannot be had here.
 * A plain com.sun.net.httpserver server on 127.0.0.1, started by the start harness and the tests (never
 * by the app); the settings selrerel.api.url and selrerel.registration.url point the app at it.
 * Everything is kept in memory. It sells nothing: no account has a purchase, a trial is refused and no
 * subscription is ever valid.
 */
package com.selrerel.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Routes: the account API under /Service/ (api/Account/Register, api/Account/RegisterBusiness, token,
 * api/Account/UserInfo, api/Account/Subscription, api/Documents[/id], api/Purchases[/Trial|/Email]) and
 * the e-mail registration call at /register.
 */
public class AccountServer {

    private static final int MIN_PASSWORD = 6;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<Integer, JsonObject> documents = new LinkedHashMap<>();
    private final List<Map<String, String>> emailRegistrations = new ArrayList<>();
    private int nextUserId = 1;
    private int nextDocumentId = 1;

    private static class Account {
        int id;
        String email;
        String password;
        String userType;
        String businessName;
    }

    private static class Reply {
        final int code;
        final Object body;

        Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    private AccountServer(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
    }

    /** Starts on a free port of 127.0.0.1. */
    public static AccountServer start() throws IOException {
        AccountServer accountServer = new AccountServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        accountServer.server.start();
        return accountServer;
    }

    /** The base URL for selrerel.api.url. */
    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/Service/";
    }

    /** The base URL for selrerel.registration.url. */
    public String registrationUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The e-mail registrations received, each as its form fields. */
    public synchronized List<Map<String, String>> emailRegistrations() {
        return new ArrayList<>(emailRegistrations);
    }

    /** The document records of an account as they are listed to it (deleted ones marked IsDeleted). */
    public synchronized List<JsonObject> documents(String email) {
        List<JsonObject> list = new ArrayList<>();
        Account account = accounts.get(email.toLowerCase(Locale.US));
        for (JsonObject document : documents.values()) {
            if (account != null && document.get("UserID").getAsInt() == account.id) {
                list.add(document.deepCopy());
            }
        }
        return list;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = read(exchange.getRequestBody());
            synchronized (this) {
                reply = route(exchange, body);
            }
        } catch (RuntimeException e) {
            reply = new Reply(400, message("The request is invalid."));
        }
        byte[] bytes = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(HttpExchange exchange, String body) {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/register") && method.equals("POST")) {
            return registerEmail(form(body));
        }
        if (!path.startsWith("/Service/")) {
            return new Reply(404, message("No HTTP resource was found that matches the request URI."));
        }
        path = path.substring("/Service/".length());
        String key = method + " " + path.replaceAll("/\\d+$", "/{id}");
        switch (key) {
            case "POST api/Account/Register":
                return register(json(body), false);
            case "POST api/Account/RegisterBusiness":
                return register(json(body), true);
            case "POST token":
                return token(form(body));
            case "GET api/Purchases/Email":
                // Purchases are held for no one, so no account is found for any purchase.
                return new Reply(200, new JsonArray());
        }
        Account account = tokens.get(bearer(exchange));
        if (account == null) {
            return new Reply(401, message("Authorization has been denied for this request."));
        }
        switch (key) {
            case "GET api/Account/UserInfo":
                JsonObject info = new JsonObject();
                info.addProperty("Id", account.id);
                info.addProperty("UserName", account.email);
                info.addProperty("TrialUsed", false);
                return new Reply(200, info);
            case "POST api/Account/Subscription":
                JsonObject status = new JsonObject();
                status.addProperty("HasValidSubscription", false);
                status.addProperty("HasReceipt", false);
                return new Reply(200, status);
            case "GET api/Purchases":
                return new Reply(200, new JsonArray());
            case "POST api/Purchases":
                return new Reply(400, message("The receipt could not be verified."));
            case "POST api/Purchases/Trial":
                return new Reply(400, message("No introductory trial is available for this account."));
            case "GET api/Documents":
                JsonArray list = new JsonArray();
                for (JsonObject document : documents.values()) {
                    if (document.get("UserID").getAsInt() == account.id) {
                        list.add(document);
                    }
                }
                return new Reply(200, list);
            case "POST api/Documents":
                JsonObject created = json(body);
                created.addProperty("ID", nextDocumentId++);
                created.addProperty("UserID", account.id);
                created.addProperty("VersionNumber", 1);
                created.addProperty("IsDeleted", false);
                created.addProperty("DateOfLastUpdate", updateTime(created));
                documents.put(created.get("ID").getAsInt(), created);
                return new Reply(200, created);
            case "PUT api/Documents/{id}":
            case "DELETE api/Documents/{id}":
                JsonObject stored = documents.get(Integer.valueOf(path.substring(path.lastIndexOf('/') + 1)));
                if (stored == null || stored.get("UserID").getAsInt() != account.id) {
                    return new Reply(404, message("The document was not found."));
                }
                if (method.equals("PUT")) {
                    JsonObject update = json(body);
                    for (Map.Entry<String, JsonElement> field : update.entrySet()) {
                        if (!field.getKey().matches("ID|UserID|VersionNumber")) {
                            stored.add(field.getKey(), field.getValue());
                        }
                    }
                    stored.addProperty("DateOfLastUpdate", updateTime(update));
                } else {
                    // Kept, marked deleted, so the account's other devices learn of it on their next sync.
                    stored.addProperty("IsDeleted", true);
                    stored.addProperty("DateOfLastUpdate", updateTime(new JsonObject()));
                }
                stored.addProperty("VersionNumber", stored.get("VersionNumber").getAsInt() + 1);
                return new Reply(200, stored);
        }
        return new Reply(404, message("No HTTP resource was found that matches the request URI."));
    }

    /** Register (RegisterModel) answers an empty object; RegisterBusiness answers a token. */
    private Reply register(JsonObject model, boolean business) {
        String email = text(model, "Email");
        String password = text(model, "Password");
        String userType = business ? text(model, "userType") : "Individual";
        JsonObject modelState = new JsonObject();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            modelState.add("model.Email", messages("The Email field is not a valid e-mail address."));
        } else if (accounts.containsKey(email.toLowerCase(Locale.US))) {
            modelState.add("model.Email", messages("EmailAlreadyUsed"));
        }
        if (password.length() < MIN_PASSWORD) {
            modelState.add("model.Password", messages("The Password must be at least " + MIN_PASSWORD + " characters long."));
        } else if (!business && !password.equals(text(model, "ConfirmPassword"))) {
            modelState.add("model.ConfirmPassword", messages("The password and confirmation password do not match."));
        }
        if (!userType.equals("Individual") && !userType.equals("Business")) {
            modelState.add("model.UserType", messages("The UserType field is required."));
        } else if (userType.equals("Business") && text(model, "BusinessName").trim().isEmpty()) {
            modelState.add("model.BusinessName", messages("The BusinessName field is required."));
        }
        if (modelState.size() > 0) {
            JsonObject error = message("The request is invalid.");
            error.add("ModelState", modelState);
            return new Reply(400, error);
        }
        Account account = new Account();
        account.id = nextUserId++;
        account.email = email;
        account.password = password;
        account.userType = userType;
        account.businessName = userType.equals("Business") ? text(model, "BusinessName") : null;
        accounts.put(email.toLowerCase(Locale.US), account);
        if (!business) {
            return new Reply(200, new JsonObject());
        }
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        JsonObject token = new JsonObject();
        token.addProperty("AuthenticationType", "Bearer");
        token.addProperty("Token", issueToken(account));
        token.addProperty("CreatedAtUtc", now.toString());
        token.addProperty("ExpiredAtUtc", now.plus(14, ChronoUnit.DAYS).toString());
        return new Reply(200, token);
    }

    /** The password grant: a Token on success, a TokenError with HTTP 400 otherwise. */
    private Reply token(Map<String, String> form) {
        JsonObject error = new JsonObject();
        if (!"password".equals(form.get("grant_type"))) {
            error.addProperty("error", "unsupported_grant_type");
            return new Reply(400, error);
        }
        String email = form.get("username") == null ? "" : form.get("username");
        Account account = accounts.get(email.toLowerCase(Locale.US));
        if (account == null || !account.password.equals(form.get("password"))) {
            error.addProperty("error", "invalid_grant");
            error.addProperty("error_description", "The user name or password is incorrect.");
            return new Reply(400, error);
        }
        JsonObject token = new JsonObject();
        token.addProperty("access_token", issueToken(account));
        token.addProperty("token_type", "bearer");
        token.addProperty("expires_in", 14 * 24 * 3600);
        token.addProperty("userName", account.email);
        token.addProperty("userID", String.valueOf(account.id));
        token.addProperty("isValidSubscription", false);
        return new Reply(200, token);
    }

    private Reply registerEmail(Map<String, String> form) {
        JsonObject result = new JsonObject();
        String email = form.get("email") == null ? "" : form.get("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            result.addProperty("result", "error");
            result.addProperty("msg", "An e-mail address is required.");
            return new Reply(400, result);
        }
        emailRegistrations.add(form);
        result.addProperty("result", "success");
        return new Reply(200, result);
    }

    private String issueToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring("Bearer ".length()) : "";
    }

    /** The client's update time when it sends one, else the server's clock. */
    private static String updateTime(JsonObject document) {
        JsonElement dateOfUpdate = document.get("DateOfUpdate");
        if (dateOfUpdate != null && !dateOfUpdate.isJsonNull()) {
            return dateOfUpdate.getAsString();
        }
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    private static JsonObject message(String text) {
        JsonObject object = new JsonObject();
        object.addProperty("Message", text);
        return object;
    }

    private static JsonArray messages(String text) {
        JsonArray array = new JsonArray();
        array.add(text);
        return array;
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static JsonObject json(String body) {
        JsonElement element = JsonParser.parseString(body.isEmpty() ? "{}" : body);
        return element.getAsJsonObject();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return form;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
