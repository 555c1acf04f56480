/*
 * Adapter for a list of video sources. Each row is a TextView with the source's name, and the row
 * at mSelectItem is tinted orange while the others are white.
 */
package com.alsavo.videoplayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsavo.videoplayer.R;
import com.alsavo.videoplayer.model.VideoBean;

import java.util.ArrayList;

/**
 * 视频源列表
 */
public class VideoAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<VideoBean> mVideos;
	/**
	 * -1 means no source is highlighted.
	 */
	private int mSelectItem = -1;

	public VideoAdapter(Context context, ArrayList<VideoBean> videos) {
		mContext = context;
		mVideos = videos;
	}

	/**
	 * Does not notify observers; call notifyDataSetChanged afterwards to repaint the highlight.
	 */
	public void setSelectItem(int selectItem) {
		mSelectItem = selectItem;
	}

	@Override
	public int getCount() {
		return mVideos.size();
	}

	@Override
	public Object getItem(int position) {
		return mVideos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The inflated layout's root must be a TextView, since the view is cast to one below.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dd_videoplayer_source_item, parent, false);
		}
		TextView name = (TextView) convertView;
		name.setText(mVideos.get(position).name);
		// ListView 布局时会重置 selected 状态，当前源直接着色
		name.setTextColor(position == mSelectItem ? 0xFFFF9900 : Color.WHITE);
		return convertView;
	}
}
