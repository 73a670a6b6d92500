/*
 * Shows the sign-in page as a single centred title text.
 */
package com.telvolio.shoppingguide.page.point;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app679829.R;

/**
 * 签到页：一个普通页面
 */
public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code with no layout resource; the text view is the whole content view.
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.sign_in_title);
        setContentView(text);
    }
}
