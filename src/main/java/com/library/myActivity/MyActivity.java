/*
 * Base activity that stores itself in the static inst when created and shows the activity_main
 * layout. JSBridgeMgr and its dialogs and toasts use inst as their context. Every permission
 * answer is passed on to JSBridgeMgr.
 */
package com.library.myActivity;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.example.mylibrary.R;
import com.library.JSBridgeMgr;

/**
 * Base activity of the library: keeps the current instance and holds the game container.
 */
public class MyActivity extends AppCompatActivity {
    public static MyActivity inst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is shown; a newer instance replaces an older one.
        inst = this;
        setContentView(R.layout.activity_main);
    }

    public void showLoge(String s) {
        Log.e("MyActivity", s);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on after the base call; JSBridgeMgr ignores codes other than its own.
        JSBridgeMgr.getInst().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
