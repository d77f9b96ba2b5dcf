/*
 * Runs the lucky spin wheel that picks a quiz category. When the view is created it fetches the
 * categories with the stored token and builds one wheel item per category, with its colours, name,
 * id and attempt flag. It then hands the items to the wheel with a random number of rounds. Play
 * picks a random index, remembers it in fixeditemselected and spins the wheel to it. When the
 * wheel reports that it has stopped, the remembered item decides the outcome: it either stores the
 * topic and ids and opens GameInstructionFragment, or shows the item's message.
 */
package com.DALRAFEN.iLearn.Fragment.Gamification;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class LuckySpinWheelFragment extends Fragment {
    LuckyWheelView luckyWheelView;
    List<LuckyItem> data;
    private FragmentManager fragmentManager;
    FragmentTransaction transaction;
    View v;
    String file_name = "", file_blob = "", lStrToken = "", NewNewlStrMSPIN = "", file_type = "jpg", lStrNewUserPic = "";
    Fragment fragment = null;
    List<GamificationCategory> category;
    EditText edt_index_spin;
    private List<SpinWheelCategorylist> SpinWheelCategory = null;
    DataHandler dataHandler;
    /**
     * Index picked by the last Play tap. It is shared with the stop listener, which reads it in
     * place of the index the wheel reports.
     */
    int fixeditemselected = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_lucky_spin_wheel, container, false);
        dataHandler = new DataHandler(getActivity());
        lStrNewUserPic = dataHandler.getData("Userpic");
        lStrToken = dataHandler.getData("Token");
        NewNewlStrMSPIN = dataHandler.getData("Mspin");
        category = new ArrayList<>();
        luckyWheelView = (LuckyWheelView) v.findViewById(R.id.wheelview);
        SpinWheelCategory = new ArrayList<>();
        data = new ArrayList<>();
        getActivity().setTitle("SPIN IT WIN IT");
        // This lookup replaces the reference from the earlier one, so the luckyWheel view is the
        // one wired up below.
        luckyWheelView = (LuckyWheelView) v.findViewById(R.id.luckyWheel);
        edt_index_spin = v.findViewById(R.id.edt_index_spin);
        v.findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Until categories arrive the list is empty, and nextInt(0) would throw
                // IllegalArgumentException, so Play does nothing.
                if (data.isEmpty()) {
                    return;
                }
                int fixedposition = getRandomIndex();
                Log.d("Spin index", "" + fixedposition);
                fixeditemselected = fixedposition;
                luckyWheelView.startLuckyWheelWithTargetIndex(fixedposition);
            }
        });

        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                Log.d("Selected index", "" + (index == 0 ? 0 : (index - 1)));
                // Only an item whose is_attempted flag is true moves on to the instructions; any
                // other item shows its own msg in a Toast.
                if (data.get(fixeditemselected).is_attempted) {
                    String product_id = data.get(fixeditemselected).id;
                    String topText = data.get(fixeditemselected).topText;
                    dataHandler.addData("Topic", topText);
                    // Spin_id is the value InstructionFragment later parses as an int.
                    dataHandler.addData("Spin_id", product_id);
                    dataHandler.addData("product_id", product_id);
                    fragment = new GameInstructionFragment();
                    loadFragment(fragment);
                } else {
                    Toast.makeText(getActivity(), data.get(fixeditemselected).msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

        SpinWheel();
        return v;
    }

    /**
     * nextInt(size) returns a value from 0 to size - 1, so with 6 categories the target is 0 to 5.
     */
    private int getRandomIndex() {
        Random rand = new Random();
        int size = data.size();
        int idx = rand.nextInt(size);
        return idx + 0;
    }

    /**
     * The result falls between 15 and 24 inclusive.
     */
    private int getRandomRound() {
        Random rand = new Random();
        return rand.nextInt(10) + 15;
    }


    private void SpinWheel() {
        //Creating a retrofit object

        RestAdapter retrofit = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL).setLogLevel(RestAdapter.LogLevel.NONE).build();
        //Creating the interface
        ApiService ApiService = retrofit.create(ApiService.class);
        ApiService.SpinWheel(lStrToken, "mobile_webservices_weekly_quiz_product_type", "json", new Callback<Gamification>() {
            @Override
            public void success(Gamification GamificationResponse, Response response) {
                // A null category list leaves data empty, so Play stays inert.
                if (GamificationResponse != null && GamificationResponse.getSpinWheelCategory() != null) {
                    SpinWheelCategory = GamificationResponse.getSpinWheelCategory();
                    for (int i = 0; i < SpinWheelCategory.size(); i++) {
                        LuckyItem obj1 = new LuckyItem();
                        obj1.is_attempted = SpinWheelCategory.get(i).getIs_attempted();
                        obj1.msg = SpinWheelCategory.get(i).getMsg();
                        obj1.topText = SpinWheelCategory.get(i).getCat_name();
                        // The secondary text is the item's position as a string, "0" for the first
                        // one.
                        obj1.secondaryText = "" + i;
                        // Both colour codes must be in a form Color.parseColor accepts, such as
                        // #RRGGBB, or it throws IllegalArgumentException inside this callback.
                        obj1.textColor = Color.parseColor(SpinWheelCategory.get(i).getText_color_code());
                        obj1.color = Color.parseColor(SpinWheelCategory.get(i).getColor_code());
                        obj1.id = SpinWheelCategory.get(i).getId();
                        obj1.show_weightage = SpinWheelCategory.get(i).getShow_weightage();
                        // data is created fresh in onCreateView, so each view's wheel holds one
                        // item per category from its own response.
                        data.add(obj1);
                    }
                    luckyWheelView.setData(data);
                    // The round count is chosen once per response and used by every spin of this
                    // view.
                    luckyWheelView.setRound(getRandomRound());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("Monish", "Login fail::" + error.toString());
                if (error.getResponse() != null)
                    if (error.getResponse().getBody() != null) {
                        // The raw error bytes are decoded with the platform charset and shown as
                        // they are. A Toast appears only while the fragment is attached.
                        String body = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), body, Toast.LENGTH_SHORT).show();
                        }
                    }
            }
        });
    }

    /**
     * Replaces the container's fragment with the back stack kept, so Back returns to the wheel. It
     * commits even after the state is saved.
     */
    private void loadFragment(Fragment fragment) {
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
}
