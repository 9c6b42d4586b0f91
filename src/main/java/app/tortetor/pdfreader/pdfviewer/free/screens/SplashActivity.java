/*
 * Shows the app icon and logo with entry animations, then after a fixed two-second delay opens the
 * main screen and closes itself.
 */
package app.tortetor.pdfreader.pdfviewer.free.screens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.tortetor.pdfreader.pdfviewer.free.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SplashActivity extends AppCompatActivity {

    @BindView(R.id.imApp)
    ImageView imApp;

    @BindView(R.id.imLogo)
    ImageView imLogo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atv_splash);

        ButterKnife.bind(this);
        initData();
        initControl();
    }

    private void initData() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_flash_in);
        imApp.setAnimation(animation);

        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.anim_translate_flash_in);
        imLogo.setAnimation(animation1);
    }

    private void initControl() {
        // The no-argument Handler posts to the current thread's looper, which is the main thread
        // in onCreate. After 2000 ms it starts MainActivity, and finish() removes the splash so
        // Back does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }


}
