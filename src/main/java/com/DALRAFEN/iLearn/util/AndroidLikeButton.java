package com.DALRAFEN.iLearn.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Like button shown as its background drawable (set by the caller). It keeps no liked state of its
 * own: each tap plays a short pop animation and reports onLikeClicked, and the listener decides
 * from its item's like status whether the tap likes or unlikes.
 */
public class AndroidLikeButton extends View {

    public interface OnLikeEventListener {
        void onLikeClicked(AndroidLikeButton likeButton);

        void onUnlikeClicked(AndroidLikeButton likeButton);
    }

    private OnLikeEventListener onLikeEventListener;

    public AndroidLikeButton(Context context) {
        this(context, null);
    }

    public AndroidLikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnLikeEventListener(OnLikeEventListener listener) {
        this.onLikeEventListener = listener;
    }

    private void toggle() {
        animate().cancel();
        setScaleX(0.7f);
        setScaleY(0.7f);
        animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        if (onLikeEventListener == null) {
            return;
        }
        onLikeEventListener.onLikeClicked(this);
    }
}
