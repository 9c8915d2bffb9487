/*
 * Runs a three-egg prize draw for the activity whose id comes from the "activityId" intent extra.
 * On creation it shows a login prompt when no user is stored; otherwise it calls
 * requestActivityInfo, whose reply leads to one of three dialogs: already won, no tries left, or a
 * try count whose button calls initView to arm the eggs. Tapping an egg calls
 * requestActivityResult and disables all eggs. The reply reaches onResponse, which sets isWinning,
 * redraws the egg held in smashedEgg and hands the result to getAward. The shared dialog field
 * holds the most recently built dialog.
 */
package com.evvovio.appplatform.common.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * 
 * 砸金蛋
 * 
 */
public class SmashGoldEggActivity extends BaseActivity implements
		View.OnClickListener, Response.Listener<Object>, Response.CacheListener<Object>,
		Response.ErrorListener {

	private ImageView eggOne;
	private ImageView eggTwo;
	private ImageView eggThree;
	private Button again;
	private TextView gameInfo;
	private CustomDialog dialog;
	/**
	 * The three drawables are the intact egg, the empty shell and the prize shell; takeOff picks
	 * one from isWinning.
	 */
	int imageOne = R.drawable.egg;
	int imageTwo = R.drawable.egg_noawards;
	int imageThree = R.drawable.egg_awards;
	/**
	 * Serial of a prize won on this screen. It starts empty, so onErrorResponse shows its dialog
	 * only after getAward has recorded a win.
	 */
	private String prizesSN = "";
	private String prizeLevel;
	/**
	 * Remaining tries from the last info reply, shown in gameInfo when the continue-game button is
	 * pressed.
	 */
	private int againCount;
	/**
	 * Draw outcome: 0 means no prize and 1 means a prize. requestActivityResult sets it to -1
	 * while a draw is pending.
	 */
	private int isWinning;
	/**
	 * The egg tapped last, kept so onResponse can redraw it once the draw reply arrives.
	 */
	private ImageView smashedEgg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_smash_gold_egg);
		super.onCreate(savedInstanceState);
		// 设置标题
		String title = getIntent().getStringExtra("parentname");
		setTitleText(title);
		setLeftButton();

		gameInfo = (TextView) findViewById(R.id.game_info);
		again = (Button) findViewById(R.id.again_btn);
		again.setOnClickListener(this);
		if (!isFinishing()) {
			// requestActivityInfo dereferences getUser_2(), so it is only reached when a user is
			// stored.
			if (BaseApplication.getInstance().getUser_2() == null) {
				dialog = new CustomDialog.Builder(this)
						.setTitle(R.string.activity_msg)
						.setMessage(getString(R.string.no_login))
						.setNegativeButton(R.string.exit_activity,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,int which) {
										// The button opens the login screen only when
										// Utils.intentEPortal returns an intent with a component,
										// and it finishes this screen in either case.
										Intent loginUserLogin = Utils
												.intentEPortal(
														SmashGoldEggActivity.this,
														"com.evvovio.appplatform.common.ui.UserLogin");
										if (null != loginUserLogin
												&& null != loginUserLogin
														.getComponent()) {
											startActivity(loginUserLogin);
										}
										finish();
									}
								}).create();
				dialog.show();
				Utils.filishDialog(dialog, this);
			} else {
				requestActivityInfo();
			}
		}
	}

	// 砸开蛋壳
	public void takeOff(ImageView img) {
		smashedEgg = img;
		// All three eggs are disabled, so no second draw can start until again_btn makes them
		// clickable again.
		eggOne.setClickable(false);
		eggTwo.setClickable(false);
		eggThree.setClickable(false);
		// Example: onClick calls this right after requestActivityResult has set isWinning to -1,
		// so the tapped egg first keeps the intact image. onResponse then calls it again with 0 or
		// 1 to show the empty or the prize shell.
		if (isWinning == 0) {
			img.setImageResource(imageTwo);
		} else if (isWinning == 1) {
			img.setImageResource(imageThree);
		} else {
			img.setImageResource(imageOne);
		}

	}

	public void initView() {

		// The egg fields stay null until this method runs. It is called from the continue-game
		// button of the try-count dialog.
		eggOne = (ImageView) findViewById(R.id.eggOne);
		eggTwo = (ImageView) findViewById(R.id.eggTwo);
		eggThree = (ImageView) findViewById(R.id.eggThree);

		eggOne.setImageResource(imageOne);
		eggTwo.setImageResource(imageOne);
		eggThree.setImageResource(imageOne);

		eggOne.setOnClickListener(this);
		eggTwo.setOnClickListener(this);
		eggThree.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.eggOne:
			// The request runs first, and it sets isWinning to -1. That order makes takeOff leave
			// the egg intact until the reply arrives.
			requestActivityResult();
			takeOff(eggOne);
			break;
		case R.id.eggTwo:
			requestActivityResult();
			takeOff(eggTwo);
			break;
		case R.id.eggThree:
			requestActivityResult();
			takeOff(eggThree);
			break;
		case R.id.again_btn:
			// Asks the server for fresh counts and restores all three eggs to intact and
			// clickable. The button is hidden until a later reply or no-prize dialog shows it
			// again.
			requestActivityInfo();
			eggOne.setImageResource(imageOne);
			eggTwo.setImageResource(imageOne);
			eggThree.setImageResource(imageOne);
			eggOne.setClickable(true);
			eggTwo.setClickable(true);
			eggThree.setClickable(true);
			again.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// 获奖提示（砸金蛋）
	public void getAward(final ActivityInfo actresult) {
		// 0 shows a no-prize dialog and the again button. 1 stores the serial and level and shows
		// the prize dialog. Any other value shows nothing.
		if (isWinning == 0) {
			if (!isFinishing()) {
				dialog = new CustomDialog.Builder(this)
						.setTitle(R.string.award_msg)
						.setMessage(getString(R.string.no_award))
						.setNegativeButton(R.string.continue_game,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create();
				// The dialog appears 1000 ms after the shell is redrawn, and only if the screen is
				// still open by then.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if (!isFinishing()) {
							dialog.show();
							Utils.cancelDialog(dialog);
							again.setVisibility(View.VISIBLE);
						}
					}
				}, 1000);
			}
		} else if (isWinning == 1) {
			// Both values are kept so that a later failed draw request can still write this prize
			// into gameInfo.
			prizesSN = actresult.getPrizesSN();
			prizeLevel = actresult.getPrize();
			dialog = new CustomDialog.Builder(this)
					.setTitle(R.string.award_msg)
					.setMessage(
							getResources().getString(R.string.get_award)
									+ actresult.getPrize()
									+ getResources().getString(
											R.string.award_num)
									+ actresult.getPrizesSN())
					.setNegativeButton(R.string.continue_game,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Writes the prize text into gameInfo and hides again_btn. The
									// eggs are already disabled, so no control is left to start
									// another round.
									gameInfo.setText(getResources().getString(
											R.string.get_award)
											+ actresult.getPrize()
											+ getResources().getString(
													R.string.award_num)
											+ actresult.getPrizesSN());
									again.setVisibility(View.GONE);
								}
							}).create();
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (!isFinishing()) {
						dialog.show();
						Utils.cancelDialog(dialog);
					}
				}
			}, 1000);
		}
	}

	/**
	 * 处理抽奖结果
	 */
	@Override
	public void onResponse(Object response) {
		cancelProgress();
		// requestActivityResult asks for ActivityResult.class, which is the type cast here.
		ActivityInfo activityResult = ((ActivityResult) response)
				.getActresult();
		isWinning = activityResult.getIsWinning();
		// Redraws the egg stored by the earlier tap, now using the real outcome.
		takeOff(smashedEgg);
		// 获取奖励
		getAward(activityResult);

	}

	@SuppressLint("NewApi")
	@Override
	public void onErrorResponse(VolleyError error) {
		cancelProgress();
		// Only when a win has been recorded on this screen does a failed draw show a dialog. Its
		// button writes the stored level and serial into gameInfo. In every other case the error
		// only clears the progress view.
		if (!prizesSN.isEmpty()) {
			dialog = new CustomDialog.Builder(this)
					.setTitle(R.string.award_msg)
					.setMessage(getString(R.string.no_award))
					.setNegativeButton(R.string.continue_game,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									gameInfo.setText(prizeLevel
											+ getResources().getString(
													R.string.award_num)
											+ prizesSN);
									again.setVisibility(View.GONE);
								}
							}).create();
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (!isFinishing()) {
						dialog.show();
						Utils.cancelDialog(dialog);
					}
				}
			}, 1000);

		}

	}

	/**
	 * Cache replies are ignored; both requests use getWithoutCache.
	 */
	@Override
	public void onCacheResponse(Object cacheData) {

	}

	/**
	 * 请求活动信息
	 */

	public void requestActivityInfo() {
		// The query carries the token, the user id and the activity id, which is 0 when the extra
		// is missing. getUser_2() is dereferenced, so a stored user is required.
		String url = Utils
				.createServerUrl("/index.php?g=Api&m=WapIndex&a=getActiveInfos");
		int id = getIntent().getIntExtra("activityId", 0);
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put("userId", BaseApplication.getInstance()
				.getUser_2().getUserid());
		params.put("activityId", String.valueOf(id));

		VolleyHttpClient client = BaseApplication.getInstance()
				.getVolleyHttpClient();
		showProgress(true);
		client.getWithoutCache(url, ActivityGet.class, null,
				new Response.Listener<Object>() {

					@SuppressLint("NewApi")
					@Override
					public void onResponse(Object response) {
						// A reply that arrives while the screen is finishing is dropped.
						if (!isFinishing()) {
							cancelProgress();
							final ActivitiesInfo information = ((ActivityGet) response)
									.getActivitiesInfo();
							// The try count is kept for the text that the continue-game button
							// writes into gameInfo.
							againCount = information.getAgainCount();
							// The cases are checked in order: a non-empty serial means a prize was
							// already won, a zero count means no tries remain, and anything else
							// shows the count.
							if (!information.getSn().isEmpty()) {
								CustomDialog.Builder builder = new CustomDialog.Builder(
										SmashGoldEggActivity.this)
										.setTitle(R.string.activity_msg)
										.setMessage(
												getResources()
														.getString(
																R.string.had_award)
														+ information.getSn()
														+ " , "
														+ information
																.getPrizesInfo())
										.setNegativeButton(
												R.string.exit_activity,
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														gameInfo.setText(getResources()
																.getString(
																		R.string.had_award)
																+ information
																		.getSn()
																+ " , "
																+ information
																		.getPrizesInfo());
														again.setVisibility(View.GONE);
													}
												});
								dialog = builder.create();
								dialog.show();
								Utils.filishDialog(dialog,
										SmashGoldEggActivity.this);
							} else if (information.getAgainCount() == 0) {
								CustomDialog.Builder builder = new CustomDialog.Builder(
										SmashGoldEggActivity.this)
										.setTitle(R.string.activity_msg)
										.setMessage(
												getString(R.string.no_chance))
										.setNegativeButton(
												R.string.exit_activity,
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														gameInfo.setText(getString(R.string.no_chance));
														again.setVisibility(View.GONE);
													}
												});
								dialog = builder.create();
								dialog.show();
								Utils.filishDialog(dialog,
										SmashGoldEggActivity.this);
							} else {
								CustomDialog.Builder builder = new CustomDialog.Builder(
										SmashGoldEggActivity.this)
										.setTitle(R.string.chance_num)
										.setMessage(
												String.valueOf(information
														.getAgainCount()))
										.setNegativeButton(
												R.string.continue_game,
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// The eggs are only armed here, so they respond only
														// after the user acknowledges the try count.
														initView();
														gameInfo.setText(getResources()
																.getString(
																		R.string.chance_num)
																+ String.valueOf(againCount)
																+ getResources().getString(R.string.attention));
														again.setVisibility(View.VISIBLE);
													}
												});
								dialog = builder.create();
								dialog.show();
								Utils.filishDialog(dialog,
										SmashGoldEggActivity.this);
							}
						}
					}

				}, null, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError error) {
						// Any failure is shown as the activity being over. Pressing the button
						// writes the Volley error message into gameInfo.
						cancelProgress();
						if (!isFinishing()) {
							CustomDialog.Builder builder = new CustomDialog.Builder(
									SmashGoldEggActivity.this)
									.setTitle(R.string.activity_msg)
									.setMessage(
											getString(R.string.activity_over))
									.setNegativeButton(
											R.string.exit_activity,
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													gameInfo.setText(error.message);
													again.setVisibility(View.GONE);
												}
											});
							dialog = builder.create();
							dialog.show();
							Utils.filishDialog(dialog,
									SmashGoldEggActivity.this);
						}

					}
				}, params);

	}

	/**
	 * 请求抽奖结果
	 */

	public void requestActivityResult() {
		// Marks the draw as pending, so the takeOff call that follows in onClick shows the intact
		// egg.
		isWinning = -1;
		String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getActiveInfosopen");
		int id = getIntent().getIntExtra("activityId", 0);
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put("userId", BaseApplication.getInstance()
				.getUser_2().getUserid());
		params.put("activityId", String.valueOf(id));

		VolleyHttpClient client = BaseApplication.getInstance()
				.getVolleyHttpClient();
		showProgress(true);
		// This activity is passed as the response, cache and error listener, so the reply arrives
		// at onResponse, onCacheResponse or onErrorResponse above.
		client.getWithoutCache(url, ActivityResult.class, null, this, this,
				this, params);
	}

}
