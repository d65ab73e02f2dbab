/*
 * A centred vertical status panel whose icon and message change among loading, hidden, failed and
 * empty states according to an integer code. setStatus picks the resources and visibility. Only
 * the failed state makes this view its own click listener, so a tap runs the retry action given to
 * the constructor. The view is built only in code with that action, which is why the constructor
 * lint check is suppressed.
 */
package com.selnovel.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.selnovel.common.R;
import com.selnovel.common.databinding.ViewGlobalLoadingStatusBinding;

@SuppressLint("ViewConstructor")
public class GlobalLoadingStatusView extends LinearLayout implements View.OnClickListener {
    public ImageView iconView;
    public TextView messageView;
    public Runnable retryAction;
    /**
     * retryAction runs when the failed state is tapped.
     */
    public GlobalLoadingStatusView(Context context, Runnable retryAction) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflates with this layout as parent, so the binding's image and text become its
        // children.
        ViewGlobalLoadingStatusBinding binding = ViewGlobalLoadingStatusBinding.inflate(LayoutInflater.from(context), this);
        iconView = binding.image;
        messageView = binding.text;
        this.retryAction = retryAction;
    }


    @Override
    public void onClick(View v) {
        if (retryAction != null) {
            retryAction.run();
        }
    }

    public void setMsgViewVisibility(boolean show) {
        messageView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Codes: 1 loading, 2 hidden, 3 failed, 4 empty. Any other value shows the loading image with
     * the str_none message, and case 2 sets those same resources before hiding.
     */
    public void setStatus(int status) {
        boolean  gone = false;
        View.OnClickListener tapAction = null;
        int messageType = R.string.str_none;
        int imageType = R.drawable.state_loading;

        switch (status) {
            case 1:
                messageType = R.string.loading;
                break;
            case 2:
                gone = true;
                break;
            case 3:
                messageType = R.string.load_failed;
                imageType = R.drawable.icon_failed;
                tapAction = this;
                // When NetworkUtils.isConnected() is false, the no-network text and icon replace the generic
                // failure ones.
                if(!NetworkUtils.isConnected()){
                    messageType = R.string.load_failed_no_network;
                    imageType = R.drawable.icon_no_wifi;
                }
                break;
            case 4:
                messageType = R.string.empty;
                imageType = R.drawable.icon_empty;
                break;
        }
        iconView.setImageResource(imageType);
        // States other than 3 pass null here, which removes an earlier retry listener, so tapping
        // retries only while the failed state shows.
        setOnClickListener(tapAction);
        messageView.setText(messageType);
        setVisibility(gone ? GONE : VISIBLE);
    }
}
