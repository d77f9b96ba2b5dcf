/*
 * Holds one user's profile: identity and contact fields, organisation and location fields, menu
 * and report settings, course and assessment counts, points and level, and several flag-like
 * strings. Every field is private with a getter and a setter. Fields are declared in several
 * groups scattered between the accessors, so a field's place in the file says nothing about its
 * role. The class does no validation or conversion; each setter stores exactly what it is given.
 */
package com.DALRAFEN.iLearn.Model;

public class ProfileResponse {

    /**
     * pending_notification_count is a String, so it must be parsed before use as a number, and it
     * may be null or non-numeric.
     */
    private String pending_notification_count;
    /**
     * is_dealer, isdealeravailable and the other flag-like fields are strings, not booleans, so
     * their meaning depends on the text compared against them.
     */
    private String is_dealer;
    private String adl_report_name,adl_report_url;
    private String userpic;

    private String isdealeravailable;
    /**
     * visible_menu and menu_name are separate strings; nothing here ties one to the other.
     */
    private String visible_menu,menu_name;

    private String is_msil_user;

    private String photourl;
    private String designation_desc;

    /**
     * These five counts are Integer objects, so each can be null, and unboxing a null count, for
     * example in arithmetic, throws NullPointerException. totalcourses is stored on its own and is
     * never computed from the other four.
     */
    private Integer normalcourses,learningpathcourses,assessments,surveys,totalcourses;

    /**
     * tL is declared here, away from its two accessor pairs further down.
     */
    private String points_earned,certification_level,tL,current_month_question_answer_status;

    public void setOutletgroupname(String outletgroupname) {
        this.outletgroupname = outletgroupname;
    }

    public String getOutletgroupname() {
        return outletgroupname;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    private String outletgroupname;
    private String city;

    /**
     * questioncount and answercount are primitive ints, so unlike the Integer counts above they
     * read 0 when never set.
     */
    public void setQuestioncount(int questioncount) {
        this.questioncount = questioncount;
    }

    public int getQuestioncount() {
        return questioncount;
    }

    /**
     * subdesignation is typed Object, so it can hold a value of any type. Callers must check its
     * runtime type before casting it.
     */
    public void setSubdesignation(Object subdesignation) {
        this.subdesignation = subdesignation;
    }

    public Object getSubdesignation() {
        return subdesignation;
    }

    public void setOutletid(String outletid) {
        this.outletid = outletid;
    }

    public String getOutletid() {
        return outletid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * usertype is also an Object and must be handled the same way as subdesignation.
     */
    public void setUsertype(Object usertype) {
        this.usertype = usertype;
    }

    public Object getUsertype() {
        return usertype;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setIsBestpractice(String isBestpractice) {
        this.isBestpractice = isBestpractice;
    }

    public String getIsBestpractice() {
        return isBestpractice;
    }

    public void setAnswercount(int answercount) {
        this.answercount = answercount;
    }

    public int getAnswercount() {
        return answercount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * This group of fields backs the accessors just above it.
     */
    private int questioncount;
    private Object subdesignation;
    private String outletid;
    private String channel;
    private Object usertype;
    private String password;
    private String isBestpractice;
    private int answercount;
    private String name;
    /**
     * id is a primitive int, so a profile whose id was never set reads 0.
     */
    private int id;
    /**
     * setTL/getTL and settL/gettL both read and write the same tL field, so a value set through
     * either pair is visible through the other.
     */
    public void setTL(String tL) {
        this.tL = tL;
    }

    public String getTL() {
        return tL;
    }

    public void settL(String tL) {
        this.tL = tL;
    }

    public String gettL() {
        return tL;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setEmpcode(String empcode) {
        this.empcode = empcode;
    }

    public String getEmpcode() {
        return empcode;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDesignation() {
        return designation;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setIsExpression(String isExpression) {
        this.isExpression = isExpression;
    }

    public String getIsExpression() {
        return isExpression;
    }

    public void setOutlet(String outlet) {
        this.outlet = outlet;
    }

    public String getOutlet() {
        return outlet;
    }

    /**
     * Backing fields for the empcode, state, designation, isExpression and outlet accessors above.
     */
    private String empcode;
    private String state;
    private String designation;
    private String isExpression;
    private String outlet;

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setContactno(String contactno) {
        this.contactno = contactno;
    }

    public String getContactno() {
        return contactno;
    }

    /**
     * Backing fields for the region, email and contact number accessors above. contactno is a
     * String, so leading zeros and symbols are kept as given.
     */
    private String region;
    private String email;
    private String contactno;

    public String getIs_dealer() {
        return is_dealer;
    }

    public void setIs_dealer(String is_dealer) {
        this.is_dealer = is_dealer;
    }

    public String getAdl_report_name() {
        return adl_report_name;
    }

    public void setAdl_report_name(String adl_report_name) {
        this.adl_report_name = adl_report_name;
    }

    /**
     * adl_report_url is stored as given; nothing here checks that it is a well-formed URL.
     */
    public String getAdl_report_url() {
        return adl_report_url;
    }

    public void setAdl_report_url(String adl_report_url) {
        this.adl_report_url = adl_report_url;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getIsdealeravailable() {
        return isdealeravailable;
    }

    public void setIsdealeravailable(String isdealeravailable) {
        this.isdealeravailable = isdealeravailable;
    }

    public String getVisible_menu() {
        return visible_menu;
    }

    public void setVisible_menu(String visible_menu) {
        this.visible_menu = visible_menu;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public String getIs_msil_user() {
        return is_msil_user;
    }

    public void setIs_msil_user(String is_msil_user) {
        this.is_msil_user = is_msil_user;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getDesignation_desc() {
        return designation_desc;
    }

    public void setDesignation_desc(String designation_desc) {
        this.designation_desc = designation_desc;
    }

    public Integer getNormalcourses() {
        return normalcourses;
    }

    public void setNormalcourses(Integer normalcourses) {
        this.normalcourses= normalcourses;
    }

    public Integer getLearningpathcourses() {
        return learningpathcourses;
    }

    /**
     * The parameter name differs from the field, but this setter still writes learningpathcourses.
     */
    public void setLearningpathcourses(Integer learningcourses) {
        this.learningpathcourses = learningcourses;
    }

    public Integer getAssessments() {
        return assessments;
    }

    /**
     * Likewise, this setter writes assessments despite its differently named parameter.
     */
    public void setAssessments(Integer assesment) {
        this.assessments = assesment;
    }

    public Integer getSurveys() {
        return surveys;
    }

    public void setSurveys(Integer surveys) {
        this.surveys = surveys;
    }

    public Integer getTotalcourses() {
        return totalcourses;
    }

    public void setTotalcourses(Integer totalcourses) {
        this.totalcourses = totalcourses;
    }

    /**
     * points_earned is text, so any total or comparison needs parsing first.
     */
    public String getPoints_earned() {
        return points_earned;
    }

    public void setPoints_earned(String points_earned) {
        this.points_earned = points_earned;
    }

    public String getCertification_level() {
        return certification_level;
    }

    public void setCertification_level(String certification_level) {
        this.certification_level = certification_level;
    }

    /**
     * current_month_question_answer_status is free text; no allowed values are enforced here.
     */
    public String getCurrent_month_question_answer_status() {
        return current_month_question_answer_status;
    }

    public void setCurrent_month_question_answer_status(String current_month_question_answer_status) {
        this.current_month_question_answer_status = current_month_question_answer_status;
    }

    public String getPending_notification_count() {
        return pending_notification_count;
    }

    public void setPending_notification_count(String pending_notification_count) {
        this.pending_notification_count = pending_notification_count;
    }


}
