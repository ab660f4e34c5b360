/*
 * Click listener base that drops clicks arriving within one second of the previous click, plays a
 * click sound for accepted ones and then hands them to clicked.
 */
package com.galbevio.util;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;

import com.galbevio.callerapp.R;

public abstract class DisableDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 1000;
    private long mLastClickTime;

    @Override
    public final void onClick(View v) {

        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        // The timestamp is updated even for dropped clicks, so taps 800 ms apart keep being
        // dropped after the first one because each gap is measured from the last tap, accepted or
        // not.
        mLastClickTime = currentClickTime;

        if (elapsedTime <= MIN_CLICK_INTERVAL)
            return;

        final MediaPlayer mp = MediaPlayer.create(v.getContext(), R.raw.click);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.reset();
                mp.release();
            }
        });
        mp.start();

        clicked(v);
    }

    public abstract void clicked(View v);
}
