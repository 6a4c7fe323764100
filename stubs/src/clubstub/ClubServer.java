/*
 * Serves an in-memory imitation of the club API over HTTPS on 127.0.0.1. Each request goes through
 * handle, which parses the body, records "METHOD path" in requests and, under the instance lock,
 * dispatches by method and path in route. The owner lookup and both token calls run without a
 * bearer token. Every other request first needs an access token in the Authorization header that
 * is known and not yet expired. Tokens, transactions, mobiles by card and customers are kept in
 * concurrent maps that reset clears between tests. The device passwords and the tag list, with its
 * SHA-256 checksum, are read once from the data file. A Refusal becomes its HTTP status with
 * {message, status_code}, and any RuntimeException from malformed input becomes a fixed 400.
 */
package clubstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the club's REST server and the vendor's owner lookup, which can't be had here.
 * Serves HTTPS for the lookup's host (stubs/stub.p12) and keeps its state in memory; the devices
 * and the tag list come from a data file (stubs/club.json). Every answer is computed from the
 * requests: {message, payload, status_code}, or an HTTP error with {message, status_code}.
 */
public class ClubServer {
  public static final String HOST = "api.vendor.example";

  /** One transaction as the app created it, with its last update. */
  public static class Txn {
    public long id;
    public long price;
    public String hash;
    public String masked;
    public String bin;
    public Integer state;
    public Long referCode;
    public String shaparakTime;
    public String mobile;
    public List<Long> tags = new ArrayList<>();
  }

  private final Map<String, String> devices = new HashMap<>();
  private final JsonArray tags;
  private final String checksum;
  private final HttpsServer server;
  private final String baseUrl;

  /** How long an access token lives; a setting, so that the app's refresh path can be run. */
  public volatile long accessLifetimeMillis;

  public final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
  public final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
  public final Map<Long, Txn> transactions = new ConcurrentHashMap<>();
  /** Mobiles on file by card hash, and the customers added by mobile with their tags. */
  public final Map<String, String> mobilesByCard = new ConcurrentHashMap<>();
  public final Map<String, List<Long>> customers = new ConcurrentHashMap<>();
  public final List<String> requests = new ArrayList<>();
  private long nextId = 1000;

  public ClubServer(Path dataFile, int port, long accessLifetimeMillis) throws Exception {
    JsonObject data = new JsonParser().parse(Files.readString(dataFile)).getAsJsonObject();
    for (Map.Entry<String, JsonElement> device : data.getAsJsonObject("devices").entrySet()) {
      devices.put(device.getKey(), device.getValue().getAsString());
    }
    tags = data.getAsJsonArray("tags");
    checksum = sha256(tags.toString());
    this.accessLifetimeMillis = accessLifetimeMillis;
    baseUrl = "https://" + HOST + (port == 443 ? "" : ":" + port) + "/";
    server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(sslContext(dataFile.resolveSibling("stub.p12"))));
    server.createContext("/", this::handle);
  }

  public String baseUrl() {
    return baseUrl;
  }

  public String tagsChecksum() {
    return checksum;
  }

  public ClubServer start() {
    server.start();
    return this;
  }

  public void stop() {
    server.stop(0);
  }

  /** Forgets every token, transaction and customer. */
  public synchronized void reset() {
    accessTokens.clear();
    refreshTokens.clear();
    transactions.clear();
    mobilesByCard.clear();
    customers.clear();
    requests.clear();
  }

  private static SSLContext sslContext(Path keyStoreFile) throws Exception {
    char[] password = "stubpass".toCharArray();
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(keyStoreFile.toFile())) {
      keyStore.load(in, password);
    }
    KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keys.init(keyStore, password);
    SSLContext context = SSLContext.getInstance("TLS");
    context.init(keys.getKeyManagers(), null, null);
    return context;
  }

  /** A refusal: the HTTP status with {message, status_code}. */
  private static class Refusal extends Exception {
    final int status;

    Refusal(int status, String message) {
      super(message);
      this.status = status;
    }
  }

  private void handle(HttpExchange exchange) throws IOException {
    String method = exchange.getRequestMethod();
    String path = exchange.getRequestURI().getPath();
    int status = 200;
    String body;
    try {
      JsonElement request = readBody(exchange);
      synchronized (this) {
        requests.add(method + " " + path);
        body = route(exchange, method, path, request).toString();
      }
    } catch (Refusal refusal) {
      status = refusal.status;
      JsonObject error = new JsonObject();
      error.addProperty("message", refusal.getMessage());
      error.addProperty("status_code", refusal.status);
      body = error.toString();
    } catch (RuntimeException badInput) {
      status = 400;
      body = "{\"message\":\"bad request\",\"status_code\":400}";
    }
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static JsonElement readBody(HttpExchange exchange) throws IOException {
    String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    return text.isBlank() ? new JsonObject() : new JsonParser().parse(text);
  }

  private JsonElement route(HttpExchange exchange, String method, String path, JsonElement request)
      throws Refusal {
    JsonObject body = request.getAsJsonObject();
    if (method.equals("GET") && path.equals("/api/v1/device/owner/")) {
      return ownerLookup(exchange.getRequestURI().getRawQuery());
    }
    if (method.equals("POST") && path.equals("/api/v1/token/")) {
      return issueTokens(body.get("username").getAsString(), body.get("password").getAsString());
    }
    if (method.equals("POST") && path.equals("/api/v1/token/refresh/")) {
      return refresh(body.get("refresh").getAsString());
    }
    String device = authorize(exchange.getRequestHeaders().getFirst("Authorization"));
    if (method.equals("GET") && path.equals("/api/v1/tags/")) {
      JsonObject payload = new JsonObject();
      payload.addProperty("count", tags.size());
      payload.add("results", tags);
      payload.addProperty("checksum", checksum);
      return envelope("ok", payload);
    }
    if (method.equals("POST") && path.equals("/api/v1/transactions/")) {
      return createTransaction(device, body);
    }
    if (method.equals("PUT") && path.matches("/api/v1/transactions/[^/]+/")) {
      return updateTransaction(path.split("/")[4], body);
    }
    if (method.equals("POST") && path.equals("/api/v1/customers/add_mobile/")) {
      return addMobile(body);
    }
    throw new Refusal(404, "not found");
  }

  private JsonObject ownerLookup(String query) {
    String uuid = null;
    for (String pair : query == null ? new String[0] : query.split("&")) {
      String[] kv = pair.split("=", 2);
      if (kv[0].equals("uuid") && kv.length == 2) {
        uuid = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
      }
    }
    JsonObject answer = new JsonObject();
    answer.add("node", null);
    if (uuid != null && devices.containsKey(uuid)) {
      answer.addProperty("node", baseUrl);
    }
    return answer;
  }

  private JsonObject tokenPair(String device) {
    String access = UUID.randomUUID().toString();
    String refresh = UUID.randomUUID().toString();
    accessTokens.put(access, System.currentTimeMillis() + accessLifetimeMillis);
    refreshTokens.put(refresh, device);
    JsonObject pair = new JsonObject();
    pair.addProperty("access", access);
    pair.addProperty("refresh", refresh);
    return pair;
  }

  private JsonObject issueTokens(String username, String password) throws Refusal {
    if (!password.equals(devices.get(username))) {
      throw new Refusal(400, "wrong username or password");
    }
    return envelope("ok", tokenPair(username));
  }

  private JsonObject refresh(String refresh) throws Refusal {
    String device = refreshTokens.remove(refresh);
    if (device == null) {
      throw new Refusal(401, "token is invalid or expired");
    }
    return tokenPair(device);
  }

  private String authorize(String header) throws Refusal {
    String token = header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    Long expiry = accessTokens.get(token);
    if (expiry == null || expiry <= System.currentTimeMillis()) {
      throw new Refusal(401, "token is invalid or expired");
    }
    return token;
  }

  private JsonObject createTransaction(String device, JsonObject body) throws Refusal {
    JsonObject card = body.getAsJsonObject("card");
    Txn txn = new Txn();
    txn.price = body.get("price").getAsLong();
    txn.hash = card.get("hash").getAsString();
    txn.masked = card.get("masked").getAsString();
    txn.bin = card.get("bin").getAsString();
    if (txn.price <= 0 || txn.hash.isEmpty() || !txn.bin.matches("\\d{6}")
        || !txn.masked.startsWith(txn.bin)) {
      throw new Refusal(400, "invalid transaction");
    }
    txn.id = ++nextId;
    transactions.put(txn.id, txn);
    JsonObject payload = new JsonObject();
    payload.addProperty("id", txn.id);
    payload.addProperty("create_time", LocalDateTime.now().toString());
    payload.addProperty("price", txn.price);
    payload.addProperty("final_price", txn.price);
    payload.addProperty("need_mobile", !mobilesByCard.containsKey(txn.hash));
    payload.addProperty("change_tags", !checksum.equals(body.get("tags_checksum").getAsString()));
    return envelope("ok", payload);
  }

  private JsonObject updateTransaction(String id, JsonObject body) throws Refusal {
    Txn txn = id.matches("\\d+") ? transactions.get(Long.parseLong(id)) : null;
    if (txn == null) {
      throw new Refusal(404, "transaction not found");
    }
    txn.state = body.get("state").getAsInt();
    txn.referCode = body.get("refer_code").getAsLong();
    txn.shaparakTime = body.get("create_shaparak_time").getAsString();
    txn.mobile = body.get("mobile").getAsString();
    txn.tags = tagIds(body);
    if (!txn.mobile.isEmpty()) {
      mobilesByCard.put(txn.hash, txn.mobile);
      customers.put(txn.mobile, txn.tags);
    }
    JsonObject payload = new JsonObject();
    payload.addProperty("create_shaparak_time", txn.shaparakTime);
    payload.addProperty("mobile", txn.mobile);
    payload.addProperty("refer_code", txn.referCode);
    payload.addProperty("state", txn.state);
    return envelope("ok", payload);
  }

  private JsonObject addMobile(JsonObject body) throws Refusal {
    String mobile = body.get("mobile").getAsString();
    if (!mobile.matches("09\\d{9}")) {
      throw new Refusal(400, "invalid mobile number");
    }
    if (customers.containsKey(mobile)) {
      throw new Refusal(400, "mobile number already registered");
    }
    customers.put(mobile, tagIds(body));
    JsonObject payload = new JsonObject();
    payload.addProperty("mobile", mobile);
    return envelope("customer " + mobile + " added", payload);
  }

  private static List<Long> tagIds(JsonObject body) {
    List<Long> ids = new ArrayList<>();
    if (body.has("tags")) {
      body.getAsJsonArray("tags").forEach(tag -> ids.add(tag.getAsLong()));
    }
    return ids;
  }

  private static JsonObject envelope(String message, JsonElement payload) {
    JsonObject envelope = new JsonObject();
    envelope.addProperty("message", message);
    envelope.add("payload", payload);
    envelope.addProperty("status_code", 200);
    return envelope;
  }

  private static String sha256(String text) {
    try {
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** Runs on its own: [data file] [port] [access token lifetime in seconds]. */
  public static void main(String[] args) throws Exception {
    Path data = Path.of(args.length > 0 ? args[0] : "stubs/club.json");
    int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
    long lifetime = args.length > 2 ? Long.parseLong(args[2]) * 1000 : 300_000;
    ClubServer server = new ClubServer(data, port, lifetime).start();
    System.out.println("club server stand-in on " + server.baseUrl());
  }
}
