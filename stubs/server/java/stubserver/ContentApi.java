/*
 * Answers the app's Moodle-style web service calls and page requests from seed.json, keeping all
 * mutable state in one Store per server, which `Store.of` creates on first use and seeds from
 * seed_reactions, seed_done and seed_knc_views. Most state is keyed by "mspin|id" strings: `done`
 * is filled by the submit.php pages, `proctorStart` by `faceTrigger`, and `proctorClosed` by
 * `exitWindow` or by running out of time. Progress is read from that state. A course module counts
 * as done when its view mark (emoji 10) holds the user, and a quiz module or activity when its key
 * is in `done` or `proctorClosed`. Each list call keeps the items the user is enrolled in and
 * splits them into pending or history by completion and `enrolenddate`. It then sorts them by the
 * `sort` parameter and maps each to a row with dates, location and emoji counts. PDFs, PNGs and
 * MP4s are generated on each request rather than read from files.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Learning content (seed.json): courses with their modules, assessments (timed and
 * face-proctored ones), surveys, the knowledge centre (Digital Library) and the Video Hub, plus
 * the pages, PDFs, pictures and videos their URLs point at on this server.
 * Progress is computed from what the user did here, on top of the seed's start state (seed_reactions,
 * seed_done, seed_knc_views): a course module counts as done once viewed (emoji 10 from the course
 * page), a quiz or survey once submitted from its page. HomeApi and LoginApi read it for points and ranks.
 */
public class ContentApi implements Api {

    @Override
    public void register(StubServer server) {
        Store st = Store.of(server);
        server.wsfunction("mobile_webservices_get_pending_mycourses", r -> courses(st, r, false));
        server.wsfunction("mobile_webservices_get_pending_mycourses_new", r -> courses(st, r, false));
        server.wsfunction("mobile_webservices_get_history_mycourses", r -> courses(st, r, true));
        server.wsfunction("mobile_webservices_get_history_mycourses_new", r -> courses(st, r, true));
        server.wsfunction("core_course_get_contents_new", r -> contents(st, r));

        server.wsfunction("mobile_webservices_get_pending_myassessments", r -> assessments(st, r, false));
        server.wsfunction("mobile_webservices_get_pending_myassessments_new", r -> assessments(st, r, false));
        server.wsfunction("mobile_webservices_get_history_myassessments", r -> assessments(st, r, true));
        server.wsfunction("mobile_webservices_get_history_myassessments_new", r -> assessments(st, r, true));
        server.wsfunction("mobile_webservices_face_trigger", r -> faceTrigger(st, r));
        server.wsfunction("mobile_webservices_exit_window", r -> exitWindow(st, r));
        server.wsfunction("mobile_webservices_fetch_status", r -> fetchStatus(st, r));

        server.wsfunction("mobile_webservices_get_pending_mysurvey", r -> surveys(st, r, false));
        server.wsfunction("mobile_webservices_get_pending_mysurvey_new", r -> surveys(st, r, false));
        server.wsfunction("mobile_webservices_get_history_mysurvey", r -> surveys(st, r, true));
        server.wsfunction("mobile_webservices_get_history_mysurvey_new", r -> surveys(st, r, true));

        server.wsfunction("mobile_webservices_knowledgecenter_folders", r -> folders(st, r, "knc_folders"));
        server.wsfunction("mobile_webservices_knowledgecenter_folders_new", r -> folders(st, r, "knc_folders"));
        server.wsfunction("mobile_webservices_knowledgecenter_file", r -> kncFiles(st, r));
        server.wsfunction("mobile_webservices_knc_user_tracking", r -> kncTrack(st, r));
        server.wsfunction("mobile_webservices_get_user_activity_attempt", r -> attempt(st, r));

        server.wsfunction("mobile_webservices_audio_video_folders_new", r -> folders(st, r, "videos"));
        server.wsfunction("mobile_webservices_audio_video_folders_new1", r -> folders(st, r, "videos"));
        server.wsfunction("mobile_webservices_audio_video_file_new", r -> videoFiles(st, r));
        server.wsfunction("mobile_webservices_audio_video_baleno_file", r -> balenoFiles(st, r));

        server.path("/mod/", r -> modulePage(st, r));
        server.path("/course/view.php", r -> coursePage(st, r));
        server.path("/content/", r -> content(st, r));
    }

    // ---------------------------------------------------------------- courses

    private static Object courses(Store st, Req r, boolean history) {
        LocalDate on = Store.day(r.param("dates"));
        if (!r.param("dates").isEmpty() && on == null)
            return StubServer.moodleError("invalidparameter", "Invalid date " + r.param("dates") + ", expected d-M-yyyy");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : st.list("courses")) {
            if (!st.enrolled(c, r.mspin)) continue;
            boolean done = "Completed".equals(courseProgress(st, c, r.mspin));
            boolean expired = st.expired(c);
            if (history != (done || expired)) continue;
            if (history && on != null && !st.activeOn(c, on)) continue;
            rows.add(c);
        }
        Store.sort(rows, r.param("sort"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : rows) out.add(courseRow(st, c, r.mspin));
        return out;
    }

    static Map<String, Object> courseRow(Store st, JsonObject c, String mspin) {
        Map<String, Object> m = new LinkedHashMap<>();
        String id = Store.s(c, "id");
        m.put("id", Store.n(c, "id"));
        m.put("fullname", Store.s(c, "fullname"));
        m.put("category", Store.s(c, "category"));
        m.put("url", st.base() + "/course/view.php?id=" + id);
        m.put("image", st.base() + "/content/img/course_" + id + ".png");
        m.put("progress", courseProgress(st, c, mspin));
        m.put("totalsubcourses", modules(c).size());
        st.dates(c, m);
        putLocation(c, m);
        boolean expired = st.expired(c);
        m.put("status", expired ? "Expired" : "Active");
        m.put("msg", expired ? "This course expired on " + Store.s(c, "enrolenddate") + ". Please contact your trainer." : "");
        st.counts("course", id, null, m, "view");
        return m;
    }

    /** "Completed" when every module the user may open was viewed, "Not Started" when none was. */
    static String courseProgress(Store st, JsonObject c, String mspin) {
        int open = 0, seen = 0;
        for (JsonObject mod : modules(c)) {
            if (!visible(st, c, mod, mspin)) continue;
            open++;
            if (st.moduleDone(mspin, c, mod)) seen++;
        }
        return seen == 0 ? "Not Started" : seen >= open ? "Completed" : "In Progress";
    }

    static List<JsonObject> modules(JsonObject c) {
        return Store.objs(c.get("modules"));
    }

    /** A module is visible unless hidden in the seed, or it requires a module the user has not done. */
    static boolean visible(Store st, JsonObject c, JsonObject mod, String mspin) {
        if (!Store.b(mod, "visible", true)) return false;
        String req = Store.s(mod, "requires");
        if (req.isEmpty()) return true;
        for (JsonObject other : modules(c))
            if (Store.s(other, "id").equals(req)) return st.moduleDone(mspin, c, other);
        return true;
    }

    private static Object contents(Store st, Req r) {
        String id = r.param("courseid");
        JsonObject c = st.anyActivity(id);
        if (c == null) return StubServer.moodleError("invalidrecord", "Can't find data record in database table course (id " + id + ").");
        if (!st.enrolled(c, r.mspin)) return StubServer.moodleError("requireloginerror", "Course or activity not accessible. (Not enrolled)");
        boolean assessment = st.isAssessment(c);
        List<Map<String, Object>> mods = new ArrayList<>();
        for (JsonObject mod : modules(c)) {
            Map<String, Object> m = new LinkedHashMap<>();
            String mid = Store.s(mod, "id");
            boolean vis = visible(st, c, mod, r.mspin);
            m.put("id", Store.n(mod, "id"));
            m.put("name", Store.s(mod, "name"));
            m.put("modname", assessment ? "quiz" : Store.s(mod, "modname").isEmpty() ? "page" : Store.s(mod, "modname"));
            m.put("url", st.base() + (assessment ? "/mod/quiz/view.php?id=" : "/mod/page/view.php?id=") + mid);
            m.put("modulestatus", st.moduleDone(r.mspin, c, mod) ? "Completed" : "Not Started");
            m.put("uservisible", vis);
            m.put("availabilityinfo", vis ? "" : availability(c, mod));
            m.put("proctoring", Store.s(mod, "proctoring").isEmpty() ? Store.s(c, "proctoring") : Store.s(mod, "proctoring"));
            m.put("assessment_type", Store.s(mod, "assessment_type"));
            m.put("scorm_duration", Store.s(mod, "scorm_duration"));
            m.put("face_proctoring", Store.b(mod, "face_proctoring", false) ? "yes" : "no");
            st.counts(assessment ? "assessment" : "course", Store.s(c, "id"), mid, m, "views");
            mods.add(m);
        }
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("id", 0);
        section.put("name", Store.s(c, "fullname"));
        section.put("visible", 1);
        section.put("modules", mods);
        return Collections.singletonList(section);
    }

    private static String availability(JsonObject c, JsonObject mod) {
        if (!Store.s(mod, "availabilityinfo").isEmpty()) return Store.s(mod, "availabilityinfo");
        String req = Store.s(mod, "requires");
        for (JsonObject other : modules(c))
            if (Store.s(other, "id").equals(req))
                return "Not available unless: The activity " + Store.s(other, "name") + " is marked complete";
        return "Not available";
    }

    private static void putLocation(JsonObject c, Map<String, Object> m) {
        boolean geo = !Store.s(c, "latitude").isEmpty();
        m.put("geofencing_enabled", geo ? "Yes" : "No");
        m.put("latitude", geo ? Store.s(c, "latitude") : null);
        m.put("longitude", geo ? Store.s(c, "longitude") : null);
    }

    // ---------------------------------------------------------------- assessments

    private static Object assessments(Store st, Req r, boolean history) {
        LocalDate on = Store.day(r.param("dates"));
        if (!r.param("dates").isEmpty() && on == null)
            return StubServer.moodleError("invalidparameter", "Invalid date " + r.param("dates") + ", expected d-M-yyyy");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : st.list("assessments")) {
            if (!st.enrolled(a, r.mspin)) continue;
            boolean done = st.assessmentDone(r.mspin, a);
            boolean expired = st.expired(a);
            // a completed face-proctored assessment stays listed as pending (marked complete)
            // until its window ends, so the app can say it was already done
            boolean inHistory = done || expired;
            boolean inPending = !expired && (!done || Store.b(a, "face_proctoring", false));
            if (history ? !inHistory : !inPending) continue;
            if (history && on != null && !st.activeOn(a, on)) continue;
            rows.add(a);
        }
        Store.sort(rows, r.param("sort"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject a : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            String id = Store.s(a, "id");
            List<JsonObject> mods = modules(a);
            boolean done = st.assessmentDone(r.mspin, a);
            m.put("id", Store.n(a, "id"));
            m.put("fullname", Store.s(a, "fullname"));
            m.put("subtitle", Store.s(a, "subtitle").isEmpty() ? mods.size() + " quiz(zes)" : Store.s(a, "subtitle"));
            m.put("url", st.base() + "/mod/quiz/view.php?id=" + id);
            int submitted = 0;
            for (JsonObject mod : mods) if (st.moduleDone(r.mspin, a, mod)) submitted++;
            m.put("progress", done ? "Completed" : (submitted > 0 || st.proctorStart.containsKey(r.mspin + "|" + id)) ? "In Progress" : "Not Started");
            m.put("viewtype", mods.isEmpty() ? 1 : 0);
            m.put("totalsubcourses", mods.isEmpty() ? 1 : mods.size());
            st.dates(a, m);
            putLocation(a, m);
            m.put("assessment_status", done ? "complete" : "pending");
            m.put("proctoring", Store.s(a, "proctoring"));
            m.put("assessment_type", Store.s(a, "assessment_type"));
            m.put("scorm_duration", Store.s(a, "scorm_duration"));
            m.put("face_proctoring", Store.b(a, "face_proctoring", false) ? "yes" : "no");
            out.add(m);
        }
        return out;
    }

    /** Starts (or resumes) the timed, proctored attempt: the time left in ms, or 0 with the reason. */
    private static Object faceTrigger(Store st, Req r) {
        String id = r.param("assessment_id");
        JsonObject a = st.anyActivity(id);
        Map<String, Object> m = new LinkedHashMap<>();
        JsonObject owner = st.moduleOwner(id);
        if (a != null ? !st.isAssessment(a) : owner == null || !st.isAssessment(owner)) {
            return trigger(m, 0, "No assessment with id " + id, false);
        }
        String key = r.mspin + "|" + id;
        if (st.activityDone(r.mspin, id)) return trigger(m, 0, "You have already completed this assessment.", false);
        if (st.proctorClosed.contains(key)) return trigger(m, 0, "Your attempt was closed when you left the assessment window.", false);
        long duration = st.durationMs(id);
        st.proctorStart.putIfAbsent(key, System.currentTimeMillis());
        long left = duration - (System.currentTimeMillis() - st.proctorStart.get(key));
        if (left <= 0) {
            st.proctorClosed.add(key);
            return trigger(m, 0, "Time is over for this assessment.", false);
        }
        m.put("activity_type", r.param("activity_type"));
        return trigger(m, (int) left, "Assessment started, " + (left / 60000) + " min " + (left / 1000 % 60) + " s left", true);
    }

    private static Object exitWindow(Store st, Req r) {
        String id = r.param("assessment_id");
        Map<String, Object> m = new LinkedHashMap<>();
        String key = r.mspin + "|" + id;
        if (!st.proctorStart.containsKey(key)) return trigger(m, 0, "No attempt in progress for assessment " + id, false);
        st.proctorClosed.add(key);
        return trigger(m, 0, "You left the assessment window; your attempt has been closed and submitted.", true);
    }

    /** status true: the attempt is over (submitted, closed or out of time). */
    private static Object fetchStatus(Store st, Req r) {
        String id = r.param("assessment_id");
        String key = r.mspin + "|" + id;
        Map<String, Object> m = new LinkedHashMap<>();
        Long start = st.proctorStart.get(key);
        long left = start == null ? st.durationMs(id) : st.durationMs(id) - (System.currentTimeMillis() - start);
        if (st.activityDone(r.mspin, id)) return trigger(m, 0, "Assessment submitted", true);
        if (st.proctorClosed.contains(key)) return trigger(m, 0, "Attempt closed", true);
        if (left <= 0) return trigger(m, 0, "Time is over", true);
        return trigger(m, (int) left, start == null ? "Not started" : "In progress", false);
    }

    private static Map<String, Object> trigger(Map<String, Object> m, int left, String msg, boolean status) {
        m.put("activty_duration", left);
        m.put("msg", msg);
        m.put("status", status);
        return m;
    }

    // ---------------------------------------------------------------- surveys

    private static Object surveys(Store st, Req r, boolean history) {
        LocalDate on = Store.day(r.param("dates"));
        if (!r.param("dates").isEmpty() && on == null)
            return StubServer.moodleError("invalidparameter", "Invalid date " + r.param("dates") + ", expected d-M-yyyy");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : st.list("surveys")) {
            if (!st.enrolled(s, r.mspin)) continue;
            boolean done = st.activityDone(r.mspin, Store.s(s, "id"));
            if (history != (done || st.expired(s))) continue;
            if (history && on != null && !st.activeOn(s, on)) continue;
            rows.add(s);
        }
        Store.sort(rows, r.param("sort"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject s : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            String id = Store.s(s, "id");
            m.put("id", Store.n(s, "id"));
            m.put("fullname", Store.s(s, "fullname"));
            m.put("url", st.base() + "/mod/feedback/view.php?id=" + id);
            m.put("progress", st.activityDone(r.mspin, id) ? "Completed" : "Not Started");
            m.put("totalsubcourses", Store.objs(s.get("questions")).size());
            st.dates(s, m);
            putLocation(s, m);
            out.add(m);
        }
        return out;
    }

    // ---------------------------------------------------------------- what a user did (performance, ranks, profile)

    /**
     * The user's courses under way ("courses"), assessments passed ("assessments") or surveys
     * completed ("surveys"), as the reward tabs list them: name, points (the item's, once done), status.
     */
    static List<Map<String, Object>> record(Store st, String mspin, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : st.list(key)) {
            if (!st.enrolled(c, mspin)) continue;
            String status = key.equals("courses") ? courseProgress(st, c, mspin)
                    : key.equals("assessments") ? (st.assessmentDone(mspin, c) ? "Passed" : "")
                    : st.activityDone(mspin, Store.s(c, "id")) ? "Completed" : "";
            if (status.isEmpty() || status.equals("Not Started")) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", Store.s(c, "fullname"));
            m.put("points", status.equals("In Progress") ? 0 : Store.n(c, "points"));
            m.put("status", status);
            out.add(m);
        }
        return out;
    }

    static int points(Store st, String mspin) {
        int p = 0;
        for (String key : new String[]{"courses", "assessments", "surveys"})
            for (Map<String, Object> m : record(st, mspin, key)) p += (Integer) m.get("points");
        return p;
    }

    /** How many Video Hub videos the user watched ("avhub") or library files the user opened ("knc"). */
    static int viewed(Store st, String mspin, String type) {
        Set<String> ids = new HashSet<>();
        if (type.equals("knc")) {
            for (Map.Entry<String, Set<String>> e : st.kncViews.entrySet()) if (e.getValue().contains(mspin)) ids.add(e.getKey());
        } else {
            for (Map.Entry<Store.Mark, Set<String>> e : st.marks.entrySet())
                if (e.getKey().menutype().equals("avhub") && e.getKey().emoji() == 10 && st.video(e.getKey().module()) != null
                        && e.getValue().contains(mspin)) ids.add(e.getKey().module());
        }
        return ids.size();
    }

    // ---------------------------------------------------------------- knowledge centre and video hub

    /** folders + subfolders (each subfolder carries its parent's id in folder_id). */
    private static Object folders(Store st, Req r, String key) {
        List<Map<String, Object>> folders = new ArrayList<>();
        List<Map<String, Object>> subs = new ArrayList<>();
        List<JsonObject> fs = st.list(key);
        Store.sort(fs, r.param("sort"));
        boolean video = key.equals("videos");
        for (JsonObject f : fs) {
            Map<String, Object> fm = new LinkedHashMap<>();
            fm.put("id", Store.n(f, "id"));
            fm.put("foldername", Store.s(f, "foldername"));
            fm.put("created_date", Store.s(f, "created_date"));
            folders.add(fm);
            List<JsonObject> ss = Store.objs(f.get("subfolders"));
            Store.sort(ss, r.param("sort"));
            for (JsonObject s : ss) {
                if (!st.enrolled(s, r.mspin)) continue;
                Map<String, Object> sm = new LinkedHashMap<>();
                String sid = Store.s(s, "id");
                List<JsonObject> items = Store.objs(s.get(video ? "videos" : "files"));
                int minutes = 0;
                for (JsonObject v : items) minutes += Store.n(v, "duration");
                sm.put("id", Store.n(s, "id"));
                sm.put("folder_id", Store.n(f, "id"));
                sm.put("subfoldername", Store.s(s, "subfoldername"));
                sm.put("duration", String.valueOf(minutes));
                sm.put("itemcount", String.valueOf(items.size()));
                sm.put("created_date", Store.s(s, "created_date"));
                boolean geo = !Store.s(s, "latitude").isEmpty();
                sm.put("latitude", geo ? Store.s(s, "latitude") : null);
                sm.put("longitude", geo ? Store.s(s, "longitude") : null);
                st.counts(video ? "avhub" : "knc", sid, null, sm, "view");
                subs.add(sm);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("folders", folders);
        m.put("subfolders", subs);
        return m;
    }

    private static Object kncFiles(Store st, Req r) {
        JsonObject sub = st.subfolder("knc_folders", r.param("id"));
        if (sub == null) return StubServer.moodleError("invalidrecord", "No knowledge centre folder " + r.param("id"));
        List<Map<String, Object>> files = new ArrayList<>();
        for (JsonObject f : Store.objs(sub.get("files"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            String id = Store.s(f, "id");
            String type = Store.s(f, "type");
            m.put("id", Store.n(f, "id"));
            m.put("filename", Store.s(f, "filename"));
            m.put("type", type);
            m.put("createddate", Store.s(f, "createddate"));
            m.put("url", st.base() + (type.equalsIgnoreCase("url") ? "/content/page/" + id + ".html?id=" + id : "/content/knc/" + id + ".pdf?id=" + id));
            m.put("is_face_applicable", Store.b(f, "face_proctoring", false) ? "yes" : "no");
            m.put("views", st.kncViews.getOrDefault(id, Collections.emptySet()).size());
            files.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("files", files);
        return m;
    }

    private static Object kncTrack(Store st, Req r) {
        String id = r.param("fileid");
        Map<String, Object> m = new LinkedHashMap<>();
        if (st.kncFile(id) == null) {
            m.put("status", "false");
            m.put("message", "No file with id " + id);
            return m;
        }
        boolean first = st.kncViews.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(r.mspin);
        m.put("status", "true");
        m.put("message", first ? "File view recorded" : "File already viewed");
        m.put("views", st.kncViews.get(id).size());
        return m;
    }

    /** Records that the user opened a file (type knc) or a video (type avhub). */
    private static Object attempt(Store st, Req r) {
        String id = r.param("id"), type = r.param("type");
        Map<String, Object> m = new LinkedHashMap<>();
        String name = type.equals("knc") ? nameOf(st.kncFile(id), "filename")
                : type.equals("avhub") ? nameOf(st.video(id), "videoname") : null;
        if (name == null) {
            m.put("message", "Unknown " + type + " activity " + id);
            return m;
        }
        int n = st.attempts.merge(r.mspin + "|" + type + "|" + id, 1, Integer::sum);
        m.put("message", "Attempt " + n + " recorded for " + name);
        m.put("attempts", n);
        return m;
    }

    private static String nameOf(JsonObject o, String key) {
        return o == null ? null : Store.s(o, key);
    }

    private static Object videoFiles(Store st, Req r) {
        JsonObject sub = st.subfolder("videos", r.param("id"));
        if (sub == null) return StubServer.moodleError("invalidrecord", "No video folder " + r.param("id"));
        return videoList(st, sub);
    }

    /** The videos of the subfolder marked "baleno" (the product teaser videos). */
    private static Object balenoFiles(Store st, Req r) {
        for (JsonObject f : st.list("videos"))
            for (JsonObject s : Store.objs(f.get("subfolders")))
                if (Store.b(s, "baleno", false)) return videoList(st, s);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Video", new ArrayList<>());
        return m;
    }

    private static Object videoList(Store st, JsonObject sub) {
        List<Map<String, Object>> videos = new ArrayList<>();
        String sid = Store.s(sub, "id");
        for (JsonObject v : Store.objs(sub.get("videos"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            String id = Store.s(v, "id");
            m.put("id", Store.n(v, "id"));
            m.put("videoname", Store.s(v, "videoname"));
            m.put("video_file_name", st.base() + "/content/video/" + id + ".mp4");
            m.put("createddate", Store.s(v, "createddate"));
            m.put("duration", Store.s(v, "duration"));
            m.put("thumb", st.base() + "/content/img/video_" + id + ".png");
            m.put("is_face_applicable", Store.b(v, "face_proctoring", false) ? "yes" : "no");
            st.counts("avhub", sid, id, m, "view");
            videos.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Video", videos);
        return m;
    }

    // ---------------------------------------------------------------- pages and files

    /** Module, quiz and survey pages; their submit links record the result for the token's user. */
    private static Object modulePage(Store st, Req r) {
        String id = r.param("id");
        String token = r.param("token");
        String mspin = st.server.tokens.get(token);
        if (r.path.endsWith("/submit.php")) {
            if (mspin == null) return html(403, "Session expired", "<p>Invalid token - please log in again.</p>");
            JsonObject act = st.anyActivity(id);
            JsonObject owner = st.moduleOwner(id);
            if (act == null && owner == null) return html(404, "Not found", "<p>No activity " + esc(id) + "</p>");
            if (st.proctorClosed.contains(mspin + "|" + id)) return html(200, "Closed", "<p>This attempt was already closed.</p>");
            st.done.add(mspin + "|" + id);
            String what = act != null ? Store.s(act, "fullname") : moduleName(owner, id);
            return html(200, "Submitted", "<p>Your answers for <b>" + esc(what) + "</b> were submitted.</p>");
        }
        JsonObject owner = st.moduleOwner(id);
        JsonObject act = st.anyActivity(id);
        if (owner == null && act == null) return html(404, "Not found", "<p>No module " + esc(id) + "</p>");
        if (mspin == null) return html(403, "Session expired", "<p>Invalid token - please log in again.</p>");
        if (owner != null && !st.isAssessment(owner)) {
            JsonObject mod = null;
            for (JsonObject m : modules(owner)) if (Store.s(m, "id").equals(id)) mod = m;
            if (!visible(st, owner, mod, mspin)) return html(403, Store.s(mod, "name"), "<p>" + esc(availability(owner, mod)) + "</p>");
            return html(200, Store.s(mod, "name"), "<p>" + esc(Store.s(owner, "fullname")) + "</p><p>"
                    + esc(Store.s(mod, "content").isEmpty() ? "Read this lesson, then go back." : Store.s(mod, "content")) + "</p>");
        }
        String title = act != null ? Store.s(act, "fullname") : moduleName(owner, id);
        boolean survey = r.path.contains("/feedback/");
        StringBuilder body = new StringBuilder("<form action=\"" + (survey ? "/mod/feedback/submit.php" : "/mod/quiz/submit.php") + "\">");
        List<JsonObject> qs = act != null ? Store.objs(act.get("questions")) : Collections.emptyList();
        int i = 0;
        for (JsonObject q : qs) {
            body.append("<p>").append(esc(Store.s(q, "text"))).append("</p>");
            for (JsonElement o : q.has("options") ? q.getAsJsonArray("options") : new JsonArray())
                body.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(esc(o.getAsString())).append("\">")
                        .append(esc(o.getAsString())).append("</label><br>");
            i++;
        }
        body.append("<input type=\"hidden\" name=\"id\" value=\"").append(esc(id)).append("\">")
                .append("<input type=\"hidden\" name=\"token\" value=\"").append(esc(token)).append("\">")
                .append("<button type=\"submit\">Submit</button></form>");
        boolean done = st.done.contains(mspin + "|" + id);
        return html(200, title, done ? "<p>You have already submitted this.</p>" : body.toString());
    }

    private static String moduleName(JsonObject owner, String id) {
        for (JsonObject m : modules(owner)) if (Store.s(m, "id").equals(id)) return Store.s(m, "name");
        return id;
    }

    /**
     * This stub serves the course page without checking a token or enrolment, unlike Moodle, whose
     * course/view.php requires the user to be logged in.
     */
    private static Object coursePage(Store st, Req r) {
        JsonObject c = st.anyActivity(r.param("id"));
        if (c == null) return html(404, "Not found", "<p>No course " + esc(r.param("id")) + "</p>");
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonObject m : modules(c)) b.append("<li>").append(esc(Store.s(m, "name"))).append("</li>");
        return html(200, Store.s(c, "fullname"), b.append("</ul>").toString());
    }

    /** Generated content: knc/<id>.pdf, page/<id>.html, video/<id>.mp4, img/<name>.png, youtube|meeting/<id>.html */
    private static Object content(Store st, Req r) {
        String rest = r.path.substring("/content/".length());
        int slash = rest.indexOf('/');
        if (slash < 0) return new StubServer.Raw(404, "text/plain", "not found".getBytes());
        String kind = rest.substring(0, slash), file = rest.substring(slash + 1);
        String id = file.contains(".") ? file.substring(0, file.indexOf('.')) : file;
        switch (kind) {
            case "knc": {
                JsonObject f = st.kncFile(id);
                if (f == null) return new StubServer.Raw(404, "text/plain", "not found".getBytes());
                return new StubServer.Raw(200, "application/pdf", pdf(Store.s(f, "filename"), Store.s(f, "content")));
            }
            case "page": {
                JsonObject f = st.kncFile(id);
                if (f == null) return html(404, "Not found", "");
                return html(200, Store.s(f, "filename"), "<p>" + esc(Store.s(f, "content")) + "</p>");
            }
            case "video": {
                JsonObject v = st.video(id);
                if (v == null) return new StubServer.Raw(404, "text/plain", "not found".getBytes());
                return new StubServer.Raw(200, "video/mp4", mp4());
            }
            case "img":
                return new StubServer.Raw(200, "image/png", png(id.hashCode()));
            case "youtube":
            case "meeting":
                return html(200, kind + " " + id, "<p>" + esc(kind) + " " + esc(id) + " on the local server</p>");
            default:
                return new StubServer.Raw(404, "text/plain", "not found".getBytes());
        }
    }

    static StubServer.Raw html(int status, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
        return new StubServer.Raw(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A one-page PDF showing the title and text. */
    static byte[] pdf(String title, String text) {
        String t = (title + " - " + text).replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 14 Tf 40 780 Td (" + t + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            off[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) b.append(String.format("%010d 00000 n \n", o));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A small solid-colour PNG (the colour depends on the seed value). */
    static byte[] png(int seed) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int rgb = 0x404040 | (seed & 0xbfbfbf);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The header boxes of an MP4 file (ftyp + an empty moov); enough for a player to recognise it. */
    static byte[] mp4() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        byte[] moov = {0, 0, 0, 8, 'm', 'o', 'o', 'v'};
        out.writeBytes(ftyp);
        out.writeBytes(moov);
        return out.toByteArray();
    }
}

/** State shared by ContentApi, CommunityApi and ChatApi: one per running server. */
final class Store {
    private static final Map<StubServer, Store> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    static Store of(StubServer s) {
        return ALL.computeIfAbsent(s, Store::new);
    }

    final StubServer server;
    final JsonObject seed;

    /** One recorded emoji response (like, dislike, view, comment, ...). */
    static final class Reaction {
        String mspin, menutype, element, module, comment, time;
        int emoji;
    }

    record Mark(String menutype, String element, String module, int emoji) {
    }

    final List<Reaction> reactions = new CopyOnWriteArrayList<>();
    /** Which users currently hold each emoji on each element (views, likes, dislikes, ...). */
    final Map<Mark, Set<String>> marks = new ConcurrentHashMap<>();
    /** mspin|activityid of submitted quizzes, surveys and assessments. */
    final Set<String> done = ConcurrentHashMap.newKeySet();
    final Map<String, Long> proctorStart = new ConcurrentHashMap<>();
    final Set<String> proctorClosed = ConcurrentHashMap.newKeySet();
    final Map<String, Integer> attempts = new ConcurrentHashMap<>();
    final Map<String, Set<String>> kncViews = new ConcurrentHashMap<>();

    private Store(StubServer s) {
        server = s;
        seed = s.seed;
        for (JsonObject r : list("seed_reactions"))
            react(s(r, "mspin"), s(r, "menutype"), s(r, "elementid"), s(r, "module_id"), n(r, "emoji_id"), s(r, "comment"));
        for (JsonObject d : list("seed_done")) done.add(s(d, "mspin") + "|" + s(d, "id"));
        for (JsonObject v : list("seed_knc_views"))
            kncViews.computeIfAbsent(s(v, "fileid"), k -> ConcurrentHashMap.newKeySet()).add(s(v, "mspin"));
    }

    String base() {
        return server.baseUrl();
    }

    // ---- seed access

    List<JsonObject> list(String key) {
        return objs(seed.get(key));
    }

    static List<JsonObject> objs(JsonElement e) {
        List<JsonObject> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) out.add(x.getAsJsonObject());
        return out;
    }

    static String s(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static int n(JsonObject o, String k) {
        try {
            return Integer.parseInt(s(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k, boolean def) {
        String v = s(o, k);
        return v.isEmpty() ? def : v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes") || v.equals("1");
    }

    JsonObject user(String mspin) {
        for (JsonObject u : list("users")) if (s(u, "mspin").equalsIgnoreCase(mspin == null ? "" : mspin)) return u;
        return null;
    }

    String userName(String mspin) {
        JsonObject u = user(mspin);
        if (u == null) return "User " + mspin;
        return !s(u, "name").isEmpty() ? s(u, "name") : s(u, "fullname");
    }

    /** Enrolled: no "mspins" list in the item, or the user is in it. */
    boolean enrolled(JsonObject item, String mspin) {
        JsonElement e = item.get("mspins");
        if (e == null || !e.isJsonArray()) return true;
        for (JsonElement x : e.getAsJsonArray()) if (x.getAsString().equalsIgnoreCase(mspin)) return true;
        return false;
    }

    /** A course, assessment or survey by id. */
    JsonObject anyActivity(String id) {
        for (String k : new String[]{"courses", "assessments", "surveys"})
            for (JsonObject c : list(k)) if (s(c, "id").equals(id)) return c;
        return null;
    }

    boolean isAssessment(JsonObject c) {
        for (JsonObject a : list("assessments")) if (a == c) return true;
        return false;
    }

    /** The course or assessment holding the module with this id. */
    JsonObject moduleOwner(String moduleId) {
        for (String k : new String[]{"courses", "assessments"})
            for (JsonObject c : list(k))
                for (JsonObject m : objs(c.get("modules"))) if (s(m, "id").equals(moduleId)) return c;
        return null;
    }

    JsonObject subfolder(String key, String id) {
        for (JsonObject f : list(key)) for (JsonObject s : objs(f.get("subfolders"))) if (s(s, "id").equals(id)) return s;
        return null;
    }

    JsonObject kncFile(String id) {
        for (JsonObject f : list("knc_folders"))
            for (JsonObject s : objs(f.get("subfolders"))) for (JsonObject x : objs(s.get("files"))) if (s(x, "id").equals(id)) return x;
        return null;
    }

    JsonObject video(String id) {
        for (JsonObject f : list("videos"))
            for (JsonObject s : objs(f.get("subfolders"))) for (JsonObject x : objs(s.get("videos"))) if (s(x, "id").equals(id)) return x;
        return null;
    }

    // ---- progress

    /** A course module is done once the user viewed it; a quiz module once submitted. */
    boolean moduleDone(String mspin, JsonObject owner, JsonObject mod) {
        String mid = s(mod, "id");
        if (isAssessment(owner)) return activityDone(mspin, mid);
        return marks.getOrDefault(new Mark("course", s(owner, "id"), mid, 10), Collections.emptySet()).contains(mspin);
    }

    boolean activityDone(String mspin, String id) {
        return done.contains(mspin + "|" + id) || proctorClosed.contains(mspin + "|" + id);
    }

    boolean assessmentDone(String mspin, JsonObject a) {
        List<JsonObject> mods = objs(a.get("modules"));
        if (mods.isEmpty()) return activityDone(mspin, s(a, "id"));
        for (JsonObject m : mods) if (!activityDone(mspin, s(m, "id"))) return false;
        return true;
    }

    /** Duration of a timed assessment (or of the assessment owning a quiz module) in ms; 30 min default. */
    long durationMs(String id) {
        JsonObject a = anyActivity(id);
        String d = a == null ? "" : s(a, "scorm_duration");
        JsonObject owner = moduleOwner(id);
        if (owner != null)
            for (JsonObject m : objs(owner.get("modules")))
                if (s(m, "id").equals(id)) d = s(m, "scorm_duration").isEmpty() ? s(owner, "scorm_duration") : s(m, "scorm_duration");
        try {
            return Long.parseLong(d.trim());
        } catch (NumberFormatException e) {
            return 30 * 60 * 1000L;
        }
    }

    // ---- dates

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d-M-yyyy");
    static final DateTimeFormatter DMY_TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
    static final DateTimeFormatter YMD_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** "d-M-yyyy" (or "dd-MM-yyyy"); null when empty, "0" or unreadable. */
    static LocalDate day(String s) {
        if (s == null || s.isEmpty() || s.equals("0")) return null;
        try {
            return LocalDate.parse(s.trim().split(" ")[0], DAY);
        } catch (Exception e) {
            return null;
        }
    }

    boolean expired(JsonObject item) {
        LocalDate end = day(s(item, "enrolenddate"));
        return end != null && end.isBefore(LocalDate.now());
    }

    boolean activeOn(JsonObject item, LocalDate on) {
        LocalDate from = day(s(item, "enroldate")), to = day(s(item, "enrolenddate"));
        return (from == null || !on.isBefore(from)) && (to == null || !on.isAfter(to));
    }

    /** The enrolment dates as the list adapters show them ("0" = no end date). */
    void dates(JsonObject item, Map<String, Object> m) {
        String enrol = s(item, "enroldate");
        String end = s(item, "enrolenddate").isEmpty() ? "0" : s(item, "enrolenddate");
        m.put("enroldate", enrol);
        m.put("enrolenddate", end);
        m.put("startdate", s(item, "startdate").isEmpty() ? enrol : s(item, "startdate"));
        String created = s(item, "created").isEmpty() ? enrol + " 09:00:00" : s(item, "created");
        m.put("created", created);
        m.put("created_date", created);
    }

    static LocalDateTime when(JsonObject o) {
        for (String k : new String[]{"created", "created_date", "createddate", "enroldate"}) {
            String v = s(o, k);
            if (v.isEmpty()) continue;
            try {
                return LocalDateTime.parse(v, DMY_TIME);
            } catch (Exception ignored) {
            }
            try {
                return LocalDateTime.parse(v, YMD_TIME);
            } catch (Exception ignored) {
            }
            LocalDate d = day(v);
            if (d != null) return d.atStartOfDay();
        }
        return LocalDateTime.MIN;
    }

    static String name(JsonObject o) {
        for (String k : new String[]{"fullname", "foldername", "subfoldername", "filename", "videoname"})
            if (!s(o, k).isEmpty()) return s(o, k);
        return "";
    }

    /**
     * The sort value of the _new calls, as the sorting categories of seed.json number them:
     * 1 newest first, 2 oldest first, 3 name A-Z, 4 name Z-A (or their words newest, oldest,
     * name_asc, name_desc); "0", empty or anything else keeps the seed order.
     */
    static void sort(List<JsonObject> l, String sort) {
        String v = sort == null ? "" : sort.trim().toLowerCase();
        Comparator<JsonObject> byName = Comparator.comparing(o -> name(o).toLowerCase());
        Comparator<JsonObject> byDate = Comparator.comparing(Store::when);
        switch (v) {
            case "1": case "newest": l.sort(byDate.reversed()); break;
            case "2": case "oldest": l.sort(byDate); break;
            case "3": case "name_asc": l.sort(byName); break;
            case "4": case "name_desc": l.sort(byName.reversed()); break;
            default:
        }
    }

    // ---- reactions

    /** Emoji ids and names from the seed ("emojis"), e.g. 1 like, 2 dislike, 10 view, 11 comment. */
    String emojiName(int id) {
        for (JsonObject e : list("emojis")) if (n(e, "emoji_id") == id) return s(e, "emoji_name");
        return null;
    }

    int count(String menutype, String element, String module, int emoji) {
        if (emoji == 11) {
            int n = 0;
            for (Reaction r : reactions)
                if (r.emoji == 11 && r.menutype.equals(menutype) && (element == null || r.element.equals(element))
                        && (module == null || r.module.equals(module))) n++;
            return n;
        }
        int n = 0;
        for (Map.Entry<Mark, Set<String>> e : marks.entrySet()) {
            Mark k = e.getKey();
            if (k.emoji() == emoji && k.menutype().equals(menutype) && (element == null || k.element().equals(element))
                    && (module == null || k.module().equals(module))) n += e.getValue().size();
        }
        return n;
    }

    /** Puts the counts of every seeded emoji under its name ("view" under viewKey). */
    void counts(String menutype, String element, String module, Map<String, Object> m, String viewKey) {
        for (JsonObject e : list("emojis")) {
            int id = n(e, "emoji_id");
            String name = s(e, "emoji_name");
            m.put(id == 10 ? viewKey : name, count(menutype, element, module, id));
        }
    }

    /** Records one emoji response and returns the message for the user. */
    synchronized String react(String mspin, String menutype, String element, String module, int emoji, String comment) {
        String name = emojiName(emoji);
        if (name == null) return "Unknown emoji " + emoji;
        Reaction r = new Reaction();
        r.mspin = mspin;
        r.menutype = menutype;
        r.element = element == null ? "" : element;
        r.module = module == null ? "" : module;
        r.emoji = emoji;
        r.comment = comment == null ? "" : comment.trim();
        r.time = LocalDateTime.now().format(YMD_TIME);
        if (emoji == 11) {
            if (r.comment.isEmpty()) return "Please write something";
            reactions.add(r);
            return "Your comment has been posted";
        }
        Set<String> users = marks.computeIfAbsent(new Mark(menutype, r.element, r.module, emoji), k -> ConcurrentHashMap.newKeySet());
        if (emoji == 10) {
            users.add(mspin);
            reactions.add(r);
            return "";
        }
        if (!users.add(mspin)) return "You have already reacted with " + name;
        // like and dislike exclude each other
        int other = emoji == 1 ? 2 : emoji == 2 ? 1 : -1;
        if (other > 0) {
            Set<String> o = marks.get(new Mark(menutype, r.element, r.module, other));
            if (o != null) o.remove(mspin);
        }
        reactions.add(r);
        return "You reacted with " + name;
    }

    /** The user's current emojis on an element, by name. */
    List<String> mine(String mspin, String menutype, String element, String module) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<Mark, Set<String>> e : marks.entrySet()) {
            Mark k = e.getKey();
            if (k.menutype().equals(menutype) && k.element().equals(element) && (module == null || k.module().equals(module))
                    && e.getValue().contains(mspin)) out.add(emojiName(k.emoji()));
        }
        return out;
    }
}
