/*
 * Lets the user send expression feedback under a category and sub-category chosen from two
 * spinners filled by the web service. onCreateView binds the views, reads the saved token and
 * attaches the listeners before requesting categories. Picking a category with a non-empty name
 * stores its id and requests that category's sub-categories for the second spinner. Pressing the
 * send image posts the token, both stored ids and the feedback text. A reply with a status is
 * shown as a toast, then MainActivity is opened and the current activity finished. categoryid,
 * subcatid and lStrToken are shared between the listeners and the network callbacks, and each
 * request builds its own RestAdapter against Constants.Arena_BASE_URL.
 */
package com.DALRAFEN.iLearn.Fragment.Dashboard.Expression;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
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

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ExpressionFragment extends Fragment {
      private RelativeLayout rlTop,textView,rlStreet,rlAreaCity,rlSearch;
      private EditText edtFeedback;
      private View vFirst,vSecond;
      private CardView cardSearch,cardAreaCity,cardStreet;
      private ImageView imgSearch,imgCategory,imgAreaCity,imgStreet,imgOpenAreaCity,imgResult88,imgOpenStreet,imgOpenSResult88;
      private TextView textView2,tvTitleContactUs,edtResult88;
      private Spinner auto_cat,auto_subact;
      DataHandler dataHandler;
      View v;
      /**
       * lStrToken is read once in onCreateView and passed as the first argument of every request.
       * lStrFeedBack holds the text captured at the moment the send image is pressed.
       */
      String lStrToken="",devicetoken="",lStrMSPIN="",Channel_id="",lStrFeedBack ="";
      /**
       * A new dialog is created on each send and closed by both the success and the failure
       * callback.
       */
      private ProgressDialog Ppdialog;
      String is_Bestpractice="";
      /**
       * Both ids start at 0 and are set from spinner selections; subcatid goes back to 0 whenever
       * sub-categories are reloaded. SendFeedback sends whatever they hold when the button is pressed.
       */
      int categoryid = 0,subcatid=0;

    private DataHandler datHandler;

    /**
     * Replaced by the server's list when categories arrive; the spinner adapter is built over that
     * list.
     */
    private List<Category> categoryList;
    private List<SubCategory> subCategoryList;


    NewCategoryAdapter categeoryAdapter;
    NewSubCategoryAdapter subCategeoryAdapter;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Keeps this screen in portrait while it is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        v = inflater.inflate(R.layout.fragment_expression, container, false);
        
          // Must run before any listener is attached below, because the listeners and the requests
          // use the spinner and button fields it fills.
          assignViews(v);
          getActivity().setTitle("Expression");

          categoryList = new ArrayList<>();
          subCategoryList = new ArrayList<>();
          
          dataHandler = new DataHandler(getActivity());
          lStrToken = dataHandler.getData("Token");

        imgOpenSResult88.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read only at click time, and any earlier error marker is cleared
                // first.
                lStrFeedBack = edtFeedback.getText().toString();
                    edtFeedback.setError(null);
                // Only a fully empty string is rejected; text made of spaces passes and is sent as
                // typed.
                if(lStrFeedBack.equalsIgnoreCase("")){
                    edtFeedback.setError("Enter Feedback");
                }

                else{
                    edtFeedback.setError(null);
                    SendFeedback();
                }
            }
        });
        auto_subact.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent , View v, int i, long id) {
                     Log.i("Test","onItemSelected i : "+i);
                
                try {
                    // A cast failure, or a null adapter, is caught and printed, so subcatid simply
                    // keeps its previous value.
                    SubCategory subCategory = (SubCategory) subCategeoryAdapter.getItem(i);
                    String subtype = subCategory.getSubcatname();
                    // Only an item with a non-empty name updates subcatid. An empty-named item
                    // leaves the last id in place.
                    if (!((subtype.equals("")) || (subtype.equals(null)))) {
                         subcatid = subCategory.getSubcatid();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> parent ) {
                Log.i("Test","onItemSelected  : "+parent);
            }
        });
        // A spinner reports its initial selection once an adapter is set, so the first category's
        // sub-categories are usually requested without any user action.
        auto_cat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent , View v, int i, long id) {
                Log.i("Test","onItemSelected i : "+i);
                
                try {
                    Category category = (Category) categeoryAdapter.getItem(i);
                    String employeename = category.getCategoryname();
                    // Same rule as the sub-category spinner: an empty name neither changes
                    // categoryid nor triggers a sub-category request.
                    if (!((employeename.equals("")) || (employeename.equals(null)))) {
                        categoryid = category.getCategoryid();

                        // Reload the sub categories for the chosen category
                        Get_Get_SubCategory();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> parent ) {
                Log.i("Test","onItemSelected  : "+parent);
            }
        });
        // Called last so that both listeners are already attached when the category adapter is
        // installed.
        Get_Category();

        return v;
    }

    public void Get_Category() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        ApiService tpmApiService = restAdapter.create(ApiService.class);
        tpmApiService.Get_CategoryMain(lStrToken,"mobile_webservices_expressioncategory", "json", new Callback<CategoryaMain>() {
            @Override
            public void success(CategoryaMain model, Response response) {
                // The reply can arrive after the fragment has left its activity. Returning here
                // skips all view and adapter work in that case.
                if(getActivity() == null) return;

                if(model != null)
                {
                    if(model.getCategory() != null)
                    {
                        categoryList = model.getCategory();
                        // With an empty list no adapter is set and no selection event fires, so
                        // categoryid stays 0.
                        if(categoryList.size() > 0)
                        {
                                categeoryAdapter = new NewCategoryAdapter(getActivity(),android.R.layout.simple_spinner_item,categoryList);
                                auto_cat.setAdapter(categeoryAdapter);
                        }
                    }
                }

            }

            @Override
            public void failure(RetrofitError error)
            {
                // Failure is only logged; the spinner keeps whatever it showed before.
                Log.d("ApiLog", "Login fail::" + error.toString());
            }

        });
    }

    /**
     * Requests sub-categories for the current categoryid. An empty or missing result clears the
     * previous sub-category adapter and resets subcatid to 0.
     */
    public void Get_Get_SubCategory() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        ApiService tpmApiService = restAdapter.create(ApiService.class);
        // Uses categoryid as it stands when the call is made. For example, selecting a category
        // with id 5 sends 5 here.
        tpmApiService.Get_SubCategory(lStrToken,"mobile_webservices_expressionsubcategory",
                categoryid,"json", new Callback<SubCategoryMain>() {
                    @Override
                    public void success(SubCategoryMain model, Response response) {
                        if(getActivity() == null) return;
                        // Runs on every successful reply, before the model is checked, so even a
                        // null model clears the old list. When a new adapter is set, its initial
                        // selection fills subcatid again.
                        subcatid = 0;
                        subCategeoryAdapter = null;
                        auto_subact.setAdapter(null);

                        if(model != null)
                        {
                            if(model.getCategory() != null)
                            {
                                subCategoryList = model.getCategory();
                                if(subCategoryList.size() > 0)
                                {
                                    subCategeoryAdapter = new NewSubCategoryAdapter(getActivity(),android.R.layout.simple_spinner_item,subCategoryList);
                                    auto_subact.setAdapter(subCategeoryAdapter);
                                }
                            }
                        }

                    }

                    @Override
                    public void failure(RetrofitError error)
                    {
                        // On failure the previous sub-category adapter and subcatid stay
                        // unchanged, so they may still belong to the category chosen before.
                        Log.d("ApiLog", "Login fail::" + error.toString());
                    }

                });
    }

    public void SendFeedback(){
        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        // Not cancelable, so the screen stays blocked until one of the two callbacks dismisses the
        // dialog.
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        ApiService tpmApiService = restAdapter.create(ApiService.class);
        // Sends whatever ids are stored at this moment. For example, if no sub-category list was
        // ever loaded, subcatid goes out as 0.
        tpmApiService.SendFeedback(lStrToken,"mobile_webservices_expressionfeedback",
                categoryid,subcatid,lStrFeedBack,"json", new Callback<UserDeviceResponse>() {
                    @Override
                    public void success(UserDeviceResponse model, Response response) {
                        // Dismissed before the activity check so the dialog is closed even when
                        // the fragment has already detached.
                        Ppdialog.dismiss();
                        if(getActivity() == null) return;
                        if(model != null)
                        {
                            // A reply without a status shows nothing and leaves the user on this
                            // screen.
                            if(model.getStatus() != null)
                            {
                                
                                Toast.makeText(getActivity(), model.getStatus(), Toast.LENGTH_SHORT).show();
                                // Opens MainActivity and finishes the host activity, so back
                                // navigation does not return to this form.
                                Intent secondScreen =new Intent(getActivity(),MainActivity.class);
                                startActivity(secondScreen);
                                getActivity().finish();
                            }
                        }

                    }

                    @Override
                    public void failure(RetrofitError error)
                    {
                        // Failure only logs; the typed feedback stays in the box, so pressing send
                        // again retries.
                        Ppdialog.dismiss();
                        Log.d("ApiLog", "Login fail::" + error.toString());
                    }

                });
    }
    
     /**
      * Several field names differ from their layout ids: auto_cat comes from edt_Category,
      * auto_subact from edtAreaCity, and the send image imgOpenSResult88 from imgOpenSResult88.
      */
     private void assignViews(View view){
          rlTop = (RelativeLayout)view. findViewById(R.id.rl_top);   
         textView= (RelativeLayout)view. findViewById(R.id.textView);
          vFirst= view.findViewById(R.id.vFirst);
          tvTitleContactUs= view.findViewById(R.id.tvTitleContactUs);
          vSecond= view.findViewById(R.id.vSecond);
          textView2= view.findViewById(R.id.textView2);
          cardSearch= view.findViewById(R.id.cardSearch);
          rlSearch = view.findViewById(R.id.rlSearch);
          imgSearch= view.findViewById(R.id.imgSearch);
          auto_cat= view.findViewById(R.id.edt_Category);
          imgCategory= view.findViewById(R.id.imgVoice);
          cardAreaCity= view.findViewById(R.id.cardAreaCity);
          rlAreaCity= view.findViewById(R.id.rlAreaCity);
          imgAreaCity= view.findViewById(R.id.imgAreaCity);
          auto_subact= view.findViewById(R.id.edtAreaCity);
          imgOpenAreaCity= view.findViewById(R.id.imgOpenAreaCity);
          cardStreet= view.findViewById(R.id.cardStreet);
          rlStreet= view.findViewById(R.id.rlStreet);
          imgStreet= view.findViewById(R.id.imgStreet);
          edtFeedback= view.findViewById(R.id.edtFeedback);
          imgOpenStreet= view.findViewById(R.id.imgOpenStreet);
          imgResult88= view.findViewById(R.id.imgResult88);
          edtResult88= view.findViewById(R.id.edtResult88);
          imgOpenSResult88= view.findViewById(R.id.imgOpenSResult88);
    }
}
