/*
 * Activity that shows the intent's "title" extra in 20 sp text above the "content" extra rendered
 * as HTML, both in one vertical scroll.
 */
package com.alsavo.ui.plugins;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 显示一段图文：参数 title 和 content(html)
 */
public class DDContentDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setTextSize(20);
		title.setText(getIntent().getStringExtra("title"));
		layout.addView(title);
		TextView content = new TextView(this);
		// Html.fromHtml applies basic tags to the text; a remote image inside is not loaded, since
		// no image getter is given.
		content.setText(Html.fromHtml(getIntent().getStringExtra("content")));
		layout.addView(content);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(layout);
		setContentView(scrollView);
	}
}
