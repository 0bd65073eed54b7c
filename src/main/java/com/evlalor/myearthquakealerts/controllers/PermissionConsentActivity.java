/*
 * Walks the user through a sequence of onboarding permission screens (welcome, location,
 * background location, notifications and finish), with one activity instance per screen. Each
 * instance reads its step from the "nextStep" extra into static fields, builds that screen's text,
 * and on the action button either launches the matching runtime permission request or moves on.
 * Permission callbacks log the outcome and, after a short delay, call advanceToNextStep, which
 * checks what is already granted and uses goToStep to start a fresh instance for the next step
 * while finishing the current one. The requesting flag blocks further taps once a request or
 * transition is under way.
 */
package com.evlalor.myearthquakealerts.controllers;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.evlalor.myearthquakealerts.R;

import java.util.ArrayList;
import java.util.Map;

import unnamed.EdgeToEdge;
import unnamed.InsetPaddingListener;
import unnamed.PermissionUtil;

public class PermissionConsentActivity extends ComponentActivity {

    public TextView titleView;
    public TextView subtitleView;
    public TextView bodyView;
    public Button actionButton;
    /**
     * Static, so it is shared by all instances: onCreate copies nextStep into it, and
     * advanceToNextStep and the click handlers branch on it. The empty string stands for the
     * welcome screen.
     */
    public static String currentStep;
    /**
     * Set from the intent extra in onCreate. When an instance starts without a nonempty extra, the
     * value left by an earlier instance is kept, and null becomes the empty string.
     */
    public static String nextStep;
    /**
     * Assigned only when the skip layout is inflated, so it stays null on every other step and no
     * skip listener is attached there.
     */
    public Button skipButton;

    /**
     * Guards against repeated taps: both click handlers check it first and set it when they start
     * a request or transition. The delayed path never clears it; a new instance starts with it
     * false, and onConfigurationChanged resets it.
     */
    public boolean requesting = false;

    /**
     * Marks the screen busy and posts advanceToNextStep on the main thread after the given delay
     * in milliseconds, so every permission callback leaves through the same step logic.
     */
    public final void continueAfterDelay(int milis) {
        requesting = true;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                advanceToNextStep();
            }
        }, milis);
    }

    /**
     * Copies the list into a String array of the same size and launches the request. If launching
     * throws, the flow does not stall but advances after 100 ms, as if the dialog had been
     * answered.
     */
    public final void launchPermissionRequest(ActivityResultLauncher<String[]> launcher, ArrayList<String> permissions) {
        try {
            String[] permissionArray = new String[permissions.size()];
            permissionArray = permissions.toArray(permissionArray);
            launcher.launch(permissionArray);
        } catch (Exception e) {
            e.printStackTrace();
            continueAfterDelay(100);
        }
    }

    /**
     * Handles the location step's result: fine or coarse being granted counts as yes for the
     * logged event. Logging failures are caught, so the advance after 100 ms always runs.
     */
    public final ActivityResultLauncher<String[]> locationPermissionLauncher =
            registerForActivityResult(new RequestMultiplePermissions(),
                    new ActivityResultCallback<Map<String, Boolean>>() {
                        @Override
                        public void onActivityResult(Map<String, Boolean> result) {
                            try {

                                if (Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_FINE_LOCATION)) ||
                                        Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                                    PermissionUtil.logEvent("permission_location_new_yes");
                                } else {
                                    PermissionUtil.logEvent("permission_location_new_no");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            continueAfterDelay(100);
                        }
                    });

    /**
     * Handles the background location step's result. The result map has an entry for each
     * requested permission, but only the background entry decides which event is logged.
     */
    public final ActivityResultLauncher<String[]> backgroundLocationLauncher =
            registerForActivityResult(new RequestMultiplePermissions(),
                    new ActivityResultCallback<Map<String, Boolean>>() {
                        @Override
                        public void onActivityResult(Map<String, Boolean> result) {
                            try {
                                if (Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
                                    PermissionUtil.logEvent("permission_background_location_new_yes");
                                } else {
                                    PermissionUtil.logEvent("permission_background_location_new_no");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Above API 29 it waits 500 ms instead of 100 ms before advancing; on
                            // those versions this step's button text points to settings.
                            int delay = 100;
                            if (Build.VERSION.SDK_INT > 29) {
                                delay = 500;
                            }
                            continueAfterDelay(delay);

                        }
                    });

    /**
     * Handles the notifications step's result. A missing key counts as no, because
     * Boolean.TRUE.equals returns false for null.
     */
    public final ActivityResultLauncher<String[]> notificationsPermissionLauncher =
            registerForActivityResult(new RequestMultiplePermissions(),
                    new ActivityResultCallback<Map<String, Boolean>>() {
                        @Override
                        public void onActivityResult(Map<String, Boolean> result) {
                            try {
                                if (Boolean.TRUE.equals(result.get(Manifest.permission.POST_NOTIFICATIONS))) {
                                    PermissionUtil.logEvent("permission_notifications_new_yes");
                                } else {
                                    PermissionUtil.logEvent("permission_notifications_new_no");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            continueAfterDelay(100);
                        }
                    });

    /**
     * Reapplies the orientation rule from the portrait_only resource, which may resolve
     * differently under the new configuration. It also clears requesting, so the buttons accept
     * taps again.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requesting = false;
        try {
            if (getResources().getBoolean(R.bool.portrait_only)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Opens the in-app privacy policy screen when a link in the text is tapped.
    public abstract class PrivacyLinkMovementMethod extends LinkMovementMethod {
        /**
         * Turns an ACTION_UP touch into a character offset: the point is shifted by the text
         * padding and scroll, mapped to a line, then to an offset on that line. Any URLSpan at
         * that offset opens PrivacyPolicyActivity instead of the span's own URL. Other actions go
         * to the superclass. An up event always returns true, even when no link is hit or an error
         * is caught.
         */
        @Override
        public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            try {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();
                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
                    if (link.length != 0) {
                        Intent intent = new Intent(PermissionConsentActivity.this, PrivacyPolicyActivity.class);
                        try {
                            Activity activity = PermissionConsentActivity.this;
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    return super.onTouchEvent(widget, buffer, event);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Builds the screen for currentStep. The step must be resolved before the layout is chosen,
     * and the body text must be set before the placeholder replacement and HTML parsing further
     * down.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            EdgeToEdge.enable(getWindow());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A background whose luminance exceeds 0.5 gets light-appearance system bars, which
            // Android draws with dark icons. For example, a white background has luminance 1.0 and
            // so gets dark icons.
            boolean lightIcons = ColorUtils.calculateLuminance(
                    ContextCompat.getColor(PermissionConsentActivity.this, R.color.mainBackgroundColor)
            ) > 0.5;
            WindowInsetsControllerCompat wic =
                    WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            wic.setAppearanceLightStatusBars(lightIcons);
            WindowInsetsControllerCompat wicb =
                    WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            wicb.setAppearanceLightNavigationBars(lightIcons);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Bundle vals = null;
            // Both the intent and its extras may be absent; in that case nextStep keeps its
            // earlier static value.
            if (getIntent()!= null) {
                vals = getIntent().getExtras();
            }
            if (vals != null) {
                String nextStepPassed = vals.getString("nextStep");
                if (nextStepPassed != null && nextStepPassed.length() > 0) {
                    nextStep = nextStepPassed;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (getResources().getBoolean(R.bool.portrait_only)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null only if no instance has ever set it. Making it empty here selects the welcome
        // screen and keeps the equals calls below from failing.
        if (nextStep == null) {
            nextStep = "";
        }
        currentStep = new String(nextStep);

        PermissionConsentActivity activity = this;

        // The layout with a skip button is used only for the background location step above API
        // 29. Every other case, including that step on API 29 and below, uses the plain layout.
        if (!currentStep.equals("location-background") || Build.VERSION.SDK_INT <= 29) {
            setContentView(R.layout.activity_permissions);
        } else {
            setContentView(R.layout.activity_permissions_with_skip);
            skipButton = findViewById(R.id.skip_button);
        }
        ImageView appIcon = findViewById(R.id.app_icon);
        titleView = findViewById(R.id.permission_title);
        subtitleView = findViewById(R.id.permission_subtitle);
        bodyView = findViewById(R.id.permission_text);
        actionButton = findViewById(R.id.permission_button);
        ConstraintLayout layout = findViewById(R.id.constraintLayout);
        ViewCompat.setOnApplyWindowInsetsListener(layout, new InsetPaddingListener(11));

        actionButton.setText(R.string.ad_consent_button_text);

        // Total shown in "step N of total": 2 on every version, plus one from API 29 and one more
        // from API 33. For example, API 34 gives 4, API 30 gives 3 and API 28 gives 2.
        int totalSteps = 2;
        if (Build.VERSION.SDK_INT >= 29) {
            totalSteps++;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            totalSteps++;
        }

        if (currentStep.equals("location")) {
            titleView.setText(R.string.onboarding_location);
            // Step numbers are fixed per screen (location 1, background 2, notifications 3),
            // whatever total was computed.
            subtitleView.setText(String.format(getString(R.string.step_of), 1, totalSteps));
            bodyView.setText(R.string.onboarding_location_text_earthquakes);
        } else if (currentStep.equals("location-background")) {
            titleView.setText(R.string.onboarding_background_location);
            subtitleView.setText(String.format(getString(R.string.step_of), 2, totalSteps));

            // The body is assembled as HTML source; the two line breaks become a blank line once
            // it is parsed below.
            String extraText = getString(R.string.location_permission_disclosure_subtitle);

            if (Build.VERSION.SDK_INT > 29) {
                bodyView.setText(extraText + "<br /><br />" + getString(R.string.onboarding_background_location_text_settings));
                // Above API 29 the button label points to the settings screen instead of the
                // default consent text.
                actionButton.setText(R.string.change_in_settings);
            } else {
                bodyView.setText(extraText + "<br /><br />" + getString(R.string.onboarding_background_location_text_app));
            }
        } else if (currentStep.equals("notifications")) {
            titleView.setText(R.string.onboarding_notifications);
            subtitleView.setText(String.format(getString(R.string.step_of), 3, totalSteps));
            bodyView.setText(R.string.onboarding_notifications_text_earthquakes);
        } else if (currentStep.equals("finish")) {
            titleView.setText(R.string.onboarding_complete);
            subtitleView.setText(R.string.app_name);
            bodyView.setText(R.string.onboarding_complete_text);
            actionButton.setText(R.string.finish_button);
        } else {
            titleView.setText(R.string.onboarding_welcome);
            subtitleView.setText(R.string.app_name);
            bodyView.setText(R.string.onboarding_welcome_text);
        }

        // Swaps the privacy placeholder for the real address before HTML parsing, so an anchor in
        // the resource text carries it. If the cast or the replace throws, the text stays as it
        // was.
        try {
            String txt = (String) bodyView.getText();
            txt = txt.replace("{PRIVACYURL}", "https://www.appmaker.example/privacy?t=an-fr-15");
            bodyView.setText(txt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Parses the body in compact HTML mode and installs the movement method that makes its
        // links respond to taps.
        int flags = Html.FROM_HTML_MODE_COMPACT;
        bodyView.setText(Html.fromHtml(String.valueOf(bodyView.getText()), flags));
        bodyView.setMovementMethod(new PrivacyLinkMovementMethod() {
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while a request or transition is pending.
                if (requesting) {
                    return;
                }
                requesting = true;
                // The location step asks for fine and coarse together in one dialog.
                if (currentStep.equals("location")) {
                    ArrayList<String> requestedPermissions = new ArrayList<>();
                    requestedPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    requestedPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                    launchPermissionRequest(locationPermissionLauncher, requestedPermissions);
                } else if (currentStep.equals("location-background")) {
                    ArrayList<String> requestedPermissions = new ArrayList<>();
                    requestedPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    // On API 29 exactly, background location is requested together with fine and
                    // coarse in the same call.
                    if (Build.VERSION.SDK_INT == 29) {
                        requestedPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                        requestedPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                    }
                    launchPermissionRequest(backgroundLocationLauncher, requestedPermissions);
                } else if (currentStep.equals("notifications")) {
                    ArrayList<String> requestedPermissions = new ArrayList<>();
                    requestedPermissions.add(Manifest.permission.POST_NOTIFICATIONS);
                    launchPermissionRequest(notificationsPermissionLauncher, requestedPermissions);
                } else if (currentStep.equals("finish")) {
                    // Finish step: logs completion, stores onboarding_complete in the
                    // OnboardingKey preferences, sets the shared completed flag, then closes this
                    // screen. Each call that can throw is caught on its own, so the later ones
                    // still run; apply writes to disk asynchronously.
                    try {

                        PermissionUtil.logEvent("onboarding_complete");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        SharedPreferences prefs = activity.getSharedPreferences("OnboardingKey", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("onboarding_complete", true);
                        editor.apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PermissionUtil.completed = true;
                    activity.finish();
                } else {
                    // The welcome step and any unrecognized step have no permission to ask for, so
                    // they go straight to the step logic.
                    advanceToNextStep();
                }

            }
        });
        // Skip logs the decline and advances after 100 ms without requesting the permission.
        if (skipButton != null) {
            skipButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | skipButton.getPaintFlags());
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (requesting) {
                        return;
                    }
                    requesting = true;
                    PermissionUtil.logEvent("permission_background_location_new_skip");

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            advanceToNextStep();
                        }
                    }, 100);
                }
            });
        }
        // An enabled callback with an empty body consumes the back action, so back does nothing on
        // these screens.
        final OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Replaces this screen with a new instance that carries the step in the nextStep extra, then
     * finishes this one. The transition is overridden after startActivity and finish: when the
     * notification_language resource equals "ar" the new screen slides in from the left, otherwise
     * from the right.
     */
    public final void goToStep(String step) {
        Intent intent = new Intent(PermissionConsentActivity.this, PermissionConsentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("nextStep", step);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
        String lang = getString(R.string.notification_language);
        if (lang.equals("ar")) {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } else {
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    // Chooses the next onboarding step from the current one and the permissions already granted.
    public final void advanceToNextStep() {
        // Returns without navigating if this screen is already closing, for example when a delayed
        // call fires after finish.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // Location counts as granted when either coarse or fine is held.
        boolean location = false;
        if (ContextCompat.checkSelfPermission(PermissionConsentActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(PermissionConsentActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            location = true;
        }
        // Background location is treated as granted below API 29, and notifications below API 33,
        // so those steps are skipped on older versions.
        boolean locationBackground = true;
        if (Build.VERSION.SDK_INT >= 29) {
            if (ContextCompat.checkSelfPermission(PermissionConsentActivity.this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                locationBackground = false;
            }
        }
        boolean notifications = false;
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(PermissionConsentActivity.this,
                    Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED) {
                notifications = true;
            }
        } else {
            notifications = true;
        }

        // From welcome, the flow goes to the first missing of location, background and
        // notifications, in that order, or to finish when none is missing. Example on API 33 with
        // only location granted: background is missing, so the next step is location-background.
        if (currentStep.equals("")) {
            if (location == false) {
                goToStep("location");
            } else {
                if (locationBackground == false) {
                    goToStep("location-background");
                } else {
                    if (notifications == false) {
                        goToStep("notifications");
                    } else {
                        goToStep("finish");
                    }
                }
            }
        } else if (currentStep.equals("location")) {
            // After the location step, background is offered only if foreground location was
            // granted. If the user refused location, background is skipped and the flow goes to
            // notifications or finish.
            if (locationBackground == false && location == true) {
                goToStep("location-background");
            } else {
                if (notifications == false) {
                    goToStep("notifications");
                } else {
                    goToStep("finish");
                }
            }
        } else if (currentStep.equals("location-background")) {
            // From the background step, notifications comes next unless it is already granted or
            // treated as granted below API 33.
            if (notifications == false) {
                goToStep("notifications");
            } else {
                goToStep("finish");
            }
        } else {
            // The notifications step, the finish step and any unrecognized step all lead to
            // finish.
            goToStep("finish");
        }
    }
}
