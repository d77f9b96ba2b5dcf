package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.LoginApi.str;

/**
 * The home screens: notifications (list, mark read), global search, profile photo upload and
 * removal, my performance, leaderboards, and the pages their links open (notices, the dealer's
 * ADL report).
 */
public class HomeApi implements Api {
    private StubServer server;
    private LoginApi.State st;
    /** ContentApi's state: what each user did, the one source of points, ranks and search's "done". */
    private Store content;

    @Override
    public void register(StubServer server) {
        this.server = server;
        this.st = LoginApi.State.of(server);
        this.content = Store.of(server);
        server.wsfunction("mobile_webservices_get_mynotifications", this::notifications);
        server.path("/login/update_notification_cnt.php", this::markRead);
        server.path("/notice/", this::noticePage);
        server.wsfunction("mobile_webservices_get_globalsearch_data", this::search);
        server.wsfunction("mobile_webservices_uploadprofilephoto", this::uploadPhoto);
        server.wsfunction("mobile_webservices_deleteprofilephoto", this::deletePhoto);
        server.wsfunction("mobile_webservices_myPerformancePoint_updated", this::performance);
        server.wsfunction("mobile_webservices_myLeaderBoardPoint_updated", this::leaderboard);
        server.path("/adl/report.php", this::adlReport);
    }

    private static StubServer.Raw html(int status, String title, String body) {
        String h = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        return new StubServer.Raw(status, "text/html; charset=utf-8", h.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- notifications

    private String absolute(String url) {
        return url.startsWith("/") ? server.baseUrl() + url : url;
    }

    private Map<String, Object> notification(JsonObject n, String mspin) {
        int id = n.get("notifid").getAsInt();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("notifid", id);
        m.put("title", str(n, "title"));
        m.put("notifation_msg", str(n, "notifation_msg"));
        JsonElement url = n.get("urlname");
        m.put("urlname", url == null || url.isJsonNull() ? null : absolute(url.getAsString()));
        m.put("urltype", n.get("urltype").getAsInt());
        m.put("date", st.today.plusDays(n.get("day_offset").getAsInt()).toString());
        m.put("is_read", st.isRead(mspin, id) ? 1 : 0);
        return m;
    }

    /** Newest first. */
    private Object notifications(Req r) {
        List<JsonObject> ns = st.notificationsFor(r.mspin);
        ns.sort(Comparator.comparingInt((JsonObject n) -> n.get("day_offset").getAsInt()).reversed()
                .thenComparing(Comparator.comparingInt((JsonObject n) -> n.get("notifid").getAsInt()).reversed()));
        List<Object> out = new ArrayList<>();
        for (JsonObject n : ns) out.add(notification(n, r.mspin));
        return out;
    }

    /** mspin: the MSPIN or (as NotificationFragment sends) the employee code. */
    private Object markRead(Req r) {
        JsonObject u = st.userByMspinOrEmpcode(r.param("mspin").trim());
        Map<String, Object> m = new LinkedHashMap<>();
        if (u == null) {
            m.put("status", "false");
            return m;
        }
        String mspin = str(u, "mspin");
        int id = LoginApi.parseInt(r.param("notificationid"), -1);
        boolean known = false;
        for (JsonObject n : st.notificationsFor(mspin)) if (n.get("notifid").getAsInt() == id) known = true;
        if (known) st.readNotifications.add(mspin + ":" + id);
        String count = String.valueOf(st.unread(mspin));
        m.put("status", known ? "true" : "false");
        m.put("pending_notification_count", count);
        m.put("unreadcnt", count);
        return m;
    }

    private Object noticePage(Req r) {
        for (JsonElement e : server.seed.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            JsonElement url = n.get("urlname");
            if (url != null && !url.isJsonNull() && url.getAsString().equals(r.path))
                return html(200, str(n, "title"), "<p>" + str(n, "notifation_msg") + "</p>");
        }
        return html(404, "Not found", "");
    }

    // ---------------------------------------------------------------- search

    /**
     * The content whose name holds the keyword: course modules (also by their course's name),
     * assessments, surveys, videos and library files. An assessment or survey the user has
     * submitted comes with no url and a message saying so.
     */
    private Object search(Req r) {
        String kw = r.param("keyword").trim().toLowerCase();
        List<Object> out = new ArrayList<>();
        if (kw.isEmpty()) {
            out.add(Map.of("status", "false", "msg", "Please enter a keyword to search."));
            return out;
        }
        String base = content.base();
        for (JsonObject c : content.list("courses")) {
            if (!content.enrolled(c, r.mspin)) continue;
            boolean course = Store.s(c, "fullname").toLowerCase().contains(kw);
            for (JsonObject mod : ContentApi.modules(c))
                if (course || Store.s(mod, "name").toLowerCase().contains(kw))
                    out.add(hit(mod, c, Store.s(mod, "name"), "course", base + "/mod/page/view.php?id=" + Store.s(mod, "id"), ""));
        }
        for (JsonObject a : content.list("assessments"))
            if (content.enrolled(a, r.mspin) && Store.s(a, "fullname").toLowerCase().contains(kw))
                out.add(hit(a, a, Store.s(a, "fullname"), "assessment", base + "/mod/quiz/view.php?id=" + Store.s(a, "id"),
                        content.assessmentDone(r.mspin, a) ? "You have already completed this assessment." : ""));
        for (JsonObject v : content.list("surveys"))
            if (content.enrolled(v, r.mspin) && Store.s(v, "fullname").toLowerCase().contains(kw))
                out.add(hit(v, v, Store.s(v, "fullname"), "survey", base + "/mod/feedback/view.php?id=" + Store.s(v, "id"),
                        content.activityDone(r.mspin, Store.s(v, "id")) ? "You have already submitted this survey." : ""));
        for (JsonObject f : content.list("videos"))
            for (JsonObject sub : Store.objs(f.get("subfolders")))
                for (JsonObject v : Store.objs(sub.get("videos")))
                    if (Store.s(v, "videoname").toLowerCase().contains(kw))
                        out.add(hit(v, sub, Store.s(v, "videoname"), "av", base + "/content/video/" + Store.s(v, "id") + ".mp4", ""));
        // the app opens every library hit in its PDF screen, so each is served as its PDF
        for (JsonObject f : content.list("knc_folders"))
            for (JsonObject sub : Store.objs(f.get("subfolders")))
                for (JsonObject x : Store.objs(sub.get("files")))
                    if (Store.s(x, "filename").toLowerCase().contains(kw))
                        out.add(hit(x, sub, Store.s(x, "filename"), "knc", base + "/content/knc/" + Store.s(x, "id") + ".pdf?id=" + Store.s(x, "id"), ""));
        if (out.isEmpty()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", "false");
            m.put("msg", "No result found for \"" + r.param("keyword").trim() + "\"");
            out.add(m);
        }
        return out;
    }

    /** One search row; a done item (cmpltmsg set) has no url. */
    private static Map<String, Object> hit(JsonObject item, JsonObject parent, String name, String type, String url, String cmpltmsg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "true");
        m.put("msg", "");
        m.put("id", Store.n(item, "id"));
        m.put("parent_id", Store.n(parent, "id"));
        m.put("fullname", name);
        m.put("action_type", type);
        m.put("url", cmpltmsg.isEmpty() ? url : "");
        m.put("cmpltmsg", cmpltmsg);
        return m;
    }

    // ---------------------------------------------------------------- profile photo

    /** The photo comes as the base64 text part "file_blob" (or as a file part). */
    private Object uploadPhoto(Req r) {
        byte[] bytes = null;
        if (!r.files.isEmpty()) bytes = r.files.values().iterator().next();
        else if (!r.param("file_blob").isEmpty()) {
            try {
                bytes = Base64.getMimeDecoder().decode(r.param("file_blob"));
            } catch (IllegalArgumentException e) {
                bytes = null;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        if (bytes == null || bytes.length == 0) {
            m.put("status", "failed");
            m.put("message", "No photo received");
            m.put("photourl", "");
            return m;
        }
        String type = r.param("file_type").isEmpty() ? "jpg" : r.param("file_type");
        String name = (r.param("file_name").isEmpty() ? r.mspin : r.param("file_name")) + "." + type;
        String url = server.storeFile(name, bytes);
        st.user(r.mspin).addProperty("photourl", url);
        m.put("status", "success");
        m.put("message", "Profile photo updated");
        m.put("photourl", url);
        return m;
    }

    private Object deletePhoto(Req r) {
        JsonObject u = st.user(r.mspin);
        boolean had = !st.photo(u).isEmpty();
        u.addProperty("photourl", "");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", had ? "success" : "failed");
        m.put("message", had ? "Profile photo removed" : "There is no profile photo to remove");
        m.put("photourl", "");
        return m;
    }

    // ---------------------------------------------------------------- performance

    private static final String[] DAILY = {"Courses", "Assessments", "Surveys", "Videos", "Digital Library"};

    private static Map<String, Object> row(String type, String activity, Object count) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("activity", activity);
        m.put("count", count);
        return m;
    }

    private static Map<String, Object> points(String activity, int points) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("activity", activity);
        m.put("points", points);
        return m;
    }

    private static int count(List<Map<String, Object>> tab, String status) {
        int c = 0;
        for (Map<String, Object> m : tab) if (status.equals(m.get("status"))) c++;
        return c;
    }

    private static int sum(List<Map<String, Object>> tab) {
        int p = 0;
        for (Map<String, Object> m : tab) p += (Integer) m.get("points");
        return p;
    }

    /** The user named by "mspin" when known, else the token's owner. */
    private String subject(Req r) {
        return st.user(r.param("mspin")) != null ? r.param("mspin").trim() : r.mspin;
    }

    private Object performance(Req r) {
        String mspin = subject(r);
        JsonObject u = st.user(mspin);
        List<Map<String, Object>> courses = ContentApi.record(content, mspin, "courses");
        List<Map<String, Object>> assessments = ContentApi.record(content, mspin, "assessments");
        List<Map<String, Object>> surveys = ContentApi.record(content, mspin, "surveys");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", true);

        List<Object> perf = new ArrayList<>();
        perf.add(row("head", "Learning", null));
        perf.add(row("row", "Courses completed", count(courses, "Completed")));
        perf.add(row("row", "Courses in progress", count(courses, "In Progress")));
        perf.add(row("row", "Assessments passed", assessments.size()));
        perf.add(row("row", "Surveys completed", surveys.size()));
        int qodAnswered = st.qodAnswers.getOrDefault(mspin, Map.of()).size();
        perf.add(row("head", "Engagement", null));
        perf.add(row("row", "Questions of the day answered", qodAnswered));
        perf.add(row("row", "Weekly quizzes played", st.quizAttempts.getOrDefault(mspin, Map.of()).size()));
        m.put("myPerformance", perf);

        // the five bars of assets/previousdaynew.html, in this order
        int[] done = {count(courses, "Completed"), assessments.size(), surveys.size(),
                ContentApi.viewed(content, mspin, "avhub"), ContentApi.viewed(content, mspin, "knc")};
        List<Object> daily = new ArrayList<>();
        for (int i = 0; i < DAILY.length; i++) {
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("activity", DAILY[i]);
            x.put("count", done[i]);
            daily.add(x);
        }
        m.put("myDailyActivity", daily);

        int c = sum(courses), a = sum(assessments), s = sum(surveys);
        int q = st.qodPoints(mspin, false), g = st.quizPoints(mspin, false);
        List<Object> summary = new ArrayList<>();
        summary.add(points("Courses", c));
        summary.add(points("Assessments", a));
        summary.add(points("Surveys", s));
        summary.add(points("Question of the Day", q));
        summary.add(points("Weekly Quiz", g));
        summary.add(points("Total", c + a + s + q + g));
        m.put("Summary_Tab", summary);
        m.put("Course_Tab", courses);
        m.put("Assessment_Tab", assessments);
        m.put("Survey_Tab", surveys);

        Map<String, Object> rank = new LinkedHashMap<>();
        rank.put("rank_dealer", rankIn(mspin, x -> str(x, "dealer_code").equals(str(u, "dealer_code"))));
        rank.put("rank_region", rankIn(mspin, x -> str(x, "region").equals(str(u, "region"))));
        rank.put("rank_country", rankIn(mspin, x -> true));
        rank.put("total_points", String.valueOf(st.totalPoints(mspin)));
        m.put("Rank_Info", List.of(rank));
        return m;
    }

    // ---------------------------------------------------------------- leaderboard

    /** The users passing the filter, best first (points, then name). */
    private List<JsonObject> ranked(Predicate<JsonObject> filter) {
        List<JsonObject> us = new ArrayList<>();
        for (JsonObject u : st.users.values()) if (filter.test(u)) us.add(u);
        us.sort(Comparator.comparingInt((JsonObject u) -> st.totalPoints(str(u, "mspin"))).reversed()
                .thenComparing(u -> str(u, "name")));
        return us;
    }

    /** Competition ranking: equal points share a rank. */
    private List<Object> board(Predicate<JsonObject> filter) {
        List<Object> out = new ArrayList<>();
        int rank = 0, prev = Integer.MIN_VALUE, i = 0;
        for (JsonObject u : ranked(filter)) {
            i++;
            int p = st.totalPoints(str(u, "mspin"));
            if (p != prev) rank = i;
            prev = p;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("mspin", Integer.parseInt(str(u, "mspin")));
            m.put("fullname", str(u, "name"));
            m.put("region", str(u, "region"));
            m.put("userpic", st.photo(u));
            m.put("rank", rank);
            m.put("total_points", String.valueOf(p));
            out.add(m);
        }
        return out;
    }

    private int rankIn(String mspin, Predicate<JsonObject> filter) {
        for (Object o : board(filter)) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o;
            if (String.valueOf(m.get("mspin")).equals(mspin)) return (Integer) m.get("rank");
        }
        return 0;
    }

    private Object leaderboard(Req r) {
        String mspin = subject(r);
        JsonObject u = st.user(mspin);
        Predicate<JsonObject> dealer = x -> str(x, "dealer_code").equals(str(u, "dealer_code"));
        Predicate<JsonObject> region = x -> str(x, "region").equals(str(u, "region"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("status", true);
        info.put("rank_dealer", rankIn(mspin, dealer));
        info.put("rank_region", rankIn(mspin, region));
        info.put("rank_country", rankIn(mspin, x -> true));
        info.put("total_dailypoint", String.valueOf(st.todayPoints(mspin)));
        info.put("reward_point", st.totalPoints(mspin));
        info.put("total_points", String.valueOf(st.totalPoints(mspin)));
        info.put("fullname", str(u, "name"));
        info.put("userpic", st.photo(u));
        info.put("mspin", Integer.parseInt(mspin));
        Map<String, Object> tabs = new LinkedHashMap<>();
        tabs.put("dealers", board(dealer));
        tabs.put("regions", board(region));
        tabs.put("country", board(x -> true));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uInfo", info);
        m.put("uTabs", tabs);
        return m;
    }

    /** The dealer's staff with their points (the ADL report link of a dealer's profile). */
    private Object adlReport(Req r) {
        String code = r.param("dealer");
        StringBuilder b = new StringBuilder("<table><tr><th>Rank</th><th>Name</th><th>Designation</th><th>Points</th></tr>");
        List<Object> rows = board(x -> str(x, "dealer_code").equals(code));
        if (rows.isEmpty()) return html(404, "No such dealer", "");
        for (Object o : rows) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o;
            JsonObject u = st.user(String.valueOf(m.get("mspin")));
            b.append("<tr><td>").append(m.get("rank")).append("</td><td>").append(m.get("fullname")).append("</td><td>")
                    .append(str(u, "designation")).append("</td><td>").append(m.get("total_points")).append("</td></tr>");
        }
        return html(200, "ADL Report " + code, b.append("</table>").toString());
    }
}
