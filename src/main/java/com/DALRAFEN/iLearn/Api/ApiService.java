/*
 * Declares the Retrofit 1 service the app uses to reach its backend. Each method maps to one HTTP
 * request, with the path, method and query keys set by annotations, and Retrofit builds the
 * implementation at runtime. Every method returns void and takes a trailing Callback, so each call
 * is asynchronous and the parsed body or the error arrives later through that callback. Most
 * methods share the server.php path and differ only in the wsfunction value the caller passes,
 * their extra query keys, and the type the reply is parsed into. A few methods use their own PHP
 * paths, and one posts to an object path instead.
 */
package com.DALRAFEN.iLearn.Api;

import com.DALRAFEN.iLearn.Model.AskMeCategorty;
import com.DALRAFEN.iLearn.Model.AskMeMainResponse;
import com.DALRAFEN.iLearn.Model.AskResponse;
import com.DALRAFEN.iLearn.Model.ChatBotRegResponse;
import com.DALRAFEN.iLearn.Model.ConfrenceMeeting;
import com.DALRAFEN.iLearn.Model.CourseResponse;
import com.DALRAFEN.iLearn.Model.Emojis.EmojisResponseMain;
import com.DALRAFEN.iLearn.Model.Emojis.ReactEmojiList;
import com.DALRAFEN.iLearn.Model.Expression.CategoryaMain;
import com.DALRAFEN.iLearn.Model.Expression.ImageUploadResponse;
import com.DALRAFEN.iLearn.Model.Expression.SubCategoryMain;
import com.DALRAFEN.iLearn.Model.Expression.UserDeviceResponse;
import com.DALRAFEN.iLearn.Model.Expression.WallPost;
import com.DALRAFEN.iLearn.Model.Gamification.Gamification;
import com.DALRAFEN.iLearn.Model.Gamification.GamificationRules.GamesRulesResponse;
import com.DALRAFEN.iLearn.Model.GenralResponse;
import com.DALRAFEN.iLearn.Model.GetSearch;
import com.DALRAFEN.iLearn.Model.Gramx.GramXFeedResponse;
import com.DALRAFEN.iLearn.Model.Gramx.YoutubeVideoLinks;
import com.DALRAFEN.iLearn.Model.KNOWLEDGE_DETAILS_RESPONSE;
import com.DALRAFEN.iLearn.Model.KnowldegeCenterResponse;
import com.DALRAFEN.iLearn.Model.Leaderboard.LeaderBoardMain;
import com.DALRAFEN.iLearn.Model.LiveGamification.AnsResponse;
import com.DALRAFEN.iLearn.Model.LiveGamification.InstaructionResponse;
import com.DALRAFEN.iLearn.Model.LiveGamification.LiveGameQuestion;
import com.DALRAFEN.iLearn.Model.LiveGamification.SendAnswers;
import com.DALRAFEN.iLearn.Model.LiveGamification.SubmitResponse;
import com.DALRAFEN.iLearn.Model.Login_Request_Response;
import com.DALRAFEN.iLearn.Model.MyPerformance.PerformanceMainRes;
import com.DALRAFEN.iLearn.Model.NewAssesment_Model.NewAssessment_Response;
import com.DALRAFEN.iLearn.Model.NewAssesment_Model.TriggerAssesment;
import com.DALRAFEN.iLearn.Model.NewCourse_Model.NewCourseResponse;
import com.DALRAFEN.iLearn.Model.New_Survey.NewSurvey_Response;
import com.DALRAFEN.iLearn.Model.NotificationResponse;
import com.DALRAFEN.iLearn.Model.Otp_Request_Response;
import com.DALRAFEN.iLearn.Model.PreviousQuestionResponse;
import com.DALRAFEN.iLearn.Model.ProfileResponse;
import com.DALRAFEN.iLearn.Model.QuesOfDay;
import com.DALRAFEN.iLearn.Model.QuestionList;
import com.DALRAFEN.iLearn.Model.SearchCategory;
import com.DALRAFEN.iLearn.Model.SendBodyChatReg;
import com.DALRAFEN.iLearn.Model.SubCourseResponse;
import com.DALRAFEN.iLearn.Model.Updateresponse;
import com.DALRAFEN.iLearn.Model.VideoResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.mime.MultipartTypedOutput;

public interface ApiService
{
    /**
     * Sends one lowercase mspin key, and the reply is parsed into GenralResponse like several
     * other simple calls here.
     */
    @GET("/login/get_unread_notification_cnt.php")
    void get_unread_notification_cnt(@Query("mspin") String user_mspin, Callback<GenralResponse> res);

    /**
     * The int notification id is turned into decimal text for the URL, so 0 goes out as "0" rather
     * than being left off.
     */
    @GET("/login/update_notification_cnt.php")
    void update_notification_cnt(@Query("mspin") String user_mspin, @Query("notificationid") int notification_id, Callback<GenralResponse> res);

    /**
     * All three values are Strings bound by position, so a caller that swaps platform and version
     * still compiles and sends wrong data.
     */
    @GET("/import_user_data/force_updatenew.php")
    void Newforce_update(@Query("platform") String platform, @Query("version") String version, @Query("mspin") String mspin, Callback<Updateresponse> response);

    /**
     * The key here is uppercase MSPIN while most other calls use lowercase mspin, and keys go out
     * exactly as written, so the two spellings are not interchangeable.
     */
    @GET("/import_user_data/api.php")
    void import_user_data(@Query("MSPIN") String mspin, Callback<Login_Request_Response> device_id);

    /**
     * Same key and reply type as import_user_data, plus an OS key, so a caller can handle both
     * replies with the same parsing.
     */
    @GET("/import_user_data/myapp.php")
    void import_user_data_myapp(@Query("MSPIN") String mspin, @Query("OS") String os, Callback<Login_Request_Response> device_id);

    /**
     * Parses into the same Login_Request_Response type as the two import calls above.
     */
    @GET("/login/otp.php")
    void login(@Query("mspin") String login_mspin, Callback<Login_Request_Response> response);

    /**
     * Takes ten String parameters, and Retrofit appends the keys in declaration order, so the type
     * checker cannot catch arguments passed in the wrong slot.
     */
    @GET("/login/update_user_mobileinfo.php")
    void update_user_mobileinfo(@Query("devicetoken") String devicetoken, @Query("ostype") String ostype, @Query("userid") String userid, @Query("fcmid") String fcmid, @Query("mobilemodelname") String mobilemodelname, @Query("mobileosname") String mobileosname, @Query("currentappversion") String currentappversion, @Query("macid") String macid, @Query("extraparam1") String extraparam1, @Query("extraparam2") String extraparam2, Callback<UserDeviceResponse> response);

    /**
     * Five positional Strings, so the order of arguments at the call site is the only thing that
     * keeps username, otp and devicetoken apart.
     */
    @GET("/login/token.php")
    void verifyOtp(@Query("username") String username, @Query("otp") String otp, @Query("devicetoken") String devicetoken, @Query("ostype") String ostype, @Query("service") String service, Callback<Otp_Request_Response> response);

    /**
     * From here on most calls carry wstoken, wsfunction and moodlewsrestformat, so the server
     * picks the action from wsfunction, not from the path. The Callback's generic type decides
     * what the converter builds: if the reply does not match that type, the converter fails and
     * the failure branch of the callback runs instead of success.
     */
    @GET("/webservice/rest/server.php")
    void ProfileInfo(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<ProfileResponse> res);

    /**
     * Sends only the three common keys, so the reply covers whatever the chosen wsfunction returns
     * without sorting input.
     */
    @GET("/webservice/rest/server.php")
    void pending_mycourses(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<List<NewCourseResponse>> res);

    /**
     * Same call and reply type as pending_mycourses, plus a sort key, so results from either one
     * can feed the same list handling.
     */
    @GET("/webservice/rest/server.php")
    void new_pending_mycourses(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, @Query("sort") String sort, Callback<List<NewCourseResponse>> res);

    /**
     * The dates value is passed through as text, so any date format has to be built by the caller.
     */
    @GET("/webservice/rest/server.php")
    void history_mycourses(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, @Query("dates") String dates, Callback<List<NewCourseResponse>> res);

    /**
     * Adds sort after dates; both keys are sent, and parsing is the same as history_mycourses.
     */
    @GET("/webservice/rest/server.php")
    void new_history_mycourses(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat,  @Query("dates") String dates, @Query("sort") String sort, Callback<List<NewCourseResponse>> res);

    /**
     * Mirrors the course calls above but parses into NewSurvey_Response.
     */
    @GET("/webservice/rest/server.php")
    void pending_mysurvey(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<List<NewSurvey_Response>> res);

    /**
     * The sort variant of pending_mysurvey.
     */
    @GET("/webservice/rest/server.php")
    void new_pending_mysurvey(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, @Query("sort") String sort, Callback<List<NewSurvey_Response>> res);

    /**
     * Same dates pattern as history_mycourses.
     */
    @GET("/webservice/rest/server.php")
    void history_mysurvey(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, @Query("dates") String dates, Callback<List<NewSurvey_Response>> res);

    /**
     * Adds sort after dates for the survey history.
     */
    @GET("/webservice/rest/server.php")
    void new_history_mysurvey(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, @Query("dates") String dates, @Query("sort") String sort, Callback<List<NewSurvey_Response>> res);

    /**
     * Mirrors the course and survey calls, parsing into NewAssessment_Response.
     */
    @GET("/webservice/rest/server.php")
    void pending_assessments(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<List<NewAssessment_Response>> res);

    /**
     * The sort variant of pending_assessments.
     */
    @GET("/webservice/rest/server.php")
    void new_pending_assessments(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, @Query("sort") String sort, Callback<List<NewAssessment_Response>> res);

    /**
     * Same dates pattern as the other history calls.
     */
    @GET("/webservice/rest/server.php")
    void history_myassessments(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, @Query("dates") String dates, Callback<List<NewAssessment_Response>> res);

    /**
     * Unlike the other history variants, this name starts with a capital N, and callers must use
     * it exactly.
     */
    @GET("/webservice/rest/server.php")
    void New_history_myassessments(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, @Query("dates") String dates, @Query("sort") String sort, Callback<List<NewAssessment_Response>> res);

    /**
     * The Callback type is the nested List type declared in CourseResponse, not java.util.List.
     */
    @GET("/webservice/rest/server.php")
    void GET_COURSES(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<CourseResponse.List> res);

    /**
     * courseid comes before moodlewsrestformat here, and the URL keeps that order because keys
     * follow declaration order.
     */
    @GET("/webservice/rest/server.php")
    void GET_SubCOURSES(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("courseid") String courseid, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<List<SubCourseResponse>> res);

    /**
     * Parses into the nested List type of NotificationResponse.
     */
    @GET("/webservice/rest/server.php")
    void GET_NOTIFICATIONS(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<NotificationResponse.List> res);

    /**
     * The id here is a String, while Get_SubCategory below takes an int id.
     */
    @GET("/webservice/rest/server.php")
    void GET_KNOWLEDGE_DETAILS(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("id") String id, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<KNOWLEDGE_DETAILS_RESPONSE> res);

    @GET("/webservice/rest/server.php")
    void GET_AUDIO_VIDEO(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<KnowldegeCenterResponse> res);

    /**
     * Has the same signature as New_Knc below, so only the wsfunction value the caller passes can
     * make the two requests differ.
     */
    @GET("/webservice/rest/server.php")
    void New_GET_AUDIO_VIDEO(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat,  @Query("sort") String sort, Callback<KnowldegeCenterResponse> res);

    /**
     * Identical in shape to New_GET_AUDIO_VIDEO and parsed into the same KnowldegeCenterResponse.
     */
    @GET("/webservice/rest/server.php")
    void New_Knc(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat,  @Query("sort") String sort, Callback<KnowldegeCenterResponse> res);

    @GET("/webservice/rest/server.php")
    void Get_CategoryMain(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<CategoryaMain> res);

    /**
     * The int id is sent as decimal text under the key id.
     */
    @GET("/webservice/rest/server.php")
    void Get_SubCategory(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("id") int id, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<SubCategoryMain> res);

    /**
     * The feedback text travels as a percent-encoded query value in a GET URL, not in a request
     * body.
     */
    @GET("/webservice/rest/server.php")
    void SendFeedback(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("catid") int catid, @Query("subcatid") int subcatid, @Query("feedback") String feedback, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<UserDeviceResponse> res);

    @POST("/webservice/rest/server.php")
    void SendBestPractices(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("catid") int catid, @Query("subcatid") int subcatid, @Query("desc") String desc, @Query("file_name") String file_name, @Body MultipartTypedOutput file, @Query("file_type") String file_type, @Query("res") String res, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<UserDeviceResponse> response);

    /**
     * QuesOfDay is used both for fetching the question and for the reply to AnswerOfTheQuestion.
     */
    @GET("/webservice/rest/server.php")
    void QuestionOFtheDay(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<QuesOfDay> questionOfTheDay);

    /**
     * questionid is an int while answerid is a String, so the caller formats the answer id itself.
     */
    @GET("/webservice/rest/server.php")
    void AnswerOfTheQuestion(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("questionid") int questionid, @Query("answerid") String answerid, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<QuesOfDay> questionOfTheDay);

    @GET("/webservice/rest/server.php")
    void PreviousQuestionOFtheDay(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<PreviousQuestionResponse> questionOfTheDay);

    /**
     * Uses the uppercase MSPIN key, like the import calls.
     */
    @GET("/webservice/rest/server.php")
    void CheckStstus(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("MSPIN") String MSPIN, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<QuestionList> questionOfTheDay);

    @GET("/webservice/rest/server.php")
    void mobile_webservices_get_youtube_video(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<List<YoutubeVideoLinks>> Youtube_Video);

    /**
     * The Java parameter is named id, but the key sent is fileid.
     */
    @GET("/webservice/rest/server.php")
    void mobile_webservices_knc_user_track(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction,@Query("fileid") int id, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<GenralResponse> VideoResponse);

    @GET("/webservice/rest/server.php")
    void mobile_webservices_audio_video_file(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("id") String id, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<VideoResponse> VideoResponse);

    /**
     * The action text is sent as given, so the caller chooses the value the server expects.
     */
    @GET("/webservice/rest/server.php")
    void mobile_webservices_bestpracticelikeunlike(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction,@Query("id") int id,@Query("action") String action, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<GenralResponse> VideoResponse);

    /**
     * Month and year are Strings, so the caller sets their format, such as whether to pad with
     * zeros.
     */
    @GET("/webservice/rest/server.php")
    void mobile_webservices_bestpracticewall(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction,@Query("month") String month,@Query("year") String year, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<WallPost> VideoResponse);

    @GET("/webservice/rest/server.php")
    void mobile_webservices_audio_video_baleno_file(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<VideoResponse> VideoResponse);

    /**
     * Uses the same multipart pattern as SendBestPractices: the image goes in the body and the
     * metadata in query keys.
     */
    @POST("/webservice/rest/server.php")
    void mobile_webservices_uploadprofilephoto(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("file_name") String file_name, @Body MultipartTypedOutput file, @Query("file_type") String file_type, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<ImageUploadResponse> response);

    /**
     * Parses into ImageUploadResponse, the same type as the upload call, so one handler can serve
     * both.
     */
    @GET("/webservice/rest/server.php")
    void mobile_Remove_ProfilePic(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction,@Query("moodlewsrestformat") String moodlewsrestformat, Callback<ImageUploadResponse> res);

    /**
     * The key sent is elementid even though the Java parameter is spelled eleementid. Compared
     * with the method below, this one adds comment, emojiid and module_id and orders the keys
     * differently, but both parse into EmojisResponseMain.
     */
    @GET("/webservice/rest/server.php")
    void Sendmobile_webservices_put_emoji_response(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat,@Query("elementid") String eleementid, @Query("menutype") String menutype,@Query("comment") String comment, @Query("emojiid") int emojiid,@Query("module_id") String module_id,Callback<EmojisResponseMain> response);

    /**
     * Sends menutype before elementid, the reverse of the method above.
     */
    @GET("/webservice/rest/server.php")
    void mobile_webservices_put_emoji_response(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction,@Query("menutype") String menutype, @Query("elementid") String eleementid, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<EmojisResponseMain> response);

    /**
     * emoji_id is a String here, while the method above sends emojiid as an int.
     */
    @GET("/webservice/rest/server.php")
    void mobile_webservices_get_emoji_reactions(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction,@Query("moodlewsrestformat") String moodlewsrestformat, @Query("courseid") String courseid,@Query("emoji_id") String emoji_id,@Query("menutype") String menutype,  Callback<List<ReactEmojiList>> response);

    @GET("/webservice/rest/server.php")
    void mobile_webservices_top10_courses_videos(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction,@Query("moodlewsrestformat") String moodlewsrestformat, Callback<GramXFeedResponse> response);

    /**
     * product_id comes from the parameter named id.
     */
    @GET("/webservice/rest/server.php")
    void mobile_webservices_weekly_quiz_type(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("product_id") int id,@Query("moodlewsrestformat") String moodlewsrestformat, Callback<InstaructionResponse> res);

    /**
     * Needs both a quiz id and a product id, unlike the _new variant below.
     */
    @GET("/webservice/rest/server.php")
    void mobile_webservices_weekly_quiz_question_answer(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction,@Query("weekly_quiz_id") int weekly_quiz_id,@Query("product_id") int product_id,@Query("moodlewsrestformat") String moodlewsrestformat, Callback<List<LiveGameQuestion>> res);

    /**
     * Drops product_id, so only the quiz id selects the questions.
     */
    @GET("/webservice/rest/server.php")
    void mobile_webservices_weekly_quiz_question_answer_new(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction,@Query("weekly_quiz_id") int weekly_quiz_id,@Query("moodlewsrestformat") String moodlewsrestformat, Callback<List<LiveGameQuestion>> res);

    /**
     * Submits one answer per call, identified by five int ids that the type checker cannot tell
     * apart by position.
     */
    @GET("/webservice/rest/server.php")
    void mobile_webservices_weekly_quiz_submit_answer(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction,@Query("weekly_quiz_id") int weekly_quiz_id,@Query("weekly_quiz_theme_id") int weekly_quiz_theme_id,@Query("weekly_quiz_product_type_id") int weekly_quiz_product_type_id,@Query("question_id") int question_id,@Query("answer_id") int answer_id,@Query("moodlewsrestformat") String moodlewsrestformat, Callback<SubmitResponse> res);

    /**
     * Reuses SubmitResponse, the type of a single submission's reply.
     */
    @GET("/webservice/rest/server.php")
    void mobile_webservices_weekly_quiz_attempt_result(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction,@Query("weekly_quiz_id") int weekly_quiz_id,@Query("moodlewsrestformat") String moodlewsrestformat, Callback<SubmitResponse> res);

    /**
     * The keyword is percent-encoded into the URL, so spaces and symbols arrive intact.
     */
    @GET("/webservice/rest/server.php")
    void mobile_webservices_get_globalsearch_data(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction,@Query("moodlewsrestformat") String moodlewsrestformat, @Query("keyword") String keyword, Callback<List<GetSearch>> res);

    @GET("/webservice/rest/server.php")
    void mobile_webservices_get_conference(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction,@Query("moodlewsrestformat") String moodlewsrestformat, Callback<List<ConfrenceMeeting>> res);

    /**
     * Parses into EmojisResponseMain, the type the emoji calls use.
     */
    @GET("/webservice/rest/server.php")
    void mobile_webservices_get_user_activity_attempt(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction,@Query("moodlewsrestformat") String moodlewsrestformat, @Query("id") String id,@Query("type") String type, Callback<EmojisResponseMain> res);

    @GET("/webservice/rest/server.php")
    void mobile_webservices_userquestioncategory(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction,@Query("moodlewsrestformat") String moodlewsrestformat, Callback<List<AskMeCategorty>> res);

    /**
     * The question text is sent under the key question, although the Java parameter is named
     * description, and cat_id is an int.
     */
    @POST("/webservice/rest/server.php")
    void mobile_webservices_userquestions(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("cat_id") int cat_id,@Query("question") String description,@Query("moodlewsrestformat") String moodlewsrestformat, Callback<AskMeMainResponse> res);

    /**
     * A POST carrying only the three common keys and no other input.
     */
    @POST("/webservice/rest/server.php")
    void mobile_webservices_userquestionans(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<List<AskResponse>> res);

    /**
     * Identical in keys and types to mobileWebservicesFetchStatus below, so the wsfunction value
     * alone decides which operation runs.
     */
    @GET("/webservice/rest/server.php")
    void mobile_webservices_face_trigger(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat,@Query("assessment_id") String assessment_id,@Query("activity_type") String activity_type,  Callback<TriggerAssesment> res);

    /**
     * Shares TriggerAssesment parsing with mobile_webservices_face_trigger.
     */
    @GET("/webservice/rest/server.php")
    void mobileWebservicesFetchStatus(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, @Query("assessment_id") String assessment_id, @Query("activity_type") String activity_type, Callback<TriggerAssesment> faceRecTrigger);

    /**
     * The SendBodyChatReg object is serialized by the adapter's converter as the whole body, and
     * no wstoken is added to the URL.
     */
    @POST("/object/sales_agent")
    void sales_agent(@Body SendBodyChatReg body, Callback<ChatBotRegResponse> res);

    /**
     * Parses into a list of SearchCategory.
     */
    @GET("/webservice/rest/server.php")
    void Sorting(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<List<SearchCategory>> res);

    /**
     * Sends mspin alongside the token, just like the leaderboard call below.
     */
    @GET("/webservice/rest/server.php")
    void mobile_webservices_myPerformancePoint(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("mspin") String mspin, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<PerformanceMainRes> some);

    /**
     * Same keys as mobile_webservices_myPerformancePoint, parsed into LeaderBoardMain.
     */
    @GET("/webservice/rest/server.php")
    void mobile_webservices_myLeaderBoardPoint(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("mspin") String mspin, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<LeaderBoardMain> some);

    /**
     * Parses into the shared GenralResponse type.
     */
    @GET("/webservice/rest/server.php")
    void mobile_webservices_logout(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<GenralResponse> some);

    /**
     * Puts no query keys on the URL, so every value the server needs must be inside the serialized
     * SendAnswers body.
     */
    @POST("/webservice/rest/server.php")
    void SendAnswers(@Body SendAnswers sendAnswers, Callback<AnsResponse> some);

    /**
     * Sends only the three common keys and parses into Gamification.
     */
    @GET("/webservice/rest/server.php")
    void SpinWheel(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<Gamification> some);

    /**
     * Same keys as SpinWheel, parsed into GamesRulesResponse.
     */
    @GET("/webservice/rest/server.php")
    void mobile_webservices_GameRules(@Query("wstoken") String wstoken, @Query("wsfunction") String wsfunction, @Query("moodlewsrestformat") String moodlewsrestformat, Callback<GamesRulesResponse> some);
}
