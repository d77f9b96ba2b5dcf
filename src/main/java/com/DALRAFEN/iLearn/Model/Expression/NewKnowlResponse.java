/*
 * Wraps one list of ChildFolderResponse items; it stays null until set, so callers must check it
 * before iterating.
 */
package com.DALRAFEN.iLearn.Model.Expression;

import java.util.List;

public class NewKnowlResponse
{
    private List<ChildFolderResponse> Childfolders=null;

    public List<ChildFolderResponse> getChildfolders() {
        return Childfolders;
    }

    public void setChildfolders(List<ChildFolderResponse> childfolders) {
        Childfolders = childfolders;
    }
}
