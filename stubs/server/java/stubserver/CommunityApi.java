/*
 * Serves the community web-service functions from the shared Store data, with each function name
 * bound to a handler in register. Feedback, best-practice posts and their like sets live only in
 * this object's concurrent in-memory collections. Post ids come from one counter, which seeding
 * and uploads both advance. register records the start time before seeding the wall, and seeded
 * post dates and conference times are both counted from that moment, so conference status changes
 * as the server's clock moves on.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Community screens (seed.json): emoji reactions and comments, content ranking, YouTube
 * links, Expression feedback, virtual conferences, past questions of the day and the best-practice
 * wall (posts, likes, uploads).
 */
public class CommunityApi implements Api {
    private final List<Map<String, Object>> feedback = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> wall = new CopyOnWriteArrayList<>();
    private final Map<Integer, Set<String>> wallLikes = new ConcurrentHashMap<>();
    private final AtomicInteger nextPost = new AtomicInteger(1);
    private LocalDateTime started;

    @Override
    public void register(StubServer server) {
        Store st = Store.of(server);
        started = LocalDateTime.now().withNano(0);
        seedWall(st);
        server.wsfunction("mobile_webservices_put_emoji_response", r -> putEmoji(st, r));
        server.wsfunction("mobile_webservices_top10_courses_videos", r -> top10(st, r));
        server.wsfunction("mobile_webservices_get_youtube_video", r -> youtube(st));
        server.wsfunction("mobile_webservices_expressioncategory", r -> categories(st));
        server.wsfunction("mobile_webservices_expressionsubcategory", r -> subcategories(st, r));
        // the open-house form picks its category and sub-category from the same lists
        server.wsfunction("mobile_webservices_bestpracticecategory", r -> categories(st));
        server.wsfunction("mobile_webservices_bestpracticesubcategory", r -> subcategories(st, r));
        server.wsfunction("mobile_webservices_expressionfeedback", r -> sendFeedback(st, r));
        server.wsfunction("mobile_webservices_get_conference", r -> conferences(st));
        server.wsfunction("mobile_webservices_get_previousdayQuestionNew", r -> previousQuestions(st, r));
        server.wsfunction("mobile_webservices_bestpracticewall", r -> wall(st, r));
        server.wsfunction("mobile_webservices_bestpracticelikeunlike", r -> likeUnlike(r));
        server.wsfunction("mobile_webservices_bestpractice", r -> upload(st, r));
    }

    // ---------------------------------------------------------------- reactions

    /** Records the emojiid (1 like, 2 dislike, 10 view, 11 comment, ...). */
    private Object putEmoji(Store st, Req r) {
        String menutype = r.param("menutype"), element = r.param("elementid"), module = r.param("module_id");
        Map<String, Object> m = new LinkedHashMap<>();
        String unknown = checkElement(st, menutype, element, module);
        if (unknown != null) {
            m.put("message", unknown);
            return m;
        }
        String mod = module.isEmpty() ? null : module;
        JsonObject owner = menutype.equals("course") && mod != null ? st.anyActivity(element) : null;
        if (owner != null)
            for (JsonObject x : ContentApi.modules(owner))
                if (Store.s(x, "id").equals(module) && !ContentApi.visible(st, owner, x, r.mspin)) {
                    m.put("message", Store.s(x, "name") + " is not available to you yet");
                    return m;
                }
        int emoji;
        try {
            emoji = Integer.parseInt(r.param("emojiid"));
        } catch (NumberFormatException e) {
            emoji = -1;
        }
        m.put("message", st.react(r.mspin, menutype, element, module, emoji, r.param("comment")));
        m.put("menutype", menutype);
        m.put("elementid", element);
        m.put("module_id", module);
        Map<String, Object> counts = new LinkedHashMap<>();
        st.counts(menutype, element, mod, counts, "view");
        m.put("counts", counts);
        m.put("my_reactions", st.mine(r.mspin, menutype, element, mod));
        return m;
    }

    /** null when the element exists, else the message saying what is unknown. */
    private static String checkElement(Store st, String menutype, String element, String module) {
        switch (menutype) {
            case "course":
            case "assessment": {
                JsonObject c = st.anyActivity(element);
                if (c == null) return "Unknown course " + element;
                if (module.isEmpty()) return null;
                for (JsonObject mod : ContentApi.modules(c)) if (Store.s(mod, "id").equals(module)) return null;
                return "Unknown module " + module + " in course " + element;
            }
            case "avhub": {
                JsonObject sub = st.subfolder("videos", element);
                if (sub == null) return "Unknown video folder " + element;
                if (module.isEmpty()) return null;
                for (JsonObject v : Store.objs(sub.get("videos"))) if (Store.s(v, "id").equals(module)) return null;
                return "Unknown video " + module + " in folder " + element;
            }
            case "knc":
                return st.subfolder("knc_folders", element) == null ? "Unknown folder " + element : null;
            default:
                return "Unknown menutype " + menutype;
        }
    }

    /** The ten most liked / viewed courses and videos, from the recorded reactions and views. */
    private static Object top10(Store st, Req r) {
        List<Map<String, Object>> courses = new ArrayList<>(), videos = new ArrayList<>();
        for (JsonObject c : st.list("courses")) {
            String id = Store.s(c, "id");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Store.n(c, "id"));
            m.put("fullname", Store.s(c, "fullname"));
            m.put("image_url", st.base() + "/content/img/course_" + id + ".png");
            m.put("url", st.base() + "/course/view.php?id=" + id);
            m.put("total_view", st.count("course", id, null, 10));
            m.put("total_like", st.count("course", id, null, 1));
            courses.add(m);
        }
        for (JsonObject f : st.list("videos"))
            for (JsonObject s : Store.objs(f.get("subfolders")))
                for (JsonObject v : Store.objs(s.get("videos"))) {
                    String id = Store.s(v, "id");
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", Store.n(v, "id"));
                    m.put("folder", Store.s(v, "videoname"));
                    m.put("image_url", st.base() + "/content/img/video_" + id + ".png");
                    m.put("video_file_name", st.base() + "/content/video/" + id + ".mp4");
                    m.put("total_view", st.count("avhub", null, id, 10));
                    m.put("total_like", st.count("avhub", null, id, 1));
                    videos.add(m);
                }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("courses", top(courses, "total_like"));
        out.put("videos", top(videos, "total_like"));
        out.put("courses_view", top(courses, "total_view"));
        out.put("videos_view", top(videos, "total_view"));
        return out;
    }

    private static List<Map<String, Object>> top(List<Map<String, Object>> all, String key) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : all) if ((Integer) m.get(key) > 0) l.add(m);
        l.sort(Comparator.comparing((Map<String, Object> m) -> (Integer) m.get(key)).reversed());
        return new ArrayList<>(l.subList(0, Math.min(10, l.size())));
    }

    /** YouTube links, most viewed first; each url is a page on this server. */
    private static Object youtube(Store st) {
        List<JsonObject> l = st.list("youtube_links");
        l.sort(Comparator.comparing((JsonObject o) -> Store.n(o, "views")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject y : l) {
            String id = Store.s(y, "id");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Store.n(y, "id"));
            m.put("name", Store.s(y, "name"));
            m.put("url", st.base() + "/content/youtube/" + id + ".html");
            m.put("thumbnail", st.base() + "/content/img/youtube_" + id + ".png");
            m.put("views", Store.n(y, "views"));
            out.add(m);
        }
        return out;
    }

    // ---------------------------------------------------------------- expression feedback

    private static Object categories(Store st) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (JsonObject c : st.list("feedback_categories")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("categoryid", Store.n(c, "categoryid"));
            m.put("categoryname", Store.s(c, "categoryname"));
            l.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("Category", l);
        return out;
    }

    private static JsonObject category(Store st, String id) {
        for (JsonObject c : st.list("feedback_categories")) if (Store.s(c, "categoryid").equals(id)) return c;
        return null;
    }

    private static JsonObject subcategory(JsonObject cat, String id) {
        if (cat == null) return null;
        for (JsonObject s : Store.objs(cat.get("subcategories"))) if (Store.s(s, "subcatid").equals(id)) return s;
        return null;
    }

    private static Object subcategories(Store st, Req r) {
        JsonObject cat = category(st, r.param("id"));
        List<Map<String, Object>> l = new ArrayList<>();
        if (cat != null)
            for (JsonObject s : Store.objs(cat.get("subcategories"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("subcatid", Store.n(s, "subcatid"));
                m.put("subcatname", Store.s(s, "subcatname"));
                l.add(m);
            }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("Category", l);
        return out;
    }

    private Object sendFeedback(Store st, Req r) {
        Map<String, Object> out = new LinkedHashMap<>();
        JsonObject cat = category(st, r.param("catid"));
        JsonObject sub = subcategory(cat, r.param("subcatid"));
        String text = r.param("feedback").trim();
        if (cat == null || sub == null) {
            out.put("status", "Please choose a valid category and sub-category");
        } else if (text.isEmpty()) {
            out.put("status", "Enter Feedback");
        } else {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("id", feedback.size() + 1);
            f.put("mspin", r.mspin);
            f.put("category", Store.s(cat, "categoryname"));
            f.put("subcategory", Store.s(sub, "subcatname"));
            f.put("feedback", text);
            f.put("created_date", LocalDateTime.now().format(Store.YMD_TIME));
            feedback.add(f);
            out.put("status", "Thank you! Your feedback on " + Store.s(sub, "subcatname") + " has been submitted (ref #" + f.get("id") + ")");
            out.put("id", f.get("id"));
        }
        return out;
    }

    // ---------------------------------------------------------------- conferences

    /** Meetings placed relative to the server start ("start_minutes"); the status follows the clock. */
    private Object conferences(Store st) {
        List<Map<String, Object>> out = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
        List<JsonObject> l = st.list("conferences");
        l.sort(Comparator.comparing((JsonObject o) -> Store.n(o, "start_minutes")));
        for (JsonObject c : l) {
            LocalDateTime start = started.plusMinutes(Store.n(c, "start_minutes"));
            LocalDateTime end = start.plusMinutes(Math.max(1, Store.n(c, "duration_minutes")));
            String status = now.isBefore(start) ? "Upcoming" : now.isBefore(end) ? "Join Now" : "Completed";
            Map<String, Object> m = new LinkedHashMap<>();
            String id = Store.s(c, "id");
            m.put("id", id);
            m.put("meeting_title", Store.s(c, "meeting_title"));
            m.put("meeting_time", start.format(shown) + " - " + end.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)));
            m.put("meeting_plateform", Store.s(c, "meeting_plateform"));
            m.put("meeting_link", st.base() + "/content/meeting/" + id + ".html");
            m.put("video_id", Store.s(c, "video_id"));
            m.put("meeting_status", status);
            m.put("created_date", start.minusDays(2).format(Store.YMD_TIME));
            out.add(m);
        }
        return out;
    }

    // ---------------------------------------------------------------- past questions of the day

    /**
     * Past questions (dated before today), newest first: the seeded "previous_questions" plus any
     * past entries of the question-of-the-day list in seed.json ("questions_of_the_day").
     */
    private static Object previousQuestions(Store st, Req r) {
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> out = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(st.list("previous_questions"));
        all.addAll(st.list("questions_of_the_day"));
        for (JsonObject q : all) {
            LocalDate date = q.has("days_ago") ? today.minusDays(Store.n(q, "days_ago")) : Store.day(Store.s(q, "questiondate"));
            if (date == null || !date.isBefore(today)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("questionid", Store.n(q, "questionid") != 0 ? Store.n(q, "questionid") : Store.n(q, "id"));
            m.put("questiontype", Store.s(q, "questiontype").isEmpty() ? "text" : Store.s(q, "questiontype"));
            m.put("question_text", !Store.s(q, "question_text").isEmpty() ? Store.s(q, "question_text") : Store.s(q, "question"));
            m.put("question_image", st.base() + "/content/img/qod_" + m.get("questionid") + ".png");
            m.put("questiondate", date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            List<String> texts = new ArrayList<>();
            String right = Store.s(q, "right");
            if (q.has("options") && q.get("options").isJsonArray()) {
                int i = 0;
                for (JsonElement o : q.getAsJsonArray("options")) {
                    if (o.isJsonObject()) {
                        JsonObject oo = o.getAsJsonObject();
                        texts.add(!Store.s(oo, "text").isEmpty() ? Store.s(oo, "text") : Store.s(oo, "option_text"));
                        if (Store.b(oo, "right", false) || Store.b(oo, "is_right", false)) right = String.valueOf((char) ('A' + i));
                    } else texts.add(o.getAsString());
                    i++;
                }
            }
            for (int i = 0; i < 4; i++) {
                String letter = String.valueOf((char) ('A' + i));
                m.put("option_" + letter + "_type", "text");
                m.put("option_" + letter + "_text", i < texts.size() ? texts.get(i) : Store.s(q, "option_" + letter + "_text"));
                m.put("option_" + letter + "_image", "");
                m.put("option_" + letter + "_right", letter.equalsIgnoreCase(right) ? "Yes" : "No");
            }
            JsonElement answers = q.get("answers");
            String mine = answers != null && answers.isJsonObject() ? Store.s(answers.getAsJsonObject(), r.mspin) : "";
            m.put("your_answer", mine);
            m.put("is_correct", !mine.isEmpty() && mine.equalsIgnoreCase(right));
            m.put("date_sort", date.toString());
            out.add(m);
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("date_sort")).reversed());
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("questions", out);
        return res;
    }

    // ---------------------------------------------------------------- best-practice wall

    /** Seeded posts are dated "days_ago" before the server start, so the current month has some. */
    private void seedWall(Store st) {
        for (JsonObject p : st.list("wall_posts")) {
            Map<String, Object> m = new LinkedHashMap<>();
            int id = nextPost.getAndIncrement();
            m.put("post_id", id);
            m.put("mspin", Store.s(p, "mspin"));
            m.put("post_category", Store.s(p, "post_category"));
            m.put("post_sub_category", Store.s(p, "post_sub_category"));
            m.put("post_description", Store.s(p, "post_description"));
            m.put("post_result", Store.s(p, "post_result"));
            String type = Store.s(p, "post_file_type");
            String path;
            switch (type) {
                case "pdf":
                    path = st.server.storeFile("best_practice_" + id + ".pdf", ContentApi.pdf(Store.s(p, "post_category"), Store.s(p, "post_description")));
                    break;
                case "mp4":
                    path = st.server.storeFile("best_practice_" + id + ".mp4", ContentApi.mp4());
                    break;
                default:
                    type = "png";
                    path = st.server.storeFile("best_practice_" + id + ".png", ContentApi.png(id * 7919));
            }
            m.put("post_file_type", type);
            m.put("post_file_name", path.substring(path.lastIndexOf('/') + 1));
            m.put("post_file_path", path);
            m.put("post_created_date", started.minusDays(Store.n(p, "days_ago")).format(Store.YMD_TIME));
            wall.add(m);
            Set<String> likes = ConcurrentHashMap.newKeySet();
            if (p.has("liked_by") && p.get("liked_by").isJsonArray()) for (JsonElement e : p.getAsJsonArray("liked_by")) likes.add(e.getAsString());
            wallLikes.put(id, likes);
        }
    }

    /** Posts of the month (MM) and year, newest first, with the user's like status. */
    private Object wall(Store st, Req r) {
        int month, year;
        try {
            month = Integer.parseInt(r.param("month").trim());
            year = Integer.parseInt(r.param("year").trim());
        } catch (NumberFormatException e) {
            return StubServer.moodleError("invalidparameter", "month and year must be numbers");
        }
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : wall) {
            LocalDateTime t = LocalDateTime.parse((String) p.get("post_created_date"), Store.YMD_TIME);
            if (t.getMonthValue() == month && t.getYear() == year) l.add(p);
        }
        l.sort(Comparator.comparing((Map<String, Object> p) -> (String) p.get("post_created_date")).reversed());
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> p : l) {
            Map<String, Object> m = new LinkedHashMap<>();
            int id = (Integer) p.get("post_id");
            String author = (String) p.get("mspin");
            JsonObject u = st.user(author);
            Set<String> likes = wallLikes.get(id);
            m.put("post_id", id);
            m.put("post_index", posts.size());
            m.put("post_empname", st.userName(author));
            m.put("post_button", "View");
            m.put("post_category", p.get("post_category"));
            m.put("post_sub_category", p.get("post_sub_category"));
            m.put("post_likes", String.valueOf(likes.size()));
            m.put("post_like_status", likes.contains(r.mspin) ? 1 : 0);
            m.put("post_description", p.get("post_description"));
            m.put("post_result", p.get("post_result"));
            String type = (String) p.get("post_file_type");
            m.put("post_thumb_path", type.equals("pdf") || type.equals("mp4") ? st.base() + "/content/img/post_" + id + ".png" : p.get("post_file_path"));
            m.put("post_file_path", p.get("post_file_path"));
            m.put("post_file_name", p.get("post_file_name"));
            m.put("post_file_type", type);
            m.put("post_created_date", p.get("post_created_date"));
            m.put("post_dealer_code", u == null ? "" : Store.s(u, "dealer_code"));
            m.put("post_dealer_name", u == null ? "" : Store.s(u, "dealer_name"));
            m.put("post_dealer_city", u == null ? "" : Store.s(u, "city"));
            m.put("profile_pic", st.base() + "/content/img/user_" + author + ".png");
            posts.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("posts", posts);
        return out;
    }

    private Object likeUnlike(Req r) {
        int id;
        try {
            id = Integer.parseInt(r.param("id"));
        } catch (NumberFormatException e) {
            id = -1;
        }
        Set<String> likes = wallLikes.get(id);
        if (likes == null) return StubServer.moodleError("invalidrecord", "No post with id " + r.param("id"));
        Map<String, Object> out = new LinkedHashMap<>();
        switch (r.param("action")) {
            case "like":
                out.put("status", likes.add(r.mspin) ? "liked" : "already liked");
                break;
            case "unlike":
                out.put("status", likes.remove(r.mspin) ? "unliked" : "not liked");
                break;
            default:
                return StubServer.moodleError("invalidparameter", "action must be like or unlike");
        }
        out.put("post_likes", String.valueOf(likes.size()));
        return out;
    }

    /** SendBestPractices: catid, subcatid, desc, file_name, file_type, res in the query; the file in the multipart body. */
    private Object upload(Store st, Req r) {
        Map<String, Object> out = new LinkedHashMap<>();
        JsonObject cat = category(st, r.param("catid"));
        JsonObject sub = subcategory(cat, r.param("subcatid"));
        String desc = r.param("desc").trim();
        if (cat == null || sub == null) {
            out.put("status", "Please choose a valid category and sub-category");
            return out;
        }
        if (desc.isEmpty()) {
            out.put("status", "Please describe your best practice");
            return out;
        }
        byte[] file = r.files.isEmpty() ? null : r.files.values().iterator().next();
        // the form sends the file base64-encoded in the text part "file_blob", as the profile photo
        if (file == null && !r.param("file_blob").isEmpty()) {
            try {
                file = java.util.Base64.getMimeDecoder().decode(r.param("file_blob"));
            } catch (IllegalArgumentException e) {
                file = null;
            }
        }
        if (file == null || file.length == 0) {
            out.put("status", "Please attach a file");
            return out;
        }
        String type = r.param("file_type").replace(".", "").toLowerCase(Locale.ROOT);
        if (type.isEmpty()) {
            String fn = r.fileNames.isEmpty() ? r.param("file_name") : r.fileNames.values().iterator().next();
            type = fn.contains(".") ? fn.substring(fn.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "jpg";
        }
        String name = r.param("file_name").isEmpty() ? "best_practice" : r.param("file_name");
        if (!name.toLowerCase(Locale.ROOT).endsWith("." + type)) name += "." + type;
        String path = st.server.storeFile(name, file);
        Map<String, Object> m = new LinkedHashMap<>();
        int id = nextPost.getAndIncrement();
        m.put("post_id", id);
        m.put("mspin", r.mspin);
        m.put("post_category", Store.s(cat, "categoryname"));
        m.put("post_sub_category", Store.s(sub, "subcatname"));
        m.put("post_description", desc);
        m.put("post_result", r.param("res"));
        m.put("post_file_type", type);
        m.put("post_file_name", path.substring(path.lastIndexOf('/') + 1));
        m.put("post_file_path", path);
        m.put("post_created_date", LocalDateTime.now().format(Store.YMD_TIME));
        wall.add(m);
        wallLikes.put(id, ConcurrentHashMap.newKeySet());
        out.put("status", "Your best practice has been posted");
        out.put("id", id);
        out.put("file_path", path);
        return out;
    }
}
