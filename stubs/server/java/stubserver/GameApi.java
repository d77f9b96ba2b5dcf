package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.LoginApi.parseInt;
import static stubserver.LoginApi.str;

/**
 * The weekly quiz / spin-the-wheel game: rules and activation, categories with each user's
 * may-play flag, a category's quiz and its questions, the batch submit, and the result of a
 * recorded attempt. Every answer is scored against the seed.
 */
public class GameApi implements Api {
    private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private StubServer server;
    private LoginApi.State st;

    @Override
    public void register(StubServer server) {
        this.server = server;
        this.st = LoginApi.State.of(server);
        int offset = game().has("activation_offset_minutes") ? game().get("activation_offset_minutes").getAsInt() : 0;
        server.gameActivation = LocalDateTime.now().plusMinutes(offset).withNano(0);
        server.wsfunction("mobile_webservices_GameRules", this::rules);
        server.wsfunction("mobile_webservices_weekly_quiz_product_type", this::categories);
        server.wsfunction("mobile_webservices_weekly_quiz_type", this::quizType);
        server.wsfunction("mobile_webservices_weekly_quiz_question_answer", this::questions);
        server.wsfunction("mobile_webservices_weekly_quiz_submit_answer_all", this::submitAll);
        server.wsfunction("mobile_webservices_weekly_quiz_attempt_result_updated", this::result);
    }

    private JsonObject game() {
        return server.seed.has("game") ? server.seed.getAsJsonObject("game") : new JsonObject();
    }

    private List<JsonObject> cats() {
        List<JsonObject> out = new ArrayList<>();
        if (game().has("categories"))
            for (JsonElement e : game().getAsJsonArray("categories")) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject catByProduct(int productId) {
        for (JsonObject c : cats()) if (c.get("id").getAsInt() == productId) return c;
        return null;
    }

    /** The category whose quiz has this weekly_quiz_id. */
    private JsonObject catByQuiz(int quizId) {
        for (JsonObject c : cats()) if (c.getAsJsonObject("quiz").get("id").getAsInt() == quizId) return c;
        return null;
    }

    private boolean active() {
        return !LocalDateTime.now().isBefore(server.gameActivation);
    }

    private Map<Integer, Map<String, Object>> attempts(String mspin) {
        return st.quizAttempts.computeIfAbsent(mspin, k -> new ConcurrentHashMap<>());
    }

    private Set<Integer> started(String mspin) {
        return st.quizStarted.computeIfAbsent(mspin, k -> ConcurrentHashMap.newKeySet());
    }

    private boolean played(String mspin, JsonObject cat) {
        return attempts(mspin).containsKey(cat.getAsJsonObject("quiz").get("id").getAsInt());
    }

    // ---------------------------------------------------------------- rules

    /** The quiz fields the rules' selected quiz and the quiz type share (after its id). */
    private static void putQuizHeader(Map<String, Object> m, JsonObject q) {
        m.put("title", str(q, "title"));
        m.put("theme_image_landing", "");
        m.put("theme_image_inner_page", "");
        m.put("mark_per_question", str(q, "mark_per_question"));
        m.put("question_attempt_duration", str(q, "question_attempt_duration"));
    }

    /** Strings as rows {"id": 1.., key: text}, as the rules and the instructions come. */
    private static List<Object> numbered(JsonArray texts, String key) {
        List<Object> out = new ArrayList<>();
        int i = 0;
        for (JsonElement e : texts) {
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("id", ++i);
            x.put(key, e.getAsString());
            out.add(x);
        }
        return out;
    }

    private Map<String, Object> selected(JsonObject cat, String status) {
        JsonObject q = cat.getAsJsonObject("quiz");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", q.get("id").getAsInt());
        m.put("product_id", cat.get("id").getAsInt());
        putQuizHeader(m, q);
        m.put("is_negative_marks", str(q, "is_negative_marks"));
        m.put("is_selected", "new".equals(status) ? "No" : "Yes");
        m.put("product_text", str(cat, "cat_name"));
        m.put("new_status", status);
        return m;
    }

    private Object rules(Req r) {
        String mspin = r.mspin;
        List<JsonObject> left = new ArrayList<>();
        for (JsonObject c : cats()) if (!played(mspin, c)) left.add(c);
        JsonObject current = null;
        for (int id : started(mspin)) if (catByQuiz(id) != null && !attempts(mspin).containsKey(id)) current = catByQuiz(id);

        Map<String, Object> sel;
        if (current != null) sel = selected(current, "current");
        else if (left.isEmpty() && !cats().isEmpty()) {
            // the most recent attempt
            JsonObject last = null;
            long lastAt = -1;
            for (Map.Entry<Integer, Map<String, Object>> e : attempts(mspin).entrySet())
                if ((Long) e.getValue().get("at") > lastAt) {
                    lastAt = (Long) e.getValue().get("at");
                    last = catByQuiz(e.getKey());
                }
            sel = selected(last, "finish");
        } else sel = left.isEmpty() ? null : selected(left.get(0), "new");

        Map<String, Object> countDown = new LinkedHashMap<>();
        countDown.put("activation", server.gameActivation.format(FMT));
        countDown.put("active_btn", active() && !left.isEmpty());
        countDown.put("msg", !active() ? "The game starts on " + server.gameActivation.format(FMT)
                : left.isEmpty() ? "You have played every category this week. Come back next week!" : "");

        List<Object> rules = game().has("rules") ? numbered(game().getAsJsonArray("rules"), "description") : new ArrayList<>();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("CountDown", countDown);
        m.put("Rules", rules);
        m.put("Selected_weekly_quiz", sel);
        return m;
    }

    // ---------------------------------------------------------------- categories and quiz

    /** is_attempted true = this user may play the category now (LuckySpinWheelFragment goes on only then). */
    private Object categories(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : cats()) {
            boolean played = played(r.mspin, c);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(c.get("id").getAsInt()));
            m.put("cat_name", str(c, "cat_name"));
            m.put("color_code", str(c, "color_code"));
            m.put("text_color_code", str(c, "text_color_code"));
            m.put("show_weightage", "No");
            m.put("weightage", str(c, "weightage"));
            m.put("is_attempted", active() && !played);
            m.put("msg", !active() ? "The game starts on " + server.gameActivation.format(FMT)
                    : played ? "You have already played " + str(c, "cat_name") + " this week." : "");
            out.add(m);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("Question", new ArrayList<>());
        res.put("category", new ArrayList<>());
        res.put("SpinWheelCategory", out);
        return res;
    }

    private Object quizType(Req r) {
        JsonObject c = catByProduct(parseInt(r.param("product_id"), -1));
        Map<String, Object> res = new LinkedHashMap<>();
        if (c == null) {
            res.put("weekly_quiz_type", null);
            res.put("instructions", new ArrayList<>());
            return res;
        }
        JsonObject q = c.getAsJsonObject("quiz");
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", q.get("id").getAsInt());
        putQuizHeader(t, q);
        t.put("is_negative_marks", q.get("is_negative_marks").getAsInt() == 1);
        t.put("theme_name", str(q, "theme_name"));
        List<Object> ins = numbered(q.getAsJsonArray("instructions"), "text");
        res.put("weekly_quiz_type", t);
        res.put("instructions", ins);
        return res;
    }

    /** The quiz's questions (none once played or before activation). */
    private Object questions(Req r) {
        int quizId = parseInt(r.param("weekly_quiz_id"), -1);
        JsonObject c = catByQuiz(quizId);
        List<Object> out = new ArrayList<>();
        if (c == null || !active() || attempts(r.mspin).containsKey(quizId)) return out;
        started(r.mspin).add(quizId);
        JsonObject q = c.getAsJsonObject("quiz");
        JsonArray qs = q.getAsJsonArray("questions");
        int n = 0;
        for (JsonElement e : qs) {
            JsonObject x = e.getAsJsonObject();
            int qid = x.get("id").getAsInt();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", qid);
            m.put("weekly_quiz_theme_id", q.get("theme_id").getAsInt());
            m.put("weekly_quiz_product_type_id", c.get("id").getAsInt());
            m.put("weekly_quiz_id", quizId);
            m.put("totalRemaining", (n + 1) + "/" + qs.size());
            m.put("start_time", server.gameActivation.format(FMT));
            m.put("end_time", server.gameActivation.plusDays(7).format(FMT));
            m.put("mark_per_question", q.get("mark_per_question").getAsInt());
            m.put("question_attempt_duration", q.get("question_attempt_duration").getAsInt());
            m.put("is_negative_marks", q.get("is_negative_marks").getAsInt());
            m.put("is_answer_draggable", 0);
            m.put("type", str(x, "type"));
            m.put("q_text_image", str(x, "text"));
            m.put("q_image", str(x, "image"));
            m.put("action_type", str(q, "action_type"));
            m.put("attempt_limit", str(q, "attempt_limit"));
            m.put("theme_name", str(q, "theme_name"));
            JsonArray opts = x.getAsJsonArray("options");
            m.put("option_count", opts.size());
            List<Object> os = new ArrayList<>();
            for (JsonElement oe : opts) {
                JsonObject o = oe.getAsJsonObject();
                Map<String, Object> om = new LinkedHashMap<>();
                om.put("id", o.get("id").getAsInt());
                om.put("weekly_quiz_question_id", qid);
                om.put("q_text_image", str(o, "text"));
                om.put("is_correct", o.get("correct").getAsBoolean() ? 1 : 0);
                om.put("dragg_position", null);
                os.add(om);
            }
            m.put("options", os);
            out.add(m);
            n++;
        }
        return out;
    }

    // ---------------------------------------------------------------- scoring

    private static boolean correct(JsonObject question, int answerId) {
        for (JsonElement oe : question.getAsJsonArray("options")) {
            JsonObject o = oe.getAsJsonObject();
            if (o.get("id").getAsInt() == answerId) return o.get("correct").getAsBoolean();
        }
        return false;
    }

    private static JsonObject question(JsonObject quiz, int qid) {
        for (JsonElement e : quiz.getAsJsonArray("questions"))
            if (e.getAsJsonObject().get("id").getAsInt() == qid) return e.getAsJsonObject();
        return null;
    }

    /** Scores question id -> answer id against the seed and records the attempt. */
    private Map<String, Object> record(String mspin, JsonObject cat, Map<Integer, Integer> answers) {
        JsonObject quiz = cat.getAsJsonObject("quiz");
        int mark = quiz.get("mark_per_question").getAsInt();
        boolean negative = quiz.get("is_negative_marks").getAsInt() == 1;
        int right = 0, wrong = 0;
        for (Map.Entry<Integer, Integer> e : answers.entrySet()) {
            JsonObject q = question(quiz, e.getKey());
            if (q == null) continue;
            if (correct(q, e.getValue())) right++;
            else wrong++;
        }
        int total = quiz.getAsJsonArray("questions").size();
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("weekly_quiz_id", quiz.get("id").getAsInt());
        a.put("product_id", cat.get("id").getAsInt());
        a.put("correct_answer", right);
        a.put("wrong_answer", wrong);
        a.put("total_question", total);
        a.put("marks_obtained", Math.max(0, right * mark - (negative ? wrong * mark : 0)));
        a.put("total_marks", total * mark);
        a.put("date", st.today.toString());
        a.put("at", System.nanoTime());
        attempts(mspin).put(quiz.get("id").getAsInt(), a);
        started(mspin).remove(quiz.get("id").getAsInt());
        return a;
    }

    /** The POSTed SendAnswers body: every answer of one quiz run. */
    private Object submitAll(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        JsonElement body = r.json();
        JsonArray list = body.isJsonObject() && body.getAsJsonObject().has("received_question_answer")
                && body.getAsJsonObject().get("received_question_answer").isJsonArray()
                ? body.getAsJsonObject().getAsJsonArray("received_question_answer") : new JsonArray();
        if (list.size() == 0) {
            m.put("status", false);
            m.put("weekly_quiz_id", null);
            m.put("msg", "No answers received");
            return m;
        }
        int quizId = list.get(0).getAsJsonObject().get("weekly_quiz_id").getAsInt();
        JsonObject cat = catByQuiz(quizId);
        if (cat == null) {
            m.put("status", false);
            m.put("weekly_quiz_id", String.valueOf(quizId));
            m.put("msg", "No such quiz");
            return m;
        }
        if (attempts(r.mspin).containsKey(quizId)) {
            m.put("status", false);
            m.put("weekly_quiz_id", String.valueOf(quizId));
            m.put("msg", "You have already submitted this quiz.");
            return m;
        }
        Map<Integer, Integer> answers = new LinkedHashMap<>();
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("weekly_quiz_id").getAsInt() == quizId)
                answers.put(a.get("question_id").getAsInt(), a.get("answer_id").getAsInt());
        }
        Map<String, Object> a = record(r.mspin, cat, answers);
        m.put("status", true);
        m.put("weekly_quiz_id", String.valueOf(quizId));
        m.put("msg", "Answers submitted: " + a.get("correct_answer") + "/" + a.get("total_question") + " right");
        return m;
    }

    private Object result(Req r) {
        int quizId = parseInt(r.param("weekly_quiz_id"), -1);
        Map<String, Object> a = attempts(r.mspin).get(quizId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("weekly_quiz_id", quizId);
        if (a == null) {
            m.put("status", false);
            m.put("action_type", "");
            m.put("msg", "You have not played this quiz yet.");
            m.put("correct_answer", 0);
            m.put("total_question", 0);
            m.put("marks_obtained", 0);
            m.put("total_marks", 0);
            return m;
        }
        m.put("status", true);
        m.put("action_type", "finished");
        m.put("msg", "You scored " + a.get("marks_obtained") + " of " + a.get("total_marks"));
        m.put("correct_answer", a.get("correct_answer"));
        m.put("total_question", a.get("total_question"));
        m.put("marks_obtained", a.get("marks_obtained"));
        m.put("total_marks", a.get("total_marks"));
        return m;
    }
}
