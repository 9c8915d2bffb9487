/*
 * Builds a themed single-choice dialog listing AddressBean region names, with an optional title,
 * positive and negative buttons and custom content. Builder collects settings through chained
 * setters, and create() inflates the "dialog_single_choice" layout, wires the buttons and list,
 * then installs that layout as the dialog's content. MyAdapter draws each row, highlighting the
 * row at the preset index and graying rows whose region name contains the localized "out_day"
 * text. The list's click handler ignores those same gray rows. Choosing an enabled row or pressing
 * a button calls the supplied listener, if any, and then dismisses the dialog.
 */
package com.evvovio.appplatform.sell.utils;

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
import com.evvovio.appplatform.sell.bean.AddressBean;

import java.util.List;

/**
 * 单项选择对话框
 * 
 */
public class SingleChoiceDialog extends Dialog {

	public SingleChoiceDialog(Context context) {
		super(context);
	}

	public SingleChoiceDialog(Context context, int theme) {
		super(context, theme);
	}

	protected SingleChoiceDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Row adapter over the address list; index marks the row drawn with the selected background.
	 */
	static class MyAdapter extends BaseAdapter {
		private final List<AddressBean> strings;
		private final Context context;
		private final int index;

		public MyAdapter(List<AddressBean> strings, Context context, int index) {
			this.strings = strings;
			this.context = context;
			this.index = index;
		}

		@Override
		public int getCount() {
			return strings.size();
		}

		@Override
		public Object getItem(int position) {
			return strings.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout layout = (LinearLayout) LayoutInflater
					.from(context)
					.inflate(
							ResourceUtil.getLayoutId(context,
									"single_choice_items"), null);
			TextView textView = (TextView) layout.findViewById(ResourceUtil
					.getId(context, "tv"));
			String lv = ((AddressBean) strings.get(position))
					.getRegion_name();
			textView.setText(lv);

			// Rows whose name contains the localized "out_day" text get a white background and
			// light gray text; the same test in the list click handler makes them unselectable.
			if (!lv.contains(context.getString(ResourceUtil.getStringId(context,
					"out_day")))) {
				// This selector is replaced in both branches below: the row at index gets the
				// gray-light-white selector and every other row the white-light-gray one.
				layout.getChildAt(0)
						.setBackgroundDrawable(
								context.getResources()
										.getDrawable(
												ResourceUtil
														.getDrawableId(context,
																"common_btn_white_light_gray_selector")));
				if (position == index) {
					layout.getChildAt(0)
							.setBackgroundResource(
									ResourceUtil
											.getDrawableId(
													context,
													"common_btn_gray_light_white_selector"));
				} else {
					layout.getChildAt(0)
							.setBackgroundResource(
									ResourceUtil
											.getDrawableId(
													context,
													"common_btn_white_light_gray_selector"));
				}
			} else {
				layout.getChildAt(0).setBackgroundColor(
						context.getResources().getColor(
								ResourceUtil.getColorId(context, "white")));
				textView.setTextColor(context.getResources().getColor(
						ResourceUtil.getColorId(context, "gray_cccccc")));
			}

			return layout;
		}
	}

	/**
	 * 对话框构造器
	 * 
	 */
	public static class Builder {
		/** 应用上下文 */
		private final Context context;
		private String message;
		private String title;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private DialogInterface.OnClickListener onItemChoiceClickListener;
		private List<AddressBean> strings;
		private int index;

		/**
		 * Holds all settings until create() reads them; each setter returns this so calls can be
		 * chained.
		 */
		public Builder(Context context) {
			this.context = context;
		}

		public SingleChoiceDialog create() {
			// The dialog below is declared final so the click handlers can refer to it, and it is
			// themed with the style resource named "Dialog", looked up by name like every resource
			// here.
			LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(context);
			// 使用自定义样式的对话框
			final SingleChoiceDialog sChoiceDialog = new SingleChoiceDialog(
					context,
					ResourceUtil.getStyleId(context, "Dialog"));
			View layout = inflater.inflate(
					ResourceUtil.getLayoutId(context, "dialog_single_choice"),
					null);
			// This content is replaced by the later setContentView(layout), which installs the
			// inflated single-choice layout.
			sChoiceDialog.setContentView(ResourceUtil.getLayoutId(context,
					"dialog"));

			// 设置title
			((TextView) layout.findViewById(ResourceUtil.getId(context, "title")))
					.setText(title);
			// Title, buttons, list and content container are all found inside the inflated layout,
			// so they are wired before that layout is attached.
			Button positiveButton = (Button) layout
					.findViewById(ResourceUtil.getId(context, "positiveButton"));
			Button negativeButton = (Button) layout
					.findViewById(ResourceUtil.getId(context, "negativeButton"));
			// 设置positiveButton(确定按钮)
			if (positiveButtonText == null) {
				// A null text hides the button entirely; text with a null listener gives a button
				// that only dismisses.
				positiveButton.setVisibility(View.GONE);
			} else {
				positiveButton.setText(positiveButtonText);
				if (positiveButtonClickListener == null) {
					positiveButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									sChoiceDialog.dismiss();
								}
							});
				} else {
					positiveButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The caller's listener receives the dialog and
									// BUTTON_POSITIVE before the dialog is dismissed.
									positiveButtonClickListener.onClick(
											sChoiceDialog,
											DialogInterface.BUTTON_POSITIVE);
									sChoiceDialog.dismiss();
								}
							});
				}
			}
			// 设置negativeButton(取消按钮)
			if (negativeButtonText == null) {
				// Same rule as the positive button: no text hides it, and no listener makes it
				// dismiss-only.
				negativeButton.setVisibility(View.GONE);
			} else {
				negativeButton.setText(negativeButtonText);
				if (negativeButtonClickListener == null) {
					negativeButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									sChoiceDialog.dismiss();
								}
							});
				} else {
					negativeButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Called with BUTTON_NEGATIVE, then the dialog closes.
									negativeButtonClickListener.onClick(
											sChoiceDialog,
											DialogInterface.BUTTON_NEGATIVE);
									sChoiceDialog.dismiss();
								}
							});
				}
			}
			// The list is wired only when setSingleChoiceItems supplied a list; index marks the
			// highlighted row, and setSelection scrolls the list to it.
			if (strings != null) {
				ListView listView = (ListView) layout.findViewById(ResourceUtil
						.getId(context, "listView"));
				listView.setAdapter(new MyAdapter(strings, context, index));
				listView.setSelection(index);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Clicks on rows whose name contains the "out_day" text do nothing,
						// matching their gray look in MyAdapter.
						if (!((AddressBean) strings.get(position))
								.getRegion_name()
								.contains(context.getString(ResourceUtil.getStringId(context,"out_day")))) {
							// The which argument passed to the listener is the clicked row's
							// position, e.g. 2 for the third address.
							onItemChoiceClickListener.onClick(sChoiceDialog,
									position);
							sChoiceDialog.dismiss();
						}
					}
				});

			}
			// 设置content
			if (contentView != null) {
				// 如果有自定义的内容，则添加自定义内容
				((LinearLayout) layout
						.findViewById(ResourceUtil.getId(context, "content")))
						.removeAllViews();
				((LinearLayout) layout
						.findViewById(ResourceUtil.getId(context, "content")))
						.addView(contentView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			// Final content view; anything set earlier is replaced.
			sChoiceDialog.setContentView(layout);
			return sChoiceDialog;
		}

		/**
		 * 创建自定义内容的对话框
		 */
		public Builder setContentView(View v) {
			// Custom view that create() puts into the "content" container after removing its
			// existing children, sized WRAP_CONTENT in both directions.
			this.contentView = v;
			return this;
		}

		/**
		 * 设置对话框的内容
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * 设置对话框的内容
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * 设置取消按钮的文本内容
		 * 
		 * @param negativeButtonText
		 *            取消按钮上的文本内容
		 * @param listener
		 *            取消按钮回调函数
		 * @return this
		 */
		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置取消按钮的文本内容
		 * 
		 * @param negativeButtonText
		 *            取消按钮上的文本内容
		 * @param listener
		 *            取消按钮回调函数
		 * @return this
		 */
		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置确认按钮的文本内容
		 * 
		 * @param positiveButtonText
		 *            确定按钮上的文本内容
		 * @param listener
		 *            确定按钮的回调函数
		 * @return this
		 */
		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置确认按钮的文本内容
		 * 
		 * @param positiveButtonText
		 *            确定按钮上的文本内容
		 * @param listener
		 *            确定按钮的回调函数
		 * @return this
		 */
		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * 
		 * @param strings
		 *            地址列表
		 * @param index
		 *            默认选中的item
		 * @return this
		 */
		public Builder setSingleChoiceItems(List<AddressBean> strings,
				int index, DialogInterface.OnClickListener listener) {
			// The list, default index and item listener are read only when create() runs, so they
			// must be set before it.
			this.strings = strings;
			this.index = index;
			this.onItemChoiceClickListener = listener;
			return this;
		}

		/**
		 * 设置对话框标题
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * 设置对话框标题
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}
	}
}
