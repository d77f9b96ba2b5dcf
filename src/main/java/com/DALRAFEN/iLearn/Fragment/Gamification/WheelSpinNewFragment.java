/*
 * Shows a spinning wheel whose labels come from the same category web service that
 * SpinWheelFragment uses, and toasts the label it stops on. onCreateView reads the token, fills
 * the wheel from R.array.dummy, registers this fragment as the rotation listener, wires the rotate
 * button and starts the fetch. When the response arrives, success() turns each category into a
 * LuckyItem and into parallel name and color lists, and the names replace the wheel's items.
 */
package com.DALRAFEN.iLearn.Fragment.Gamification;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.Gamification.Gamification;
import com.DALRAFEN.iLearn.Model.Gamification.GamificationCategory;
import com.DALRAFEN.iLearn.Model.Gamification.GamificationRules.SpinWheelCategorylist;
import com.DALRAFEN.iLearn.Model.LuckyItem;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.spinningwheel.SpinningWheelView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Acts as its own rotation listener; the String type parameter matches the category names given to
 * the wheel, which come back in onStopRotation.
 */
public class WheelSpinNewFragment extends Fragment implements SpinningWheelView.OnRotationListener<String> {
    View view;
    DataHandler dataHandler;
    List<GamificationCategory> category;
    List<LuckyItem> data;

    ArrayList<String> itemtext;
    ArrayList<Integer> bgcolor;
    ArrayList<Integer> textcolor;
    /**
     * aList, aTextcolorList and aBgcolorList are parallel: index i of each holds the name, text
     * color and background color of category i.
     */
    ArrayList<String> aList;
    ArrayList<Integer> aTextcolorList;
    ArrayList<Integer> aBgcolorList;

    private SpinningWheelView wheelView;
    private Button rotate;

    String file_name = "";
    String file_blob = "";
    String lStrToken = "";
    String NewNewlStrMSPIN = "";
    String file_type = "jpg";
    String lStrNewUserPic = "";
    FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    Fragment fragment = null;
    private List<SpinWheelCategorylist> SpinWheelCategory = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_wheel_spin_new, container, false);
        getActivity().setTitle("Spin Wheel");
        dataHandler = new DataHandler(getActivity());
        lStrNewUserPic = dataHandler.getData("Userpic");
        lStrToken = dataHandler.getData("Token");
        NewNewlStrMSPIN = dataHandler.getData("Mspin");
        category = new ArrayList<>();
        aList = new ArrayList<>();
        aTextcolorList = new ArrayList<>();
        aBgcolorList = new ArrayList<>();
        itemtext = new ArrayList<>();
        textcolor = new ArrayList<>();
        bgcolor = new ArrayList<>();

        SpinWheelCategory = new ArrayList<>();
        data = new ArrayList<>();

        // Wheel View
        wheelView = view.findViewById(R.id.wheel);
        rotate = view.findViewById(R.id.rotate);
        // Until success() runs, the wheel holds the entries of R.array.dummy, and a press on
        // rotate spins those.
        wheelView.setItems(R.array.dummy);
        wheelView.setOnRotationListener(this);

        // Rotate button
        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button works before the fetch finishes, and each press starts a new rotation
                // with the same fixed arguments.
                wheelView.rotate(50, 3000, 50);
            }
        });

        // call api
        SpinWheel();
        return view;
    }

    /**
     * Get called before the rotation occurs
     */
    @Override
    public void onRotation() {
        Log.d("XXXX", "On Rotation");
    }

    /**
     * Get called after the wheel stops
     */
    @Override
    public void onStopRotation(String item) {
        // Shows the item the wheel reports for its stop position as a long toast; after a
        // successful fetch it is one of the category names.
        Toast.makeText(getActivity(), item, Toast.LENGTH_LONG).show();
    }

    /**
     * Spin Wheel for Game
     */
    private void SpinWheel() {
        // Sends the same request as SpinWheelFragment; Retrofit 1 runs it asynchronously and on
        // Android calls back on the main thread, so success() may set the wheel items directly.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        ApiService api = restAdapter.create(ApiService.class);

        api.SpinWheel(lStrToken,
                "mobile_webservices_weekly_quiz_product_type",
                "json",
                new Callback<Gamification>() {
                    @Override
                    public void success(Gamification gOut, Response response) {
                        // A null body skips everything, while a body with no category list still
                        // reaches setItems with whatever aList holds.
                        if (gOut != null) {
                            if (gOut.getSpinWheelCategory() != null) {
                                SpinWheelCategory = gOut.getSpinWheelCategory();
                                // iterate your data list

                                for (int i = 0; i < SpinWheelCategory.size(); i++) {
                                    LuckyItem luckyItem = new LuckyItem();
                                    luckyItem.is_attempted = SpinWheelCategory.get(i).getIs_attempted();
                                    luckyItem.msg = SpinWheelCategory.get(i).getMsg();
                                    luckyItem.topText = SpinWheelCategory.get(i).getCat_name();
                                    luckyItem.secondaryText = i + "";
                                    // The color codes are parsed twice per category, once for the
                                    // LuckyItem and once for the parallel lists, and each must be
                                    // a string Color.parseColor accepts.
                                    luckyItem.textColor = Color.parseColor(SpinWheelCategory.get(i).getText_color_code());
                                    luckyItem.color = Color.parseColor(SpinWheelCategory.get(i).getColor_code());
                                    luckyItem.id = SpinWheelCategory.get(i).getId();
                                    luckyItem.show_weightage = SpinWheelCategory.get(i).getShow_weightage();
                                    data.add(luckyItem);

                                    // category name
                                    aList.add(SpinWheelCategory.get(i).getCat_name());

                                    // text color code
                                    aTextcolorList.add(Color.parseColor(SpinWheelCategory.get(i).getText_color_code()));

                                    // bg color code
                                    aBgcolorList.add(Color.parseColor(SpinWheelCategory.get(i).getColor_code()));
                                }

                            }
                            // Replaces the dummy entries in one call after the loop, so the wheel
                            // never shows a partial list.
                            wheelView.setItems(aList);
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("Jordan", "Login fail::" + error.toString());
                        // A detached fragment has no activity for the toast, and a network failure
                        // carries no response, so both checks come first.
                        if (error.getResponse() != null && getActivity() != null) {
                            if (error.getResponse().getBody() != null) {
                                // The raw error body bytes are decoded with the platform default
                                // charset and shown as the toast text.
                                String body = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                                Toast.makeText(getActivity(), body, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }


}
