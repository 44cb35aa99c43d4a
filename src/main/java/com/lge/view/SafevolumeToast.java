/*
 * Shows a single text toast window near the bottom of the screen through WindowManager and removes
 * it after a delay. showToast stores the text, delay and offset in fields and posts messages to
 * mHandler. The handler creates and adds the view on the first show, otherwise updates the text
 * and layout of the view already on screen, and removes it when the hide message fires. A
 * broadcast receiver tracks whether the status bar is expanded; that flag only picks the window
 * type when the view is created.
 */
package com.lge.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lge.internal.R;

public class SafevolumeToast {

    private static final int MSG_SHOW_TOAST = 1040;
    private static final int MSG_HIDE_TOAST = 1041;
    /**
     * Suggested values for the delay argument of showToast, in milliseconds.
     */
    public static final long TOAST_SHORT_DELAY = 2000;
    public static final long TOAST_LONG_DELAY = 3000;

    private String mToastString;
    private Context mContext;
    /**
     * Null whenever no toast window is attached; both handler cases test it to choose between
     * adding, updating or doing nothing.
     */
    private View mToastView = null;
    private long mDelay;
    private int mPosition;
    private boolean mIsExpanded;
    private WindowManager mWindowManager;
    /**
     * Created together with the view and reused while that view stays on screen.
     */
    private WindowManager.LayoutParams mToastLP;

    public SafevolumeToast(Context context) {
        mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The layout is inflated from this themed wrapper, so its styling comes from the White
        // theme whatever the caller's theme is.
        mContext = new ContextThemeWrapper(context, com.lge.R.style.Theme_LGE_White);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lge.statusbar.expanded");
        filter.addAction("com.lge.statusbar.collapsed");
        // Broadcasts that arrive before any show already set mIsExpanded, so the first toast picks
        // its window type from the current status bar state.
        context.registerReceiver(mStatusBarReceiver, filter);
    }

    /**
     * A Handler built without a Looper attaches to the thread that constructs SafevolumeToast,
     * which must therefore have one; every message, and so every view change, runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_SHOW_TOAST:
                // A toast already on screen is reused: only its text and position change, and the
                // hide is rescheduled mDelay after this message is handled.
                if (mToastView != null) {
                    TextView textView = (TextView) mToastView
                            .findViewById(R.id.text);
                    if (textView != null) {
                        textView.setText(mToastString);
                    }

                    mToastLP.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
                    mToastLP.y = mPosition;
                    mWindowManager.updateViewLayout(mToastView, mToastLP);
                    // The hide timer restarts from when the show is handled. Example:
                    // showToast(text, 2000) at t=0 and again at t=1500 leaves one pending hide at
                    // about t=3500.
                    mHandler.removeMessages(MSG_HIDE_TOAST);
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_TOAST, mDelay);
                    return;
                } else {
                    // First show: inflate the layout, add it as a non-focusable, non-touchable
                    // translucent window, then fade it in.
                    mToastView = View.inflate(mContext,
                            R.layout.safevolume_toast, null);
                    if (mToastView != null) {
                        // Stays GONE until setToastVisibility(true) after the fade-in starts.
                        mToastView.setVisibility(View.GONE);
                        // The window type is read from mIsExpanded only here, so a later expand or
                        // collapse does not change a toast already on screen.
                        mToastLP = new WindowManager.LayoutParams(
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                (mIsExpanded) ? WindowManager.LayoutParams.TYPE_NAVIGATION_BAR_PANEL : WindowManager.LayoutParams.TYPE_TOAST,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                PixelFormat.TRANSLUCENT);
                        mToastLP.setTitle("SafeVolumeToast");
                        mToastLP.windowAnimations = android.R.style.Animation_Toast;
                        mToastLP.gravity = Gravity.BOTTOM
                                | Gravity.FILL_HORIZONTAL;
                        mToastLP.y = mPosition;
                        mWindowManager.addView(mToastView, mToastLP);

                        TextView textView = (TextView) mToastView
                                .findViewById(R.id.text);
                        if (textView != null) {
                            textView.setText(mToastString);
                        }

                        mToastView.startAnimation(loadAnim(mContext,
                                android.R.anim.fade_in, mToastListener));
                        setToastVisibility(true);
                    }
                }
                return;
            // Removes the window and clears mToastView, so the next show starts again from
            // inflation; with no toast showing it does nothing.
            case MSG_HIDE_TOAST:
                if (mToastView != null) {
                    mToastView.startAnimation(loadAnim(mContext,
                            android.R.anim.fade_out, mToastListener));
                    setToastVisibility(false);
                    mWindowManager.removeView(mToastView);
                    mToastView = null;
                }
                return;

            default:
                return;
            }
        }
    };

    public void showToast(CharSequence strText, long delay) {
        // strText must be non-null. The text, delay and offset are kept in fields because the
        // handler reads them later, and the offset is reloaded from resources on each call.
        mToastString = strText.toString();
        mDelay = delay;
        mPosition = mContext.getResources().getDimensionPixelSize(
                R.dimen.safe_toast_y_offset);
        // The show is posted rather than run here, so calls from other threads still touch the
        // view only on the handler's thread.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SHOW_TOAST));
        // Drops any pending hide from an earlier call, so only this call's delay counts.
        mHandler.removeMessages(MSG_HIDE_TOAST);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_TOAST, delay);
    }

    private void setToastVisibility(boolean vis) {
        mToastView.setVisibility((vis) ? View.VISIBLE : View.GONE);
    }

    /**
     * Attaches the listener only when both the listener and the animation are non-null, and
     * returns the animation either way.
     */
    public static Animation loadAnim(Context context, int id,
            Animation.AnimationListener listener) {
        Animation anim = AnimationUtils.loadAnimation(context, id);
        if (listener != null && anim != null) {
            anim.setAnimationListener(listener);
        }
        return anim;
    }

    /**
     * All three callbacks are empty, so the fade animations trigger nothing further.
     */
    Animation.AnimationListener mToastListener = new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
        }
    };

    /**
     * Only these two actions change mIsExpanded; any other action leaves it as it is.
     */
    BroadcastReceiver mStatusBarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.lge.statusbar.expanded")) {
                mIsExpanded = true;
            } else if (action.equals("com.lge.statusbar.collapsed")) {
                mIsExpanded = false;
            }
        }
    };
}
