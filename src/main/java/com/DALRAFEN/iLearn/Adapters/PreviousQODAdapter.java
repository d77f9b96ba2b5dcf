/*
 * Binds a list of PreviousQuestionList entries to RecyclerView cards: each card shows the question
 * text, a reformatted question date, four option texts and the question image, which Glide loads
 * while a progress bar is shown. Each option's icon and background follow that option's own Yes
 * flag, so right and wrong answers appear together. The close button on a card removes that entry
 * from the question list and from the parallel URL list at the same index, then notifies the
 * RecyclerView about that one row. DateFormat rewrites stored dd-MM-yyyy text into a day-name form
 * in the default language.
 */
package com.DALRAFEN.iLearn.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.PreviousQuestionList;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PreviousQODAdapter extends RecyclerView.Adapter<PreviousQODAdapter.ViewHolder> {
    /**
     * Holds the caller's own list object rather than a copy, so removals made by the close button
     * change it for the caller too.
     */
    List<PreviousQuestionList> list;
    Context context;

    Typeface Font;
    Typeface FontBold;
    Typeface FontExtraBold;

    /**
     * Twenty fixed image URL strings that are copied into newarray on every bind; the card image
     * itself comes from getQuestion_image, not from these.
     */
    String Image_1= "https://cdn-two.example/-/media/feature/worldarticle/scross.png?modified=20200917135456";
    String Image_2= "https://cdn-one.example/dist/assets/images/ignis-exterior/0.jpg";
    String Image_3= "https://cdn.autoportal.com/img/new-cars-gallery/marutisuzuki/s-presso/colors/ebebe712bd5a5bb29142b7847d8170cf.jpg";
    String Image_4= "https://cdni.autocarindia.com/ExtraImages/20200910074219_Maruti-Suzuki-Ignis.jpg";
    String Image_5= "https://www.autovista.in/assets/img/new_cars_colour_variants/xl6-colour-pearl-brave-khaki.jpg";
    String Image_6= "https://www.autovista.in/assets/img/new_cars_colour_variants/xl6-colour-pearl-metallic-auburn-red.jpg";
    String Image_7= "https://arena-cdn.example/-/media/images/car/car-profile-shots/solid-redn.ashx?rev=a777fddd4f8d4182a6e5a61b1055b9ea&h=398&w=680&la=en&hash=5EC2D7223BAC6E69E9C3FC3D5ACCAC4F";
    String Image_8= "https://arena-cdn.example/-/media/images/car/car-profile-shots/dzireoxfordbluemergednew-image-black-v3.ashx?rev=f07df5b8c6904180b034f13b73ca3b85&h=398&w=680&la=en&hash=A760EAFF21FEC468D10221293AFC98B2";
    String Image_9= "https://images.carandbike.com/car-images/large/maruti-suzuki/ertiga/maruti-suzuki-ertiga.jpg?v=27";
    String Image_10= "https://mcmscache.epapr.in/post_images/website_300/post_17559479/thumb.jpg";
    String Image_11= "https://dealer.example/wp-content/uploads/2018/03/m.png";
    String Image_12= "https://images.financialexpress.com/2016/12/Alto-800-large-1.jpg";
    String Image_13= "https://cdn-one.example/dist/assets/images/xl6-exterior/0.jpg";
    String Image_14= "https://cdn-one.example/dist/assets/images/ciaz-exterior/0.jpg";
    String Image_15= "https://www.drivespark.com/images/2020-06/2021-bmw-m5-competition-exterior-5.jpg";
    String Image_16= "https://images.carandbike.com/car-images/large/maruti-suzuki/ertiga/maruti-suzuki-ertiga.jpg?v=27";
    String Image_17= "https://mcmscache.epapr.in/post_images/website_300/post_17559479/thumb.jpg";
    String Image_18= "https://dealer.example/wp-content/uploads/2018/03/m.png";
    String Image_19= "https://images.carandbike.com/car-images/large/maruti-suzuki/ertiga/maruti-suzuki-ertiga.jpg?v=27";
    String Image_20= "https://www.drivespark.com/images/2020-06/2021-bmw-m5-competition-exterior-5.jpg";

    /**
     * Set to the position most recently bound; inside onBindViewHolder a parameter of the same
     * name shadows it.
     */
    int postion=0;
    /**
     * Grows on every bind and is indexed by adapter position, both while binding and when a card
     * is closed.
     */
    ArrayList<String> newarray=new ArrayList<>();
    public PreviousQODAdapter(List<PreviousQuestionList> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Inflates the card with attachToRoot false because RecyclerView attaches the returned view
     * itself; the view type argument is ignored, so every row uses one layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.bollywood_prediction_card, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int postion) {

        // All twenty URLs are appended again on each call, so after n binds the list holds 20n
        // entries; the imageUrl lookup below depends on that size exceeding the position.
        newarray.add(Image_1);
        newarray.add(Image_2);
        newarray.add(Image_3);
        newarray.add(Image_4);
        newarray.add(Image_5);
        newarray.add(Image_6);
        newarray.add(Image_7);
        newarray.add(Image_8);
        newarray.add(Image_9);
        newarray.add(Image_10);
        newarray.add(Image_11);
        newarray.add(Image_12);
        newarray.add(Image_13);
        newarray.add(Image_14);
        newarray.add(Image_15);
        newarray.add(Image_16);
        newarray.add(Image_17);
        newarray.add(Image_18);
        newarray.add(Image_19);
        newarray.add(Image_20);

        viewHolder.tvTitle.setText(list.get(postion).getQuestion_text());
        // The stored date is reformatted by DateFormat, prefixed with a label, and then the whole
        // string is upper-cased, so the locale's day and month names also come out in capitals; an
        // unparseable date is shown as stored, also upper-cased.
        String oldDate = "Question Date  "+DateFormat(list.get(postion).getQuestiondate());
        viewHolder.tvDate.setText(oldDate.toUpperCase());
        viewHolder.txtHeading_A.setText(list.get(postion).getOption_A_text());
        viewHolder.txtHeading_B.setText(list.get(postion).getOption_B_text());
        viewHolder.txtHeading_C.setText(list.get(postion).getOption_C_text());
        viewHolder.txtHeading_D.setText(list.get(postion).getOption_D_text());

        // Read once for all four background choices: setBackground exists only from API 16
        // (JELLY_BEAN), so older devices fall back to setBackgroundDrawable.
        final int sdk = Build.VERSION.SDK_INT;

        // Only a flag equal to yes in any letter case marks the option correct, with the check
        // icon and the green background; any other value, including empty, gets the cross icon and
        // the wrong-answer background, and a null flag throws NullPointerException.
        if (list.get(postion).getOption_A_right().equalsIgnoreCase("Yes")) {
            viewHolder.img_correct_A.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checked_white));
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.main_lyt_A.setBackgroundDrawable( ContextCompat.getDrawable(context,R.drawable.green_ovel) );

            } else {
                viewHolder.main_lyt_A.setBackground( ContextCompat.getDrawable(context,R.drawable.green_ovel) );

            }
        }
        else{
            viewHolder.img_correct_A.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_highlight_off_white_24dp));
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.main_lyt_A.setBackgroundDrawable( ContextCompat.getDrawable(context,R.drawable.wrong_ans_ovel) );

            } else {
                viewHolder.main_lyt_A.setBackground( ContextCompat.getDrawable(context,R.drawable.wrong_ans_ovel) );

            }
        }

        // Options B, C and D repeat the same test independently, so several of the four options,
        // or none, can show as correct.
        if (list.get(postion).getOption_B_right().equalsIgnoreCase("Yes")){

            viewHolder.img_correct_B.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checked_white));

            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.main_lyt_B.setBackgroundDrawable( ContextCompat.getDrawable(context,R.drawable.green_ovel) );

            } else {
                viewHolder.main_lyt_B.setBackground( ContextCompat.getDrawable(context,R.drawable.green_ovel) );

            }
        }
        else{
            viewHolder.img_correct_B.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_highlight_off_white_24dp));

            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.main_lyt_B.setBackgroundDrawable( ContextCompat.getDrawable(context,R.drawable.wrong_ans_ovel) );

            } else {
                viewHolder.main_lyt_B.setBackground( ContextCompat.getDrawable(context,R.drawable.wrong_ans_ovel) );

            }
        }


        if (list.get(postion).getOption_C_right().equalsIgnoreCase("Yes")){

            viewHolder.img_correct_C.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checked_white));
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.main_lyt_C.setBackgroundDrawable( ContextCompat.getDrawable(context,R.drawable.green_ovel) );

            } else {
                viewHolder.main_lyt_C.setBackground( ContextCompat.getDrawable(context,R.drawable.green_ovel) );

            }
        }
        else {
            viewHolder.img_correct_C.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_highlight_off_white_24dp));

            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.main_lyt_C.setBackgroundDrawable( ContextCompat.getDrawable(context,R.drawable.wrong_ans_ovel) );

            } else {
                viewHolder.main_lyt_C.setBackground( ContextCompat.getDrawable(context,R.drawable.wrong_ans_ovel) );

            }
        }

        if (list.get(postion).getOption_D_right().equalsIgnoreCase("Yes")){

            viewHolder.img_correct_D.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checked_white));

            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.main_lyt_D.setBackgroundDrawable( ContextCompat.getDrawable(context,R.drawable.green_ovel) );

            } else {
                viewHolder.main_lyt_D.setBackground( ContextCompat.getDrawable(context,R.drawable.green_ovel) );

            }
        }
        else {
            viewHolder.img_correct_D.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_highlight_off_white_24dp));

            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.main_lyt_D.setBackgroundDrawable( ContextCompat.getDrawable(context,R.drawable.wrong_ans_ovel) );

            } else {
                viewHolder.main_lyt_D.setBackground( ContextCompat.getDrawable(context,R.drawable.wrong_ans_ovel) );

            }
        }


        // The placeholder and the error drawable each come from a separate
        // ImageUtils.getRandomDrawbleColor call; DiskCacheStrategy.ALL keeps both the downloaded
        // data and the center-cropped result on disk.
        final RequestOptions options = new RequestOptions();
        options.placeholder(ImageUtils.getRandomDrawbleColor());
        options.error(ImageUtils.getRandomDrawbleColor());
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.centerCrop();

        this.postion=postion;
       final String imageUrl=newarray.get(postion);
        // The progress bar is shown before the request starts and both listener callbacks hide it;
        // each callback returns false, so Glide still sets the image or the error drawable on
        // imgArticle itself.
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).load(list.get(postion).getQuestion_image())
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(viewHolder.imgArticle);
    }

    @Override
    public int getItemCount() {
        // The row count follows list, so a removal through the close button shrinks it at once.
        return list.size();
    }

    /**
     * A non-static inner class, so the close button's listener can reach the adapter's list,
     * newarray and notifyItemRemoved.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgArticle;
        public TextView tvTitle, tvDate, tvDesc,txtHeading_A,txtHeading_B,txtHeading_C,txtHeading_D;
        ImageView img_correct_A,img_correct_B,img_correct_C,img_correct_D;
        public RelativeLayout main_lyt_A,main_lyt_B,main_lyt_C,main_lyt_D;
        public Button btReadMore;
        ProgressBar progressBar;

        ImageView ImgDeleteBtn;

        public ViewHolder(View itemView) {
            super(itemView);


            // Views are looked up once per holder and reused on each rebind, which is why
            // onBindViewHolder sets the icon and background for every option in both branches
            // instead of only for correct ones.
            progressBar = itemView.findViewById(R.id.prograss_load_photo);
            imgArticle =  itemView.findViewById(R.id.imgMovieBanner);
            tvTitle =  itemView.findViewById(R.id.tvQuest);
            tvDate =  itemView.findViewById(R.id.tvDate);
            txtHeading_A=itemView.findViewById(R.id.txtHeading_A);
            txtHeading_B=itemView.findViewById(R.id.txtHeading_B);
            txtHeading_C=itemView.findViewById(R.id.txtHeading_C);
            txtHeading_D=itemView.findViewById(R.id.txtHeading_D);

            main_lyt_D =  itemView.findViewById(R.id.main_lyt_D);
            main_lyt_C =  itemView.findViewById(R.id.main_lyt_C);
            main_lyt_B =  itemView.findViewById(R.id.main_lyt_B);
            main_lyt_A =  itemView.findViewById(R.id.main_lyt_A);

            img_correct_A=itemView.findViewById(R.id.img_correct_A);
            img_correct_B=itemView.findViewById(R.id.img_correct_B);
            img_correct_C=itemView.findViewById(R.id.img_correct_C);
            img_correct_D=itemView.findViewById(R.id.img_correct_D);

            ImgDeleteBtn=itemView.findViewById(R.id.btn_close);
            ImgDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after earlier cards have been removed and the remaining ones
                    // have shifted.
                    int pos = getAdapterPosition();
                    try {
                        // Both lists drop the entry at the same index so their indexes stay
                        // aligned; notifyItemRemoved then animates only that row out.
                        newarray.remove(pos);
                        list.remove(pos);
                        notifyItemRemoved(pos);
                    } catch(ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }
    /**
     * Returns the default locale's country code in lower case. DateFormat() does not use it for its
     * output locale.
     */
    public static String getCountry(){
        return Locale.getDefault().getCountry().toLowerCase();
    }
    /**
     * The lower-case language code of the default locale; DateFormat builds its output Locale from
     * this code alone, so the country part of the default locale plays no role there.
     */
    public static String getLanguage(){
        return Locale.getDefault().getLanguage().toLowerCase();
    }
    // Returns the input unchanged when it cannot be parsed as dd-MM-yyyy
    public static String DateFormat(String oldDate){

        String cnvDate= oldDate;
        // Day and month names follow a Locale built from the lower-case language code, not from the
        // full default locale.
        SimpleDateFormat outputFormat = new SimpleDateFormat("E, d MMM yyyy",new Locale(getLanguage()));
        // Parses in the default locale and in the default lenient mode, so out-of-range fields
        // roll over, for instance day 32 of month 01 is read as the first day of month 02, and any
        // text after the year is ignored.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");

        Date date = null;
        try {
            // Text that cannot be parsed from its start throws ParseException, which is caught
            // below so cnvDate keeps the input; a null oldDate throws NullPointerException
            // instead, and that is not caught here.
            date = inputFormat.parse(oldDate);
            cnvDate = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return cnvDate;
    }
}
