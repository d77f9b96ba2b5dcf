/*
 * Builds and submits a best-practice post. Creating the view loads the categories, picking a
 * category loads its sub-categories, and choosing a file reads the whole file into a base64 string
 * along with its name, MIME type and extension. Submit checks the fields in order and only then
 * calls SendBestPractices, which posts to the same base URL used for the lists. The listeners and
 * callbacks share state through fields: the selected ids, the file fields and the token read once
 * in onCreateView. Every Retrofit callback checks getActivity before touching the screen.
 */
package com.DALRAFEN.iLearn.Fragment.OpenHouse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.DALRAFEN.iLearn.Activity.Main.MainActivity;
import com.DALRAFEN.iLearn.Adapters.NewCategoryAdapter;
import com.DALRAFEN.iLearn.Adapters.NewSubCategoryAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.Expression.Category;
import com.DALRAFEN.iLearn.Model.Expression.CategoryaMain;
import com.DALRAFEN.iLearn.Model.Expression.SubCategory;
import com.DALRAFEN.iLearn.Model.Expression.SubCategoryMain;
import com.DALRAFEN.iLearn.Model.Expression.UserDeviceResponse;
import com.DALRAFEN.iLearn.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedString;

/**
 * The "Open House" tab: a best practice is shared under a category and a sub-category with a
 * description and a file (photo, PDF or MP4), which then appears on the Open House Wall. The file
 * travels base64-encoded in the "file_blob" part, as the profile photo does.
 */
public class NewOpenHouseFormFragment extends Fragment {

    /**
     * Request code for the file chooser; onActivityResult ignores every other code.
     */
    private static final int PICK_FILE = 7301;

    private View v;
    private Spinner auto_cat, auto_subact;
    private EditText edtDescription;
    private TextView txtFileName;
    private Button btnChooseFile, btnSubmit;
    private ProgressDialog Ppdialog;
    private DataHandler dataHandler;
    /**
     * Read once from DataHandler in onCreateView and sent with every call.
     */
    private String lStrToken = "";

    /**
     * Each successful load replaces these lists, and the adapters are built over them.
     */
    private List<Category> categoryList;
    private List<SubCategory> subCategoryList;
    private NewCategoryAdapter categeoryAdapter;
    /**
     * These stay null until their list first loads. Until then the spinners have no adapter, so
     * their selection listeners, which read these adapters, do not run.
     */
    private NewSubCategoryAdapter subCategeoryAdapter;

    /** 0 until picked from the spinners; 0 is refused on submit. */
    private int categoryid = 0, subcatid = 0;
    /**
     * A successful pick sets all four together. file_blob stays "" until then, and that is what
     * submit checks.
     */
    private String file_blob = "", file_name = "", file_type = "", file_mime = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_new_open_house_form, container, false);
        auto_cat = v.findViewById(R.id.edt_Category);
        auto_subact = v.findViewById(R.id.edt_SubCategory);
        edtDescription = v.findViewById(R.id.edt_description);
        txtFileName = v.findViewById(R.id.txt_file_name);
        btnChooseFile = v.findViewById(R.id.btn_choose_file);
        btnSubmit = v.findViewById(R.id.btn_submit);

        categoryList = new ArrayList<>();
        subCategoryList = new ArrayList<>();
        dataHandler = new DataHandler(getActivity());
        lStrToken = dataHandler.getData("Token");

        // Picking a category reloads its sub-categories; the sub-category spinner only sets its id.
        auto_cat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // A Spinner reports its first item as selected as soon as an adapter is set, so
                // the first category's sub-categories load without a tap.
                Category category = categeoryAdapter.getItem(i);
                if (category != null && category.getCategoryname() != null && !category.getCategoryname().equals("")) {
                    categoryid = category.getCategoryid();
                    // The old sub-category id and list are dropped before the new list loads.
                    // Submit therefore refuses until a sub-category of the new category is
                    // selected, and if that category has none, subcatid stays 0.
                    subcatid = 0;
                    auto_subact.setAdapter(null);
                    Get_SubCategory();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        auto_subact.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                SubCategory subCategory = subCategeoryAdapter.getItem(i);
                // An entry with a null or empty name leaves subcatid as it was.
                if (subCategory != null && subCategory.getSubcatname() != null && !subCategory.getSubcatname().equals("")) {
                    subcatid = subCategory.getSubcatid();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnChooseFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf", "video/mp4"});
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_FILE);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String desc = edtDescription.getText().toString().trim();
                // Checks run in this order and stop at the first gap, each with its own toast. For
                // example, a filled form with no file yet shows only "Please choose a file".
                if (categoryid == 0) {
                    Toast.makeText(getActivity(), "Please select a category", Toast.LENGTH_SHORT).show();
                } else if (subcatid == 0) {
                    Toast.makeText(getActivity(), "Please select a sub-category", Toast.LENGTH_SHORT).show();
                } else if (desc.equals("")) {
                    Toast.makeText(getActivity(), "Please enter a description", Toast.LENGTH_SHORT).show();
                } else if (file_blob.equals("")) {
                    Toast.makeText(getActivity(), "Please choose a file", Toast.LENGTH_SHORT).show();
                } else {
                    SendBestPractices(desc);
                }
            }
        });

        Get_Category();
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns early and keeps the previously chosen file.
        if (requestCode != PICK_FILE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            if (in == null) {
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads the whole file into memory in 8 KB chunks.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // NO_WRAP gives a single line with no line breaks for the "file_blob" part. It is
            // assigned only after a full read, so a failed read keeps the previous file.
            file_blob = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            Log.d("OpenHouseForm", "file read failed: " + e);
            Toast.makeText(getActivity(), "The file could not be read", Toast.LENGTH_SHORT).show();
            return;
        }
        // getType can return null; storing "" instead keeps the later string uses from failing.
        file_mime = getActivity().getContentResolver().getType(uri);
        if (file_mime == null) {
            file_mime = "";
        }
        file_name = displayName(uri);
        // The type is the file's extension ("jpg", "pdf", "mp4"), which is how the wall tells
        // the viewers apart.
        int dot = file_name.lastIndexOf('.');
        // A name whose dot is not the last character takes the text after the dot: "Visit.JPG" has
        // its dot at 5 of length 9, so the type is "jpg". Otherwise the extension comes from the
        // MIME type, so "scan" with "application/pdf" becomes name "scan.pdf" and type "pdf".
        if (dot >= 0 && dot < file_name.length() - 1) {
            file_type = file_name.substring(dot + 1).toLowerCase();
        } else {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(file_mime);
            // With no known extension, or an empty MIME type, the type stays "" and the name is
            // unchanged.
            file_type = ext != null ? ext : "";
            file_name = file_name + (ext != null ? "." + ext : "");
        }
        txtFileName.setText(file_name);
    }

    /**
     * Returns the name shown and sent for the file. It is the provider's DISPLAY_NAME when
     * present, else the URI's last path segment, else the stored Mspin, a hyphen and the current
     * milliseconds, so it never returns null.
     */
    private String displayName(Uri uri) {
        String name = null;
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            // getColumnIndex gives -1 when the column is absent, and moveToFirst is false on an
            // empty cursor.
            if (index >= 0 && cursor.moveToFirst()) {
                name = cursor.getString(index);
            }
            cursor.close();
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        if (name == null) {
            name = dataHandler.getData("Mspin") + "-" + System.currentTimeMillis();
        }
        return name;
    }

    /**
     * Loads the categories into auto_cat; the stored token, a service name and "json" go with the
     * request.
     */
    public void Get_Category() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService tpmApiService = restAdapter.create(ApiService.class);
        tpmApiService.Get_CategoryMain(lStrToken, "mobile_webservices_bestpracticecategory", "json", new Callback<CategoryaMain>() {
            @Override
            public void success(CategoryaMain model, Response response) {
                // An empty or failed list leaves auto_cat without an adapter, so categoryid stays
                // 0 and submit refuses. The getActivity check skips a reply that arrives after the
                // fragment is detached.
                if (model != null && model.getCategory() != null && model.getCategory().size() > 0 && getActivity() != null) {
                    categoryList = model.getCategory();
                    categeoryAdapter = new NewCategoryAdapter(getActivity(), android.R.layout.simple_spinner_item, categoryList);
                    auto_cat.setAdapter(categeoryAdapter);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("ApiLog", "Get_Category fail::" + error.toString());
            }
        });
    }

    /**
     * Loads the sub-categories of the current categoryid, read when the request is built, into
     * auto_subact.
     */
    public void Get_SubCategory() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService tpmApiService = restAdapter.create(ApiService.class);
        tpmApiService.Get_SubCategory(lStrToken, "mobile_webservices_bestpracticesubcategory", categoryid, "json", new Callback<SubCategoryMain>() {
            @Override
            public void success(SubCategoryMain model, Response response) {
                // As with categories, an empty list leaves the sub-category spinner empty after
                // the category listener cleared it.
                if (model != null && model.getCategory() != null && model.getCategory().size() > 0 && getActivity() != null) {
                    subCategoryList = model.getCategory();
                    subCategeoryAdapter = new NewSubCategoryAdapter(getActivity(), android.R.layout.simple_spinner_item, subCategoryList);
                    auto_subact.setAdapter(subCategeoryAdapter);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("ApiLog", "Get_SubCategory fail::" + error.toString());
            }
        });
    }

    /**
     * Posts the best practice while a blocking progress dialog shows. On a reply with a status the
     * status is shown and the user goes back to the main screen, as after sending an Expression.
     */
    public void SendBestPractices(String desc) {
        // The dialog cannot be cancelled, so the form cannot be submitted again while this post is
        // pending; both callbacks dismiss it.
        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService tpmApiService = restAdapter.create(ApiService.class);

        MultipartTypedOutput partTypedOutput = new MultipartTypedOutput();
        // The base64 text travels as a multipart part, while the other fields go as separate
        // arguments of the call.
        partTypedOutput.addPart("file_blob", new TypedString(file_blob));

        tpmApiService.SendBestPractices(lStrToken, "mobile_webservices_bestpractice", categoryid, subcatid, desc,
                file_name, partTypedOutput, file_type, null, "json", new Callback<UserDeviceResponse>() {
                    @Override
                    public void success(UserDeviceResponse model, Response response) {
                        Ppdialog.dismiss();
                        // A reply without a status only closes the dialog and keeps the form. On
                        // success MainActivity starts and the host activity finishes, so going
                        // back does not return to the form.
                        if (model != null && model.getStatus() != null && getActivity() != null) {
                            Toast.makeText(getActivity(), model.getStatus(), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(getActivity(), MainActivity.class));
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the form keeps every value, so the user can submit again as
                        // is.
                        Ppdialog.dismiss();
                        Log.d("ApiLog", "SendBestPractices fail::" + error.toString());
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Could not send, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
