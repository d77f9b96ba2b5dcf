package com.DALRAFEN.iLearn.Model;

/**
 * One file of KNOWLEDGE_DETAILS_RESPONSE.files. type "url" means a link rather than a
 * document. is_face_applicable is read directly as a public field ("yes" or null).
 */
public class KNOWLEDGE_DETAILS_LIST_RESPONSE {
    private int id;
    private String filename;
    private String type;
    private String createddate;
    private String url;
    public String is_face_applicable;

    public int getId() {
        return id;
    }

    public String getFilename() {
        return filename;
    }

    public String getType() {
        return type;
    }

    public String getCreateddate() {
        return createddate;
    }

    public String getUrl() {
        return url;
    }
}
