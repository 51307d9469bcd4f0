/*
 * STAND-IN: the managing company's API server and its router, which can't be had here. A small HTTP
 * server on this machine that answers every path of the app's APIMethods from stubs/data.json. The
 * payment terminal and Google Pay are billing: they answer unpaid unless a test calls setPaid(true).
 */
package ru.velrefen.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class ApiServer {
    private static class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A handled call: the last path segment, the query parameters and the body. */
    private record Call(String id, Map<String, List<String>> query, String body) {
        String param(String name) {
            List<String> values = query.get(name);
            return values == null ? null : values.get(0);
        }

        long number(String name) {
            try {
                return Long.parseLong(param(name));
            } catch (NumberFormatException e) {
                throw new HttpError(400, "Неверный параметр " + name);
            }
        }

        JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** Where the terminal sends the browser after a payment: status=paid or status=unpaid. */
    private record Redirect(String location) {
    }

    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, Function<Call, Object>> routes = new HashMap<>();
    private final List<JsonObject> createdRequests = new ArrayList<>();
    private volatile boolean paid;

    public ApiServer() throws IOException {
        try (FileReader reader = new FileReader("stubs/data.json", StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        routes.put("GET /api/addresses", call -> data.get("addresses"));
        routes.put("GET /api/requests/*", call -> request(find("requests", "id", call.id(), "Нет такой заявки")));
        routes.put("POST /api/requests", call -> createRequest(call.json()));
        routes.put("GET /api/invoices/*", call -> find("invoices", "id", call.id(), "Нет такого счёта"));
        routes.put("GET /api/services/*", call -> find("services", "id", call.id(), "Нет такой услуги"));
        routes.put("GET /api/services/system/*", call -> find("services", "systemName", call.id(), "Нет такой услуги"));
        routes.put("GET /api/payments", call -> page(ofAccount("payments", call).filter(ofType(call.param("type"))), call));
        routes.put("GET /api/payments/utilities", call -> page(ofAccount("payments", call)
                .filter(p -> call.query().getOrDefault("types", List.of()).contains(p.get("type").getAsString())), call));
        routes.put("GET /api/payments/qr", call -> page(all("qrPayments"), call));
        routes.put("GET /api/receipts", call -> page(ofAccount("receipts", call).filter(ofType(call.param("type"))), call));
        routes.put("GET /api/payments/statistics/*", call -> statistics(Long.parseLong(call.id())));
        routes.put("GET /api/paymo/hcs/*", call -> terminal("hcs", call.id()));
        routes.put("GET /api/paymo/repair/*", call -> terminal("repair", call.id()));
        routes.put("POST /api/paymo/widget", call -> widget(call.json()));
        routes.put("POST /api/paymo/pay", call -> pay(call));
        routes.put("GET /api/paymo/result", call -> "<html><body><p>" + ("paid".equals(call.param("status"))
                ? "Оплата прошла" : "Оплата не прошла") + "</p></body></html>");
        routes.put("POST /api/paymo/googlepay", call -> googlePay(call.json()));
        routes.put("POST /api/paymo/googlepay/callback", call -> googlePay(call.json()));
        routes.put("GET /api/paymo/commission", this::commission);
        routes.put("GET /api/router/paymo/*", call -> widgetUrl(call.id()));
        routes.put("GET /api/company/*", call -> {
            JsonElement setting = data.getAsJsonObject("company").get(call.id());
            if (setting == null) {
                throw new HttpError(404, "Нет такой настройки");
            }
            return setting;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The server's address, without a trailing slash. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public List<JsonObject> getCreatedRequests() {
        return createdRequests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod() + " ";
        int code = 200;
        String type = "application/json; charset=utf-8";
        String text;
        try {
            Function<Call, Object> route = routes.get(method + path);
            if (route == null) {
                route = routes.get(method + path.substring(0, path.lastIndexOf('/')) + "/*");
            }
            if (route == null) {
                throw new HttpError(404, "Нет такого адреса: " + path);
            }
            Call call = new Call(path.substring(path.lastIndexOf('/') + 1), query(exchange.getRequestURI().getRawQuery()),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Object answer = route.apply(call);
            if (answer instanceof Redirect redirect) {
                code = 303;
                exchange.getResponseHeaders().set("Location", redirect.location());
            }
            if (answer instanceof String) {
                type = "text/html; charset=utf-8";
            }
            text = answer instanceof JsonElement ? answer.toString() : String.valueOf(answer);
        } catch (HttpError e) {
            code = e.code;
            type = "text/plain; charset=utf-8";
            text = e.getMessage();
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.computeIfAbsent(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .add(parts.length < 2 ? "" : URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        return query;
    }

    private Stream<JsonObject> all(String list) {
        List<JsonObject> items = new ArrayList<>();
        data.getAsJsonArray(list).forEach(item -> items.add(item.getAsJsonObject()));
        return items.stream();
    }

    private JsonObject find(String list, String field, String value, String notFound) {
        return all(list).filter(item -> item.get(field).getAsString().equals(value)).findFirst()
                .orElseThrow(() -> new HttpError(404, notFound));
    }

    private Stream<JsonObject> ofAccount(String list, Call call) {
        long account = call.number("pa");
        return all(list).filter(item -> item.get("account").getAsLong() == account);
    }

    private static Predicate<JsonObject> ofType(String type) {
        return item -> type == null || type.equals(item.get("type").getAsString());
    }

    /** Pages count from 1; hasMore says whether items remain after this page. */
    private static JsonObject page(Stream<JsonObject> items, Call call) {
        long page = call.number("page");
        long pageSize = call.number("pageSize");
        if (page < 1 || pageSize < 1) {
            throw new HttpError(400, "Страницы считаются с 1");
        }
        List<JsonObject> matching = items.toList();
        JsonArray results = new JsonArray();
        matching.stream().skip((page - 1) * pageSize).limit(pageSize).forEach(results::add);
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.addProperty("hasMore", page * pageSize < matching.size());
        return answer;
    }

    private JsonObject request(JsonObject stored) {
        JsonObject request = new JsonObject();
        request.add("id", stored.get("id"));
        request.add("address", find("addresses", "id", stored.get("addressId").getAsString(), "Нет такого адреса"));
        JsonArray invoices = new JsonArray();
        all("invoices").filter(invoice -> invoice.get("requestId").equals(stored.get("id"))).forEach(invoices::add);
        request.add("invoices", invoices);
        return request;
    }

    private synchronized JsonObject createRequest(JsonObject posted) {
        if (!posted.has("serviceId") || !posted.has("itemId")) {
            throw new HttpError(400, "Нужны услуга и адрес");
        }
        find("services", "id", posted.get("serviceId").getAsString(), "Нет такой услуги");
        JsonObject stored = new JsonObject();
        stored.addProperty("id", all("requests").mapToLong(item -> item.get("id").getAsLong()).max().orElse(0) + 1);
        stored.add("addressId", posted.get("itemId"));
        data.getAsJsonArray("requests").add(stored);
        createdRequests.add(posted);
        return request(stored);
    }

    private JsonObject statistics(long itemId) {
        JsonObject statistics = new JsonObject();
        List<JsonObject> payments = all("payments").filter(p -> p.get("itemId").getAsLong() == itemId).toList();
        statistics.addProperty("count", payments.size());
        statistics.addProperty("total", payments.stream().mapToLong(p -> p.get("sum").getAsLong()).sum());
        return statistics;
    }

    private JsonObject terminal(String kind, String id) {
        JsonObject terminal = find("terminals", "id", id, "Нет такого терминала");
        if (!terminal.get("kind").getAsString().equals(kind)) {
            throw new HttpError(404, "Нет такого терминала");
        }
        return terminal;
    }

    private String widget(JsonObject settings) {
        JsonObject invoice = find("invoices", "id", settings.get("invoiceId").getAsString(), "Нет такого счёта");
        long sum = settings.get("sum").getAsLong();
        if (sum <= 0) {
            throw new HttpError(400, "Сумма должна быть больше нуля");
        }
        return String.format(Locale.US, "<html><body><p>Счёт №%s</p><p>К оплате: %.2f ₽</p>"
                + "<form method=\"post\" action=\"api/paymo/pay\"><input type=\"hidden\" name=\"invoiceId\" value=\"%s\">"
                + "<button>Оплатить</button></form></body></html>", invoice.get("number").getAsString(), sum / 100.0, invoice.get("id"));
    }

    /** Billing: the invoice is paid only after a test's own setPaid(true). */
    private boolean charge(String invoiceId) {
        JsonObject invoice = find("invoices", "id", invoiceId, "Нет такого счёта");
        if (paid) {
            invoice.addProperty("paid", true);
        }
        return paid;
    }

    private Redirect pay(Call call) {
        String invoiceId = query(call.body()).getOrDefault("invoiceId", List.of("")).get(0);
        return new Redirect(getUrl() + "/api/paymo/result?status=" + (charge(invoiceId) ? "paid" : "unpaid"));
    }

    private JsonObject googlePay(JsonObject settings) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", charge(settings.get("invoiceId").getAsString()) ? "paid" : "unpaid");
        return answer;
    }

    /** The terminal's percent of the sum, plus the insurance's percent when one is named. */
    private JsonElement commission(Call call) {
        JsonObject terminal = find("terminals", "id", call.param("service"), "Нет такого терминала");
        double percent = terminal.get("commissionPercent").getAsDouble();
        String insurance = call.param("insurance");
        if (insurance != null) {
            JsonElement insurancePercent = data.getAsJsonObject("insurance").get(insurance);
            if (insurancePercent == null) {
                throw new HttpError(404, "Нет такой страховки");
            }
            percent += insurancePercent.getAsDouble();
        }
        return JsonParser.parseString(String.valueOf(Math.round(call.number("sum") * percent / 100)));
    }

    private JsonObject widgetUrl(String secretKey) {
        if (!data.getAsJsonArray("secretKeys").contains(JsonParser.parseString("\"" + secretKey + "\""))) {
            throw new HttpError(404, "Нет такого ключа оплаты");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("url", getUrl() + "/");
        return answer;
    }
}
