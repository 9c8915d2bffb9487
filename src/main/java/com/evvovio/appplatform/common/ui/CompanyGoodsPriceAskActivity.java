/*
 * Lets the user send a price inquiry about one product. It shows the name, type and optional
 * picture passed in the launching intent. Sending requires four non-blank fields, a phone number
 * accepted by Utils.isMobileNO and an address accepted by isEmail. It then posts them with the
 * product id and the app token to the sendInformation endpoint. Success shows a toast and closes
 * the screen; failure shows the error text from Utils.error.
 */
package com.evvovio.appplatform.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CompanyGoodsPriceAskActivity extends BaseActivity implements Response.Listener<Object>, Response.CacheListener<Object>, Response.ErrorListener {

    private ImageLoader  imageLoader;
    private LinearLayout homeLayout;
    private ImageView   goodsImg;
    private TextView    goodsName;
    private TextView    productType;
    private EditText    tel;
    private EditText    content;
    private EditText    name;
    private EditText    email;
    private Button      sendButton;
    private Intent      intent;
    /**
     * Fetched when the activity object is constructed, before onCreate, so the application
     * instance must already exist at that point.
     */
    private final VolleyHttpClient       volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();

    public void init() {
        intent = getIntent();
        imageLoader = BaseApplication.getInstance().getImageLoader();
        homeLayout = (LinearLayout) findViewById(R.id.home_layout);
        goodsImg = (ImageView) findViewById(R.id.goods_img);
        // The picture is shown only when the litpic extra is present, which the detail screen sets
        // only for products with at least one image.
        if (intent.getStringExtra("litpic") != null) {
            goodsImg.setVisibility(View.VISIBLE);
            imageLoader.displayImage(intent.getStringExtra("litpic"), goodsImg);
        } else {
            goodsImg.setVisibility(View.GONE);
        }

        goodsName = (TextView) findViewById(R.id.goods_name);
        productType = (TextView) findViewById(R.id.product_type);
        productType.setText(intent.getStringExtra("productType"));
        goodsName.setText(intent.getStringExtra("productName"));

        tel = (EditText) findViewById(R.id.tel);
        content = (EditText) findViewById(R.id.content);
        name = (EditText) findViewById(R.id.name);
        email = (EditText) findViewById(R.id.email);
        sendButton = (Button) findViewById(R.id.send_button);


        // Tapping the background hides the soft keyboard.
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager methodManager = (InputMethodManager) CompanyGoodsPriceAskActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                methodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter key events in the content field are consumed; every other editor action is
                // passed on by returning false.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }

        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failure shows its toast. A field holding
                // only spaces counts as empty, but the later format checks and the sent values use
                // the untrimmed text.
                if (tel.getText().toString().trim().equals("") || content.getText().toString().trim().equals("")
                        || name.getText().toString().trim().equals("") || email.getText().toString().trim().equals("")) {
                    showToast(R.string.feedback_enpty);
                } else if (!Utils.isMobileNO(tel.getText().toString())) {
                    showToast(R.string.phone_error);
                } else if (!isEmail(email.getText().toString())) {
                    showToast(R.string.register_email_format);
                } else {
                    showProgress();
                    Map<String, String> params = new HashMap<String, String>();
                    String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=sendInformation");
                    params.put("email", email.getText().toString());
                    // A missing productId extra is sent as "0".
                    params.put("productId",String.valueOf(intent.getIntExtra("productId", 0)));
                    params.put("content", content.getText().toString());
                    params.put("personName", name.getText().toString());
                    params.put("telPhone", tel.getText().toString());
                    params.put("token", BaseApplication.getInstance().getmToken());
                    // The request returns a BaseResponse; no cache listener is given, and the
                    // activity handles both success and error.
                    volleyHttpClient.post(url, BaseResponse.class, null, params, CompanyGoodsPriceAskActivity.this, null, CompanyGoodsPriceAskActivity.this, false);
                }
            }
        });
    }

    public boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.company_price_ask);
        super.onCreate(savedInstanceState);
        super.setLeftButton();
        super.setTitleText(R.string.ask_price);

        init();
    }

    @Override
    public void onCacheResponse(Object response) {

    }

    @Override
    public void onResponse(Object response) {
        cancelProgress();
        Toast.makeText(CompanyGoodsPriceAskActivity.this, getString(R.string.consult_success), Toast.LENGTH_SHORT).show();
        // Closes the form once the server has accepted the inquiry.
        finish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        cancelProgress();
        // Utils.error turns the status and message of the failure into the toast text; the form
        // stays open so it can be sent again.
        showToast(Utils.error(error.mStatus, this, error.message));
    }
}
