/*
 * Binds a message thread to rows showing either a text message with an optional screenshot, or a
 * voice message with download and play controls, plus an optional reply. For a voice message it
 * checks whether the audio file already sits in the AudioRecorder folder on external storage. If
 * it does, the play button carries the local path as its tag; if not, a download button starts a
 * Volley download whose finish, error and progress callbacks update the same row. Because rows are
 * recycled, each ViewHolder records the message it currently shows in boundMsg, and every callback
 * checks it first. Playback is handed to the AudioPlayer given at construction.
 */
package com.evvovio.appplatform.news.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.AudioPlayer;
import com.evvovio.appplatform.news.bean.MSGItem;
import com.evvovio.appplatform.news.ui.MessageActivity;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.io.File;
import java.util.List;

public class MSGAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<MSGItem> msglist;
	/**
	 * May be null; play clicks then do nothing.
	 */
	private AudioPlayer audioplay;
	
	private ImageLoader imageLoader;
	
	public MSGAdapter(){}
	
	public MSGAdapter(Context context, List<MSGItem> msglist,AudioPlayer audioplay){
		this.context = context;
		this.msglist = msglist;
		this.audioplay = audioplay;
		
		imageLoader = BaseApplication.getInstance().getImageLoader();
	}
	

	@Override
	public int getCount() {
		// Unlike the other adapters, the list must not be null here, including after refreshData.
		return msglist.size();
	}

	@Override
	public Object getItem(int position) {
		return msglist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, and all child views are looked up once. The holder is
			// kept as the tag so a recycled row skips these lookups.
			convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"msg_list_item"), null);
			holder.vUname = (TextView) convertView.findViewById(ResourceUtil.getId(context,"msg_uname"));
			holder.vMSGTime = (TextView) convertView.findViewById(ResourceUtil.getId(context, "msg_time"));
			holder.vMSGContent = (TextView) convertView.findViewById(ResourceUtil.getId(context,"msg_content"));
			holder.msgPic = (ImageView) convertView.findViewById(ResourceUtil.getId(context,"msg_pic"));
			holder.vRecoveryContent = (TextView) convertView.findViewById(ResourceUtil.getId(context,"msg_reply_content"));
			holder.vRecoveryTime = (TextView) convertView.findViewById(ResourceUtil.getId(context,"msg_reply_time"));
			holder.recoveryLayout = (LinearLayout) convertView.findViewById(ResourceUtil.getId(context,"recovery_layout"));
			holder.line = (View) convertView.findViewById(ResourceUtil.getId(context,"message_septal_line"));
			
			holder.soundMSGLayout = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(context,"msg_voicemall"));
			holder.vDownload = (ImageView) convertView.findViewById(ResourceUtil.getId(context,"msg_vm_download"));
			holder.vPlay = (ImageView) convertView.findViewById(ResourceUtil.getId(context,"msg_vm_play"));
			holder.vProgress = (TextView) convertView.findViewById(ResourceUtil.getId(context,"download_percent"));
			holder.vState = (TextView) convertView.findViewById(ResourceUtil.getId(context, "download_state"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MSGItem msg = msglist.get(position);
		// Recorded before any listener is attached, so download callbacks started for this message
		// can tell whether the row has since been rebound to another one.
		holder.boundMsg = msg;
		holder.vUname.setText(msg.getUserName());
		holder.vMSGTime.setText(msg.getMessageTime());
		
		// A new listener is set on each bind so it captures the current message. The context must
		// be a MessageActivity, or the click fails with a cast error.
		holder.msgPic.setOnClickListener(
			new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((MessageActivity)context).GetBigPic(msg.getProblemScreenShot());
				}
			}
		);
		// The type must be non-null; "text" and "speech" are the two types handled.
		if(msg.getType().equals("text")){
			holder.vMSGContent.setText(msg.getMsgContent());
		
			holder.vMSGContent.setVisibility(View.VISIBLE);
			holder.soundMSGLayout.setVisibility(View.GONE);
			holder.msgPic.setVisibility(View.GONE);
			
			// The screenshot is shown only when its url is non-null and non-empty; otherwise the
			// view stays hidden.
			if(msg.getProblemScreenShot()!=null && !msg.getProblemScreenShot().equals(""))
			{
				imageLoader.displayImage(msg.getProblemScreenShot(), holder.msgPic);
				holder.msgPic.setVisibility(View.VISIBLE);
			}else{
				holder.msgPic.setVisibility(View.GONE);
			}
			
			
		}else if(msg.getType().equals("speech")){
			holder.msgPic.setVisibility(View.GONE);
			holder.vMSGContent.setVisibility(View.GONE);
			holder.soundMSGLayout.setVisibility(View.VISIBLE);
			holder.vProgress.setVisibility(View.GONE);
			
			// For a voice message the content holds the audio url. The local name is the part
			// after the last slash, so "voice/ab.amr" gives "ab.amr"; a url without a slash is
			// used whole, because lastIndexOf returns -1.
			final String fileurl = msg.getMsgContent();
			final String filename = fileurl.substring(fileurl.lastIndexOf("/") + 1);
			final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "AudioRecorder";
			// An existing local file means no download is needed, so only the play button is
			// shown, tagged with the full path that the play listener reads.
			if (Utils.fileExist(filename, filePath)) {
				holder.vPlay.setVisibility(View.VISIBLE);
				holder.vDownload.setVisibility(View.GONE);
				
				holder.vPlay.setTag(filePath + "/" + filename);
			} else {
				holder.vPlay.setVisibility(View.GONE);
				holder.vDownload.setVisibility(View.VISIBLE);

				holder.vDownload.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						holder.vState.setText(context.getString(ResourceUtil
								.getStringId(context,
										"download_state_waitting")));
						// Disabling the button blocks a second download of the same file while one
						// runs; the error callback enables it again.
						holder.vDownload.setClickable(false);

						holder.vProgress.setVisibility(View.VISIBLE);
						holder.vState.setText(context.getString(ResourceUtil
								.getStringId(context,"download_state_start")));
						// The progress label starts at 0 through the download_percent format
						// string.
						holder.vProgress
								.setText(String
										.format(context
												.getString(ResourceUtil
														.getStringId(
																context,
																"download_percent")),
												0));

						BaseApplication
								.getInstance()
								.getVolleyHttpClient()
								.downloadFile(
										fileurl,
										filePath,
										filename,
										new Response.FinishedListener() {
											@Override
											public void onFinished() {
												// If the holder now shows a different message, this
												// callback belongs to an old binding and must not
												// touch the row.
												if (holder.boundMsg != msg) {
													return;
												}
												holder.vState.setVisibility(View.GONE);
												holder.vProgress.setVisibility(View.GONE);
												holder.vPlay.setVisibility(View.VISIBLE);
												holder.vDownload.setVisibility(View.GONE);
												
												// After the download the play button gets the saved
												// file's path, the same folder and name that
												// Utils.fileExist checks on later binds.
												holder.vPlay.setTag(filePath + File.separator + filename);
											}
										},
										new Response.ErrorListener() {
											@Override
											public void onErrorResponse(
													VolleyError volleyError) {
												if (holder.boundMsg != msg) {
													return;
												}
												holder.vProgress.setVisibility(View.GONE);
												holder.vState
														.setText(context.getString(ResourceUtil.getStringId(context,"download_state_failed")));
												holder.vDownload.setClickable(true);
											}
										},
										new Response.ProgressListener() {
											@Override
											public void onProgressUpdate(
													int progress) {
												if (holder.boundMsg != msg) {
													return;
												}
												// Each progress value is formatted into the same
												// string resource as the starting 0.
												holder.vProgress.setText(String.format(context.getString(ResourceUtil.getStringId(context,"download_percent")),progress));
											}
										});
					}
				});
			}

			holder.vPlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The path comes from the tag, set either when the file was found or when its
					// download finished.
					String path = (String) v.getTag();
					if (audioplay != null) {
						audioplay.play(path);
					}
				}
			});
			
		}
		
		// The reply block and its divider are shown only when there is reply text;
		// TextUtils.isEmpty treats null as empty.
		if(TextUtils.isEmpty(msg.getRecoveryContent())){
			holder.recoveryLayout.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
		}else{
			holder.recoveryLayout.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.VISIBLE);
			
			holder.vRecoveryContent.setText(msg.getRecoveryContent());
			holder.vRecoveryTime.setText(msg.getRecoveryTime());
		}
		
		return convertView;
	}

	public void refreshData(List<MSGItem> list) {
		this.msglist = list;
		notifyDataSetChanged();
	}
	
	public class ViewHolder{
		private TextView vUname,vMSGTime,vMSGContent,vRecoveryContent,vRecoveryTime;
		private ImageView vDownload,vPlay;
		private TextView vProgress,vState;
		private RelativeLayout soundMSGLayout;
		private ImageView msgPic;
		private LinearLayout recoveryLayout;
		private View line;
		/**
		 * The message this holder was last bound to, compared by reference in the download
		 * callbacks.
		 */
		private MSGItem boundMsg;
	}

}
