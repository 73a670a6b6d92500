package com.telvolio.shoppingguide.page.personal.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app679829.R;
import com.telvolio.shoppingguide.util.common.LoginUtil;

/**
 * Sign-in stand-in: the real account service is not part of this project. One button records the login
 * (a fixed demo user) through LoginUtil and closes the page.
 */
public class UserLoginActivity extends Activity {

    public static final String DEMO_USER = "user_1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout base = new LinearLayout(this);
        base.setOrientation(LinearLayout.VERTICAL);
        base.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText(R.string.login_title);
        base.addView(title);
        Button login = new Button(this);
        login.setId(R.id.btn_to_login);
        login.setText(R.string.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.setUserId(UserLoginActivity.this, DEMO_USER);
                finish();
            }
        });
        base.addView(login);
        setContentView(base);
    }
}
