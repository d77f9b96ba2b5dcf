/*
 * Builds OkHttp multipart pieces for upload requests: a form-data body from a string, and named
 * file parts whose bytes come from a path, a File or an array.
 */
package com.raldatia.davechatbot.data.support_data.webservices;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartUtil {
    //Prepare Text Type
    static RequestBody createPartFromString(String data) {
        // Package-private; returns a bare body typed multipart/form-data with the string as
        // content and no part name.
        return RequestBody.create(MultipartBody.FORM, data);
    }

    //Prepare File Part
    public static MultipartBody.Part prepareFilePart(String partName, String fileUri) {
        File file = new File(fileUri);
        // Every file part is sent as application/octet-stream; the filename is the path's last
        // segment, so "/a/b/photo.jpg" sends "photo.jpg".
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    public static MultipartBody.Part prepareFilePart(String partName, File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    //Prepare File Part
    public static MultipartBody.Part prepareFilePart(String partName, String fileName, byte[] data) {
        // Raw bytes carry no name, so the caller supplies it.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), data);
        return MultipartBody.Part.createFormData(partName, fileName, requestFile);
    }
}
