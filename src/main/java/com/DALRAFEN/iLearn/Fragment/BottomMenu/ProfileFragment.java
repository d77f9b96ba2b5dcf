/*
 * Shows the signed-in user's profile and lets them replace or remove their profile picture on the
 * server. onCreateView reads the cached profile JSON through getProfile and the stored session
 * values through DataHandler (token, picture URL, Mspin, Name). It then fills the text views and
 * wires collapsible sections whose next and back icons toggle each panel. A gallery pick returns
 * through onActivityResult, where it is turned into file_blob and previewed; only then does
 * btnNext appear so uploadImageToServer can post it. Both the upload and the removal store the
 * returned photo URL under Userpic and relaunch MainActivity on success, so the next profile
 * screen shows the new picture. The static EXIF helpers rotate a bitmap by its orientation tag and
 * write it back to its Uri.
 */
package com.DALRAFEN.iLearn.Fragment.BottomMenu;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.DALRAFEN.iLearn.Activity.Main.MainActivity;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.Expression.ImageUploadResponse;
import com.DALRAFEN.iLearn.Model.ProfileResponse;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.ImageUtil;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedString;

/**
 * Instance fields carry the pending image (bitmap, file_blob) and the session values between
 * onCreateView, the picker callbacks and the two network calls.
 */
public class ProfileFragment extends Fragment {
    /**
     * Request code given to requestPermissions; onRequestPermissionsResult matches it to resume
     * the camera capture once the user grants access.
     */
    private static final int REQUEST_CAMERA_ACCESS_PERMISSION = 5674;
    View v;
    DataHandler dataHandler;
    TextView txt_name, txt_designation, txt__count, txt_count_Assessments, txt__count_Survey, txt_Employee_Code, txt_Contact_No, txt_Email, txt_subdesignation, txt_designation_desc, txt_Designation, txt_outletgroupname, txt_outlet, txt_Outletid, txt_TeamLeader, txt_normalcourses, txt_learningpathcourses, txt_assessments, txt_totalcourses, txt_surveys, txt_city, txt_state, txt_region;
    ImageView txtclose;
    Button btnFollow;
    FloatingActionButton floatingImagepicer;
    /**
     * PICK_IMAGE and TAKE_PICTURE are the request codes onActivityResult uses to tell a gallery
     * result from a camera result, so they must stay distinct.
     */
    private final int PICK_IMAGE = 12345;
    private final int TAKE_PICTURE = 6352;
    /**
     * Static because the static EXIF helpers log under it.
     */
    static String TAG = "Camera";
    private Bitmap bitmap;
    private ImageView imageView, image_bg, side_nav_imageView, help;
    Button btnNext;
    ProgressDialog progressDialog;
    /**
     * Upload name, built in onCreateView from Mspin and Name before any upload can happen.
     */
    String file_name = "";
    /**
     * Encoded image text from ImageUtil.convert; empty until a picture is chosen, then sent as the
     * file_blob multipart part.
     */
    String file_blob = "";
    /**
     * Session token from DataHandler, passed as the first argument of both API calls.
     */
    String lStrToken = "";
    String NewNewlStrMSPIN = "";
    /**
     * Extension sent with every upload; nothing in this class changes it from jpg.
     */
    String file_type = "jpg";
    /**
     * Stored picture URL; an empty value selects the bundled avatar in onCreateView.
     */
    String lStrNewUserPic = "";
    ProfileResponse profileResponse;
    /**
     * Each layout is a collapsible section whose matching _next and _back icons show and hide it.
     */
    LinearLayout lyt_Basic_info, lyt_Designation, lyt_Tl, lyt_Dealer, lyt_Total, lyt_other;
    ImageView img_Total_back, img_Total_next, img_Other_back, img_Other_next, img_Dealer_back, img_Dealer_next, img_Leader_back, img_Leader_next, img_Designation_back, img_Designation_next, img_Basic_next, img_Basic_back;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        v = inflater.inflate(R.layout.fragment_profile, container, false);
        getActivity().setTitle("Profile");
        profileResponse = new ProfileResponse();
        dataHandler = new DataHandler(getActivity());
        lStrNewUserPic = dataHandler.getData("Userpic");
        lStrToken = dataHandler.getData("Token");
        // Replaces the fresh object with whatever Gson builds from the JSON cached under the
        // profile key.
        profileResponse = getProfile("profile");
        NewNewlStrMSPIN = dataHandler.getData("Mspin");
        // Example: Mspin 1001 and Name A give 1001-A, the name later sent with the upload.
        file_name = NewNewlStrMSPIN + "-" + dataHandler.getData("Name");
        imageView = (ImageView) v.findViewById(R.id.imageView);
        btnNext = (Button) v.findViewById(R.id.btnNext);
        floatingImagepicer = (FloatingActionButton) v.findViewById(R.id.fab_image_picker);
        img_Total_back = (ImageView) v.findViewById(R.id.img_Total_back);
        img_Total_next = (ImageView) v.findViewById(R.id.img_Total_next);
        img_Other_back = (ImageView) v.findViewById(R.id.img_Other_back);
        img_Other_next = (ImageView) v.findViewById(R.id.img_Other_next);
        img_Dealer_back = (ImageView) v.findViewById(R.id.img_Dealer_back);
        img_Dealer_next = (ImageView) v.findViewById(R.id.img_Dealer_next);
        img_Leader_back = (ImageView) v.findViewById(R.id.img_Leader_back);
        img_Leader_next = (ImageView) v.findViewById(R.id.img_Leader_next);
        img_Designation_back = (ImageView) v.findViewById(R.id.img_Designation_back);
        img_Designation_next = (ImageView) v.findViewById(R.id.img_Designation_next);
        img_Basic_next = (ImageView) v.findViewById(R.id.img_Basic_next);
        img_Basic_back = (ImageView) v.findViewById(R.id.img_Basic_back);
        lyt_Basic_info = (LinearLayout) v.findViewById(R.id.lyt_Basic_info);
        lyt_Designation = (LinearLayout) v.findViewById(R.id.lyt_Designation);
        lyt_Tl = (LinearLayout) v.findViewById(R.id.lyt_Tl);
        lyt_Dealer = (LinearLayout) v.findViewById(R.id.lyt_Dealer);
        lyt_Total = (LinearLayout) v.findViewById(R.id.lyt_Total);
        lyt_other = (LinearLayout) v.findViewById(R.id.lyt_other);

        // Every section follows one pattern: the next icon expands its layout and swaps itself for
        // the back icon, and the back icon reverses both, so after a tap only one icon of the pair
        // is shown.
        img_Other_next.setOnClickListener(new View.OnClickListener() {//Next
            @Override
            public void onClick(View v) {
                lyt_other.setVisibility(View.VISIBLE);
                img_Other_next.setVisibility(View.GONE);
                img_Other_back.setVisibility(View.VISIBLE);
            }
        });
        img_Other_back.setOnClickListener(new View.OnClickListener() {//Collapse
            @Override
            public void onClick(View v) {
                lyt_other.setVisibility(View.GONE);
                img_Other_back.setVisibility(View.GONE);
                img_Other_next.setVisibility(View.VISIBLE);
            }
        });
        img_Total_next.setOnClickListener(new View.OnClickListener() {//Next
            @Override
            public void onClick(View v) {
                lyt_Total.setVisibility(View.VISIBLE);
                img_Total_next.setVisibility(View.GONE);
                img_Total_back.setVisibility(View.VISIBLE);
            }
        });
        img_Total_back.setOnClickListener(new View.OnClickListener() {//Collapse
            @Override
            public void onClick(View v) {
                lyt_Total.setVisibility(View.GONE);
                img_Total_back.setVisibility(View.GONE);
                img_Total_next.setVisibility(View.VISIBLE);
            }
        });
        img_Dealer_next.setOnClickListener(new View.OnClickListener() {//Next
            @Override
            public void onClick(View v) {
                lyt_Dealer.setVisibility(View.VISIBLE);
                img_Dealer_next.setVisibility(View.GONE);
                img_Dealer_back.setVisibility(View.VISIBLE);
            }
        });
        img_Dealer_back.setOnClickListener(new View.OnClickListener() {//Collapse
            @Override
            public void onClick(View v) {
                lyt_Dealer.setVisibility(View.GONE);
                img_Dealer_back.setVisibility(View.GONE);
                img_Dealer_next.setVisibility(View.VISIBLE);
            }
        });
        img_Leader_next.setOnClickListener(new View.OnClickListener() {//Next
            @Override
            public void onClick(View v) {
                lyt_Tl.setVisibility(View.VISIBLE);
                img_Leader_next.setVisibility(View.GONE);
                img_Leader_back.setVisibility(View.VISIBLE);
            }
        });
        img_Leader_back.setOnClickListener(new View.OnClickListener() {//Collapse
            @Override
            public void onClick(View v) {
                lyt_Tl.setVisibility(View.GONE);
                img_Leader_back.setVisibility(View.GONE);
                img_Leader_next.setVisibility(View.VISIBLE);
            }
        });
        img_Designation_next.setOnClickListener(new View.OnClickListener() {//Next
            @Override
            public void onClick(View v) {
                lyt_Designation.setVisibility(View.VISIBLE);
                img_Designation_next.setVisibility(View.GONE);
                img_Designation_back.setVisibility(View.VISIBLE);
            }
        });
        img_Designation_back.setOnClickListener(new View.OnClickListener() {//Collapse
            @Override
            public void onClick(View v) {
                lyt_Designation.setVisibility(View.GONE);
                img_Designation_back.setVisibility(View.GONE);
                img_Designation_next.setVisibility(View.VISIBLE);
            }
        });
        img_Basic_next.setOnClickListener(new View.OnClickListener() {//Next
            @Override
            public void onClick(View v) {
                lyt_Basic_info.setVisibility(View.VISIBLE);
                img_Basic_next.setVisibility(View.GONE);
                img_Basic_back.setVisibility(View.VISIBLE);
            }
        });
        img_Basic_back.setOnClickListener(new View.OnClickListener() {//Collapse
            @Override
            public void onClick(View v) {
                lyt_Basic_info.setVisibility(View.GONE);
                img_Basic_back.setVisibility(View.GONE);
                img_Basic_next.setVisibility(View.VISIBLE);
            }
        });
        // Opens the photo menu; nothing is uploaded until a new image comes back and btnNext is
        // tapped.
        floatingImagepicer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });
        // Starts hidden; only onActivityResult (after storing a new file_blob) and a failed upload
        // make it visible again.
        btnNext.setVisibility(View.GONE);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadImageToServer();
            }
        });
        txtclose = (ImageView) v.findViewById(R.id.txtclose);
        txt_name = (TextView) v.findViewById(R.id.txt_name);
        txt_designation = (TextView) v.findViewById(R.id.txt_designation);
        txt__count = (TextView) v.findViewById(R.id.txt__count);
        txt_count_Assessments = (TextView) v.findViewById(R.id.txt_count_Assessments);
        txt__count_Survey = (TextView) v.findViewById(R.id.txt__count_Survey);
        txt_Employee_Code = (TextView) v.findViewById(R.id.txt_Employee_Code);
        txt_Contact_No = (TextView) v.findViewById(R.id.txt_Contact_No);
        txt_Email = (TextView) v.findViewById(R.id.txt_Email);
        txt_subdesignation = (TextView) v.findViewById(R.id.txt_subdesignation);
        txt_designation_desc = (TextView) v.findViewById(R.id.txt_designation_desc);
        txt_Designation = (TextView) v.findViewById(R.id.txt_Designation);
        txt_outletgroupname = (TextView) v.findViewById(R.id.txt_outletgroupname);
        txt_outlet = (TextView) v.findViewById(R.id.txt_outlet);
        txt_Outletid = (TextView) v.findViewById(R.id.txt_Outletid);
        txt_TeamLeader = (TextView) v.findViewById(R.id.txt_TeamLeader);
        txt_normalcourses = (TextView) v.findViewById(R.id.txt_normalcourses);
        txt_learningpathcourses = (TextView) v.findViewById(R.id.txt_learningpathcourses);
        txt_assessments = (TextView) v.findViewById(R.id.txt_assessments);
        txt_totalcourses = (TextView) v.findViewById(R.id.txt_totalcourses);
        txt_surveys = (TextView) v.findViewById(R.id.txt_surveys);
        txt_city = (TextView) v.findViewById(R.id.txt_city);
        txt_state = (TextView) v.findViewById(R.id.txt_state);
        txt_region = (TextView) v.findViewById(R.id.txt_region);

        // Name, designation and contact fields are set directly; the remaining fields are
        // null-checked so a missing value leaves the layout's own text in place.
        txt_name.setText(profileResponse.getName());
        txt_designation.setText(profileResponse.getDesignation());
        if (profileResponse.getTotalcourses() != null) {
            // The empty-string prefix turns the value into a String, so the CharSequence overload
            // of setText is chosen whatever type the getter returns.
            txt__count.setText("" + profileResponse.getTotalcourses());
        }
        if (profileResponse.getAssessments() != null) {
            txt_count_Assessments.setText("" + profileResponse.getAssessments());
        }
        if (profileResponse.getSurveys() != null) {
            txt__count_Survey.setText("" + profileResponse.getSurveys());
        }
        txt_Employee_Code.setText(profileResponse.getEmpcode());
        txt_Contact_No.setText(profileResponse.getContactno());
        txt_Email.setText(profileResponse.getEmail());
        if (profileResponse.getSubdesignation() != null) {
            txt_subdesignation.setText("" + profileResponse.getSubdesignation());
        }
        if (profileResponse.getDesignation_desc() != null) {
            txt_designation_desc.setText("" + profileResponse.getDesignation_desc());
        }
        if (profileResponse.getDesignation() != null) {
            txt_Designation.setText(profileResponse.getDesignation());
        }
        if (profileResponse.getOutletgroupname() != null) {
            txt_outletgroupname.setText("" + profileResponse.getOutletgroupname());
        }
        if (profileResponse.getOutlet() != null) {
            txt_outlet.setText("" + profileResponse.getOutlet());
        }
        if (profileResponse.getOutletid() != null) {
            txt_Outletid.setText("" + profileResponse.getOutletid());
        }
        if (profileResponse.gettL() != null) {
            txt_TeamLeader.setText("" + profileResponse.gettL());
        }
        // Totalcourses feeds three views: the header count, the normal courses line and the total
        // courses line.
        if (profileResponse.getTotalcourses() != null) {
            txt_normalcourses.setText("" + profileResponse.getTotalcourses());
        }
        if (profileResponse.getLearningpathcourses() != null) {
            txt_learningpathcourses.setText("" + profileResponse.getLearningpathcourses());
        }
        if (profileResponse.getAssessments() != null) {
            txt_assessments.setText("" + profileResponse.getAssessments());
        }
        if (profileResponse.getTotalcourses() != null) {
            txt_totalcourses.setText("" + profileResponse.getTotalcourses());
        }
        if (profileResponse.getSurveys() != null) {
            txt_surveys.setText("" + profileResponse.getSurveys());
        }
        if (profileResponse.getCity() != null) {
            txt_city.setText("" + profileResponse.getCity());
        }
        if (profileResponse.getState() != null) {
            txt_state.setText("" + profileResponse.getState());
        }
        if (profileResponse.getRegion() != null) {
            txt_region.setText("" + profileResponse.getRegion());
        }
        // An empty stored URL shows the bundled avatar; any other value is handed to Glide to
        // load.
        if (lStrNewUserPic.equalsIgnoreCase("")) {
            Glide.with(getActivity()).load(R.drawable.new_user_avatar).into(imageView);
        } else {
            Glide.with(getActivity()).load(lStrNewUserPic).into(imageView);
        }
        btnFollow = (Button) v.findViewById(R.id.btnfollow);
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return v;
    }

    /**
     * Reads the JSON string saved under key in the default SharedPreferences and maps it to
     * ProfileResponse with Gson, the TypeToken supplying the target type. When nothing is stored
     * the lookup yields null and Gson returns null for it, so the caller receives null.
     */
    public ProfileResponse getProfile(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ProfileResponse>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    private void uploadImageToServer() {
        // Not cancelable, so the user cannot dismiss it while the request runs; each callback path
        // dismisses it.
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Uploading ....");
        progressDialog.show();
        // Hidden at once so a second tap cannot send a duplicate upload while this one is pending.
        btnNext.setVisibility(View.GONE);

        // A new Retrofit RestAdapter is built for each call, with logging off and the endpoint
        // from Constants.Arena_BASE_URL.
        ApiService apiService = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build().create(ApiService.class);

        MultipartTypedOutput partTypedOutput = new MultipartTypedOutput();
        // The encoded image travels as a single string part named file_blob; file_name and
        // file_type go as separate arguments.
        partTypedOutput.addPart("file_blob", new TypedString(file_blob));

        // The second argument names the server action; the callback runs later, after this method
        // has returned.
        apiService.mobile_webservices_uploadprofilephoto(lStrToken, "mobile_webservices_uploadprofilephoto", file_name, partTypedOutput, file_type, "json", new Callback<ImageUploadResponse>() {
            @Override
            public void success(ImageUploadResponse imageUploadResponse, Response response) {
                // Only a non-null reply whose status equals success, ignoring case, counts; any
                // other reply just dismisses the dialog and leaves btnNext hidden.
                if (imageUploadResponse != null && imageUploadResponse.getStatus() != null && imageUploadResponse.getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(getActivity(), imageUploadResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    String lStrUserImage = imageUploadResponse.getPhotourl();
                    // Storing the returned URL under Userpic before relaunching lets the next
                    // onCreateView load the uploaded picture.
                    dataHandler.addData("Userpic", lStrUserImage);
                    Intent mainServiceIntent = new Intent(getActivity(), MainActivity.class);
                    startActivity(mainServiceIntent);
                    // Finishing the host activity removes the old screen, so back navigation does
                    // not return to the stale profile.
                    getActivity().finish();
                }
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                // Showing the button again lets the user retry with the same file_blob.
                btnNext.setVisibility(View.VISIBLE);

                Log.d("ProfileDebug", "Login fail::" + error.toString());
                if (error.getResponse() != null && error.getResponse().getBody() != null) {
                    // The cast expects the error body to be a TypedByteArray; its bytes are
                    // decoded with the platform default charset and shown as the toast text.
                    TypedByteArray typedByteArray = (TypedByteArray) error.getResponse().getBody();
                    String baseString = new String(typedByteArray.getBytes());
                    Toast.makeText(getActivity(), baseString, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Shows the items array as a menu and dispatches on the label of the tapped row, so each label
     * compared below has to match an entry's text exactly to be reached.
     */
    private void selectImage() {
        final CharSequence[] items = {"Choose Photo from Gallery", "Remove Profile Picture", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    // On API 23 and later the CAMERA permission is checked at run time; if it is
                    // missing, the request goes out and this tap returns, leaving
                    // onRequestPermissionsResult to start the capture.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_ACCESS_PERMISSION);
                            return;
                        }
                    }

                    getImageFromCamera();
                } else if (items[item].equals("Choose Photo from Gallery")) {
                    getImageFromGallery();
                } else if (items[item].equals("Remove Profile Picture")) {
                    RemovePrfoilePicture();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Reads the EXIF orientation from the uri's path, loads the full bitmap through the content
     * resolver, and writes a corrected copy back to the same uri only when rotateBitmap produced a
     * new bitmap. Because ExifInterface receives uri.getPath(), the uri has to point at a file on
     * disk. An IOException from either step is printed and the image is left unchanged.
     */
    public static void normalizeImageForUri(Context context, Uri uri) {
        try {
            Log.d(TAG, "URI value = " + uri.getPath());
            ExifInterface ei = new ExifInterface(uri.getPath());
            Log.d(TAG, "Exif value = " + ei);
            // 0 is the fallback when the tag is absent; it reaches rotateBitmap's default branch,
            // which returns the source unchanged.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

            Bitmap src = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            Bitmap bitmap = rotateBitmap(src, orientation);

            // rotateBitmap hands back the same object when no transform applies, so this check
            // skips rewriting untouched images.
            if (!src.equals(bitmap)) {
                saveBitmapToFile(context, bitmap, uri);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each EXIF orientation to a Matrix: plain rotations for 90, 180 and 270, a left-right
     * mirror for the horizontal flip, and rotation plus mirror for the other flips. For ROTATE_270
     * the matrix turns by -90 degrees, which equals 270. For FLIP_VERTICAL, rotating 180 and then
     * mirroring left-right leaves only the vertical flip. Any other value returns the source
     * itself.
     */
    private static Bitmap rotateBitmap(Bitmap source, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            default:
                return source;
        }

        try {
            // filter true smooths the transformed pixels. The source is recycled once the copy
            // exists, so callers must not use it after a new bitmap comes back; on
            // OutOfMemoryError the source is kept and null is returned.
            Bitmap bmRotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            source.recycle();
            return bmRotated;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overwrites the content at uri with the bitmap as JPEG at quality 90. A null uri does nothing
     * and an IOException is swallowed. The finally block closes the stream and recycles the bitmap
     * in every case, so the bitmap is unusable after this call.
     */
    private static void saveBitmapToFile(Context context, Bitmap bitmap, Uri uri) {
        if (uri == null) return;

        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(uri);
            if (outputStream != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            }
        } catch (IOException ignore) {
        } finally {
            closeSilently(outputStream);
            bitmap.recycle();
        }
    }

    /**
     * Closes a non-null stream and swallows any Throwable, so cleanup in finally blocks or after
     * decoding cannot throw.
     */
    private static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (Throwable ignore) {
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to name.jpg in the app's internal files directory
     * and returns that File even when writing failed; a failure is only logged. FileOutputStream
     * truncates, so an existing file of that name is replaced.
     */
    private File persistImage(Bitmap bitmap, String name) {
        File filesDir = getActivity().getApplicationContext().getFilesDir();
        File imageFile = new File(filesDir, name + ".jpg");

        OutputStream os;
        try {
            os = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
        }

        return imageFile;
    }

    /**
     * Starts the camera only when some activity resolves ACTION_IMAGE_CAPTURE; with no
     * EXTRA_OUTPUT given, the result arrives as a small bitmap in the data extra read by
     * onActivityResult.
     */
    private void getImageFromCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, TAKE_PICTURE);
        }
    }

    private void getImageFromGallery() {
        Intent pictureIntent = new Intent();
        pictureIntent.setType("image/*");
        pictureIntent.setAction(Intent.ACTION_GET_CONTENT);
        if (pictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(Intent.createChooser(pictureIntent, "Select Picture"), PICK_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The picked content uri is opened as a stream and decoded at full size, and
                    // the stream is closed right after decoding.
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    closeSilently(inputStream);
                    // file_blob is set before btnNext appears, so the upload sends the image now
                    // shown in the preview.
                    file_blob = ImageUtil.convert(bitmap);
                    imageView.setImageBitmap(bitmap);
                    btnNext.setVisibility(View.VISIBLE);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == TAKE_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                // The data extra holds the camera app's thumbnail bitmap.
                bitmap = (Bitmap) extras.get("data");
                file_blob = ImageUtil.convert(bitmap);
                imageView.setImageBitmap(bitmap);
                btnNext.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_ACCESS_PERMISSION:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getImageFromCamera();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Asks the server to delete the picture, sending only the token. On success the returned
     * photourl is stored under Userpic and MainActivity is restarted, as in the upload path.
     * Failure dismisses the dialog and toasts the body but leaves btnNext alone, since no upload
     * is pending.
     */
    private void RemovePrfoilePicture() {
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Removing Profile Picture ....");
        progressDialog.show();

        ApiService apiService = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build().create(ApiService.class);

        // mobile_webservices_deleteprofilephoto names the server action, and json is passed in the
        // same position as in the upload call.
        apiService.mobile_Remove_ProfilePic(lStrToken, "mobile_webservices_deleteprofilephoto", "json", new Callback<ImageUploadResponse>() {
            @Override
            public void success(ImageUploadResponse imageUploadResponse, Response response) {
                if (imageUploadResponse != null && imageUploadResponse.getStatus() != null && imageUploadResponse.getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(getActivity(), imageUploadResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    String lStrUserImage = imageUploadResponse.getPhotourl();
                    dataHandler.addData("Userpic", lStrUserImage);
                    Intent mainServiceIntent = new Intent(getActivity(), MainActivity.class);
                    startActivity(mainServiceIntent);
                    getActivity().finish();
                }
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();

                Log.d("ProfileDebug", "Login fail::" + error.toString());
                if (error.getResponse() != null && error.getResponse().getBody() != null) {
                    TypedByteArray typedByteArray = (TypedByteArray) error.getResponse().getBody();
                    String baseString = new String(typedByteArray.getBytes());
                    Toast.makeText(getActivity(), baseString, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
