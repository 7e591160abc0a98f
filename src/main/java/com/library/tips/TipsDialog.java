/*
 * Shows a message dialog that cannot be cancelled, sized to 80% of the screen width, whose enter
 * button reports to a callback the caller supplies. showDialog stores the activity, text and
 * callback in static fields before it builds the dialog, because the constructor's initView reads
 * them. The dialog is kept in a static field so closeDialog can dismiss it. The button itself does
 * not dismiss anything; it only calls the callback.
 */
package com.library.tips;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.mylibrary.R;
import com.library.interfaces.ITips;

public class TipsDialog extends Dialog {
    private static ITips TCallback;
    private static TipsDialog _dialog;
    private static Activity _activity;
    private static String _content;

    public TipsDialog(Activity activity) {
        super(activity,R.style.PrivacyThemeDialog);//定义窗体样式

        this.setContentView(R.layout.dialog_tips);
        this.setCancelable(false);//关闭返回键
        this.setCanceledOnTouchOutside(false);//关闭点击外部
        initView();

    }

    public static void showDialog(Activity activity, String content, ITips mCallback) {

        _activity = activity;
        _content = content;
        TCallback = mCallback;
        // Each call builds a new dialog and replaces the stored one, so closeDialog reaches only
        // the most recent dialog.
        _dialog = new TipsDialog(_activity);//新建一个提示框
        _dialog.show();
    }

    public static void closeDialog(){
        _dialog.dismiss();

    }

    private void initView() {
        TextView content = findViewById(R.id.tips_content);
        TextView btn_enter = findViewById(R.id.btn_enter);
        content.setText(_content);
        //获取当前Activity所在的窗体
        Display d = _activity.getWindowManager().getDefaultDisplay();
        //将对话框宽度设为屏幕宽度的80%
        WindowManager.LayoutParams  layoutParams= this.getWindow().getAttributes();
        // Example: a display 1080 pixels wide gives a dialog 864 pixels wide.
        layoutParams.width=(int)(d.getWidth()*0.8);
        getWindow().setAttributes(layoutParams);
        //设置确认按钮点击事件
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCallback.onCallback();
            }
        });
    }
}
