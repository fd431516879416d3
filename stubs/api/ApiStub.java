package api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the station's API server, which can't be reached here: the 15 endpoints of the
 * app's ApiService, answered from the data in stubs/api-data.json, on 127.0.0.1. Every "{base}" in
 * the data becomes this server's own address, so the links it hands out point back at it.
 * Run it by itself with: java -cp gson.jar stubs/api/ApiStub.java [port] [data file]
 */
public final class ApiStub {
  private static final int PAGE_SIZE = 3;
  private static final DateTimeFormatter TSTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX");
  private static final Pattern PLAYLIST_VIDEOS = Pattern.compile("/tv/playlists/([^/]+)/videos/");
  private static final Pattern VIDEO_VIEWS = Pattern.compile("/tv/playlist-videos/([^/]+)/update-views/");
  private static final Pattern QUICKIE_VIEWS = Pattern.compile("/tv/quickies/([^/]+)/update-views/");

  private final JsonObject data;
  private final HttpServer server;

  private ApiStub(HttpServer server, String dataJson) {
    this.server = server;
    String base = "http://127.0.0.1:" + server.getAddress().getPort();
    this.data = JsonParser.parseString(dataJson.replace("{base}", base)).getAsJsonObject();
    server.createContext("/", this::handle);
  }

  /** Starts the server on the port (0 for a free one) with the data of the given file. */
  public static ApiStub start(int port, Path dataFile) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    ApiStub stub = new ApiStub(server, Files.readString(dataFile));
    server.start();
    return stub;
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
    ApiStub stub = start(port, Path.of(args.length > 1 ? args[1] : "stubs/api-data.json"));
    System.out.println("API stand-in on " + stub.url());
  }

  private synchronized void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
    int page = Integer.parseInt(query.getOrDefault("page", "1"));
    JsonElement body;
    Matcher m;
    switch (path) {
      case "/radio/link/live/": body = data.get("radio_link"); break;
      case "/radio/showtimes/grouped/": body = grouped(data.getAsJsonArray("radio_shows")); break;
      case "/radio/showtimes/now-playing/": body = nowPlaying(); break;
      case "/tv/live/live/": body = data.get("tv_link"); break;
      case "/tv/playlists/": body = playlists(); break;
      case "/tv/cutout-tags/active-tags/": body = activeTags(); break;
      case "/tv/quickies/": body = quickiePage(quickies(), page); break;
      case "/tv/quickies/latest/":
        body = quickiePage(sorted(quickies(), Comparator.comparing((JsonObject q) -> OffsetDateTime.parse(q.get("tstamp").getAsString(), TSTAMP)).reversed()), page);
        break;
      case "/tv/quickies/most-viewed/":
        body = quickiePage(sorted(quickies(), Comparator.comparing((JsonObject q) -> q.get("views").getAsInt()).reversed()), page);
        break;
      case "/tv/quickies/tagged/": {
        String tag = query.getOrDefault("tag_id", "");
        body = quickiePage(filtered(quickies(), q -> contains(q.getAsJsonArray("tags"), tag)), page);
        break;
      }
      case "/tv/program-lineup/grouped/": body = grouped(data.getAsJsonArray("tv_programs")); break;
      case "/tv/program-lineup/today/": body = lineup(data.getAsJsonArray("tv_programs"), LocalDate.now().getDayOfWeek()); break;
      default:
        if ((m = PLAYLIST_VIDEOS.matcher(path)).matches()) {
          body = playlist(m.group(1));
        } else if ((m = VIDEO_VIEWS.matcher(path)).matches()) {
          body = addView(allVideos(), m.group(1));
        } else if ((m = QUICKIE_VIEWS.matcher(path)).matches()) {
          body = addView(quickies(), m.group(1));
        } else {
          body = null;
        }
    }
    if (body == null) {
      send(exchange, 404, error("Not found: " + path));
    } else if (body.isJsonObject() && body.getAsJsonObject().has("error")) {
      send(exchange, 400, body);
    } else {
      send(exchange, 200, body);
    }
  }

  private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
    byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static JsonObject error(String message) {
    JsonObject error = new JsonObject();
    error.addProperty("error", message);
    return error;
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> query = new HashMap<>();
    if (raw != null) {
      for (String pair : raw.split("&")) {
        String[] kv = pair.split("=", 2);
        if (kv.length == 2) query.put(kv[0], java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
      }
    }
    return query;
  }

  private List<JsonObject> quickies() {
    return objects(data.getAsJsonArray("quickies"));
  }

  private static List<JsonObject> objects(JsonArray array) {
    List<JsonObject> list = new ArrayList<>();
    array.forEach(e -> list.add(e.getAsJsonObject()));
    return list;
  }

  private static List<JsonObject> sorted(List<JsonObject> list, Comparator<JsonObject> order) {
    list.sort(order);
    return list;
  }

  private static List<JsonObject> filtered(List<JsonObject> list, Predicate<JsonObject> keep) {
    list.removeIf(keep.negate());
    return list;
  }

  private static boolean contains(JsonArray array, String value) {
    for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
    return false;
  }

  /** One page of clips; next is 0 on the last page, prev 0 on the first. */
  private static JsonObject quickiePage(List<JsonObject> clips, int page) {
    JsonArray videos = new JsonArray();
    int from = (page - 1) * PAGE_SIZE;
    for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, clips.size()); i++) {
      JsonObject video = clips.get(i).deepCopy();
      video.remove("tags");
      videos.add(video);
    }
    JsonObject pagination = new JsonObject();
    pagination.addProperty("next", from + PAGE_SIZE < clips.size() ? page + 1 : 0);
    pagination.addProperty("prev", page > 1 ? page - 1 : 0);
    JsonObject result = new JsonObject();
    result.add("pagination", pagination);
    result.add("videos", videos);
    return result;
  }

  private JsonArray activeTags() {
    JsonArray tags = new JsonArray();
    for (JsonObject tag : objects(data.getAsJsonArray("tags"))) {
      if (tag.get("active").getAsBoolean()) {
        JsonObject t = new JsonObject();
        t.add("id", tag.get("id"));
        t.add("name", tag.get("name"));
        tags.add(t);
      }
    }
    return tags;
  }

  private JsonArray playlists() {
    JsonArray shows = new JsonArray();
    for (JsonObject show : objects(data.getAsJsonArray("playlists"))) {
      JsonObject s = show.deepCopy();
      s.remove("videos");
      shows.add(s);
    }
    return shows;
  }

  private JsonObject playlist(String id) {
    for (JsonObject show : objects(data.getAsJsonArray("playlists"))) {
      if (show.get("id").getAsString().equals(id)) return show;
    }
    return error("No playlist with id " + id);
  }

  private List<JsonObject> allVideos() {
    List<JsonObject> videos = new ArrayList<>();
    for (JsonObject show : objects(data.getAsJsonArray("playlists"))) videos.addAll(objects(show.getAsJsonArray("videos")));
    return videos;
  }

  /** Adds one to the stored view count of the video with that id. */
  private static JsonObject addView(List<JsonObject> videos, String id) {
    for (JsonObject video : videos) {
      if (video.get("id").getAsString().equals(id)) {
        video.addProperty("views", video.get("views").getAsInt() + 1);
        JsonObject result = new JsonObject();
        result.addProperty("message", "Views of " + id + " now " + video.get("views").getAsInt());
        return result;
      }
    }
    return error("No video with id " + id);
  }

  /** Whether a slot's span holds the time; an end at or before the start runs to midnight. */
  private static boolean holds(JsonObject slot, LocalTime time) {
    LocalTime start = LocalTime.parse(slot.get("start").getAsString());
    LocalTime end = LocalTime.parse(slot.get("end").getAsString());
    return !time.isBefore(start) && (time.isBefore(end) || !end.isAfter(start));
  }

  private static boolean on(JsonObject slot, DayOfWeek day) {
    return contains(slot.getAsJsonArray("days"), day.name());
  }

  /** The lineup of one weekday: each slot of each program on that day, in the data's order. */
  private static JsonArray lineup(JsonArray programs, DayOfWeek day) {
    JsonArray lineup = new JsonArray();
    for (JsonObject program : objects(programs)) {
      for (JsonObject slot : objects(program.getAsJsonArray("slots"))) {
        if (!on(slot, day)) continue;
        JsonObject p = new JsonObject();
        p.addProperty("id", program.get("id").getAsInt());
        p.add("title", program.get("title"));
        p.add("description", program.get("description"));
        p.add("thumbnail", program.get("thumbnail"));
        JsonObject entry = new JsonObject();
        entry.addProperty("id", program.get("id").getAsInt() * 100 + day.getValue() * 10 + lineup.size());
        entry.add("program", p);
        entry.add("start", slot.get("start"));
        entry.add("end", slot.get("end"));
        lineup.add(entry);
      }
    }
    return lineup;
  }

  private static JsonArray grouped(JsonArray programs) {
    JsonArray schedules = new JsonArray();
    for (DayOfWeek day : DayOfWeek.values()) {
      JsonObject schedule = new JsonObject();
      schedule.addProperty("day", day.name());
      schedule.add("lineup", lineup(programs, day));
      schedules.add(schedule);
    }
    return schedules;
  }

  /** The radio show whose slot holds the current time today, with that slot as its segment. */
  private JsonObject nowPlaying() {
    DayOfWeek today = LocalDate.now().getDayOfWeek();
    LocalTime now = LocalTime.now();
    for (JsonObject show : objects(data.getAsJsonArray("radio_shows"))) {
      for (JsonObject slot : objects(show.getAsJsonArray("slots"))) {
        if (on(slot, today) && holds(slot, now)) {
          JsonObject segment = new JsonObject();
          segment.addProperty("id", show.get("id").getAsString() + "-" + today.name());
          segment.add("title", show.get("title"));
          segment.add("presenters", show.get("presenters"));
          segment.addProperty("day", today.name());
          segment.add("start", slot.get("start"));
          segment.add("end", slot.get("end"));
          segment.add("thumbnail", show.get("thumbnail"));
          segment.add("program", show.get("title"));
          JsonObject result = show.deepCopy();
          result.remove("slots");
          result.add("segment", segment);
          return result;
        }
      }
    }
    return error("Nothing on air");
  }
}
