/*
 * Builds a prize wheel from categories fetched from a web service and lets the user spin it to
 * pick one. onCreateView reads the token, wires the spin button and the landing listener, then
 * starts the asynchronous fetch. The success callback turns each category into a LuckyItem in the
 * shared data list and hands that list to the wheel. A spin picks a random index into data, and
 * the landing callback either stores the topic and opens GameInstructionFragment or shows the
 * item's message.
 */
package com.DALRAFEN.iLearn.Fragment.Gamification;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.DALRAFEN.iLearn.SpinWheel.LuckyWheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class SpinWheelFragment extends Fragment {
    LuckyWheelView luckyWheelView;
    /**
     * Wheel items in server order; the index chosen for a spin and the index reported when the
     * wheel stops both point into this list.
     */
    List<LuckyItem> data;
    View rootView;
    List<GamificationCategory> category;
    DataHandler dataHandler;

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

        rootView = inflater.inflate(R.layout.fragment_spin_wheel, container, false);
        getActivity().setTitle("Spin Wheel");
        dataHandler = new DataHandler(getActivity());
        lStrNewUserPic = dataHandler.getData("Userpic");
        lStrToken = dataHandler.getData("Token");
        NewNewlStrMSPIN = dataHandler.getData("Mspin");
        category = new ArrayList<>();


        luckyWheelView = (LuckyWheelView) rootView.findViewById(R.id.wheelview);
        SpinWheelCategory = new ArrayList<>();
        data = new ArrayList<>();


        luckyWheelView.setRotation(-120);
        rootView.findViewById(R.id.spinBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guards getRandomIndex, whose nextInt call would throw IllegalArgumentException
                // for a bound of zero.
                if (data.isEmpty()) {
                    return;
                }
                int index = getRandomIndex();
                // The random index is passed as the target for the wheel to stop at.
                luckyWheelView.startLuckyWheelWithTargetIndex(index);
            }
        });
        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {

                // An item opens the game only when its is_attempted flag from the server is true;
                // otherwise the server's msg for that item is shown as a toast and nothing else
                // happens.
                Boolean is_locked = data.get(index).is_attempted;
                if (is_locked) {
                    String topic_id = data.get(index).id;
                    String name = data.get(index).topText;
                    // Name and id are written to DataHandler before navigating, so they are
                    // already stored when GameInstructionFragment is created.
                    dataHandler.addData("Topic", name);
                    dataHandler.addData("Spin_id", topic_id);

                    fragment = new GameInstructionFragment();
                    loadFragment(fragment);
                } else {
                    Toast.makeText(getActivity(), data.get(index).msg, Toast.LENGTH_SHORT).show();
                }


            }
        });


        // The fetch is asynchronous, so data stays empty until success() runs. A spin pressed
        // before then is ignored.
        SpinWheel();
        return rootView;
    }

    private int getRandomIndex() {
        int min = 0;
        int max = data.size() - 1;
        Random rand = new Random();
        // The result is in 0..size-1, so every item can be chosen. For example, 6 items give
        // nextInt(6), which is 0..5. The caller does not spin while data is empty.
        return rand.nextInt(max - min + 1) + min;
    }

    /**
     * Gives a value from 15 to 24: nextInt(10) returns 0..9 and 15 is added.
     */
    private int getRandomRound() {
        Random rand = new Random();
        return rand.nextInt(10) + 15;
    }

    /**
     * Fetches the categories with Retrofit 1 and returns at once; on Android the callbacks run on
     * the main thread, so they can update the views directly.
     */
    private void SpinWheel() {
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
                        // A null body or a missing category list leaves data empty, so the spin
                        // button keeps doing nothing.
                        if (gOut != null) {
                            if (gOut.getSpinWheelCategory() != null) {
                                SpinWheelCategory = gOut.getSpinWheelCategory();
                                // iterate your data list

                                for (int i = 0; i < SpinWheelCategory.size(); i++) {
                                    LuckyItem luckyItem = new LuckyItem();
                                    luckyItem.is_attempted=SpinWheelCategory.get(i).getIs_attempted();
                                    luckyItem.msg=SpinWheelCategory.get(i).getMsg();
                                    luckyItem.topText = SpinWheelCategory.get(i).getCat_name();
                                    // secondaryText is the item's position as text, so the third
                                    // category gets "2".
                                    luckyItem.secondaryText = i + "";
                                    // Each color code must be a string Color.parseColor accepts,
                                    // such as #RRGGBB; anything else throws
                                    // IllegalArgumentException inside this callback.
                                    luckyItem.textColor = Color.parseColor(SpinWheelCategory.get(i).getText_color_code());
                                    luckyItem.color = Color.parseColor(SpinWheelCategory.get(i).getColor_code());
                                    luckyItem.id = SpinWheelCategory.get(i).getId();
                                    luckyItem.show_weightage = SpinWheelCategory.get(i).getShow_weightage();
                                    data.add(luckyItem);
                                }
                                // The wheel gets the list only after the loop has filled it, and
                                // the category count is passed to setRound.
                                luckyWheelView.setData(data);
                                luckyWheelView.setRound(SpinWheelCategory.size());


                            }
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("Jordan", "Login fail::" + error.toString());
                        // The fragment may be detached when the failure arrives, and a network
                        // error has no response, so both are checked before a toast is shown.
                        if (error.getResponse() != null && getActivity() != null) {
                            if (error.getResponse().getBody() != null) {
                                // The error body is read as raw bytes, decoded with the platform
                                // default charset and shown as the toast text.
                                String body = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                                Toast.makeText(getActivity(), body, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Replace Fragment
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        // The back stack entry lets Back return to the wheel.
        transaction.addToBackStack(null);
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // the change can then be lost when the activity is restored.
        transaction .commitAllowingStateLoss();
    }
}
