package com.DALRAFEN.iLearn.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Like toggle shown as its background drawable (set by the caller). Each tap flips the state
 * with a short pop animation: a tap while not liked reports onLikeClicked, a tap while liked
 * reports onUnlikeClicked.
 */
public class AndroidLikeButton extends View {

    public interface OnLikeEventListener {
        void onLikeClicked(AndroidLikeButton likeButton);

        void onUnlikeClicked(AndroidLikeButton likeButton);
    }

    private boolean liked;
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
        liked = !liked;
        animate().cancel();
        setScaleX(0.7f);
        setScaleY(0.7f);
        animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        if (onLikeEventListener == null) {
            return;
        }
        if (liked) {
            onLikeEventListener.onLikeClicked(this);
        } else {
            onLikeEventListener.onUnlikeClicked(this);
        }
    }
}
