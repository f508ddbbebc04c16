package com.obtatec.gameservice.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A download progress bar with one button after it. While the download plays the button pauses
 * it, while paused it resumes it, and after an error it retries.
 */
public class ProgressSeekBar extends LinearLayout {

    public enum ButtonStatus {
        PLAY, PAUSE, ERROR
    }

    public interface ButtonStatusListener {
        void onPauseClicked();

        void onResumeClicked();

        void onRetryClicked();
    }

    private final ProgressBar progressBar;
    private final ImageView button;
    private ButtonStatus status = ButtonStatus.PLAY;
    private ButtonStatusListener listener;

    public ProgressSeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        addView(progressBar);
        button = new ImageView(context);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked();
            }
        });
        addView(button);
        setButtonStatus(ButtonStatus.PLAY);
    }

    private void onButtonClicked() {
        if (listener == null) {
            return;
        }
        if (status == ButtonStatus.PLAY) {
            listener.onPauseClicked();
        } else if (status == ButtonStatus.PAUSE) {
            listener.onResumeClicked();
        } else {
            listener.onRetryClicked();
        }
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setButtonStatus(ButtonStatus status) {
        this.status = status;
        if (status == ButtonStatus.PLAY) {
            button.setImageResource(android.R.drawable.ic_media_pause);
        } else if (status == ButtonStatus.PAUSE) {
            button.setImageResource(android.R.drawable.ic_media_play);
        } else {
            button.setImageResource(android.R.drawable.stat_notify_error);
        }
    }

    public void setButtonStatusListener(ButtonStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        button.setEnabled(enabled);
    }
}
