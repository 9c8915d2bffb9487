/*
 * Builds a themed dialog with a title, up to two buttons, an optional single-choice list and an
 * optional custom content view. Callers fill a Builder through its chained setters and then call
 * create. create inflates the hotel_single_choice layout, wires each part from the Builder's
 * fields and returns the dialog without showing it. MyAdapter supplies the list rows: it marks the
 * preselected index, and it draws rows whose text contains the out_day string in a gray style on a
 * white background. Each button press and each list tap ends by dismissing the dialog.
 */
package com.evvovio.appplatform.hotel.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.appplatform.common.utils.ResourceUtil;

/**
 * 自定义的单选对话框
 */
public class HotelSingleChoiceDialog extends Dialog {

	public HotelSingleChoiceDialog(Context context) {
		super(context);
	}

	/**
	 * Builder.create uses this constructor and passes the style resource named Dialog.
	 */
	public HotelSingleChoiceDialog(Context context, int theme) {
		super(context, theme);
	}

	protected HotelSingleChoiceDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Each row comes from one entry of a String array. index is the row to mark as chosen; a value
	 * outside 0..length-1 leaves every row unmarked, because no position ever equals it.
	 */
	static class MyAdapter extends BaseAdapter {
		private final Context context;
		private final String[] stringsTwo;
		private final int index;

		public MyAdapter(String[] string, Context context, int index) {
			this.stringsTwo = string;
			this.context = context;
			this.index = index;
		}

		@Override
		public int getCount() {
			return this.stringsTwo.length;
		}

		@Override
		public Object getItem(int position) {
			return this.stringsTwo.length;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new single_choice_items row is inflated on every call without reusing convertView.
			// Styling is applied to the row's first child, not to the row layout itself.
			LayoutInflater mInflater = LayoutInflater.from(context);
			// 通过inflate映射创建对象
			LinearLayout linearLayout = (LinearLayout) mInflater.inflate(
					ResourceUtil.getLayoutId(context, "single_choice_items"),
					null);
			TextView textView = (TextView) linearLayout.findViewById(ResourceUtil.getId(context, "tv"));
			String text = stringsTwo[position];
			textView.setText(text);
			// The check compares against the localized out_day string, so the gray style follows
			// the current language. For example, with index 2 and no out_day texts, row 2 gets the
			// gray_light_white selector and rows 0 and 1 get the white_light_gray one.
			if (!text.contains(context.getString(ResourceUtil.getStringId(context, "out_day")))) {
				linearLayout.getChildAt(0)
						.setBackgroundResource(ResourceUtil.getDrawableId(context, "common_btn_white_light_gray_selector"));
				if (position == index) {
					linearLayout.getChildAt(0)
							.setBackgroundResource(ResourceUtil.getDrawableId(context, "common_btn_gray_light_white_selector"));
				} else {
					linearLayout.getChildAt(0)
							.setBackgroundDrawable(context.getResources()
									.getDrawable(ResourceUtil.getDrawableId(context, "common_btn_white_light_gray_selector")));
				}
			} else {
				// BaseAdapter keeps every row enabled by default, so these gray rows still reach
				// the item click listener set in create.
				linearLayout.getChildAt(0)
						.setBackgroundColor(context.getResources().getColor(ResourceUtil.getColorId(context, "white")));
				textView.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "gray_cccccc")));
			}

			return linearLayout;
		}

	}

	/**
	 * Holds every setting until create reads them; each setter returns this so calls can be
	 * chained.
	 */
	public static class Builder {
		
		private final Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		/**
		 * These are the list entries. When they are null, create leaves the list view without an
		 * adapter or click listener.
		 */
		private String[] stringsTwo;
		/**
		 * This is the preselected position. It drives both the row highlight in MyAdapter and the
		 * initial scroll in create.
		 */
		private int index;
		private DialogInterface.OnClickListener onItemChoiceClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Create the custom dialog
		 */
		public HotelSingleChoiceDialog create() {
			LayoutInflater inflater = LayoutInflater.from(context);
			View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "hotel_single_choice"), null);
			// instantiate the dialog with the custom Theme
			final HotelSingleChoiceDialog sChoiceDialog = new HotelSingleChoiceDialog(
					context, ResourceUtil.getStyleId(context, "Dialog"));
			// The later setContentView(layout) replaces this view as the dialog's content.
			sChoiceDialog.setContentView(ResourceUtil.getLayoutId(context, "dialog"));
			((TextView) layout.findViewById(ResourceUtil.getId(context, "title"))).setText(title);
			// set the confirm button
			Button positiveButton = ((Button) layout
					.findViewById(ResourceUtil.getId(context, "positiveButton")));
			Button negativeButton = ((Button) layout
					.findViewById(ResourceUtil.getId(context, "negativeButton")));
			// A null button text hides the button whatever listener was set; the null checks run
			// once, at create time.
			if (positiveButtonText == null) {
				// if no confirm button just set the visibility to GONE
				positiveButton.setVisibility(View.GONE);
			} else {
				positiveButton.setText(positiveButtonText);
				if (positiveButtonClickListener == null) {
					positiveButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							sChoiceDialog.dismiss();
						}
					});
				} else {
					positiveButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The listener runs before dismiss and receives this dialog and
							// BUTTON_POSITIVE. The field is read from the Builder when the click
							// happens.
							positiveButtonClickListener.onClick(sChoiceDialog,
									DialogInterface.BUTTON_POSITIVE);
							sChoiceDialog.dismiss();
						}
					});
				}
			}
			// set the cancel button
			if (negativeButtonText == null) {
				// if no cancel button just set the visibility to GONE
				negativeButton.setVisibility(View.GONE);
			} else {
				negativeButton.setText(negativeButtonText);
				if (negativeButtonClickListener == null) {
					negativeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							sChoiceDialog.dismiss();
						}
					});
				} else {
					negativeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// This mirrors the positive button, passing BUTTON_NEGATIVE and then
							// dismissing.
							negativeButtonClickListener.onClick(sChoiceDialog,
									DialogInterface.BUTTON_NEGATIVE);
							sChoiceDialog.dismiss();
						}

					});
				}
			}

			if (stringsTwo != null) {
				ListView listView = (ListView) layout
						.findViewById(ResourceUtil.getId(context, "listView"));
				MyAdapter adapter = new MyAdapter(stringsTwo, context, index);
				listView.setAdapter(adapter);
				// setSelection only scrolls so the preselected row is in view; the highlight
				// itself comes from MyAdapter.
				listView.setSelection(index);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The tapped position is passed as the which argument, so it indexes the
						// same array given to setSingleChoiceItems.
						onItemChoiceClickListener.onClick(sChoiceDialog, position);
						sChoiceDialog.dismiss();
					}
				});

			}
			// set the content view
			if (contentView != null) {
				((LinearLayout) layout.findViewById(ResourceUtil.getId(context, "content")))
						.removeAllViews();
				((LinearLayout) layout.findViewById(ResourceUtil.getId(context, "content")))
						.addView(contentView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			// By this point any custom content view has replaced the children of the content
			// container at wrap_content size. This call attaches the fully wired layout.
			sChoiceDialog.setContentView(layout);
			return sChoiceDialog;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 * @return
		 */

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 * 
		 * @param positiveButtonText
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			// Resource-id overloads resolve the text immediately through context.getText, using
			// the resources current at this call.
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 * 
		 * @param negativeButtonText
		 * @return
		 */
		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the content view
		 * 
		 * @param v
		 * @return
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * i is the preselected position and listener receives the dialog and the tapped position.
		 * All three stay in the Builder until create uses them.
		 */
		public Builder setSingleChoiceItems(String[] string, int i,
				DialogInterface.OnClickListener listener) {
			stringsTwo = string;
			index = i;
			onItemChoiceClickListener = listener;
			return this;
		}

	}
}
