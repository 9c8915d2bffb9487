/*
 * Runs the registration screen, which has a phone tab and an email tab that both end in
 * registerUser. registerUser POSTs email, password and the application token through the shared
 * Volley client. The get-code button is enabled only while the phone field holds exactly 11
 * characters; onResume, initializeView and the TextWatcher in bindTextClear keep this in step. The
 * email form is checked in onClick for format, length and password length before anything is
 * posted. A reply from the server closes the screen with a success toast, and an error shows a
 * toast; both first hide the progress that registerUser showed. A back press starts the login
 * screen, and a result code of 1000 returns a result that carries the login-screen intent.
 */
package com.evvovio.appplatform.common.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 注册账户
 *
 */
public class UserRegistActivity extends BaseActivity implements Handler.Callback,
		Response.Listener<Object>, Response.CacheListener<Object>, Response.ErrorListener {

	// 获取验证码请求
	private static final int PHONE_REQ_CODE = 1;
	private static final int EMAIL_REQ = 0;
	private EditText rUser;
	private CheckBox registCheck;
	private LinearLayout linearMobile, linearMail;
	private Button mobileRegist, mailRegist;
	private TextView verChange;

	private Button submit;

	private EditText phoneEdit, pass, verCode;

	private Button phoneSubmit, phoneClear, pwdClear, idClear, vercodeClear;

	private Handler handler;
	private Thread worker;
	/**
	 * This is the application-wide Volley client, shared with the other screens.
	 */
	private final VolleyHttpClient volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_userregist);
		super.onCreate(savedInstanceState);
		initializeView();
		setTitleText(R.string.regist_title);
		setLeftButton();
	}

	@Override
	protected void onResume() {
		// Re-enables the get-code button on return when the phone field still holds exactly 11
		// characters. Shorter or empty input leaves the button in whatever state it already had.
		if (!TextUtils.isEmpty(phoneEdit.getText().toString()) && phoneEdit.getText().toString().length() == 11) {
			phoneSubmit.setClickable(true);
			phoneSubmit.setEnabled(true);
			phoneSubmit.setTextColor(getResources().getColor(R.color.downLoadBackFocus));
		}
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// The login screen is started and this one finished only when the intent resolves to a
		// component; super.onBackPressed still runs afterwards in every case.
		Intent intent = Utils.intentEPortal(this, "com.evvovio.appplatform.common.ui.UserLogin");
		if (intent != null && intent.getComponent() != null) {
			startActivity(intent);
			finish();
		}
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every returned result first resets the get-code button label.
		phoneSubmit.setText(R.string.register_get_recode);
		switch (resultCode) {
		// Result code 1000 hands a result back to the caller, carrying the login-screen intent,
		// and closes this screen. This happens only if that intent resolves.
		case 1000:
			Intent intent = Utils.intentEPortal(this, "com.evvovio.appplatform.common.ui.UserLogin");
			if(intent!=null && intent.getComponent()!=null){
				setResult(1000, intent);// 设置返回数据
				finish();
			}
			break;
		case R.id.choose_coupon:
			if (data.getIntExtra("startMillis", 0) > 0) {
				worker = new Thread(new Runnable() {
					@Override
					public void run() {
					}
				});
				worker.start();
			} else {
				handler.removeMessages(10086);
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;

		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Whatever message arrives, the progress dialog is hidden. Returning false tells Handler
		// the message was not fully handled, so its own handleMessage still runs.
		cancelProgress();
		return false;
	}

	/**
	 * 初始化 页面视图
	 */
	public void initializeView() {
		handler = new Handler();
		rUser = (EditText) findViewById(R.id.regist_user);
		verChange = (TextView) findViewById(R.id.regist_ver_change);
		pass = (EditText) findViewById(R.id.regist_pass);
		verCode = (EditText) findViewById(R.id.regist_ver_code);
		pwdClear = (Button) findViewById(R.id.regist_pwd_clear);
		idClear = (Button) findViewById(R.id.regist_id_clear);
		submit = (Button) findViewById(R.id.regist_button_submit);
		registCheck = (CheckBox) findViewById(R.id.regist_check);
		registCheck = (CheckBox) findViewById(R.id.regist_check);
		// The checkbox toggles whether the password is shown; see registChange.
		registCheck.setOnCheckedChangeListener(registChange);
		verChange.setOnClickListener(this);
		submit.setOnClickListener(this);

		// The clear buttons are bound before the phone views are looked up. This is possible
		// because afterTextChanged compares against phoneEdit only when text changes.
		bindTextClear(rUser, idClear);
		bindTextClear(pass, pwdClear);

		mobileRegist = (Button) findViewById(R.id.mobile_regist_btn);
		mailRegist = (Button) findViewById(R.id.mail_regist_btn);
		phoneEdit = (EditText) findViewById(R.id.phone_edit_text);
		phoneClear = (Button) findViewById(R.id.phone_clear);
		linearMobile = (LinearLayout) findViewById(R.id.regist_linear_mobile);
		linearMail = (LinearLayout) findViewById(R.id.regist_linear_mail);

		phoneSubmit = (Button) findViewById(R.id.phone_button_submit);

		phoneSubmit.setOnClickListener(this);
		
		vercodeClear = (Button) findViewById(R.id.regist_vercode_clear);
		bindTextClear(verCode, vercodeClear);
		
		// Sets the starting state of the get-code button: it is enabled and white only for exactly
		// 11 characters, and disabled and grey for empty or any other length.
		if(!TextUtils.isEmpty(phoneEdit.getText().toString())) {
			if(phoneEdit.getText().toString().length()==11) {
				phoneSubmit.setClickable(true);
				phoneSubmit.setEnabled(true);
				phoneSubmit.setTextColor(getResources().getColor(R.color.white));
			}else {
				phoneSubmit.setEnabled(false);
				phoneSubmit.setClickable(false);
				phoneSubmit.setTextColor(getResources().getColor(R.color.groupon_gray_disable_color));
			}
		}else {
			phoneSubmit.setEnabled(false);
			phoneSubmit.setClickable(false);
			phoneSubmit.setTextColor(getResources().getColor(R.color.groupon_gray_disable_color));
		}
		
		mobileRegist.setOnClickListener(this);
		mailRegist.setOnClickListener(this);
		bindTextClear(phoneEdit, phoneClear);


	}

	/**
	 * 绑定清除文字按钮事件
	 */
	private void bindTextClear(final EditText et, final Button viewClick) {
		// The clear button is shown and wired only when the field already has text. onTextChanged
		// repeats the same check on each edit, so the button appears and disappears as the user
		// types.
		if (Utils.veiwIsNull(et)) {
			viewClick.setVisibility(View.GONE);
		} else {
			viewClick.setVisibility(View.VISIBLE);
			viewClick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					et.setText("");
				}
			});
		}
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// Only the phone field drives the get-code button; the watchers on the other
				// fields stop here.
				if (et != phoneEdit) {
					return;
				}
				// At exactly 11 characters the button gets the code label and is enabled. Typing a
				// twelfth character, or deleting down to 10, disables it again.
				if(s.toString().length()==11) {
					phoneSubmit.setText(R.string.register_code);
					phoneSubmit.setClickable(true);
					phoneSubmit.setEnabled(true);
					phoneSubmit.setTextColor(getResources().getColor(R.color.white));
				}else {
					phoneSubmit.setClickable(false);
					phoneSubmit.setEnabled(false);
					phoneSubmit.setTextColor(getResources().getColor(R.color.groupon_gray_disable_color));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (Utils.veiwIsNull(et)) {
					viewClick.setVisibility(View.GONE);
				} else {
					viewClick.setVisibility(View.VISIBLE);
					// A new listener is set on each edit while text is present; it simply replaces
					// the previous one.
					viewClick.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							et.setText("");
						}
					});
				}

			}

		});
	}

	/**
	 * 验证邮箱地址
	 */
	public boolean isEmail(String strEmail) {
		//设置邮箱正则表达式
		String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		//匹配字符
		return Pattern.compile(strPattern).matcher(strEmail).matches();
	}

	/**
	 * When checked, the password field switches to visible-password input; when unchecked, it goes
	 * back to masked password input.
	 */
	private final CompoundButton.OnCheckedChangeListener registChange = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				pass.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				pass.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		}
	};
	
	/**
	 * The submit button is enabled with white text only while the checkbox passed in is checked,
	 * and is disabled and grey otherwise.
	 */
	private final CompoundButton.OnCheckedChangeListener agreeChange = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(isChecked) {
				submit.setClickable(true);
				submit.setEnabled(true);
				submit.setTextColor(getResources().getColor(R.color.white));
			}else {
				submit.setClickable(false);
				submit.setEnabled(false);
				submit.setTextColor(Color.rgb(153, 153, 153));
			}
			
		}
	};
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The two tabs switch the visible form: the chosen tab gets the highlight background and
		// the other tab's background is cleared.
		case R.id.mobile_regist_btn://电话注册
			linearMobile.setVisibility(View.VISIBLE);
			linearMail.setVisibility(View.GONE);
			mobileRegist.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.regist_btn_bg));
			mailRegist.setBackgroundDrawable(null);
			break;
		case R.id.mail_regist_btn://邮箱注册
			linearMobile.setVisibility(View.GONE);
			linearMail.setVisibility(View.VISIBLE);
			mailRegist.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.regist_btn_bg));
			mobileRegist.setBackgroundDrawable(null);
			break;
		// This case has no break, so it falls through to phone_button_submit and both run the same
		// code request.
		case R.id.regist_ver_change:
		case R.id.phone_button_submit://点击获取验证码
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				showToast(R.string.register_phone_null);
				return;
			} else {
				String email = "";
				// The number is checked only for emptiness and an exact length of 11 characters;
				// the characters themselves are not checked.
				String phone = phoneEdit.getText().toString();
				//注册手机号码格式不正确
				if(phoneEdit.getText().toString().length() != 11) {
					showToast(R.string.phone_format);
					return;
				}
				// registerUser takes (password, email, phone), so this call passes an empty
				// password and an empty email along with the number.
				registerUser(email, "",phone);
				
			}
			break;
		case R.id.regist_button_submit ://提交注册信息
				// Checks run in order: not empty, matches the isEmail pattern, length between 6
				// and 40, password not empty, password at least 6 characters. The first failure
				// shows its toast and returns, so a 41-character address that fits the pattern is
				// rejected by the length check.
				String email = rUser.getText().toString().trim();
				String password = pass.getText().toString().trim();
				if (TextUtils.isEmpty(email)) {
					showToast(R.string.register_email_null);
					return;
				}else if (!isEmail(email) ) {
					showToast(R.string.register_email_format);
					return;
				} else if (email.length() < 6 || email.length() > 40) {
					showToast(R.string.register_email_length);
					return;
				} else  if (TextUtils.isEmpty(password)) {
					showToast(R.string.userland_password_isempty);
					return;
				} else if (password.length() < 6) {
					showToast(R.string.password_length);
					return;
				}
				// Arguments follow registerUser's order, so here the password comes first and the
				// email second.
				registerUser(password, email, "");
			break;
		}
	}


	@Override
	public void onCacheResponse(Object response) {
		
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		cancelProgress();
		showToast(Utils.error(error.mStatus, this, error.message));
	}

	@Override
	public void onResponse(Object response) {
		// Any successful reply counts as registration success; the body is not inspected before
		// the screen closes.
		cancelProgress();
		Toast.makeText(this, getString(R.string.register_success), Toast.LENGTH_SHORT).show();
		finish();
	}
	
	/**
	 * 提交注册请求
	 * 
	 * @param password 密码
	 * @param email 邮箱
	 * @param phone 手机号（未提交）
	 */
	public void registerUser(String password, String email, String phone) {
		// The progress shown here is hidden by onResponse or onErrorResponse, which the client
		// calls back on this activity.
		showProgress();
		
		Map<String, String> mapParams = new HashMap();
		String url = Utils.createServerUrl("/index.php?g=Api&m=Registration&a=mall_reguser");
		
		mapParams.put("email", email);	
		mapParams.put("password",  password);
		mapParams.put("token", BaseApplication.getInstance().getmToken());
		// Both the response listener and the error listener are this activity, and the reply is
		// parsed as BaseResponse.
		volleyHttpClient.post(url, BaseResponse.class, null, mapParams, this, null, this, false);
	}
	
}
