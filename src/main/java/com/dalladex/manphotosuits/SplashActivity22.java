/*
 * Shows a full-screen splash image, starts ad SDK setup and consent, and opens StartActivity after
 * a four-second delay, then finishes itself. The isActive flag is shared between the lifecycle
 * callbacks and the delayed runnable. onPause clears it so a pending launch does nothing, and
 * onResume and onRestart each post a fresh delayed launch. A launcher start into an already
 * running task finishes at once without showing the splash.
 */
package com.dalladex.manphotosuits;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.manphotosuits.Ads.AdmobConsent;
import com.dalladex.manphotosuits.Ads.FullScreenAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;

public class SplashActivity22 extends AppCompatActivity {


    /**
     * Read by the delayed runnable when it fires; cleared in onPause and before navigating, set
     * again in onResume.
     */
    boolean isActive=true;

    boolean isReady=false;

    boolean shouldShowAd = false;

     boolean hasStarted=false;

    SharedPreferences preferences;

     String firstTimeFlagKey = "IsFirstTime1";

     Bitmap splashBitmap;
     ImageView splashImageView;

     Handler handler;


    InterstitialAd interstitialAd;


    /**
     * Returns null until ShredPreferenceFirstTime1 has stored a value under the same file and key.
     */
    public String GetShareFreFerence1() {
        SharedPreferences settings = getSharedPreferences("FirstTime1", Context.MODE_PRIVATE);
        return settings.getString("isFirstTime1", null);
    }

    public void ShredPreferenceFirstTime1(String isFirstTime) {
        SharedPreferences.Editor editor = getSharedPreferences("FirstTime1", Context.MODE_PRIVATE).edit();
        editor.putString("isFirstTime1", isFirstTime);
        editor.apply();
        editor.commit();
    }




    /**
     * The check runs when the runnable fires, not when it is posted, so a pause within those four
     * seconds skips that launch. Each call posts a separate runnable.
     */
    public void callIntent() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isActive==true)
                {
                        startNextIntent();
                    System.out.println("^^^^^^@@@@@   onCreate after calling handler "+isActive);
                }

            }
        }, 4000);

    }

    /**
     * Returns true only when the top activity of the first running task belongs to another
     * package. Any exception, such as a null service, yields false, so navigation goes ahead.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {

        }

        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The splash runs when this activity is the task root, or when the intent is not a
        // launcher MAIN intent. Otherwise the else branch finishes it and the existing task is
        // left in front.
        if (isTaskRoot() || !getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) || getIntent().getAction() == null || !getIntent().getAction().equals(Intent.ACTION_MAIN)){


        setContentView(R.layout.activity_splash_screen);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        handler = new Handler();

        System.out.println("^^^^^^@@@@@   onCreate before intent"+isActive);

        // Initialize the Google Mobile Ads SDK.

        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }


        });

        new AdmobConsent(this);

        new FullScreenAds(this);



            preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // onResume follows onCreate and posts its own delayed launch as well.
        callIntent();


            splashImageView = findViewById(R.id.imageView);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int screenHeight = displayMetrics.heightPixels;
            int screenWidth = displayMetrics.widthPixels;


            DisplayMetrics dm = getResources().getDisplayMetrics();

            // Physical size is pixels divided by dpi. For example, 1080x1920 at 420 dpi gives
            // x≈2.57 and y≈4.57, a diagonal of about 5.24 inches, so FIT_XY is used.
            float y = dm.heightPixels / dm.ydpi;
            float x = dm.widthPixels / dm.xdpi;
            double screenInches = Math.sqrt(x * x + y * y);

            // Screens of 5.5 inches or more crop to fill, while smaller ones stretch the image to
            // the view bounds.
            if (screenInches >= 5.5) {
                splashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            } else {
                splashImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            }

            splashBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.splash_ui2);
            splashBitmap = resizeImageToNewSize(splashBitmap, screenWidth, screenHeight);
            splashImageView.setImageBitmap(splashBitmap);



        } else {
            // Launched again from the launcher while a task already exists.
            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        isActive=false;

        if(handler!=null)
        {
            handler.removeMessages(0);
        }

        System.out.println("^^^^^^@@@@@   onPause "+isActive);

    }



    @Override
    protected void onRestart() {
        super.onRestart();


        System.out.println("^^^^^^@@@@@   onRestart is handler "+isActive);

        // interstitialAd is shown only when the flag is set, an ad exists, and this app is still
        // in the foreground.
        if(shouldShowAd&&interstitialAd!=null)
        {
            if (!isApplicationSentToBackground(this)) {

                interstitialAd.show(this);
            }
        }

        // Coming back from stopped re-posts the launch, so the splash still moves on after a
        // restart.
        callIntent();

    }



    @Override
    protected void onResume() {

        // Re-arms the gate so runnables that fire after this point can navigate.
        isActive=true;

        System.out.println("^^^^^^@@@@@   onResume  "+isActive);


        callIntent();

        super.onResume();
    }


    /**
     * Takes the smaller of the two ratios so the whole image fits inside the target and keeps its
     * aspect ratio. For 1000x2000 into 1080x1920, scaleWidth is 1.08 and scaleHeight 0.96, giving
     * 960x1920. Casting to int truncates any fraction.
     */
    public Bitmap resizeImageToNewSize(Bitmap image, int newWidth, int newHeight) {

        int width = image.getWidth();
        int height = image.getHeight();

        float targetWidth = newWidth;
        float targetHeight = newHeight;
        float scaleRatio = 0.0f;
        // When the sizes already match, the target stays unchanged, but a scaled copy is still
        // created below.
        if (height != newHeight || width != newWidth) {
            float scaleWidth = targetWidth / width;
            float scaleHeight = targetHeight / height;
            if (scaleWidth < scaleHeight) {
                scaleRatio = scaleWidth;
            } else {
                scaleRatio = scaleHeight;
            }
            targetHeight = height * scaleRatio;
            targetWidth = width * scaleRatio;

        }
        image = Bitmap.createScaledBitmap(image, (int) targetWidth, (int) targetHeight, true);
        return image;

    }

    public void startNextIntent() {
        if (isApplicationSentToBackground(this)){


        } else {
            // Cleared first so any other pending runnable does not start StartActivity again.
            // finish removes the splash from the back stack.
            isActive = false;
            Intent i = new Intent(this, StartActivity.class);
            startActivity(i);
            finish();
        }
    }

}
