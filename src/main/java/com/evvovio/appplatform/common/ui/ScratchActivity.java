/*
 * Runs a scratch-card draw for one activity, whose id comes from the launching intent. With no
 * logged-in user it only offers a dialog that leads to the login screen. Otherwise
 * requestActivityInfo fetches the user's status and remaining chances, and the game_again button
 * calls requestActivityResult for one draw. That draw's result arrives in onResponse, which counts
 * down againCount and hands the outcome to initView to put a GuaGuaKaView over the layout;
 * onErrorResponse puts up a no-prize card instead. The fields prizesSN, prizeLevel and againCount
 * carry state between these callbacks and the dialogs they open.
 */
package com.evvovio.appplatform.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ActivitiesInfo;
import com.evvovio.appplatform.common.bean.ActivityGet;
import com.evvovio.appplatform.common.bean.ActivityInfo;
import com.evvovio.appplatform.common.bean.ActivityResult;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.appplatform.common.view.GuaGuaKaView;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 刮刮卡
 */
public class ScratchActivity extends BaseActivity implements Response.Listener<Object>, Response.ErrorListener,
        Response.CacheListener<Object> {
    /**
     * Container the scratch cards are added to; it is looked up again in initView and
     * onErrorResponse before each use.
     */
    private RelativeLayout layout;

    /**
     * Holds the most recently created dialog; each new dialog overwrites this reference.
     */
    private CustomDialog dialog;

    private TextView gameInfo;

    private TextView gameAgain;

    /**
     * Prize name from the last winning draw, shown together with prizesSN in the card text and in
     * the error dialog.
     */
    private String prizeLevel;

    // SN序列号
    private String prizesSN = "";

    // 可以抽中几次
    private int againCount;

    /**
     * Builds a new scratch card for one draw result and adds it full-size to layout. isWinning 0
     * sets the thanks text. isWinning 1 stores the SN and prize in the fields, shows prize,
     * award_num and SN, clears gameInfo and hides the replay button so no draw follows a win. Any
     * other value leaves the card without text. layout is not cleared, so each draw adds a new
     * card over the earlier ones.
     */
    public void initView(ActivityInfo actresult) {
        layout = (RelativeLayout) findViewById(R.id.layout);
        // 获取要显示的图像
        Bitmap srcImg = readBitmap(this, R.drawable.gua_bg_three);
        GuaGuaKaView guaGuaKaView = new GuaGuaKaView(this, srcImg);
        guaGuaKaView.setGravity(Gravity.CENTER);
        if (actresult.getIsWinning() == 0 ) {
            guaGuaKaView.setText(R.string.thank_for_join);
        } else if (actresult.getIsWinning() == 1) {
            prizesSN = actresult.getPrizesSN();
            prizeLevel = actresult.getPrize();
            guaGuaKaView.setText(prizeLevel + getResources().getString(R.string.award_num)
                    + prizesSN);
            gameInfo.setText("");
            gameAgain.setVisibility(View.GONE);
        }
        guaGuaKaView.setTextSize(25f);
        layout.addView(guaGuaKaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Left empty: this screen acts only on network and error callbacks.
     */
    @Override
    public void onCacheResponse(Object data) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the base class's setup runs with this
        // layout already inflated, and the findViewById calls below depend on it.
        setContentView(R.layout.activity_guagua);
        super.onCreate(savedInstanceState);
        // The title comes from the parentname extra; a missing extra passes null.
        setTitleText(getIntent().getStringExtra("parentname"));
        setLeftButton();
        gameInfo = (TextView) findViewById(R.id.game_info);
        gameAgain = (TextView) findViewById(R.id.game_again);
        // Each tap starts one draw, whose result arrives in onResponse or onErrorResponse.
        gameAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                requestActivityResult();
            }
        });
        // Nothing is requested without a logged-in user, because requestActivityInfo and
        // requestActivityResult both read the user id from getUser_2().
        if (!isFinishing()) {
            if (BaseApplication.getInstance().getUser_2() == null) {
                if (!isFinishing()) {
                    dialog = new CustomDialog.Builder(ScratchActivity.this).setTitle(R.string.activity_msg)
                            .setMessage(getString(R.string.no_login))
                            .setNegativeButton(R.string.exit_activity, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The login screen is resolved by class name; it is started
                                    // and this activity finishes only when the intent resolves to
                                    // a component.
                                    Intent login = Utils.intentEPortal(ScratchActivity.this,
                                            "com.evvovio.appplatform.common.ui.UserLogin");
                                    if (login != null && login.getComponent() != null) {
                                        startActivity(login);
                                        finish();
                                    }
                                }
                            }).create();
                    dialog.show();
                    Utils.filishDialog(dialog, ScratchActivity.this);
                }
            } else {
                requestActivityInfo();
            }
        }
    }

    /**
     * Handles a failed draw request by showing a card with the thanks text, so a failed draw looks
     * like a non-winning one. If an earlier draw in this session won, a dialog repeats the SN, and
     * its button writes the prize into gameInfo and hides the replay button.
     */
    @Override
    @SuppressLint("NewApi")
    public void onErrorResponse(VolleyError arg0) {
        cancelProgress();
        // 获取要显示的图像
        layout = (RelativeLayout) findViewById(R.id.layout);
        Bitmap srcImg = readBitmap(this, R.drawable.gua_bg_three);
        GuaGuaKaView guaGuaKaView = new GuaGuaKaView(this, srcImg);
        guaGuaKaView.setGravity(Gravity.CENTER);
        guaGuaKaView.setText(R.string.thank_for_join);
        guaGuaKaView.setTextSize(25f);
        layout.addView(guaGuaKaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // prizesSN starts as an empty string and is set only in initView's winning branch, so this
        // test passes only after a win has been shown.
        if (!prizesSN.isEmpty()) {
            // 中奖了
            dialog = new CustomDialog.Builder(ScratchActivity.this).setTitle(R.string.activity_msg)
                    .setMessage(getResources().getString(R.string.had_award) + prizesSN)
                    .setNegativeButton(R.string.exit_activity, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            gameInfo.setText(prizeLevel + getResources().getString(R.string.award_num)
                                    + prizesSN);
                            gameAgain.setVisibility(View.GONE);
                        }
                    }).create();
            dialog.show();
            Utils.filishDialog(dialog, ScratchActivity.this);
        }
    }

    /**
     * Result of requestActivityResult. againCount is decremented before it is shown, so the text
     * counts the chance just used: with 3 left it shows 2, and at 0 or below the replay button
     * hides. The outcome then goes to initView, whose winning branch replaces this gameInfo text
     * with empty text.
     */
    @Override
    public void onResponse(Object paramT) {
        cancelProgress();
        ActivityInfo actresult = ((ActivityResult) paramT).getActresult();
        gameInfo.setText(getResources().getString(R.string.chance_num)+String.valueOf(--againCount)+getResources().getString(R.string.attention));
        if (againCount <= 0) {
            gameAgain.setVisibility(View.GONE);
        }
        initView(actresult);
    }

    /**
     * Decodes a drawable at lower cost. inSampleSize 2 halves each dimension, so a 600x400 image
     * decodes to 300x200, a quarter of the pixels. RGB_565 stores two bytes per pixel instead of
     * four and has no alpha channel.
     */
    public Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inInputShareable = true;
        opt.inPurgeable = true;
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = 2;
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    /**
     * Fetches the user's state in this activity, bypassing the cache, and stores the remaining
     * chances in againCount. It then opens one of three dialogs: already won (non-empty SN), no
     * chances left (count 0), or chances remain. Only the last offers continue_game, which shows
     * the count and reveals the replay button; its exit button finishes the activity.
     */
    public void requestActivityInfo() {
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getActiveInfos");
        // 获取活动的ID
        int activityId = getIntent().getIntExtra("activityId", 0);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getInstance().getmToken());
        params.put("userId", BaseApplication.getInstance().getUser_2().getUserid());
        params.put("activityId", String.valueOf(activityId));
        VolleyHttpClient volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        showProgress(true);
        volleyHttpClient.getWithoutCache(url, ActivityGet.class, null, new Response.Listener<Object>() {
            @Override
            @SuppressLint("NewApi")
            public void onResponse(Object response) {
                // Responses that arrive after the activity has begun finishing are dropped, so no
                // dialog opens on a closing window.
                if (isFinishing()) {
                    return;
                }
                cancelProgress();
                final ActivitiesInfo activityGetInfo = ((ActivityGet) response).getActivitiesInfo();//获取活动信息
                // Stored before branching so that onResponse counts down from the server's value.
                againCount = activityGetInfo.getAgainCount();//剩余抽奖次数
                if (!activityGetInfo.getSn().isEmpty()) {
                    // 是否已经中奖
                    CustomDialog.Builder builder = new CustomDialog.Builder(ScratchActivity.this)
                            .setTitle(R.string.activity_msg)
                            .setMessage(
                                    getResources().getString(R.string.had_award)
                                            + activityGetInfo.getSn() + " , " + activityGetInfo.getPrizesInfo())
                            .setNegativeButton(R.string.exit_activity, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    gameInfo.setText(getResources().getString(R.string.had_award)
                                            + activityGetInfo.getSn() + " , " + activityGetInfo.getPrizesInfo());
                                    gameAgain.setVisibility(View.GONE);
                                }
                            });
                    dialog = builder.create();
                    dialog.show();
                    Utils.filishDialog(dialog, ScratchActivity.this);
                } else if (activityGetInfo.getAgainCount() == 0) {
                    // 没有机会抽奖
                    CustomDialog.Builder builder = new CustomDialog.Builder(ScratchActivity.this)
                            .setTitle(R.string.activity_msg).setMessage(getString(R.string.no_chance))
                            .setNegativeButton(R.string.exit_activity, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    gameInfo.setText(getString(R.string.no_chance));
                                    gameAgain.setVisibility(View.GONE);
                                }
                            });
                    dialog = builder.create();
                    dialog.show();
                    Utils.filishDialog(dialog, ScratchActivity.this);
                } else {
                    // 还有机会抽取奖品
                    CustomDialog.Builder builder = new CustomDialog.Builder(ScratchActivity.this)
                            .setTitle(R.string.chance_num).setMessage(String.valueOf(activityGetInfo.getAgainCount())
                                    + getResources().getString(R.string.attention))
                            .setPositiveButton(R.string.continue_game, new DialogInterface.OnClickListener() {
                                // Shows the server's count unchanged; the decrement happens only
                                // when a draw result arrives.
                                public void onClick(DialogInterface dialog, int which) {
                                    gameInfo.setText(getResources().getString(R.string.chance_num)
                                            + String.valueOf(againCount)
                                            + getResources().getString(R.string.attention));
                                    gameAgain.setVisibility(View.VISIBLE);
                                }
                            })
                            .setNegativeButton(R.string.exit_activity, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });// 结束抽奖
                    dialog = builder.create();
                    dialog.show();
                    Utils.filishDialog(dialog, ScratchActivity.this);
                }
            }
        }, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Same guard as the success path, for late errors.
                if (isFinishing()) {
                    return;
                }
                cancelProgress();
                // The server's error message appears in the dialog, and its exit button copies it
                // into gameInfo and keeps the replay button hidden.
                CustomDialog.Builder builder = new CustomDialog.Builder(ScratchActivity.this)
                        .setTitle(R.string.activity_msg).setMessage(

                        error.message)
                        .setNegativeButton(R.string.exit_activity, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                gameInfo.setText(error.message);
                                gameAgain.setVisibility(View.GONE);
                            }
                        });
                dialog = builder.create();
                dialog.show();
                Utils.filishDialog(dialog, ScratchActivity.this);
            }
        }, params);
    }

    /**
     * Requests one draw for the same activity id and user. The activity itself is passed as
     * listener and error listener, so results land in onResponse and onErrorResponse. It requires
     * a logged-in user, since getUser_2() is dereferenced.
     */
    public void requestActivityResult() {
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getActiveInfosopen");
        int activityId = getIntent().getIntExtra("activityId", 0);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getInstance().getmToken());
        params.put("userId", BaseApplication.getInstance().getUser_2().getUserid());
        params.put("activityId", String.valueOf(activityId));

        VolleyHttpClient volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();

        showProgress(true);
        volleyHttpClient.getWithoutCache(url, ActivityResult.class, null, ScratchActivity.this, null,
                ScratchActivity.this, params);
    }
}
