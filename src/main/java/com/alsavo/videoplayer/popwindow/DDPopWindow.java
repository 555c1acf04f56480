/*
 * Builds and shows a popup anchored to the right that lists the given videos, marks the current
 * one and shows the total count. The one static method inflates the layout, wires a VideoAdapter
 * to the list and passes each item click, with the popup and adapter, to the caller's listener.
 * Reacting to a pick, including closing the popup, is left to that listener. Touching the content
 * or pressing Back closes the popup.
 */
package com.alsavo.videoplayer.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsavo.videoplayer.R;
import com.alsavo.videoplayer.adapter.VideoAdapter;
import com.alsavo.videoplayer.model.VideoBean;

import java.util.ArrayList;

public class DDPopWindow {

	public static PopupWindow showPopuptWindow(final Context context, View view,
			final ArrayList<VideoBean> allVideo, final OnListviewItemClickListener itemClickListener,
			int curVideoIndex) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View popupWindow_view = inflater.inflate(R.layout.dd_videoplayer_choice_view, null, false);
		float scale = context.getResources().getDisplayMetrics().density;
		popupWindow_view.setFocusable(true);
		popupWindow_view.setFocusableInTouchMode(true);
		ListView listView = (ListView) popupWindow_view.findViewById(R.id.source_listview);
		final VideoAdapter adapter = new VideoAdapter(context, allVideo);
		listView.setAdapter(adapter);
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		TextView countView = (TextView) popupWindow_view.findViewById(R.id.source_count);
		countView.setText(allVideo.size() + "");

		// The current video is marked in the adapter before the popup is shown, and
		// notifyDataSetChanged redraws the rows so the mark appears.
		adapter.setSelectItem(curVideoIndex);
		adapter.notifyDataSetChanged();
		// The width is 150 density-independent pixels, so a density of 2.0 gives a panel 300
		// pixels wide at full height.
		final PopupWindow popupWindow = new PopupWindow(popupWindow_view, (int) (150 * scale),
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		popupWindow_view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				// Back is consumed even if the popup is already hidden, so the key does not pass
				// on.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					result = true;
				}
				return result;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				itemClickListener.onListviewItemClick(popupWindow, position, adapter);
			}
		});
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
		return popupWindow;
	}

	public interface OnListviewItemClickListener {
		public void onListviewItemClick(PopupWindow popupWindow, int position, VideoAdapter videoAdapter);
	}
}
