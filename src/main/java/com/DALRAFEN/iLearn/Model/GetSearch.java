package com.DALRAFEN.iLearn.Model;

/**
 * One row of mobile_webservices_get_globalsearch_data. action_type tells what the row opens
 * ("course", "assessment", "survey", "knc", "av", "url"). status ("true") and msg are read from
 * the first row only, as the status of the whole search.
 */
public class GetSearch {
    private int id;
    private int parent_id;
    private String fullname;
    private String action_type;
    private String url;
    private String cmpltmsg;
    private String status;
    private String msg;

    public int getId() {
        return id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getFullname() {
        return fullname;
    }

    public String getAction_type() {
        return action_type;
    }

    public String getUrl() {
        return url;
    }

    public String getCmpltmsg() {
        return cmpltmsg;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
