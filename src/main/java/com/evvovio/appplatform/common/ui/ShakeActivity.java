/*
 * Runs a shake-to-draw screen. For a logged-in user it first asks the server for the activity's
 * state and shows a dialog about it, then watches the accelerometer for a fast enough shake. A
 * shake unregisters the listener and asks the server for the draw result. The reply, or a failure
 * treated as no prize, is posted to the handler, which shows a win or no-win dialog after a short
 * delay. The listener is registered in onResume and dropped in onPause, and sensorManager stays
 * null when no user is logged in, so then no sensor work happens.
 */
package com.evvovio.appplatform.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ActivitiesInfo;
import com.evvovio.appplatform.common.bean.ActivityGet;
import com.evvovio.appplatform.common.bean.ActivityInfo;
import com.evvovio.appplatform.common.bean.ActivityResult;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class ShakeActivity extends BaseActivity implements Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener {
    /**
     * Threshold for the scaled speed computed in onSensorChanged; a value at or above it counts as
     * a shake.
     */
    private static final int SPEED_SHRESHOLD = 1000;
    /**
     * Minimum milliseconds between compared readings; events that arrive sooner return early
     * without touching the saved state.
     */
    private static final int UPTATE_INTERVAL_TIME = 100;

    /**
     * Message codes the draw callbacks send to the handler to choose which result dialog to show.
     */
    private static final int GET_AWARD = 10;
    private static final int NO_AWARD = 11;

    private SensorManager sensorManager;
    private Vibrator vibrator;

    /**
     * Time and axis values of the last reading used. All start at zero, so the first event after
     * launch sees an interval equal to the whole clock value, gives a speed near zero and only
     * seeds these fields.
     */
    private long lastUpdateTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    private CustomDialog dialog;

    /**
     * Result of the last draw, set in onResponse and read by the win dialog for the prize name and
     * serial.
     */
    private ActivityInfo activityInfo;

    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            long currentUpdateTime = System.currentTimeMillis();
            long timeInterval = currentUpdateTime - lastUpdateTime;
            if (timeInterval < UPTATE_INTERVAL_TIME)
                return;
            lastUpdateTime = currentUpdateTime;

            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            float deltaX = x - lastX;
            float deltaY = y - lastY;
            float deltaZ = z - lastZ;

            lastX = x;
            lastY = y;
            lastZ = z;

            // Speed is the length of the change vector over the elapsed milliseconds, times 10000:
            // with 100 ms elapsed, a change of (3, 4, 0) gives 5 / 100 * 10000 = 500, below the
            // threshold, while a change of length 10 gives exactly 1000 and starts a draw.
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
            if (speed >= SPEED_SHRESHOLD) {
                // Unregistering first stops more shakes from sending requests while this one is
                // pending; only onResume or the continue button of the no-win dialog registers the
                // listener again.
                sensorManager.unregisterListener(sensorEventListener);
                requestActivityResult();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Handles GET_AWARD and NO_AWARD from the draw callbacks; each case builds its dialog only
     * when the activity is not finishing, and unregisters the sensor listener either way.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case GET_AWARD:
                if (!isFinishing()) {
                    // The message joins the prize name and prize serial from activityInfo with
                    // string resources; the only button closes the screen.
                    CustomDialog.Builder builder = new CustomDialog.Builder(ShakeActivity.this).setTitle(getResources().getString(R.string.award_msg))
                            .setMessage(getResources().getString(R.string.get_award) + activityInfo.getPrize() + getResources().getString(R.string.award_num) + activityInfo.getPrizesSN()).setNegativeButton(getResources().getString(R.string.exit_activity), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ShakeActivity.this.finish();
                                }
                            });
                    dialog = builder.create();
                    // Showing is delayed 500 ms and isFinishing is checked again, since the
                    // activity may be closing by the time the delay ends.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (isFinishing())
                                return;
                            dialog.show();
                            Utils.filishDialog(dialog, ShakeActivity.this);
                        }
                    }, 500);
                }
                sensorManager.unregisterListener(sensorEventListener);
                break;
            case NO_AWARD:
                if (!isFinishing()) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(ShakeActivity.this).setTitle(getResources().getString(R.string.award_msg)).setMessage(getResources().getString(R.string.no_award))
                            .setNegativeButton(getResources().getString(R.string.exit_activity), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ShakeActivity.this.finish();
                                }
                            }).setPositiveButton(getResources().getString(R.string.continue_game), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Continuing registers the accelerometer listener again, so
                                    // the next shake starts another draw.
                                    sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
                                }

                            });
                    dialog = builder.create();

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (isFinishing())
                                return;
                            dialog.show();
                            Utils.filishDialog(dialog, ShakeActivity.this);
                        }
                    }, 500);
                }
                sensorManager.unregisterListener(sensorEventListener);
                break;
            }
        }
    };

    /**
     * Cache replies are ignored; the draw result is only handled in onResponse.
     */
    @Override
    public void onCacheResponse(Object arg0) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shake);
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("parentname"));
        setLeftButton();
        if (!isFinishing()) {
            // Without a logged-in user a dialog is shown whose button opens the login screen, if
            // it resolves, and closes this one; sensorManager then stays null.
            if (BaseApplication.getInstance().getUser_2() == null) {
                dialog = new CustomDialog.Builder(this).setTitle(R.string.activity_msg).setMessage(getString(R.string.no_login)).setNegativeButton(R.string.exit_activity, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = Utils.intentEPortal(ShakeActivity.this, "com.evvovio.appplatform.common.ui.UserLogin");
                        if (intent != null && intent.getComponent() != null) {
                            ShakeActivity.this.startActivity(intent);
                        }
                        ShakeActivity.this.finish();
                    }
                }).create();

                dialog.show();
                Utils.filishDialog(dialog, ShakeActivity.this);
            } else {
                // The services are only fetched here, so the vibrator used in onResponse depends
                // on this branch having run.
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                requestActivityInfo();
            }
        }
    }

    /**
     * A failed draw request is shown as a no-win result, which still offers to continue.
     */
    @Override
    public void onErrorResponse(VolleyError arg0) {
        cancelProgress();
        Message msg = new Message();
        msg.what = NO_AWARD;
        handler.sendMessage(msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    /**
     * Vibrates for 200 ms, then posts NO_AWARD when isWinning is 0 and GET_AWARD when it is 1; any
     * other value posts nothing, so no dialog appears and the listener stays unregistered.
     */
    @Override
    public void onResponse(Object arg0) {
        cancelProgress();
        ActivityResult activityResult = (ActivityResult) arg0;
        activityInfo = activityResult.getActresult();
        vibrator.vibrate(200);
        if (activityInfo.getIsWinning() == 0) {
            Message msg = new Message();
            msg.what = NO_AWARD;
            handler.sendMessage(msg);
        } else if (activityInfo.getIsWinning() == 1) {
            Message msg = new Message();
            msg.what = GET_AWARD;
            handler.sendMessage(msg);
        }
    }

    /**
     * This runs after onCreate, so the listener starts once sensorManager is set, and a shake can
     * be detected before the activity-info reply arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null) {// 注册监听器
            sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            // 第一个参数是Listener，第二个参数是所得传感器类型，第三个参数值获取传感器信息的频率

        }
    }

    /**
     * Loads the activity's state; it reads getUser_2() without a null check, so it must only run
     * when a user is logged in, as onCreate ensures. A missing activityId extra is sent as 0.
     */
    public void requestActivityInfo() {
        String urlStr = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getActiveInfos");
        Intent intent = getIntent();
        int activityId = intent.getIntExtra("activityId", 0);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getInstance().getmToken());
        params.put("userId", BaseApplication.getInstance().getUser_2().getUserid());
        params.put("activityId", String.valueOf(activityId));

        VolleyHttpClient client = BaseApplication.getInstance().getVolleyHttpClient();
        showProgress(true);
        client.getWithoutCache(urlStr, ActivityGet.class, null, new Response.Listener<Object>() {

            @Override
            @SuppressLint("NewApi")
            public void onResponse(Object arg0) {
                // The reply picks one of three dialogs: one for a non-empty sn, one for zero
                // remaining chances, or one showing the remaining count.
                if (!isFinishing()) {
                    cancelProgress();
                    ActivityGet activityresult = (ActivityGet) arg0;
                    ActivitiesInfo activitiesInfo = activityresult.getActivitiesInfo();
                    if (!(activitiesInfo.getSn().isEmpty())) {
                        // A non-empty sn shows this dialog, whose button adds no action of its
                        // own.
                        CustomDialog.Builder builder = new CustomDialog.Builder(ShakeActivity.this).setTitle(R.string.net_msg).setMessage(R.string.net_msg).setNegativeButton(R.string.set_internet, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog = builder.create();
                        dialog.show();
                        Utils.filishDialog(dialog, ShakeActivity.this);
                    } else if (activitiesInfo.getAgainCount() == 0) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(ShakeActivity.this).setTitle(R.string.activity_msg).setMessage(getString(R.string.no_chance)).setNegativeButton(R.string.exit_activity, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ShakeActivity.this.finish();
                            }
                        });
                        dialog = builder.create();
                        dialog.show();
                        Utils.filishDialog(dialog, ShakeActivity.this);
                    } else {
                        // The message is the remaining count, such as "3", and the continue button
                        // adds no action; shaking stays possible through the listener registered
                        // in onResume.
                        CustomDialog.Builder builder = new CustomDialog.Builder(ShakeActivity.this).setTitle(R.string.chance_num).setMessage(String.valueOf(activitiesInfo.getAgainCount())).setNegativeButton(R.string.continue_game, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }

                        });
                        dialog = builder.create();
                        dialog.show();
                        Utils.filishDialog(dialog, ShakeActivity.this);
                    }
                }
            }
        }, null, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // A failed info request shows the activity-over dialog, whose button closes the
                // screen.
                cancelProgress();
                if (!isFinishing()) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(ShakeActivity.this).setTitle(R.string.activity_msg).setMessage(getString(R.string.activity_over)).setNegativeButton(R.string.exit_activity, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ShakeActivity.this.finish();
                        }
                    });
                    dialog = builder.create();
                    dialog.show();
                    Utils.filishDialog(dialog, ShakeActivity.this);
                }

            }
        }, params);
    }

    /**
     * Sends the draw request with the same parameters as requestActivityInfo, passing the activity
     * itself as the listeners, so results reach onResponse and failures reach onErrorResponse. It
     * is called from the sensor listener, which is only registered when a user was logged in at
     * onCreate.
     */
    public void requestActivityResult() {
        String urlStr = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getActiveInfosopen");
        Intent intent = getIntent();
        int activityId = intent.getIntExtra("activityId", 0);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getInstance().getmToken());
        params.put("userId", BaseApplication.getInstance().getUser_2().getUserid());
        params.put("activityId", String.valueOf(activityId));
        VolleyHttpClient client = BaseApplication.getInstance().getVolleyHttpClient();
        showProgress(true);
        client.getWithoutCache(urlStr, ActivityResult.class, null, this, this, this, params);
    }

}
