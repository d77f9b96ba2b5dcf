package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The log-in path: version check, MSPIN import, OTP, token, device info, profile, sorting
 * categories, the question of the day (status, question, answer; the past ones are CommunityApi's), log-out, and
 * the face-check stand-in. Also holds {@link State}, the user state that HomeApi and GameApi share.
 */
public class LoginApi implements Api {
    /** wsfunction names of ApiService.QuestionOFtheDay / AnswerOfTheQuestion. */
    public static final String QOD_GET = "mobile_webservices_get_mytodayquestion";
    public static final String QOD_ANSWER = "mobile_webservices_put_mytodayquestionanswer";

    private static final SecureRandom RANDOM = new SecureRandom();

    /** In-memory state of one server, shared by LoginApi, HomeApi and GameApi. */
    static final class State {
        private static final Map<StubServer, State> ALL = new WeakHashMap<>();

        final StubServer server;
        final Map<String, JsonObject> users = new LinkedHashMap<>();
        /** mspin -> the last OTP issued. */
        final Map<String, String> otps = new ConcurrentHashMap<>();
        /** mspins with a face registration. */
        final Set<String> faces = ConcurrentHashMap.newKeySet();
        /** "mspin:notifid" read. */
        final Set<String> readNotifications = ConcurrentHashMap.newKeySet();
        /** mspin -> questionid -> chosen option positions (1-based). */
        final Map<String, Map<Integer, List<Integer>>> qodAnswers = new ConcurrentHashMap<>();
        /** "mspin:questionid" whose linked content was opened. */
        final Set<String> qodContentOpened = ConcurrentHashMap.newKeySet();
        /** mspin -> device info as last sent. */
        final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
        /** mspin -> weekly quiz id -> attempt (GameApi). */
        final Map<String, Map<Integer, Map<String, Object>>> quizAttempts = new ConcurrentHashMap<>();
        /** mspin -> weekly quiz ids whose questions were fetched and not yet submitted (GameApi). */
        final Map<String, Set<Integer>> quizStarted = new ConcurrentHashMap<>();
        final LocalDate today = LocalDate.now();

        private State(StubServer server) {
            this.server = server;
            JsonArray us = server.seed.has("users") ? server.seed.getAsJsonArray("users") : new JsonArray();
            for (JsonElement e : us) {
                JsonObject u = e.getAsJsonObject().deepCopy();
                users.put(u.get("mspin").getAsString(), u);
            }
            if (server.seed.has("face_registrations"))
                for (JsonElement e : server.seed.getAsJsonArray("face_registrations")) faces.add(e.getAsString());
        }

        static synchronized State of(StubServer server) {
            return ALL.computeIfAbsent(server, State::new);
        }

        JsonObject user(String mspin) {
            return mspin == null ? null : users.get(mspin.trim());
        }

        /** A user found by MSPIN or by employee code (update_notification_cnt sends Empcode). */
        JsonObject userByMspinOrEmpcode(String key) {
            JsonObject u = user(key);
            if (u != null) return u;
            for (JsonObject x : users.values()) if (key.equalsIgnoreCase(str(x, "empcode"))) return x;
            return null;
        }

        JsonObject userByUserid(String userid) {
            for (JsonObject x : users.values()) if (str(x, "userid").equals(userid)) return x;
            return null;
        }

        // ---- notifications

        List<JsonObject> notificationsFor(String mspin) {
            List<JsonObject> out = new ArrayList<>();
            if (!server.seed.has("notifications")) return out;
            for (JsonElement e : server.seed.getAsJsonArray("notifications")) {
                JsonObject n = e.getAsJsonObject();
                JsonElement to = n.get("to");
                boolean mine = to == null || (to.isJsonPrimitive() && to.getAsString().equalsIgnoreCase("all"));
                if (to != null && to.isJsonArray())
                    for (JsonElement t : to.getAsJsonArray()) if (t.getAsString().equals(mspin)) mine = true;
                if (mine) out.add(n);
            }
            return out;
        }

        boolean isRead(String mspin, int notifid) {
            return readNotifications.contains(mspin + ":" + notifid);
        }

        int unread(String mspin) {
            int c = 0;
            for (JsonObject n : notificationsFor(mspin)) if (!isRead(mspin, n.get("notifid").getAsInt())) c++;
            return c;
        }

        // ---- question of the day

        List<JsonObject> qods() {
            List<JsonObject> out = new ArrayList<>();
            if (server.seed.has("questions_of_the_day"))
                for (JsonElement e : server.seed.getAsJsonArray("questions_of_the_day")) out.add(e.getAsJsonObject());
            return out;
        }

        JsonObject todaysQod() {
            for (JsonObject q : qods()) if (q.get("days_ago").getAsInt() == 0) return q;
            return null;
        }

        JsonObject qod(int questionid) {
            for (JsonObject q : qods()) if (q.get("questionid").getAsInt() == questionid) return q;
            return null;
        }

        String qodDate(JsonObject q) {
            return today.minusDays(q.get("days_ago").getAsInt()).toString();
        }

        /** Right when exactly the right options were chosen. */
        boolean qodRight(JsonObject q, List<Integer> chosen) {
            JsonArray opts = q.getAsJsonArray("options");
            for (int i = 0; i < opts.size(); i++) {
                boolean right = opts.get(i).getAsJsonObject().get("right").getAsBoolean();
                if (right != chosen.contains(i + 1)) return false;
            }
            return true;
        }

        List<Integer> qodAnswer(String mspin, int questionid) {
            Map<Integer, List<Integer>> m = qodAnswers.get(mspin);
            return m == null ? null : m.get(questionid);
        }

        // ---- points

        int qodPoints(String mspin, boolean todayOnly) {
            int per = server.seed.has("qod_points") ? server.seed.get("qod_points").getAsInt() : 10;
            int s = 0;
            Map<Integer, List<Integer>> m = qodAnswers.get(mspin);
            if (m == null) return 0;
            for (Map.Entry<Integer, List<Integer>> e : m.entrySet()) {
                JsonObject q = qod(e.getKey());
                if (q == null || (todayOnly && q.get("days_ago").getAsInt() != 0)) continue;
                if (qodRight(q, e.getValue())) s += per;
            }
            return s;
        }

        int quizPoints(String mspin, boolean todayOnly) {
            int s = 0;
            Map<Integer, Map<String, Object>> m = quizAttempts.get(mspin);
            if (m == null) return 0;
            for (Map<String, Object> a : m.values())
                if (!todayOnly || today.toString().equals(a.get("date"))) s += (Integer) a.get("marks_obtained");
            return s;
        }

        /** Points of the courses, assessments and surveys done (ContentApi's state), the QODs and the quizzes. */
        int totalPoints(String mspin) {
            return ContentApi.points(Store.of(server), mspin) + qodPoints(mspin, false) + quizPoints(mspin, false);
        }

        int todayPoints(String mspin) {
            return qodPoints(mspin, true) + quizPoints(mspin, true);
        }

        String photo(JsonObject u) {
            return str(u, "photourl");
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** Compares dotted versions numerically; null when either is not a version. */
    static Integer compareVersions(String a, String b) {
        try {
            String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
                if (p != q) return Integer.compare(p, q);
            }
            return 0;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private StubServer server;
    private State st;

    @Override
    public void register(StubServer server) {
        this.server = server;
        this.st = State.of(server);
        server.path("/import_user_data/force_updatenew.php", this::forceUpdate);
        server.path("/import_user_data/myapp.php", this::importUser);
        server.path("/import_user_data/api.php", this::importUser);
        server.path("/login/otp.php", this::otp);
        server.path("/login/token.php", this::token);
        server.path("/login/get_unread_notification_cnt.php", this::unreadCount);
        server.path("/login/update_user_mobileinfo.php", this::mobileInfo);
        server.path("/download/", r -> new StubServer.Raw(200, "application/vnd.android.package-archive",
                ("iLearn " + str(app(), "current_version")).getBytes(StandardCharsets.UTF_8)));
        server.path("/qod/content.php", this::qodContent);
        server.path("/face/register", this::faceRegister);
        server.path("/face/verify", this::faceVerify);
        server.path("/face/quiz_verify", this::faceVerify);
        server.wsfunction("mobile_webservices_get_myprofilenew", this::profile);
        server.wsfunction("mobile_webservices_sorting_category", r -> server.seed.has("sorting_categories")
                ? server.seed.getAsJsonArray("sorting_categories") : new JsonArray());
        server.wsfunction("mobile_webservices_get_mytodayquestionstatus", this::todayStatus);
        server.wsfunction(QOD_GET, this::qodGet);
        server.wsfunction(QOD_ANSWER, this::qodAnswer);
        server.wsfunction("mobile_webservices_logout", this::logout);
    }

    private JsonObject app() {
        return server.seed.has("app") ? server.seed.getAsJsonObject("app") : new JsonObject();
    }

    private void putFaceUrls(Map<String, Object> m) {
        String b = server.baseUrl();
        m.put("face_base_url", b + "/face/register");
        m.put("face_base_add_url", b + "/face/register");
        m.put("face_base_verify_url", b + "/face/verify");
        m.put("face_quiz_verify_url", b + "/face/quiz_verify");
        m.put("face_quiz_verify_ios_url", b + "/face/quiz_verify");
    }

    // ---------------------------------------------------------------- plain PHP endpoints

    private Object forceUpdate(Req r) {
        JsonObject app = app();
        String current = str(app, "current_version");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("version", current);
        m.put("appname", str(app, "appname"));
        m.put("chatbot_status", str(app, "chatbot_status"));
        Integer cmp = compareVersions(r.param("version"), current);
        if (!r.param("platform").isEmpty() && !r.param("platform").equalsIgnoreCase(str(app, "platform"))) {
            m.put("status", "Error");
            m.put("error", "Unknown platform " + r.param("platform"));
        } else if (cmp != null && cmp < 0) {
            m.put("status", "Upgrade");
            m.put("url", server.baseUrl() + str(app, "update_path"));
            m.put("error", "Version " + r.param("version") + " has expired. Please install version " + current + ".");
        } else {
            m.put("status", "Success");
            m.put("url", "");
        }
        putFaceUrls(m);
        JsonObject u = st.user(r.param("mspin"));
        m.put("registration_skip", u == null ? "no" : str(u, "registration_skip"));
        m.put("is_registered", u != null && st.faces.contains(str(u, "mspin")));
        m.put("is_reverified", bool(u, "is_reverified"));
        m.put("is_month_reverified", bool(u, "is_month_reverified"));
        return m;
    }

    /** myapp.php and api.php: is this MSPIN a known user? */
    private Object importUser(Req r) {
        String mspin = r.param("MSPIN").trim();
        JsonObject u = st.user(mspin);
        if (u == null) return notRegistered(mspin);
        Map<String, Object> m = new LinkedHashMap<>();
        if (!r.param("OS").isEmpty()) u.addProperty("last_os", r.param("OS"));
        m.put("status", "TRUE");
        m.put("errorMessage", null);
        m.put("name", str(u, "name"));
        return m;
    }

    /** The reply of myapp.php, api.php and the OTP call for an MSPIN that is no known user. */
    private static Map<String, Object> notRegistered(String mspin) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "FALSE");
        m.put("errorMessage", "MSPIN " + mspin + " is not registered. Please contact your administrator.");
        m.put("error", "MSPIN not found");
        return m;
    }

    private Object otp(Req r) {
        String mspin = r.param("mspin").trim();
        JsonObject u = st.user(mspin);
        if (u == null) return notRegistered(mspin);
        Map<String, Object> m = new LinkedHashMap<>();
        String pin = String.format("%04d", RANDOM.nextInt(10000));
        st.otps.put(mspin, pin);
        server.sms.put(str(u, "mobile"), "Your iLearn OTP is " + pin);
        m.put("status", "TRUE");
        m.put("phone", str(u, "mobile"));
        m.put("errorMessage", "OTP sent to your registered mobile number");
        return m;
    }

    private Object token(Req r) {
        String mspin = r.param("username").trim();
        JsonObject u = st.user(mspin);
        Map<String, Object> m = new LinkedHashMap<>();
        if (u == null) {
            m.put("error", "Invalid login, please try again");
            return m;
        }
        String expected = st.otps.get(mspin);
        if (expected == null || !expected.equals(r.param("otp").trim())) {
            m.put("error", "Invalid OTP. Please enter the OTP sent to your mobile number.");
            return m;
        }
        st.otps.remove(mspin);
        String token = randomHex(16);
        server.tokens.put(token, mspin);
        if (!r.param("devicetoken").isEmpty()) u.addProperty("devicetoken", r.param("devicetoken"));
        m.put("token", token);
        m.put("privatetoken", randomHex(32));
        m.put("userid", str(u, "userid"));
        putFaceUrls(m);
        m.put("registration_skip", str(u, "registration_skip"));
        m.put("is_registered", st.faces.contains(mspin));
        m.put("is_reverified", bool(u, "is_reverified"));
        m.put("is_monthly_reverified", bool(u, "is_month_reverified"));
        return m;
    }

    private Object unreadCount(Req r) {
        JsonObject u = st.userByMspinOrEmpcode(r.param("mspin").trim());
        Map<String, Object> m = new LinkedHashMap<>();
        if (u == null) {
            m.put("status", "false");
            m.put("unreadcnt", "0");
            return m;
        }
        String n = String.valueOf(st.unread(str(u, "mspin")));
        m.put("status", "true");
        m.put("unreadcnt", n);
        m.put("pending_notification_count", n);
        return m;
    }

    private Object mobileInfo(Req r) {
        String mspin = server.tokens.get(r.param("devicetoken"));
        JsonObject byId = st.userByUserid(r.param("userid"));
        Map<String, Object> m = new LinkedHashMap<>();
        if (mspin == null || byId == null || !str(byId, "mspin").equals(mspin)) {
            m.put("status", "Invalid device token or user");
            return m;
        }
        Map<String, String> info = new LinkedHashMap<>();
        for (String k : new String[]{"ostype", "fcmid", "mobilemodelname", "mobileosname", "currentappversion", "macid", "extraparam1", "extraparam2"})
            info.put(k, r.param(k));
        st.devices.put(mspin, info);
        m.put("status", "Device info updated");
        return m;
    }

    // ---------------------------------------------------------------- face-check stand-in
    // Replies are FaceCheck.FaceResponse: {"status": true|false, "message": "..."}.

    /** The user a face call is for: the "mspin" field, else the owner of "token"/"wstoken". */
    private String faceUser(Req r) {
        String mspin = r.param("mspin");
        if (mspin.isEmpty()) mspin = r.param("MSPIN");
        if (mspin.isEmpty()) mspin = server.tokens.getOrDefault(r.param("token"), server.tokens.getOrDefault(r.param("wstoken"), ""));
        return st.user(mspin) == null ? null : mspin.trim();
    }

    /** A face just registered or verified: the user's (monthly) re-verification is done. */
    private void markReverified(String mspin) {
        JsonObject u = st.user(mspin);
        u.addProperty("is_reverified", true);
        u.addProperty("is_month_reverified", false);
    }

    private Object faceRegister(Req r) {
        String mspin = faceUser(r);
        Map<String, Object> m = new LinkedHashMap<>();
        if (mspin == null) {
            m.put("status", false);
            m.put("message", "Unknown user");
            return m;
        }
        st.faces.add(mspin);
        markReverified(mspin);
        m.put("status", true);
        m.put("message", "Face registered");
        m.put("is_registered", true);
        return m;
    }

    private Object faceVerify(Req r) {
        String mspin = faceUser(r);
        Map<String, Object> m = new LinkedHashMap<>();
        boolean ok = mspin != null && st.faces.contains(mspin);
        if (ok) {
            markReverified(mspin);
        }
        m.put("status", ok);
        m.put("verified", ok);
        m.put("message", ok ? "Face verified" : mspin == null ? "Unknown user" : "No face registered for this user");
        return m;
    }

    // ---------------------------------------------------------------- Moodle functions

    private Object profile(Req r) {
        JsonObject u = st.user(r.mspin);
        String mspin = r.mspin;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Integer.parseInt(str(u, "userid")));
        m.put("name", str(u, "name"));
        m.put("empcode", str(u, "empcode"));
        m.put("email", str(u, "email"));
        m.put("contactno", str(u, "mobile"));
        m.put("designation", str(u, "designation"));
        m.put("designation_desc", str(u, "designation_desc"));
        m.put("is_dealer", str(u, "is_dealer"));
        m.put("isdealeravailable", str(u, "dealer_code").isEmpty() ? "No" : "Yes");
        if ("Yes".equalsIgnoreCase(str(u, "is_dealer"))) {
            m.put("adl_report_name", str(u, "adl_report_name"));
            m.put("adl_report_url", server.baseUrl() + "/adl/report.php?dealer=" + str(u, "dealer_code"));
        }
        m.put("userpic", st.photo(u));
        m.put("photourl", st.photo(u));
        m.put("region", str(u, "region"));
        m.put("state", str(u, "state"));
        m.put("city", str(u, "city"));
        m.put("outlet", str(u, "outlet"));
        m.put("outletid", str(u, "outletid"));
        m.put("outletgroupname", str(u, "outletgroupname"));
        m.put("channel", str(u, "channel"));
        m.put("tL", str(u, "tl"));
        m.put("subdesignation", str(u, "designation_desc"));
        m.put("usertype", "Yes".equalsIgnoreCase(str(u, "is_dealer")) ? "dealer" : "employee");
        m.put("is_msil_user", str(u, "is_msil_user"));
        m.put("visible_menu", "");
        m.put("menu_name", "");
        m.put("isExpression", "STR".equalsIgnoreCase(str(u, "designation")) ? "No" : "Yes");
        m.put("isBestpractice", "STR".equalsIgnoreCase(str(u, "designation")) ? "No" : "Yes");
        m.put("certification_level", str(u, "certification_level"));
        m.put("points_earned", String.valueOf(st.totalPoints(mspin)));
        m.put("pending_notification_count", String.valueOf(st.unread(mspin)));
        Store content = Store.of(server);
        int courses = ContentApi.record(content, mspin, "courses").size();
        int assessments = ContentApi.record(content, mspin, "assessments").size();
        int surveys = ContentApi.record(content, mspin, "surveys").size();
        m.put("normalcourses", courses);
        m.put("learningpathcourses", 0);
        m.put("totalcourses", courses);
        m.put("assessments", assessments);
        m.put("surveys", surveys);
        Map<Integer, List<Integer>> answers = st.qodAnswers.getOrDefault(mspin, Map.of());
        int right = 0, monthAnswered = 0;
        for (Map.Entry<Integer, List<Integer>> e : answers.entrySet()) {
            JsonObject q = st.qod(e.getKey());
            if (q == null) continue;
            if (st.qodRight(q, e.getValue())) right++;
            if (LocalDate.parse(st.qodDate(q)).getMonth() == st.today.getMonth()) monthAnswered++;
        }
        m.put("questioncount", st.qods().size());
        m.put("answercount", right);
        m.put("current_month_question_answer_status", monthAnswered + " answered this month");
        return m;
    }

    /** QuestionList: status 0 = today's question not answered yet; then the linked content's state. */
    private Object todayStatus(Req r) {
        String mspin = r.mspin;
        JsonObject q = st.todaysQod();
        Map<String, Object> m = new LinkedHashMap<>();
        if (q == null) {
            m.put("status", 1);
            m.put("is_attempted", "NA");
            return m;
        }
        int qid = q.get("questionid").getAsInt();
        m.put("status", st.qodAnswer(mspin, qid) == null ? 0 : 1);
        putContent(m, q, mspin);
        return m;
    }

    /** type/url/title/description of the question's linked content, and is_attempted: No / Yes / NA. */
    private void putContent(Map<String, Object> m, JsonObject q, String mspin) {
        JsonElement c = q.get("content");
        if (c == null || c.isJsonNull()) {
            m.put("is_attempted", "NA");
            m.put("type", "");
            m.put("url", "");
            m.put("title", "");
            m.put("description", "");
            return;
        }
        JsonObject co = c.getAsJsonObject();
        int qid = q.get("questionid").getAsInt();
        m.put("is_attempted", st.qodContentOpened.contains(mspin + ":" + qid) ? "Yes" : "No");
        m.put("type", str(co, "type"));
        m.put("url", server.baseUrl() + "/qod/content.php?questionid=" + qid);
        m.put("title", str(co, "title"));
        m.put("description", str(co, "description"));
    }

    /** The page a QOD's content link opens; opening it with a token marks it attempted. */
    private Object qodContent(Req r) {
        JsonObject q = st.qod(parseInt(r.param("questionid"), -1));
        if (q == null || q.get("content") == null || q.get("content").isJsonNull())
            return new StubServer.Raw(404, "text/html", "<html><body>No such content</body></html>".getBytes(StandardCharsets.UTF_8));
        String mspin = server.tokens.get(r.param("token"));
        if (mspin != null) st.qodContentOpened.add(mspin + ":" + q.get("questionid").getAsInt());
        JsonObject co = q.getAsJsonObject("content");
        String html = "<html><head><title>" + str(co, "title") + "</title></head><body><h1>" + str(co, "title")
                + "</h1><p>" + str(co, "description") + "</p></body></html>";
        return new StubServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** QuesOfDay for one question; right/wrong shown only once the user has answered. */
    private Map<String, Object> quesOfDay(JsonObject q, String mspin) {
        Map<String, Object> res = new LinkedHashMap<>();
        List<Object> qs = new ArrayList<>();
        List<Object> os = new ArrayList<>();
        if (q != null) {
            int qid = q.get("questionid").getAsInt();
            List<Integer> chosen = st.qodAnswer(mspin, qid);
            Map<String, Object> qm = new LinkedHashMap<>();
            qm.put("questionid", qid);
            qm.put("questiontype", str(q, "questiontype"));
            qm.put("question_text", str(q, "question_text"));
            qm.put("question_image", str(q, "question_image"));
            qm.put("questiondate", st.qodDate(q));
            putContent(qm, q, mspin);
            if (chosen != null) qm.put("result", st.qodRight(q, chosen) ? "right" : "wrong");
            qs.add(qm);
            JsonArray opts = q.getAsJsonArray("options");
            for (int i = 0; i < opts.size(); i++) {
                JsonObject o = opts.get(i).getAsJsonObject();
                Map<String, Object> om = new LinkedHashMap<>();
                om.put("optionpos", i + 1);
                om.put("Finalcheckedpos", chosen != null && chosen.contains(i + 1) ? i + 1 : 0);
                om.put("is_right_anwser", chosen == null ? null : (o.get("right").getAsBoolean() ? "Yes" : "No"));
                om.put("option_type", "text");
                om.put("option_text", str(o, "text"));
                om.put("option_image", "");
                om.put("isSelected", chosen != null && chosen.contains(i + 1));
                os.add(om);
            }
        }
        res.put("Question_2", qs);
        res.put("Options", os);
        return res;
    }

    private Object qodGet(Req r) {
        return quesOfDay(st.todaysQod(), r.mspin);
    }

    /** answerid: the chosen option position(s), 1-based, comma-separated for several. */
    private Object qodAnswer(Req r) {
        JsonObject q = st.todaysQod();
        int qid = parseInt(r.param("questionid"), -1);
        if (q == null || q.get("questionid").getAsInt() != qid)
            return StubServer.moodleError("invalidquestion", "This is not today's question.");
        List<Integer> chosen = new ArrayList<>();
        for (String s : r.param("answerid").split(",")) {
            int p = parseInt(s, -1);
            if (p >= 1 && p <= q.getAsJsonArray("options").size() && !chosen.contains(p)) chosen.add(p);
        }
        if (chosen.isEmpty()) return StubServer.moodleError("invalidanswer", "Please choose an answer.");
        // the first answer counts; a second one changes nothing
        st.qodAnswers.computeIfAbsent(r.mspin, k -> new ConcurrentHashMap<>()).putIfAbsent(qid, chosen);
        return quesOfDay(q, r.mspin);
    }

    private Object logout(Req r) {
        server.tokens.remove(r.param("wstoken"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "true");
        m.put("message", "Logged out");
        return m;
    }
}
