/*
 * A one-to-one XMPP chat screen that shows stored history and sends text, voice, pictures and
 * files to one peer. onCreate builds the chat addresses from application state and calls init,
 * which loads a page of history from DBManager into the shared list and ChatAdapter. While cm is
 * still null, onResume starts a thread that runs initChat; it wires the roster, creates the Smack
 * Chat and registers the receiver that merges incoming messages into the list. Text goes out
 * through sendMessage, and voice and pictures through sendBase. Each serialises a MessageJson into
 * the message body, appends an IMMessage to list, sends through newchat, and records the message
 * in DBManager and MerchantsDBHelper. Files go through sendFile, with MyFileStatusThread polling
 * the transfer; handler carries background results back to the UI thread.
 */
package com.evvovio.appplatform.communication.ui.message;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.SharedPreferencesUtils;
import com.evvovio.appplatform.communication.bean.ChatMembers;
import com.evvovio.appplatform.communication.bean.IMMessage;
import com.evvovio.appplatform.communication.bean.MessageJson;
import com.evvovio.appplatform.communication.db.DBManager;
import com.evvovio.appplatform.communication.db.MerchantsDBHelper;
import com.evvovio.appplatform.communication.manage.XmppConnectionManager;
import com.evvovio.appplatform.communication.ui.adapter.ChatAdapter;
import com.evvovio.appplatform.communication.ui.adapter.FaceAdapter;
import com.evvovio.appplatform.communication.ui.adapter.FacePageAdeapter;
import com.evvovio.appplatform.communication.ui.adapter.GridViewAdapter_Online;
import com.evvovio.appplatform.communication.util.CompressBitmap;
import com.evvovio.appplatform.communication.util.ObjToJsonUtil;
import com.evvovio.appplatform.communication.util.OpenfileFunction;
import com.evvovio.appplatform.communication.util.ShowToast;
import com.evvovio.appplatform.communication.util.StreamAndByte;
import com.evvovio.appplatform.communication.util.UtilTools;
import com.evvovio.appplatform.communication.util.Utils;
import com.evvovio.appplatform.communication.view.CirclePageIndicator;
import com.evvovio.appplatform.communication.view.RecordButton;
import com.evvovio.appplatform.communication.view.RecordButton.OnFinishedRecordListener;
import com.evvovio.dcxc.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;

public class OnLineMessageActivity extends BaseActivity implements
		OnItemClickListener, OnClickListener, OnTouchListener {

	/**
	 * Codes 2 to 4 are request codes that onActivityResult matches; the other codes are what
	 * values passed to handler, and handleMessage dispatches on them.
	 */
	private final static int FAIL = 1;
	private final static int REQUEST_EX = 2;
	private final static int REQUEST_CODE_IMAGE = 3;
	private static final int REQUEST_CODE_CAMERA = 4;
	private static final int SEND_SUCCESS = 6;
	private static final int SENDVOICE_FAIL = 7;
	private static final int SENDIMG_FAIL = 8;
	private static final int SENDURL = 9;
	private static final int ADAPTER_NOTIFY = 10;
	private GridView gv_more;
	private TextView send;
	private RelativeLayout inputLayout;
	private ImageView more_send, change;
	private ListView listView;
	/**
	 * The same list object backs the adapter, so every add, set or remove must be followed by a
	 * notify on the UI thread.
	 */
	private ArrayList<IMMessage> list;
	private ChatAdapter adapter;
	private String userChat, currentChat, logoimgs, memberName, UserName;
	private RecordButton voice;
	/**
	 * onResume sets this to userChat plus "/Smack", and sendFile uses it as the outgoing file
	 * transfer target.
	 */
	private String userChatSendFile = "";
	private EditText input;
	private ChatManager cm;
	private Chat newchat;
	private OutgoingFileTransfer sendTransfer;
	private Button mBack;
	private ImageView mFaceSwitchBtn;
	private LinearLayout mFaceRoot;
	private ViewPager mFaceViewPager;
	private List<String> mFaceMapKeys;
	/**
	 * History page number passed to DBManager.query by getHis.
	 */
	private int page = 1;
	private static String pathname = Environment.getExternalStorageDirectory()
			+ "/chat.jpg";
	/**
	 * onResume sets this to "<external storage>/chat/record", and startTheCamera names its photo
	 * files under it.
	 */
	private String path = "";
	/**
	 * Taken from the "content" intent extra and embedded in the text that the SENDURL case sends.
	 */
	private String content;
	private MediaPlayer media;
	/**
	 * When the "transpond" extra is 1, initChat schedules an automatic SENDURL share message.
	 */
	private int transpond = 0;
	/**
	 * The face pager page selected last, which getGridView combines with the tapped position to
	 * index the face map.
	 */
	private int mCurrentPage = 0;
	private boolean mIsFaceShow = false;
	/**
	 * Camera output URI set by startTheCamera and read back for REQUEST_CODE_CAMERA.
	 */
	private Uri img_path;
	private Roster roster;

	// 获取历史消息数据
	private ArrayList<IMMessage> getHis(String me, String friend, int page) {
		// Returns the stored messages between me and friend for the given page, as DBManager
		// provides them.
		return DBManager.query(me, friend, page);
	}

	// 初始化控件并设置适配器
	private void init() {
		// onCreate runs this only when storage is mounted and a service user name exists, and
		// later code relies on list and adapter being created here.
		listView = (ListView) findViewById(R.id.listView);
		change = (ImageView) findViewById(R.id.change);
		voice = (RecordButton) findViewById(R.id.voice);
		input = (EditText) findViewById(R.id.input);
		send = (TextView) findViewById(R.id.send);
		inputLayout = (RelativeLayout) findViewById(R.id.input_layout);
		more_send = (ImageView) findViewById(R.id.more_send);
		gv_more = (GridView) findViewById(R.id.gv_more);

		mFaceSwitchBtn = (ImageView) findViewById(R.id.more_face);
		mFaceRoot = (LinearLayout) findViewById(R.id.face_ll);
		mFaceViewPager = (ViewPager) findViewById(R.id.face_pager);

		mBack = (Button) findViewById(R.id.btn_title_left);
		mBack.setOnClickListener(this);

		mFaceSwitchBtn.setOnClickListener(this);
		send.setOnClickListener(this);
		more_send.setOnClickListener(this);
		change.setOnClickListener(this);
		// Touches on the input and on the list go to onTouch, which closes the face panel.
		input.setOnTouchListener(this);
		gv_more.setOnItemClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new ListOnScrollListener());
		listView.setOnTouchListener(this);
		// Starts in the empty-text state: the more button shows and send stays hidden until text
		// is typed.
		send.setVisibility(View.GONE);
		more_send.setVisibility(View.VISIBLE);

		// onClick stores this preference; true restores voice mode (record button shown, text row
		// hidden), and false restores text mode.
		boolean istextinput = SharedPreferencesUtils.getInstance(OnLineMessageActivity.this)
				.getValueByKey("XMPP_INIT_INPUTSTATE", false);
		if (istextinput) {
			voice.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.GONE);
			change.setImageResource(R.drawable.keybord);
		} else {
			voice.setVisibility(View.GONE);
			inputLayout.setVisibility(View.VISIBLE);
			change.setImageResource(R.drawable.voice);
		}

		// 控制输入框的右下角工具条显示
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any text swaps the more button for send; clearing the field swaps them back.
				if (s.length() > 0) {
					more_send.setVisibility(View.GONE);
					send.setVisibility(View.VISIBLE);
				} else {
					more_send.setVisibility(View.VISIBLE);
					send.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Face keys are copied in map iteration order, and getGridView indexes both this list and
		// the map's values() by the same number, which keeps each key paired with its image.
		Set<String> keySet = BaseApplication.getInstance().getFaceMap()
				.keySet();
		mFaceMapKeys = new ArrayList<String>();
		mFaceMapKeys.addAll(keySet);

		// 设置适配器,加载图片
		gv_more.setAdapter(new GridViewAdapter_Online(this));

		// 语音播放器
		media = new MediaPlayer();

		// 录音结束监听
		voice.setOnFinishedRecordListener(new OnFinishedRecordListener() {

			@Override
			public void onFinishedRecord(String audioPath, int time) {
				// A null path means recording produced no file, so only a failure toast is shown.
				if (audioPath != null) {
					try {
						sendBase(audioPath, time, 2);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					ShowToast.showToast(OnLineMessageActivity.this, getResources()
							.getString(R.string.send_voice_fail));
				}
			}
		});
		// 获取消息记录
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		listView.setStackFromBottom(true);
		// Loads history for this user and peer, starting at page 1.
		list = getHis(userChat, currentChat, page);
		adapter = new ChatAdapter(this, list);
		listView.setAdapter(adapter);
	}

	@SuppressLint("NewApi")
	private void initChat() {
		try {
			// Any exception in this block sends FAIL, and the handler then finishes the activity.
			roster = XmppConnectionManager.getInstance().getConnectionObject().getRoster();
			roster.addRosterListener(new RosterListener() {
				// 别人添加你成为好友时监听处理.
				@Override
				public void entriesAdded(Collection<String> addresssList) {
					// For each newly added contact, this sends a subscribe presence back and files
					// the entry under the "my friends" group, creating that group when it doesn't
					// exist yet.
					for (String user : addresssList) {
						Presence subscription = new Presence(
								Presence.Type.subscribe);
						subscription.setTo(user);
						XmppConnectionManager.getInstance()
								.getConnectionObject().sendPacket(subscription);

						String groupName = getResources().getString(
								R.string.my_friends);
						RosterGroup rosterGroup = roster.getGroup(groupName);
						RosterEntry entry = roster.getEntry(user);
						// If the group must be created, the entry is added to the new group;
						// otherwise it joins the existing one. A null entry is skipped in both
						// cases.
						if (rosterGroup == null) {
							try {
								RosterGroup createGroup = roster
										.createGroup(getResources().getString(
												R.string.my_friends));
								if (entry != null) {
									createGroup.addEntry(entry);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (entry != null) {
							try {
								rosterGroup.addEntry(entry);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

				}

				public void entriesDeleted(Collection<String> address) {
				}

				// 信息修改
				@Override
				public void entriesUpdated(Collection<String> addresssList) {
					for (String user : addresssList) {
						String groupName = getResources().getString(
								R.string.my_friends);
						RosterGroup rosterGroup = roster.getGroup(groupName);
						RosterEntry entry = roster.getEntry(user);
						// Updated entries get the same group placement as added ones, but no
						// subscribe presence is sent.
						if (user != null) {
							if (rosterGroup == null) {
								try {
									RosterGroup createGroup = roster
											.createGroup(getResources()
													.getString(
															R.string.my_friends));
									if (entry != null) {
										createGroup.addEntry(entry);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if (entry != null) {
								try {
									rosterGroup.addEntry(entry);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

					}
				}

				// 在线状态修改处理
				@Override
				public void presenceChanged(Presence presence) {
				}
			});

			// The chat manager comes from the connection shared through XmppConnectionManager;
			// once it is non-null, onResume stops re-running this setup.
			cm = XmppConnectionManager.getInstance().getConnectionObject()
					.getChatManager();
			Log.e(" check cm is null", cm == null ? "is null" : " not null");

			System.out.println(userChat);

			// No message listener is attached to the chat; incoming messages reach this screen
			// through the broadcast registered below.
			newchat = cm.createChat(userChat, null);

			Log.e(" check newchat is null", newchat == null ? "is null"
					: " not null");

			System.out.println(newchat == null ? "is null" : " not null");
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(FAIL);
		}

		// 接收消息的广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("roster.newmessage");
		registerReceiver(receiver, intentFilter);

		// Waits one second, and the SENDURL case keeps retrying every second until cm exists.
		if (transpond == 1) {
			handler.sendEmptyMessageDelayed(SENDURL, 1000);
		}
	}

	/**
	 * 初始化表情
	 */
	private void initFacePage() {
		final List<View> mFaceViews = new ArrayList<View>();
		// Builds six fixed face pages, each a grid whose FaceAdapter is given its page index.
		for (int i = 0; i < 6; i++) {
			mFaceViews.add(getGridView(i));
		}
		// 表情页适配器
		FacePageAdeapter facePageAdeapter = new FacePageAdeapter(mFaceViews);
		// 设置显示当前页面
		mFaceViewPager.setAdapter(facePageAdeapter);
		// Restores the page last selected, which is 0 on first setup.
		mFaceViewPager.setCurrentItem(mCurrentPage);

		// 绘制游标背景
		CirclePageIndicator mPageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mPageIndicator.setViewPager(mFaceViewPager);
		facePageAdeapter.notifyDataSetChanged();
		// The face panel starts hidden; the more_face button toggles it.
		mFaceRoot.setVisibility(View.GONE);

		// 游标左右滑动监听
		mPageIndicator
				.setOnPageChangeListener(new OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int arg0) {
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageSelected(int arg0) {
						// Stored so a tap on a face cell can be turned into a global face index.
						mCurrentPage = arg0;
					}
				});
	}

	/**
	 * 得到一页表情的gridview
	 */
	private GridView getGridView(int i) {
		GridView gv = new GridView(this);
		// Seven columns per face page.
		gv.setNumColumns(7);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv.setBackgroundColor(Color.TRANSPARENT);
		gv.setCacheColorHint(Color.TRANSPARENT);
		gv.setHorizontalSpacing(1);
		gv.setVerticalSpacing(1);
		gv.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		gv.setGravity(Gravity.CENTER);
		gv.setAdapter(new FaceAdapter(this, i));
		// Move events on the grid are consumed so only the pager scrolls.
		gv.setOnTouchListener(forbidenScroll());
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cell at index NUM acts as delete. substring(selectionStart - 1) equals "]"
				// only when the cursor sits at the end of text ending in "]". In that case the
				// text from the last "[" to the cursor is removed: "hi[ab]" with the cursor at 6
				// deletes 2..6, leaving "hi". Anywhere else, one character before the cursor is
				// deleted.
				if (position == BaseApplication.NUM) {
					int selectionStart = input.getSelectionStart();// 获取光标开始的位置
					String body = input.getText().toString();
					if (selectionStart > 0) {
						String substring = body.substring(selectionStart - 1);
						if ("]".equals(substring)) {
							int lastIndexOf = body.lastIndexOf("[");
							input.getText().delete(lastIndexOf, selectionStart);
						} else {
							input.getText().delete(selectionStart - 1,
									selectionStart);
						}
					}
				} else {
					// Global face index: with NUM of 20, page 1 position 3 gives 23, used for both
					// the image resource and the key.
					int count = mCurrentPage * BaseApplication.NUM + position;
					// 生成ImageSpan对象
					Bitmap bitmap = BitmapFactory.decodeResource(
							getResources(),
							(Integer) BaseApplication.getInstance().getFaceMap().values()
									.toArray()[count]);
					if (bitmap != null) {
						// Scales each axis separately to 40x40. An 80x60 bitmap gets a widthScale
						// of 0.5 and a heightScale of about 0.667.
						int rawHeigh = bitmap.getHeight();
						int rawWidth = bitmap.getWidth();
						int newHeight = 40;
						int newWidth = 40;
						// 计算缩放因子
						float heightScale = ((float) newHeight) / rawHeigh;
						float widthScale = ((float) newWidth) / rawWidth;
						// 新建立矩阵
						Matrix matrix = new Matrix();
						matrix.postScale(widthScale, heightScale);
						// 设置图片缩放比例
						bitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth,
								rawHeigh, matrix, true);
						ImageSpan imageSpan = new ImageSpan(
								OnLineMessageActivity.this, bitmap);
						// 获取表情替代文本
						String key = mFaceMapKeys.get(count);
						SpannableString spannableString = new SpannableString(
								key);
						// 将表情设置为spannableString
						int start = key.indexOf('[');
						int end = key.indexOf(']') + 1;
						spannableString.setSpan(imageSpan, start, end,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						// 将选择的图片追加到EditText中
						input.append(spannableString);
					} else {
						// If the resource can't be decoded, the key text is inserted at the cursor
						// and the cursor moves past it.
						String str = input.getText().toString();
						int selectionStart = input.getSelectionStart();
						StringBuilder sb = new StringBuilder(str);
						sb.insert(selectionStart, mFaceMapKeys.get(count));
						input.setText(sb.toString());
						input.setSelection(selectionStart
								+ mFaceMapKeys.get(count).length());
					}
				}
			}
		});
		return gv;
	}

	// 禁止表情页内滑动
	private OnTouchListener forbidenScroll() {
		return new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes only ACTION_MOVE; taps still reach the item click
				// listener.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;
			}
		};
	}

	// 从系统图库选择图片
	private void selImage() {
		// The picked image comes back as REQUEST_CODE_IMAGE in onActivityResult.
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, REQUEST_CODE_IMAGE);
	}

	// 从存储卡的图片中选择要发送的文件
	private void selFile() {
		// Collects the path of every image in MediaStore and hands the list to ShowImageActivity
		// under "data". The chosen path returns as "file_path" with REQUEST_EX.
		ArrayList<String> files = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		while (cursor != null && cursor.moveToNext()) {
			files.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
		}
		if (cursor != null) {
			cursor.close();
		}
		Intent intent = new Intent(this, ShowImageActivity.class);
		intent.putStringArrayListExtra("data", files);
		startActivityForResult(intent, REQUEST_EX);
	}

	/**
	 * Returns 1 when both sides fit. Otherwise it takes the larger rounded ratio plus one. For
	 * 3000x2000 against 1000x1000, the ratios are 3 and 2, so the result is 4; for 1200x1200 it is
	 * round(1.2)+1 = 2.
	 */
	public static int calculateInSampleSize(Options options, int reqWidth,
			int reqHeight) {

		int height = options.outHeight;
		int width = options.outWidth;
		Log.e("\u539f\u59cb\u7684\u9ad8\u5ea6", "\u539f\u59cb\u7684\u9ad8\u5ea6:" + height);
		Log.e("\u539f\u59cb\u7684\u5bbd\u5ea6", "\u539f\u59cb\u7684\u5bbd\u5ea6\uff1a" + width);

		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
			inSampleSize = inSampleSize + 1;
		}
		return inSampleSize;

	}

	private void getImage(String urlpath) {
		Options opts = new Options();
		// The first decode reads only the dimensions into opts, the second decodes at the computed
		// sample size, and the result goes to CompressBitmap.saveMyBitmap with the same path.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(urlpath, opts);
		opts.inSampleSize = calculateInSampleSize(opts, 1000,  1000);
		opts.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(urlpath, opts);
		CompressBitmap.saveMyBitmap(urlpath, bitmap);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Cancelled or failed results are ignored for all three request codes.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_EX) {
				// Asks for confirmation. On OK, a background thread builds a type 1 file message,
				// adds it on the UI thread, then calls sendFile.
				String path = data.getStringExtra("file_path");
				if (path != null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(R.string.hint);
					builder.setMessage(getString(R.string.xmpp_send_right)
							+ path + getString(R.string.xmpp_send_left));
					builder.setNegativeButton(
							getString(R.string.common_cancel), null);
					builder.setPositiveButton(getString(R.string.common_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									new Thread(new Runnable() {
										@Override
										public void run() {
											final IMMessage imm = new IMMessage();
											imm.setType(1);
											imm.setMsgType(1);
											imm.setFromSubJid(userChat);
											imm.setContent(new File(path).getName());
											// The size is recorded as the file length in bytes.
											imm.setFileSize(String.valueOf(new File(path).length()));
											imm.setFilePath(path);
											// The send time identifies this row. The receiver
											// replaces a type 1 row with an equal time, and
											// MyFileStatusThread updates the database by it.
											imm.setTime(UtilTools.getLongTime() + "");
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													list.add(imm);
													adapter.notifyDataSetChanged();
												}
											});
											sendFile(path, imm);
										}
									}).start();
								}
							});
					builder.show();
				}
			} else if (requestCode == REQUEST_CODE_IMAGE) {
				// Resolves the picked URI to a file path through the MediaStore DATA column.
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				Cursor cursor = cr.query(uri, null, null, null, null);
				cursor.moveToFirst();
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				cursor.close();
				// The picture is resized and saved through getImage before it is sent.
				getImage(path);
				if (!TextUtils.isEmpty(path)) {
					Log.e("tuku", "\u8c03\u7528\u7cfb\u7edf\u56fe\u5e93\u83b7\u5f97\u7684" + path);
					// Sends as an image (type 3) on a SendMsg thread, with no duration.
					new SendMsg(path, 0.0f, 3).start();
				} else {
					ShowToast.showToast(this, getString(R.string.xmpp_select_img));
				}
			} else if (requestCode == REQUEST_CODE_CAMERA) {
				try {
					// img_path was set by startTheCamera before launching the camera; decoding
					// errors are logged and the send is still attempted.
					getImage(img_path.getPath());
				} catch (final Exception e) {
					e.printStackTrace();
					Log.e("e\uff1a", e.toString());
				} catch (final Error e) {
					Log.e("\u8bfb\u53d6\u56fe\u7247\u9519\u8bef\uff1a", e.toString());
				}
				if (img_path != null) {
					new SendMsg(img_path.getPath(), 0.0f, 3).start();// 发送图片
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before BaseActivity's onCreate and the title calls that follow.
		super.setContentView(R.layout.activity_online);
		super.onCreate(savedInstanceState);
		BaseApplication.getInstance().setmContext(this);
		BaseApplication.getInstance().setXmppComtext(this);
		String topText = BaseApplication.getInstance().getThemeStyle().getServiceIMUserName();
		super.setTitleText(topText);
		super.setLeftButton();
		// Without mounted storage, or without a service user name, only a toast is shown and init
		// is skipped.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ShowToast.showToast(this, getString(R.string.sd_exist));
		} else if (topText != null && !topText.equals("")) {
			memberName = topText;
			// For a name "svc" this gives "svc@merchants".
			UserName = memberName + "@merchants";
			userChat = BaseApplication.getInstance().getmToken() + "@merchants";
			currentChat = BaseApplication.getInstance().getLogId() + "@merchants";
			content = getIntent().getStringExtra("content");
			// Defaults to 0, so no automatic share message is sent.
			transpond = getIntent().getIntExtra("transpond", 0);
			init();
			initFacePage();
		} else {
			ShowToast.showToast(this, getString(R.string.xmpp_connect_error));
		}

	}

	// 获取接收的消息
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean status = false;
			// Only messages whose sender address equals userChat are shown. A type 1 message whose
			// time matches an existing row replaces that row; everything else is appended.
			if ("roster.newmessage".equals(intent.getAction())) {
				IMMessage msg = intent.getParcelableExtra("immessage.key");
				if (userChat.equals(msg.getFromSubJid())) {
					if (msg.getType() == 1) {
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).getTime().equals(msg.getTime())) {
								status = true;
								list.set(i, msg);
								adapter.notifyDataSetChanged();
								break;
							}
						}
					}
					if (!status) {
						list.add(msg);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Unregistration errors are caught, because initChat registers the receiver only after
			// onResume has run.
			if (receiver != null) {
				// 取消监听
				unregisterReceiver(receiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Grid positions: 0 opens the gallery, 1 the camera and 2 the file list. The grid is
		// hidden after any tap.
		if (parent == gv_more) {
			switch (position) {
			case 0:// 发送图片
				closeInputSoft();
				selImage();
				break;
			case 1:// 相机
				closeInputSoft();
				startTheCamera();
				break;
			case 2:// 文件
				closeInputSoft();
				selFile();
				break;
			default:
				break;
			}
			gv_more.setVisibility(View.GONE);

		} else if (parent == listView) {
			// Rows without a file path do nothing when tapped.
			IMMessage message = (IMMessage) adapter.getItem(position);
			System.out.println(position
					+ "    position==  "
					+ message.getFilePath());
			if (message.getFilePath() != null
					&& !"".equals(message.getFilePath())) {
				// Voice rows (type 2) play through the single shared MediaPlayer; other file rows
				// open through the intent OpenfileFunction builds, if any.
				if (message.getType() == 2) {
					File file = new File(message.getFilePath());
					FileInputStream fin = null;
					try {

						fin = new FileInputStream(file);
						// stop and reset must come before setDataSource, so the player can be
						// reused whatever state the last clip left it in.
						media.stop();
						media.reset();
						media.setDataSource(fin.getFD());
						media.prepare();
						media.start();

					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						// The stream is closed once prepare and start have run or failed.
						if (fin != null) {
							try {
								fin.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					Intent intent = OpenfileFunction.openFile(message
							.getFilePath());
					if (intent != null) {
						startActivity(intent);
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops any playing clip and finishes; returning false means no other key handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (media != null && media.isPlaying()) {
				media.stop();
			}
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// cm stays null until initChat succeeds, so setup runs on the first resume and again on
		// any resume after a failure. Setup covers the record directory, the file transfer target
		// and the chat thread.
		if (cm == null) {
			path = Environment.getExternalStorageDirectory().getPath()
					+ "/chat/record";
			File file = new File(path);
			file.mkdirs();
			// For "abc@merchants" this becomes "abc@merchants/Smack".
			userChatSendFile = userChat + File.separator + "Smack";

			new Thread(new Runnable() {

				@Override
				public synchronized void run() {
					initChat();
				}
			}).start();

			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Clears the notification with id 0 while this chat is open.
			manager.cancel(0);
		}
	}

	@Override
	public void onClick(View view) {
		// BaseActivity handles the click first, and then this activity's own buttons are matched.
		super.onClick(view);

		switch (view.getId()) {
		case R.id.change:// 语音切换
			// The visible input means text mode, so a tap switches to voice mode and stores true.
			// The else branch restores text mode and stores false, which init reads on the next
			// launch.
			if (input.isShown()) {
				closeInputSoft();
				change.setImageResource(R.drawable.keybord);
				mFaceSwitchBtn.setVisibility(View.GONE);
				mFaceRoot.setVisibility(View.GONE);
				inputLayout.setVisibility(View.GONE);
				send.setVisibility(View.GONE);
				voice.setVisibility(View.VISIBLE);
				more_send.setVisibility(View.VISIBLE);
				SharedPreferencesUtils.getInstance(this).put("XMPP_INIT_INPUTSTATE", true, false);
			} else {
				// Restores whichever of send and more fits the current text, as the TextWatcher
				// would.
				if (input.getText().toString() != null
						&& input.getText().toString().length() > 0) {
					send.setVisibility(View.VISIBLE);
					more_send.setVisibility(View.GONE);
				} else {
					send.setVisibility(View.GONE);
					more_send.setVisibility(View.VISIBLE);
				}
				change.setImageResource(R.drawable.voice);
				mFaceSwitchBtn.setVisibility(View.VISIBLE);
				inputLayout.setVisibility(View.VISIBLE);
				voice.setVisibility(View.GONE);// 语音和文本切换
				SharedPreferencesUtils.getInstance(this).put("XMPP_INIT_INPUTSTATE", false, false);
			}
			break;
		case R.id.send:// 文本数据
			String text = input.getText().toString();
			// Empty text is not sent; a toast is shown instead, and the field is cleared either
			// way.
			if (text.length() > 0) {
				sendMessage(text, 0);
			} else {
				ShowToast.showToast(this, getResources().getString(R.string.msg_is_not_null));
			}
			input.setText("");
			break;
		case R.id.more_send:// 图片、拍照切换
			closeInputSoft();
			// Toggles the more grid and always closes the face panel.
			if (gv_more.isShown()) {
				gv_more.setVisibility(View.GONE);
			} else {
				gv_more.setVisibility(View.VISIBLE);
			}
			mFaceRoot.setVisibility(View.GONE);
			break;
		case R.id.more_face:
			// mIsFaceShow tracks the panel state. Showing the panel hides the keyboard and pauses
			// 80 ms on the UI thread first.
			if (mIsFaceShow == false) {
				closeInputSoft();
				try {
					Thread.sleep(80);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mFaceRoot.setVisibility(View.VISIBLE);
				mIsFaceShow = true;
			} else {
				mFaceRoot.setVisibility(View.GONE);
				mIsFaceShow = false;
			}

			break;
		case R.id.btn_title_left: {
			if (media != null && media.isPlaying()) {
				media.stop();
			}
			finish();
			break;
		}
		default:
			break;
		}

	}

	// 关闭键盘
	private void closeInputSoft() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch on the input or list closes the face panel, and list touches also hide the
		// more grid and keyboard. Returning false lets normal touch handling continue.
		mFaceRoot.setVisibility(View.GONE);
		mIsFaceShow = false;
		if (v.getId() == R.id.listView) {
			gv_more.setVisibility(View.GONE);
			closeInputSoft();
		}
		return false;
	}

	/**
	 * 发送消息，type为0时作为文本消息发送
	 * 
	 * @param msg
	 * @param type
	 */
	private void sendMessage(String msg, int type) {
		// Types 0 (typed text) and 4 (shared link text) put the text into the JSON with
		// MessageJson.TYPE[0]; any other type sends a body without type or content.
		try {
			String time = UtilTools.getLongTime() + "";
			org.jivesoftware.smack.packet.Message msgimg = new org.jivesoftware.smack.packet.Message();
			MessageJson json = new MessageJson();
			json.setTimeSend(time);
			json.setName(UserName);
			json.setImID(Utils.getAccount(currentChat, false));
			json.setReciverid(Utils.getAccount(currentChat, false));
			json.setIfexit("0");
			if (type == 0 || type == 4) {
				json.setType(MessageJson.TYPE[0]);
				json.setContent(msg);
			}
			msgimg.setBody(ObjToJsonUtil.objToJson(json));
			IMMessage immessage = new IMMessage();
			immessage.setType(type);
			immessage.setMsgType(1);
			immessage.setFromSubJid(userChat);
			immessage.setContent(msg);
			immessage.setLogoimgs(logoimgs);
			immessage.setTime(time);
			immessage.setThridid("");
			// The row is added before sending; each catch below removes the last list entry to
			// undo this add.
			list.add(immessage);
			// newchat comes from initChat; the SENDURL case calls this only after cm is set.
			newchat.sendMessage(msgimg);
			DBManager.insertFileMsg(immessage, currentChat);
			// Records a summary row for the conversation list, with content only for text types.
			ChatMembers member = new ChatMembers();
			if (type == 0 || type == 4) {
				member.setContent(msg);
			}
			member.setImID(userChat);
			member.setName(memberName);
			member.setGroupName(null);
			member.setHead(logoimgs);
			member.setTime(UtilTools.getLongTime());
			member.setType(1);
			member.setIntype(2);
			member.setFrom(getIntent().getStringExtra("USERID"));
			MerchantsDBHelper.getInstance().insertChatMembers(member);
			// Broadcasts "roster.newmessages", which is not the action this activity's receiver
			// listens for.
			sendBroadCastToOnLineMessageActivity();
		} catch (XMPPException e) {
			e.printStackTrace();
			Log.e("\u53d1\u9001\u4fe1\u606f\u51fa\u9519\uff1a", e.getLocalizedMessage());
			ShowToast.showToast(this, getResources().getString(R.string.msg_send_fail));
			list.remove(list.size() - 1);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("\u53d1\u9001\u4fe1\u606f\u51fa\u9519\uff1a", e.getLocalizedMessage());
			ShowToast.showToast(this, getResources().getString(R.string.msg_send_fail));
			list.remove(list.size() - 1);
		}
		// The adapter is notified through handler whether the send succeeded or the row was
		// removed.
		handler.sendEmptyMessage(ADAPTER_NOTIFY);
	}

	/**
	 * Polls the transfer once a second until it is done. The result maps to fail for error,
	 * refused for refused and success for any other end state. Only msg and its database row are
	 * updated; the adapter isn't notified from here.
	 */
	class MyFileStatusThread extends Thread {
		private FileTransfer transfer;
		private IMMessage msg;

		public MyFileStatusThread(FileTransfer transfer, IMMessage imm) {
			this.transfer = transfer;
			this.msg = imm;
		}

		@Override
		public void run() {
			while (!transfer.isDone()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (transfer.getStatus().equals(FileTransfer.Status.error)) {
				msg.setStatus(getString(R.string.fail));
			} else if (transfer.getStatus().equals(FileTransfer.Status.refused)) {
				msg.setStatus(getString(R.string.refused));
			} else {
				msg.setStatus(getString(R.string.success));
			}
			DBManager.update(msg.getStatus(), msg.getTime(),
					msg.getFromSubJid(), currentChat);
		}
	};

	public void sendFile(String path, IMMessage imm) {
		// Each call creates a new transfer manager and targets userChatSendFile, which onResume
		// must have set.
		sendTransfer = new FileTransferManager(XmppConnectionManager
				.getInstance().getConnectionObject())
				.createOutgoingFileTransfer(userChatSendFile);
		// Voice messages get IMMessage.TYPE[1] as the description and everything else TYPE[0].
		String description = (imm.getType() == 2 ? IMMessage.TYPE[1]
				: IMMessage.TYPE[0]);
		try {
			sendTransfer.sendFile(new File(path), description); // 最后description为xml中数据
			// Only plain file messages (type 1) are stored here.
			if (imm.getType() == 1) {
				DBManager.insertFileMsg(imm, currentChat);
			}
			// Status tracking starts only after sendFile returned without throwing.
			MyFileStatusThread thread = new MyFileStatusThread(sendTransfer, imm);
			thread.start();
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created with the activity on the main thread, so every case runs on the UI thread and may
	 * touch views and the adapter.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FAIL:
				finish();
				break;
			case SEND_SUCCESS:
				Log.i("OnLineMessageActivity", getString(R.string.send_success));
				break;
			case SENDVOICE_FAIL:
				ShowToast.showToast(OnLineMessageActivity.this, getString(R.string.send_voice_fail));
				break;
			case SENDIMG_FAIL:
				ShowToast.showToast(OnLineMessageActivity.this, getString(R.string.send_img_fail));
				break;
			// Retries every second until initChat has set cm; then it sends the share text once as
			// type 4.
			case SENDURL:
				if (cm != null) {

					// The text is the member name, the share phrase, the content line and the
					// look-up phrase, separated by newlines.
					OnLineMessageActivity.this.sendMessage(memberName + getString(R.string.share_line)
							+ "\n" + content + "\n" + getString(R.string.look_up),
							4);
				} else {
					handler.sendEmptyMessageDelayed(SENDURL, 1000);
				}
				break;
			case ADAPTER_NOTIFY:
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 发送消息处理
	 * 
	 * @param filePath
	 *            文件路径
	 * @param time
	 *            说话时间
	 * @param type
	 *            输入类型： 标识。 VOICE = 2;IMAGE = 3;
	 * @throws IOException
	 */
	private void sendBase(String filePath, float time, int type)
			throws IOException {
		// Only type 2 (voice) and type 3 (image) are handled; any other type returns before
		// anything is added or sent.
		org.jivesoftware.smack.packet.Message msg = new org.jivesoftware.smack.packet.Message();
		MessageJson json = new MessageJson();
		json.setName(UserName);
		json.setImID(Utils.getAccount(currentChat, false));
		json.setReciverid(Utils.getAccount(currentChat, false));
		json.setIfexit("0");

		ChatMembers member = new ChatMembers();
		if (type == 2) {// 语音
			File file = new File(filePath);
			// The recorded file is read fully into bytes and turned into a string for the JSON
			// content. An IOException here propagates to the caller.
			json.setContent(StreamAndByte.byteToString(StreamAndByte
					.getBytes(new FileInputStream(file))));
			json.setType(MessageJson.TYPE[2]);
			json.setTimeLen(time);
			member.setContent("voice");

		} else if (type == 3) {// 图片
			json.setContent(Utils.bitmapToString(filePath));
			json.setType(MessageJson.TYPE[1]);
			member.setContent("picture");
		} else {
			return;
		}
		try {
			// The same timestamp goes into the JSON and the IMMessage, so the stored row and the
			// sent message share it.
			String timeSend = UtilTools.getLongTime() + "";
			json.setTimeSend(timeSend);
			msg.setBody(ObjToJsonUtil.objToJson(json));
			final IMMessage immessage = new IMMessage();
			immessage.setType(type);
			immessage.setMsgType(1);
			immessage.setFromSubJid(userChat);
			immessage.setLogoimgs(logoimgs);
			immessage.setFilePath(filePath);
			// 语音显示时长
			if (type == 2) {
				// A voice row shows its duration followed by a marker character; 3.0 seconds shows
				// "3.0" plus the marker.
				immessage.setContent(time + "\u201c");
			} else if (type == 3) {
				immessage.setContent("");
			}
			immessage.setTime(timeSend);
			// The add is posted to the UI thread because SendMsg calls this off the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					list.add(immessage);
					adapter.notifyDataSetChanged();
				}
			});

			// The row is already queued, so if sending or storing throws, the catch posts removal
			// of the last entry.
			newchat.sendMessage(msg);
			DBManager.insertFileMsg(immessage, currentChat);
			member.setHead(logoimgs);
			member.setImID(userChat);
			member.setName(memberName);
			member.setTime(UtilTools.getLongTime());
			member.setIntype(2);
			member.setFrom(getIntent().getStringExtra("USERID"));
			MerchantsDBHelper.getInstance().insertChatMembers(member);

			sendBroadCastToOnLineMessageActivity();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("\u53d1\u9001\u4fe1\u606f\u51fa\u9519\uff1a", e.toString());
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					list.remove(list.size() - 1);
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * The action here differs from the "roster.newmessage" action this activity's receiver
	 * registers for.
	 */
	private void sendBroadCastToOnLineMessageActivity() {
		Intent i = new Intent("roster.newmessages");
		sendBroadcast(i);
	}

	/**
	 * Any change in scroll state closes the more grid, the face panel and the keyboard.
	 */
	private class ListOnScrollListener implements OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			gv_more.setVisibility(View.GONE);
			mFaceRoot.setVisibility(View.GONE);
			closeInputSoft();
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	}

	/**
	 * Runs sendBase off the UI thread. sendBase handles send errors itself, so only file-reading
	 * IOExceptions reach this catch; type 2 maps to SENDVOICE_FAIL and anything else to
	 * SENDIMG_FAIL.
	 */
	private class SendMsg extends Thread {
		private String path;
		private float time;
		private int type;

		SendMsg(String path, float time, int type) {

			this.path = path;
			this.time = time;
			this.type = type;
		}

		@Override
		public void run() {
			super.run();
			try {
				sendBase(path, time, type);
				handler.sendEmptyMessage(SEND_SUCCESS);
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("e:", e.getLocalizedMessage());
				if (type == 2) {
					handler.sendEmptyMessage(SENDVOICE_FAIL);
				} else {
					handler.sendEmptyMessage(SENDIMG_FAIL);
				}
			}
		}
	}

	// 启动相机
	private void startTheCamera() {
		// The file is named by the current time in milliseconds under the path set in onResume; an
		// existing file with that name is deleted first.
		File file = new File(path + File.separator + System.currentTimeMillis()
				+ ".jpg");
		if (file.exists()) {
			file.delete();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		img_path = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, img_path);
		startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}
}
