/*
 * Shows a text message in an activity laid out from dialog_tips. show stores the text in a static
 * field and starts this activity from MyActivity.inst. onCreate later copies that field into the
 * tips_content view, and the enter button finishes the activity. Because the text travels through
 * static state, show must run first, and a later show replaces any text not yet shown.
 */
package com.library.tips;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.mylibrary.R;
import com.library.interfaces.IPrivacy;
import com.library.myActivity.MyActivity;

public class TipsActivity extends AppCompatActivity {
    public static TipsActivity _Inst;
    private static String _content;

    private static IPrivacy PCallback;

    public static TipsActivity getInst() {
        if (_Inst == null) {
            _Inst = new TipsActivity();
        }
        return _Inst;
    }

    public void show(String content) {
        _content = content;
        MyActivity.inst.startActivity(new Intent(MyActivity.inst,TipsActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tips);
        TextView content = findViewById(R.id.tips_content);
        content.setText(_content);
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
