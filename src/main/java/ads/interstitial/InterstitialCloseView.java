/*
 * Builds the close control for an interstitial ad: a FrameLayout with one centred ImageButton. The
 * button's image comes from a settings string, and its padding and size come from an
 * InterstitialConfig given in dp. The frame and the button both use this object as their click
 * listener, so a tap on either reaches CloseListener.onCloseClicked. When the Long setting read
 * under ly.d1 is positive, the button starts fully transparent and fades in over that time.
 * setCloseVisible hides or shows the button and stops that fade when hiding.
 */
package ads.interstitial;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import client.AdsClient;
import client.AdsSettings;
import com.google.android.gms.internal.ads.cy;
import com.google.android.gms.internal.ads.ly;
import platform.ApiLevel;
import res.CloseDrawables;
import runtime.AdsRuntime;
import util.AdsLog;
import util.Dimensions;

public final class InterstitialCloseView extends FrameLayout implements View.OnClickListener {
    /**
     * May be null; onClick then does nothing.
     */
    private final CloseListener listener;
    private final ImageButton closeButton;

    public InterstitialCloseView(Context context, InterstitialConfig config, CloseListener closeListener) {
        super(context);
        this.listener = closeListener;
        this.setOnClickListener(this);
        this.closeButton = new ImageButton(context);

        this.applyCloseImage();

        this.closeButton.setBackgroundColor(Color.TRANSPARENT);
        this.closeButton.setOnClickListener(this);
        
		AdsClient.instance();
		int paddingLeft = Dimensions.dpToPx(context, config.paddingLeft);
		AdsClient.instance();
		// Top padding is always zero dp, so only the other three sides get config padding.
		int paddingTop = Dimensions.dpToPx(context, 0);
		AdsClient.instance();
		int paddingRight = Dimensions.dpToPx(context, config.paddingRight);
		AdsClient.instance();
		int paddingBottom = Dimensions.dpToPx(context, config.paddingBottom);
        this.closeButton.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        this.closeButton.setContentDescription("Interstitial close button");
        
		AdsClient.instance();
		// Each size counts only the padding on its own axis. With size 32, left and right padding
		// 8 and bottom padding 8, the button is 48 dp wide and 40 dp tall before Dimensions.dpToPx
		// converts it.
		int buttonWidth = Dimensions.dpToPx(context, config.size + config.paddingLeft + config.paddingRight);
		AdsClient.instance();
		int buttonHeight = Dimensions.dpToPx(context, config.size + config.paddingBottom);
        // Centre gravity puts the button in the middle of the frame.
        LayoutParams params = new LayoutParams(buttonWidth, buttonHeight, Gravity.CENTER);
        this.addView(this.closeButton, params);
        cy closeDelayCy = ly.d1;
        long delay = (Long) AdsSettings.flags().get(closeDelayCy);
        // A zero or negative value skips the fade, so the button is opaque at once.
        if (delay > 0L) {
            cy animateCy = ly.e1;
            boolean animate = (Boolean) AdsSettings.flags().get(animateCy);
            // The ly.e1 flag only decides whether a listener is attached; the fade runs either
            // way.
            CloseAnimationListener animationListener = animate ? new CloseAnimationListener(this) : null;
            this.closeButton.setAlpha(0.0F);
            // ViewPropertyAnimator durations are in milliseconds, so a value of 300 fades in over
            // 0.3 s.
            this.closeButton.animate().alpha(1.0F).setDuration(delay).setListener(animationListener);
        }
    }

    static ImageButton getCloseButton(InterstitialCloseView view) {
        return view.closeButton;
    }

    /**
     * Only "white" and "black" load a CloseDrawables image, shown with CENTER scaling. Every other
     * case gets the platform btn_dialog image: ApiLevel.isSupported() false, a null, empty or
     * "default" name, no Resources, any other name, or a NotFoundException.
     */
    private final void applyCloseImage() {
        cy drawableNameCy = ly.c1;
        String drawableName = (String) AdsSettings.flags().get(drawableNameCy);
        if (!ApiLevel.isSupported() || TextUtils.isEmpty(drawableName) || "default".equals(drawableName)) {
            this.closeButton.setImageResource(android.R.drawable.btn_dialog);
            return;
        }
        Resources resources = AdsRuntime.instance().resources();
        if (resources != null) {
            Drawable drawable = null;
            try {
                if ("white".equals(drawableName)) {
                    drawable = resources.getDrawable(CloseDrawables.white);
                } else if ("black".equals(drawableName)) {
                    drawable = resources.getDrawable(CloseDrawables.black);
                }
            } catch (Resources.NotFoundException e) {
                AdsLog.warn("Close button resource not found, falling back to default.");
            }
            ImageView imageView = this.closeButton;
            if (drawable == null) {
                imageView.setImageResource(android.R.drawable.btn_dialog);
                return;
            } else {
                imageView.setImageDrawable(drawable);
                this.closeButton.setScaleType(ImageView.ScaleType.CENTER);
                return;
            }
        }
        this.closeButton.setImageResource(android.R.drawable.btn_dialog);
    }

    /**
     * The argument means hide: true sets GONE, false sets VISIBLE.
     */
    public final void setCloseVisible(boolean hide) {
        if (hide) {
            this.closeButton.setVisibility(View.GONE);
            cy closeDelayCy = ly.d1;
            // There is an animation to cancel only when the constructor started a fade.
            if ((Long) AdsSettings.flags().get(closeDelayCy) > 0L) {
                this.closeButton.animate().cancel();
                this.closeButton.clearAnimation();
            }
            return;
        }
        this.closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View view) {
        if (this.listener != null) {
            this.listener.onCloseClicked();
        }
    }

}
