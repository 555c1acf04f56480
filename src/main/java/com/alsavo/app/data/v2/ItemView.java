/*
 * Binds one list row to a content bean by showing its title and a coloured status label. When the
 * bean's attachments JSON yields a picture under content.pic_0, the row shows a thumbnail and lets
 * the title wrap to two lines; otherwise the picture area is hidden and the title stays on one
 * line. The constructor must fill the view fields before setData runs.
 */
package com.alsavo.app.data.v2;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.widget.FrameLayout;

import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.image.DDFirstFadeInDisplay;
import com.alsavo.image.DDImageLoader;
import com.alsavo.publish.R;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDImageView;
import com.alsavo.ui.widget.DDTextView;
import com.alsavo.utils.DDJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemView extends ViewHolder {
	private DDContentBean contentBean;
	@InjectByName
	private DDTextView tv_title, tv_status, tv_section;
	@InjectByName
	private DDImageView iv_indexpic;
	@InjectByName
	private FrameLayout img_layout, item_corner_layout;
	/**
	 * Thumbnail size requested from the image URL, computed once from 75 and 52 through
	 * DDScreenUtils.toDip.
	 */
	private int picWidth, picHeight;

	public ItemView(Context cxt) {
		super(cxt);
		holder = DDUIApplication.getView(R.layout.item);
		// Fills the @InjectByName fields from the inflated holder, so it has to come after the
		// inflate.
		Injection.init(this, holder);
		picWidth = DDScreenUtils.toDip(75);
		picHeight = DDScreenUtils.toDip(52);
	}

	@Override
	public void setData(int position, Object data) {
		contentBean = (DDContentBean) data;
		tv_title.setText(contentBean.getTitle());
		// An empty or missing status takes the first label and colour, and "1", "2" and "3" each
		// take their own.
		String status = contentBean.getValue("status");
		if(TextUtils.isEmpty(status)) {
			tv_status.setText("未审核");
			tv_status.setTextColor(mContext.getResources().getColor(R.color.publish_status_text_never));
		} else if(status.equals("1")) {
			tv_status.setText("已审核");
			tv_status.setTextColor(mContext.getResources().getColor(R.color.publish_status_text_have));
		} else if(status.equals("2")) {
			tv_status.setText("已发布");
			tv_status.setTextColor(mContext.getResources().getColor(R.color.publish_status_text_publish));
		} else if(status.equals("3")) {
			tv_status.setText("已撤销");
			tv_status.setTextColor(mContext.getResources().getColor(R.color.publish_status_text_back));
		}
		String attachments = contentBean.getAttachments();
		if (!TextUtils.isEmpty(attachments)) {
			try {
				JSONObject jsonObject = new JSONObject(attachments);
				String attachstr = "";
				if (jsonObject.has("content")) {
					JSONObject attachject = jsonObject.getJSONObject("content");
					if (attachject.has("pic_0")) {
						attachstr = attachject.getString("pic_0");
						if (!TextUtils.isEmpty(attachstr)) {
							// The thumbnail appears only when pic_0 is a non-empty string that
							// parses to a non-null DDImage. A missing key, an empty value or a
							// null parse falls through to the no-picture layout.
							DDImage ddImage = DDJsonUtils.parseBean(attachstr, DDImage.class);
							if (ddImage != null) {
								img_layout.setVisibility(View.VISIBLE);
								DDImageLoader.loadImage(mContext, ddImage.getImageUrl(picWidth, picHeight), iv_indexpic, DDFirstFadeInDisplay.getDefaultListener());
								tv_title.setSingleLine(false);
								tv_title.setMaxLines(2);
								tv_title.setEllipsize(TruncateAt.END);
								// Returning here skips the reset below, which every other path
								// reaches, including a caught JSONException.
								return;
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Hides the picture and puts the title back on a single line, undoing whatever an earlier
		// binding of this holder may have set.
		img_layout.setVisibility(View.GONE);
		tv_title.setSingleLine(true);
		tv_title.setEllipsize(TruncateAt.END);
	}
}
