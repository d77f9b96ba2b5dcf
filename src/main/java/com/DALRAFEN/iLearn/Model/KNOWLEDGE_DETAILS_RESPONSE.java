/*
 * Wraps a list of KNOWLEDGE_DETAILS_LIST_RESPONSE entries named files. The list is null until
 * setFiles is called, so callers must check it first.
 */
package com.DALRAFEN.iLearn.Model;

import java.util.List;

public class KNOWLEDGE_DETAILS_RESPONSE {
    private List<KNOWLEDGE_DETAILS_LIST_RESPONSE> files = null;

    public List<KNOWLEDGE_DETAILS_LIST_RESPONSE> getFiles() {
        return files;
    }

    public void setFiles(List<KNOWLEDGE_DETAILS_LIST_RESPONSE> files) {
        this.files = files;
    }
}
