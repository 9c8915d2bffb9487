/*
 * Collects an address, a title and a body, checks them on the device, then posts them with the
 * session token to the server's sendEmailToEnterprise endpoint. onClick validates the input and
 * calls sendEmail. The reply comes back to this activity: onResponse shows a toast and closes the
 * screen, and onErrorResponse shows the error text built by Utils.error.
 */
package com.evvovio.appplatform.common.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class SendEmailActivity extends BaseActivity implements Response.Listener<Object>, Response.ErrorListener,
        Response.CacheListener<Object>, View.OnClickListener {
    private EditText email;

    private EditText emailTitle;

    private EditText emailDetail;

    private TextView send;

    private final String emailCheck = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

    /**
     * Taken from the application singleton when the activity object is constructed, before
     * onCreate.
     */
    private final VolleyHttpClient volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();

    private ThemeStyle themeStyle;

    @SuppressLint("NewApi")
    public void init() {
        themeStyle = BaseApplication.getInstance().getThemeStyle();
        email = (EditText) findViewById(R.id.email);
        emailTitle = (EditText) findViewById(R.id.email_title);
        emailDetail = (EditText) findViewById(R.id.email_detail);
        send = (TextView) findViewById(R.id.send);
        send.setBackgroundColor(Utils.getSimpleColor(themeStyle.getTitlebgcolor())); // 以主题颜色为准
        send.setOnClickListener(this);
    }

    @Override
    public void onCacheResponse(Object paramT) {

    }

    @Override
    public void onClick(View paramView) {
        // The base class sees the click first; this switch then handles only the send button.
        super.onClick(paramView);
        switch (paramView.getId()) {
            case R.id.send:
                String emailAddress = email.getText().toString().trim();
                String emailTitlestr = emailTitle.getText().toString().trim();
                String emailDetailstr = emailDetail.getText().toString().trim();
                // Empty fields are reported before the address format is checked, so a blank form
                // shows feedback_enpty rather than the format message.
                if (email.getText().toString().equals("") || emailTitle.getText().toString().equals("")
                        || emailDetail.getText().toString().equals("")) {
                    showToast(R.string.feedback_enpty);
                } else if (!Pattern.compile(emailCheck).matcher(emailAddress).matches()) {
                    showToast(R.string.register_email_format);
                } else {
                    // The trimmed values are the ones sent.
                    sendEmail(emailAddress, emailTitlestr, emailDetailstr);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.setContentView(R.layout.new_home_email);
        super.onCreate(paramBundle);
        super.setLeftButton();
        super.setTitleText(R.string.send_email);
        init();
    }

    @Override
    public void onErrorResponse(VolleyError paramVolleyError) {
        cancelProgress();
        // Utils.error turns the status code and message into the toast text.
        showToast(Utils.error(paramVolleyError.mStatus, this, paramVolleyError.message));
    }

    @Override
    public void onResponse(Object response) {
        cancelProgress();
        Toast.makeText(SendEmailActivity.this, getString(R.string.feedback_send_success), Toast.LENGTH_SHORT).show();
        // Finishing after success returns to the previous screen.
        finish();
    }

    /**
     * Posts the three fields plus the token as parameters and parses the reply as a BaseResponse.
     * The progress shown here is cancelled in either callback.
     */
    public void sendEmail(String email, String emailTitle, String emailDetail) {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=sendEmailToEnterprise");
        params.put("emailAddr", email);
        params.put("emailTitle", emailTitle);
        params.put("emailContent", emailDetail);
        params.put("token", BaseApplication.getInstance().getmToken());
        volleyHttpClient.post(url, BaseResponse.class, null, params, this, null, this, false);
    }
}
