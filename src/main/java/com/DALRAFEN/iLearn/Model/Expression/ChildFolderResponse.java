package com.DALRAFEN.iLearn.Model.Expression;

/**
 * One entry of NewKnowlResponse.Childfolders. No field of it is read anywhere yet.
 */
public class ChildFolderResponse {
}
