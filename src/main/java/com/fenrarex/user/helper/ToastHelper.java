package com.fenrarex.user.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.fenrarex.user.R;

/**
 * An utility class which provides appropriate
 * usages of {@link android.widget.Toast Toast}
 */
public class ToastHelper {

    /** Context for using */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    /** A reference to {@link android.widget.Toast Toast} used in this */
    private static Toast INSTANCE;

    /** Vertical offset */
    private static int mYOffset;

    /**
     * Private constructor
     */
    private ToastHelper() {

        // Nothing is needed
    }

    /**
     * Initializes a {@link android.widget.Toast Toast} with the given {@code context}, passing a non-null Context,
     * ensuring that the {@code context} field will not be optional.
     *
     * @param context Associated {@link android.app.Activity Activity} or {@link android.app.Service Service}
     */
    @SuppressLint("ShowToast")
    public static Toast init(Context context) {

        if (context == null) {
            throw new IllegalArgumentException("Context should not be null!!!");
        }

        // One Toast object is shared. Every show sets text on this same object instead of creating
        // a new one.
        if (INSTANCE == null) {
            // Double lock for considering thread synchronization
            synchronized (ToastHelper.class) {

                if (INSTANCE == null) {

                    // The text starts null, and every show sets it before display.
                    INSTANCE = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                    INSTANCE.setDuration(Toast.LENGTH_SHORT);
                    // The bottom margin comes from the dp_64 dimension and is read back into
                    // mYOffset below.
                    INSTANCE.setGravity(Gravity.BOTTOM, 0, context.getResources().getDimensionPixelSize(R.dimen.dp_64));

                    // Only the first context passed is kept. Later init calls return the existing
                    // Toast and leave mContext unchanged.
                    mContext = context;
                    // This offset is cached so that every show uses it, whatever gravity is
                    // passed.
                    mYOffset = INSTANCE.getYOffset();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Shows the {@link android.widget.Toast Toast} contains string
     * resource {@code text} with {@link android.view.Gravity#BOTTOM} directly, its duration is default Toast.LENGTH_SHORT
     *
     * @param rid a string resource id
     */
    @SuppressWarnings("JavaDoc")
    public static void show(int rid) {

        // Needs init() first, because mContext is null until then and is read directly here.
        show(mContext, mContext.getResources().getString(rid));
    }

    /**
     * Shows the {@link android.widget.Toast Toast} contains {@code String}
     * text with {@link android.view.Gravity#BOTTOM} directly, its duration is default Toast.LENGTH_SHORT
     *
     * @param text the [Non-null] text to show
     */
    @SuppressWarnings("JavaDoc")
    public static void show(String text) {

        show(text, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the {@link android.widget.Toast Toast} contains {@code String}
     * text, with specialized duration
     *
     * @param text     the [Non-null] text to show
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public static void show(String text, int duration) {

        // Uses the context stored by init(). Before init, mContext is null and the four-argument
        // show throws a NullPointerException.
        show(mContext, text, Gravity.BOTTOM, duration);
    }

    /**
     * Shows the {@link android.widget.Toast Toast} contains {@code String}
     * text with {@link android.view.Gravity#BOTTOM}, its duration is default Toast.LENGTH_SHORT
     *
     * @param context the associated {@link android.app.Activity Activity} or {@link android.app.Service Service}
     * @param text    the [Non-null] text to show
     */
    public static void show(Context context, String text) {

        show(context, text, Gravity.BOTTOM);
    }

    /**
     * Shows the {@link android.widget.Toast Toast} contains {@code String}
     * text with specialized layout gravity, its duration is default Toast.LENGTH_SHORT
     *
     * @param context the associated {@link android.app.Activity Activity} or {@link android.app.Service Service}
     * @param text    the [Non-null] text to show
     * @param gravity the related layout gravity
     */
    public static void show(Context context, String text, int gravity) {

        show(context, text, gravity, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the {@link android.widget.Toast Toast} contains {@code String}
     * text with specialized layout gravity and duration for display
     *
     * @param context  the associated {@link android.app.Activity Activity} or {@link android.app.Service Service}
     * @param text     the [Non-null] text to show
     * @param gravity  the related layout gravity
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public static void show(Context context, String text, int gravity, int duration) {

        if (INSTANCE == null) {
            // The lazy path initializes with the application context, not the context passed in.
            init(context.getApplicationContext());
        }

        INSTANCE.setText(text);
        // Duration is set on every call, so a LENGTH_LONG from one call does not carry over to the
        // next.
        INSTANCE.setDuration(duration);
        // Only gravity varies per call. The x offset is always 0 and the y offset always mYOffset.
        INSTANCE.setGravity(gravity, 0, mYOffset);
        INSTANCE.show();
    }
}
