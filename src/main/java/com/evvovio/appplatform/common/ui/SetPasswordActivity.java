/*
 * Lets a logged-in user change their password using two password fields, a checkbox that toggles
 * plain-text display for both, and a submit button. Submitting hides the keyboard, checks the
 * input in onClick, and calls modifiedPassword, which posts to mall_resetpwd. onResponse shows a
 * success toast and finishes; onErrorResponse shows the server's error as a toast.
 */
package com.evvovio.appplatform.common.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class SetPasswordActivity extends BaseActivity implements Response.CacheListener<Object>,
        Response.Listener<Object>, Response.ErrorListener {

    /**
     * 当前新密码框
     * 
     */
    private EditText newPWD;

    /**
     * 当前老密码框
     * 
     */
    private EditText oldPWD;

    /** 提交按钮 */
    private Button submit;

    /**
     * 用来操作的handler
     * 
     */
    public Handler handler;

    /**
     * 是否显示真实密码
     * 
     */
    private CheckBox registCheck;

    /**
     * Taken from the application singleton when the activity object is constructed.
     */
    private final VolleyHttpClient volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();

    /**
     * Hides the soft keyboard through the focused view's window token; with no focused view it
     * does nothing.
     */
    public void closeInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void initializeView() {
        setTitleText(R.string.reset_pwd);
        setLeftButton();
        newPWD = (EditText) findViewById(R.id.new_password_edit);
        oldPWD = (EditText) findViewById(R.id.old_password_edit);
        registCheck = (CheckBox) findViewById(R.id.regist_check);
        submit = (Button) findViewById(R.id.phone_button_submit);
        // The activity's own onClick receives the tap after passing it to BaseActivity.
        submit.setOnClickListener(this);
        // 监听密码框是否要显示密码，true则显示密码，false就隐藏掉
        registCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // HideReturnsTransformationMethod shows the typed characters and
            // PasswordTransformationMethod masks them again; both fields always switch together.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (registCheck.isChecked()) {
                    newPWD.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldPWD.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    newPWD.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldPWD.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    /**
     * 修改用户密码的方法
     */
    public void modifiedPassword() {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        String url = Utils.createServerUrl("/index.php?g=Api&m=Shops&a=mall_resetpwd");
        // Requires a logged-in user, since getUser_2() is dereferenced.
        params.put("user_id", BaseApplication.getInstance().getUser_2().getUserid());
        params.put("token", BaseApplication.getInstance().getmToken());
        // The old password is sent as the result of Utils.get32MD5Str on the trimmed text, while
        // the new password on the next line is sent trimmed as typed.
        params.put("oldpassword", Utils.get32MD5Str(oldPWD.getText().toString().trim()));
        params.put("password", newPWD.getText().toString().trim());
        volleyHttpClient.post(url, BaseResponse.class, null, params, this, null, this, false);
    }

    @Override
    public void onCacheResponse(Object paramT) {

    }

    @Override
    public void onClick(View paramView) {
        super.onClick(paramView);
        switch (paramView.getId()) {
            case R.id.phone_button_submit:
                // 点击修改按钮的效果
                closeInput();
                // Both fields empty gives the length toast. Otherwise only the new password's
                // untrimmed length is checked: "abc123" (6) submits whatever the old field holds,
                // and "abc" (3) shows input_length.
                if (TextUtils.isEmpty(newPWD.getText().toString()) && TextUtils.isEmpty(oldPWD.getText().toString())) {
                    showToast(R.string.input_length);
                } else if (newPWD.getText().toString().length() >= 6) {
                    modifiedPassword();
                } else {
                    showToast(R.string.input_length);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate; initializeView then looks up the views and
        // wires the listeners.
        setContentView(R.layout.activity_set_password);
        super.onCreate(savedInstanceState);
        initializeView();
    }

    @Override
    public void onErrorResponse(VolleyError paramVolleyError) {
        cancelProgress();
        // Utils.error builds the toast text from the status and the message.
        showToast(Utils.error(paramVolleyError.mStatus, this, paramVolleyError.message));
    }

    @Override
    public void onResponse(Object response) {
        cancelProgress();
        // On success the user gets a confirmation toast and the screen closes.
        showToast(getResources().getString(R.string.reset_pwd_success));
        super.finish();
    }
}
