package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The chat-bot server (IService.kt paths, relative to ConfigData.BASE_API_URL = baseUrl + "/"). Replies come from the conversation states in
 * seed.json ("chat_settings", "chat_states"): the state sent with a click, a transition of the
 * previous state, or a keyword of the typed text picks the next state; anything else gets the
 * fallback state. Each user's exchange is kept and served back as history.
 */
public class ChatApi implements Api {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a Z", Locale.ENGLISH);

    /** conversationId|userId -> the stored exchange. */
    private final Map<String, List<Map<String, Object>>> history = new ConcurrentHashMap<>();
    /** engagement id -> conversationId|userId. */
    private final Map<String, String> engagements = new ConcurrentHashMap<>();
    private final AtomicInteger responses = new AtomicInteger();
    private StubServer server;
    private JsonObject settings;
    private JsonObject states;

    @Override
    public void register(StubServer server) {
        this.server = server;
        JsonElement s = server.seed.get("chat_settings"), st = server.seed.get("chat_states");
        settings = s != null && s.isJsonObject() ? s.getAsJsonObject() : new JsonObject();
        states = st != null && st.isJsonObject() ? st.getAsJsonObject() : new JsonObject();
        server.path("/conversation/", this::conversation);
        server.path("/conversation-history/", this::history);
        server.path("/conversation-keywords/", this::keywords);
        server.path("/conversation-feedback/dave/", this::feedback);
        server.path("/upload_file", this::upload);
    }

    // ---------------------------------------------------------------- helpers

    private static StubServer.Raw error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return new StubServer.Raw(status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject body(Req r) {
        String t = r.bodyText().trim();
        JsonObject o = new JsonObject();
        if (t.startsWith("{")) o = JsonParser.parseString(t).getAsJsonObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) if (!o.has(e.getKey())) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    /** The first non-empty value among the given keys (snake_case or camelCase). */
    private static String field(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e == null || e.isJsonNull()) continue;
            String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    private String[] segments(Req r, String prefix) {
        return r.path.substring(prefix.length()).split("/");
    }

    private String conversationId() {
        return Store.s(settings, "conversation_id");
    }

    private static String now() {
        return ZonedDateTime.now().format(STAMP);
    }

    // ---------------------------------------------------------------- conversation

    /** POST conversation/{conversationId}/{daveUserId} */
    private Object conversation(Req r) {
        if (!r.method.equals("POST")) return error(405, "POST only");
        String[] seg = segments(r, "/conversation/");
        if (seg.length < 2 || seg[1].isEmpty()) return error(404, "Use conversation/{conversation_id}/{user_id}");
        if (!seg[0].equals(conversationId())) return error(404, "Unknown conversation " + seg[0]);
        String uid = seg[1];
        JsonObject b = body(r);
        String text = field(b, "customer_response", "customerResponse").trim();
        String state = field(b, "customer_state", "customerState");
        String previous = field(b, "system_response", "systemResponse");
        String engagement = field(b, "engagement_id", "engagementId");
        String key = seg[0] + "|" + uid;
        List<Map<String, Object>> log = history.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
        if (engagement.isEmpty() || !key.equals(engagements.get(engagement))) {
            engagement = "eng-" + uid + "-" + UUID.randomUUID().toString().substring(0, 8);
            engagements.put(engagement, key);
        }
        int sequence = log.isEmpty() ? 1 : (Integer) log.get(log.size() - 1).get("sequence") + 1;
        String next = nextState(state, previous, text);
        if (!text.isEmpty()) {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("direction", "user");
            u.put("customer_response", text);
            u.put("customer_state", state.isEmpty() ? null : state);
            u.put("user_id", uid);
            u.put("user_model", "person");
            u.put("response_id", "u-" + responses.incrementAndGet());
            u.put("timestamp", now());
            u.put("sequence", sequence);
            log.add(u);
        }
        Map<String, Object> reply = reply(next, uid, text, engagement, field(b, "query_type", "queryType"));
        reply.put("sequence", sequence);
        log.add(reply);
        return reply;
    }

    /** Clicked state, then a transition of the previous state, then keywords; else the fallback. */
    private String nextState(String state, String previous, String text) {
        if (!state.isEmpty() && states.has(state)) return state;
        if (text.isEmpty()) return Store.s(settings, "initial_state");
        String lower = text.toLowerCase(Locale.ROOT);
        JsonElement prev = states.get(previous);
        if (prev != null && prev.isJsonObject() && prev.getAsJsonObject().has("transitions")) {
            JsonObject t = prev.getAsJsonObject().getAsJsonObject("transitions");
            if (t.has(lower)) return t.get(lower).getAsString();
        }
        for (Map.Entry<String, JsonElement> e : states.entrySet()) {
            JsonObject s = e.getValue().getAsJsonObject();
            if (Store.s(s, "label").equalsIgnoreCase(text)) return e.getKey();
        }
        String[] words = lower.split("[^a-z0-9]+");
        for (Map.Entry<String, JsonElement> e : states.entrySet()) {
            JsonObject s = e.getValue().getAsJsonObject();
            if (!s.has("keywords")) continue;
            for (JsonElement k : s.getAsJsonArray("keywords"))
                for (String w : words) if (w.equals(k.getAsString().toLowerCase(Locale.ROOT))) return e.getKey();
        }
        return Store.s(settings, "fallback_state");
    }

    private Map<String, Object> reply(String stateName, String uid, String text, String engagement, String queryType) {
        JsonObject s = states.has(stateName) ? states.getAsJsonObject(stateName) : new JsonObject();
        Map<String, String> vars = new LinkedHashMap<>();
        vars.put("name", Store.of(server).userName(uid));
        vars.put("text", text);
        vars.put("base", server.baseUrl());
        if (text.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
                    if (e.getValue().isJsonPrimitive()) vars.put(e.getKey(), e.getValue().getAsString());
            } catch (RuntimeException notJson) {
                // plain text that starts with a brace
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", stateName);
        m.put("engagement_id", engagement);
        m.put("response_id", "r-" + responses.incrementAndGet());
        m.put("customer_state", stateName);
        m.put("title", fill(Store.s(s, "title"), vars));
        m.put("placeholder", fill(Store.s(s, "placeholder"), vars));
        m.put("show_feedback", Store.b(s, "show_feedback", false));
        m.put("show_in_history", true);
        m.put("wait", s.has("wait") ? Store.n(s, "wait") : 30000);
        m.put("timestamp", now());
        m.put("direction", "system");
        m.put("query_type", queryType);
        Map<String, String> stateOptions = new LinkedHashMap<>();
        if (s.has("state_options"))
            for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("state_options").entrySet()) stateOptions.put(e.getKey(), e.getValue().getAsString());
        m.put("state_options", stateOptions);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("response_type", Store.s(s, "response_type"));
        data.put("customer_state", Store.s(s, "form_next_state").isEmpty() ? stateName : Store.s(s, "form_next_state"));
        for (String k : new String[]{"options", "form", "thumbnails", "_follow_ups"})
            if (s.has(k)) data.put(k, JsonParser.parseString(fill(s.get(k).toString(), vars)));
        for (String k : new String[]{"image", "url", "video"})
            if (s.has(k)) data.put(k, fill(Store.s(s, k), vars));
        m.put("data", data);
        return m;
    }

    private static String fill(String template, Map<String, String> vars) {
        String out = template;
        for (Map.Entry<String, String> e : vars.entrySet())
            out = out.replace("{" + e.getKey() + "}", e.getKey().equals("base") ? e.getValue() : e.getValue().replace("\"", "'").replace("\\", "/"));
        return out;
    }

    /** conversationId|userId -> how many entries its history had when page 1 was last read. */
    private final Map<String, Integer> pageOneSizes = new ConcurrentHashMap<>();

    /**
     * GET conversation-history/{conversationId}/{daveUserId}[?_page_size=&_page_number=]: newest first.
     * Pages count back from the newest entry as it was when page 1 was read: entries that came in
     * since (the app stores its own exchange as it goes) do not push older ones onto later pages.
     */
    private Object history(Req r) {
        if (!r.method.equals("GET")) return error(405, "GET only");
        String[] seg = segments(r, "/conversation-history/");
        if (seg.length < 2) return error(404, "Use conversation-history/{conversation_id}/{user_id}");
        if (!seg[0].equals(conversationId())) return error(404, "Unknown conversation " + seg[0]);
        String key = seg[0] + "|" + seg[1];
        List<Map<String, Object>> all = new ArrayList<>(history.getOrDefault(key, List.of()));
        // newest first: higher sequence first, and within one exchange the reply before the message
        all.sort(Comparator.comparing((Map<String, Object> e) -> (Integer) e.get("sequence"))
                .thenComparing(e -> "system".equals(e.get("direction")) ? 1 : 0).reversed());
        List<Map<String, Object>> page = all;
        if (!r.param("_page_size").isEmpty()) {
            int size, number;
            try {
                size = Integer.parseInt(r.param("_page_size"));
                number = r.param("_page_number").isEmpty() ? 1 : Integer.parseInt(r.param("_page_number"));
            } catch (NumberFormatException e) {
                return error(400, "_page_size and _page_number must be numbers");
            }
            if (size < 1 || number < 1) return error(400, "_page_size and _page_number start at 1");
            if (number == 1) pageOneSizes.put(key, all.size());
            int since = all.size() - Math.min(all.size(), pageOneSizes.getOrDefault(key, all.size()));
            int from = Math.min(all.size(), since + (number - 1) * size);
            page = all.subList(from, Math.min(all.size(), from + size));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("history", page);
        out.put("total", all.size());
        return out;
    }

    /** GET conversation-keywords/{conversationId}: [mixed, state, label, "", "", [keywords]] per state. */
    private Object keywords(Req r) {
        String[] seg = segments(r, "/conversation-keywords/");
        if (!seg[0].equals(conversationId())) return error(404, "Unknown conversation " + seg[0]);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : states.entrySet()) {
            JsonObject s = e.getValue().getAsJsonObject();
            if (!s.has("keywords")) continue;
            String label = !Store.s(s, "label").isEmpty() ? Store.s(s, "label") : Store.s(s, "title");
            JsonArray k = new JsonArray();
            k.add(label + " " + e.getKey());
            k.add(e.getKey());
            k.add(label);
            k.add("");
            k.add("");
            k.add(s.getAsJsonArray("keywords"));
            list.add(k);
        }
        JsonObject out = new JsonObject();
        out.add("keywords", list);
        return out.toString();
    }

    /** PATCH conversation-feedback/dave/{engagement_id}[/{response_id}]: stores the rating in server.chatFeedback. */
    private Object feedback(Req r) {
        String[] seg = segments(r, "/conversation-feedback/dave/");
        String engagement = seg[0];
        String key = engagements.get(engagement);
        if (key == null) return error(404, "Unknown engagement " + engagement);
        if (!r.method.equals("PATCH")) return error(405, "PATCH only");
        JsonObject b = body(r);
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("engagement_id", engagement);
        if (seg.length > 1) {
            String rid = seg[1];
            Map<String, Object> msg = null;
            for (Map<String, Object> e : history.getOrDefault(key, List.of())) if (rid.equals(e.get("response_id"))) msg = e;
            if (msg == null || !"system".equals(msg.get("direction"))) return error(404, "Unknown response " + rid);
            String rating = field(b, "response_rating", "responseRating", "rating");
            if (rating.isEmpty()) return error(400, "response_rating is required");
            msg.put("response_rating", rating);
            f.put("response_id", rid);
            f.put("response_rating", rating);
        } else {
            String useful = field(b, "usefulness_rating", "usefulnessRating"), accurate = field(b, "accuracy_rating", "accuracyRating");
            if (useful.isEmpty() && accurate.isEmpty() && field(b, "feedback").isEmpty()) return error(400, "Empty feedback");
            f.put("usefulness_rating", useful);
            f.put("accuracy_rating", accurate);
            f.put("feedback", field(b, "feedback"));
        }
        f.put("timestamp", now());
        server.chatFeedback.add(f);
        Map<String, Object> out = new LinkedHashMap<>(f);
        out.put("message", "Feedback saved (" + server.chatFeedback.size() + " so far)");
        return out;
    }

    /** POST upload_file?large_file=: stores the multipart file; returns its name and path. */
    private Object upload(Req r) {
        if (!r.method.equals("POST")) return error(405, "POST only");
        if (r.files.isEmpty()) return error(400, "No file in the request");
        String part = r.files.keySet().iterator().next();
        String name = r.fileNames.getOrDefault(part, part);
        String url = server.storeFile(name, r.files.get(part));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("filename", name);
        out.put("path", url.substring(server.baseUrl().length()));
        out.put("size", r.files.get(part).length);
        out.put("large_file", Boolean.parseBoolean(r.param("large_file")));
        return out;
    }
}
