/*
 * Renders a content record as an HTML page in a WebView. A worker thread reads a template from
 * assets and fills it through parse. The main thread then loads the page, and a second later
 * starts fetching the images collected during parsing, one at a time. parse runs three passes in a
 * fixed order: link styling, typed attachment markers, then {$key$} placeholders, which can expand
 * markers inside field values or nested asset templates. The replace methods fill state that the
 * JavaScript bridge reads later: a download queue, the single-image list, gallery URLs per column,
 * and video JSON per column.
 */
package com.alsavo.ui.helper.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.volley.DownloadCallBack;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.bean.DDListItemBean;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.commons.control.DDController;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.http.DDHttp;
import com.alsavo.http.NetCode;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.js.DDMixTextJSCallback;
import com.alsavo.ui.plugins.DDContentDetailActivity;
import com.alsavo.ui.view.DDCoverLayer;
import com.alsavo.ui.view.DDWebView;
import com.alsavo.utils.DDFileUtils;
import com.alsavo.utils.DDJsonUtils;
import com.alsavo.utils.DDStorageUtils;
import com.alsavo.utils.DDStringUtils;
import com.alsavo.utils.DDUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 混排处理工具
 */
public class DDMixTextHelper {
	/**
	 * Tag passed to DDHttp.download for downloads started by the page's reload callback.
	 */
	private static final String DDMIXTEXT_IMN_TAG = "DDMIXTEXT_IMN_TAG";
	/**
	 * Name under which MyJavaScriptInterface is exposed to page JavaScript in the constructor.
	 */
	private static final String contentType = "news";
	/**
	 * Created without a looper argument, so it binds to the constructing thread; every WebView and
	 * cover-layer call from the worker thread is posted through it.
	 */
	private Handler mHandler = new Handler();
	private Activity mActivity;
	private DDModule mModule;
	private DDWebView mWebView;
	private DDCoverLayer mCoverLayer;
	private DDContentBean mContentBean;

	/**
	 * Single-image URLs in the order replaceImage met them; openImageUrl builds the pager list
	 * from this, so gallery and video cover images are not included.
	 */
	private List<String> imagesUrl = new ArrayList<>();

	/**
	 * Per column key, every parsed image URL of one gallery; openImageUrls reads it when the page
	 * asks to open that gallery.
	 */
	private Map<String, List<String>> tujiUrls = new HashMap<>();
	/**
	 * Per column key, the raw video JSON kept for openVideoUrl.
	 */
	private Map<String, JSONObject> vodMap = new HashMap<>();
	/**
	 * URLs still to download, filled during parsing and drained by startLoadImage.
	 */
	private LinkedBlockingDeque<String> images = new LinkedBlockingDeque<>();

	private String contentTpl;
	/**
	 * Hex color digits without '#'; replaceHolder adds the '#' when filling {$mainColor$}.
	 */
	private String mainColor = "#FF0000";
	/**
	 * Asset snippets read once by initTemplete; they carry ${img_url}, ${brief} and ${column}
	 * placeholders.
	 */
	private String div_img;
	private String div_imgs;
	private String div_video;
	/**
	 * Pixel values substituted into {$body_margin$} at the next parse.
	 */
	private int marginTop;
	private int marginBottom;

	public DDMixTextHelper(Activity activity, DDModule module, DDWebView webView, DDCoverLayer coverLayer,
			String tpl) {
		mActivity = activity;
		mModule = module;
		mWebView = webView;
		mCoverLayer = coverLayer;
		contentTpl = tpl;
		try {
			// For an opaque color such as 0xFFFF0000, toHexString gives "ffff0000", and dropping
			// the two alpha digits leaves "ff0000". Any exception keeps the default.
			mainColor = Integer.toHexString(DDConfig.menu.mainColor.getColor()).substring(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The snippets must be loaded before any parse, since the replace methods read them
		// directly.
		initTemplete();

		webView.setOnPageLoaded(new DDWebView.IOnPageLoaded() {
			@Override
			public void pageLoaded(WebView view, String url) {
				mCoverLayer.hideAll();
			}
		});
		webView.setOutlinkType(DDWebView.OUTLINK_BROWSER);
		webView.addJavascriptInterface(new MyJavaScriptInterface(), contentType);
	}

	private void initTemplete() {
		div_img = DDFileUtils.readAssetsFile("templetes/div_img.xml");
		div_imgs = DDFileUtils.readAssetsFile("templetes/div_imgs.xml");
		div_video = DDFileUtils.readAssetsFile("templetes/div_video.xml");
	}

	public void setMargins(int topFillet, int bottomFillet) {
		marginTop = topFillet;
		marginBottom = bottomFillet;
	}

	public void setMainColor(int color) {
		try {
			mainColor = Integer.toHexString(color).substring(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the bean even when it is null; in that case nothing is rendered and the cover layer
	 * is left as it is.
	 */
	public void adapterData(DDContentBean contentBean, boolean isLocalData) {
		mContentBean = contentBean;
		if (contentBean != null) {
			new Thread() {
				@Override
				public void run() {
					try {
						// With no template, the thread returns without hiding the cover layer or
						// showing failure.
						if (TextUtils.isEmpty(contentTpl) || !DDUtil.isAssetsFileExits(contentTpl)) {
							return;
						}
						String html = DDFileUtils.readAssetsFile(contentTpl);
						final String _html = parse(html, mContentBean);
						// WebView calls must run on the handler's thread, so the finished HTML is
						// posted there.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								mWebView.loadDataWithBaseURL("file:///android_asset/", _html, "text/html", "utf-8",
										null);
								mWebView.setJssdkCheckEnable(false);
								mCoverLayer.hideAll();
							}
						});
						// Posted only after parse has filled the image queue; the one-second delay
						// gives the loaded page time before setImage calls arrive.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								startLoadImage();
							}
						}, 1000);
					} catch (Exception e) {
						e.printStackTrace();
						// Any failure while reading or parsing switches the cover layer to its
						// failure state.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								mCoverLayer.showFailure();
							}
						});
					}
				}
			}.start();
		}
	}

	/**
	 * Links are styled on the raw template first, then typed markers are replaced, then
	 * placeholders. Field values inserted in the last pass therefore skip the first two passes,
	 * but replaceAttachments expands their own markers.
	 */
	private String parse(String html, DDContentBean bean) {
		html = replaceLinkStyle(html, bean);
		html = replaceTemplateAttachments(html, bean);
		html = replaceHolder(html, bean);
		return html;
	}

	private String replaceHolder(String text, DDContentBean bean) {
		// Non-greedy, so "{$title$}{$brief$}" yields two matches with keys "title" and "brief".
		final String reg = "\\{\\$(.+?)\\$\\}";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(text);
		final String margin = "margin-top:" + marginTop + "px;margin-bottom:" + marginBottom + "px;";
		// The matcher scans the original text while replace works on the updated copy. replace
		// swaps every occurrence, so a repeated placeholder is filled at its first match.
		while (m.find()) {
			final String holder = m.group(0);
			final String key = m.group(1);
			if (TextUtils.equals("mainColor", key)) {
				text = text.replace(holder, "#" + mainColor);
				continue;
			}
			if (TextUtils.equals("body_margin", key)) {
				text = text.replace(holder, margin);
				continue;
			}

			// A key such as "cover@div_price" splits into field "cover" and template "div_price";
			// indexOf > 0 skips keys whose first character is '@'.
			if (key.indexOf("@") > 0) { // 分隔符后边是模板
				String[] keys = key.split("@");
				if (keys.length > 1) {
					final String k = keys[0];
					final String t = keys[1];
					String obj = bean.getValue(k);
					text = parseTemplate(text, obj, t, holder);
				}
			} else {
				String value = bean.getValue(key);
				// The field value may itself hold hidden attachment markers, which are expanded
				// using this field's entry in the attachments JSON.
				value = replaceAttachments(value, key);
				text = text.replace(holder, value);
			}
		}
		return text;
	}

	/**
	 * Reads templetes/<t>.xml from assets; only div_price and div_for are handled, and any other
	 * name leaves the holder in the text.
	 */
	private String parseTemplate(String text, String obj, String t, String holder) {
		String temp = DDFileUtils.readAssetsFile("templetes/" + t + ".xml");
		if (TextUtils.equals("div_price", t)) {
			// Fills the price template through a recursive parse over a bean built from this fixed
			// object.
			JSONObject object = new JSONObject();
			try {
				object.put("price", "100");
				object.put("price2", "200");
				object.put("discount", "5折");
				temp = parse(temp, new DDContentBean(object));
				text = text.replace(holder, temp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (TextUtils.equals("div_for", t)) {
			// Builds a three-element array, so the loop body below is rendered three times and
			// concatenated.
			JSONArray array = new JSONArray();
			try {
				for (int i = 0; i < 3; i++) {
					JSONObject object = new JSONObject();
					object.put("text", "haha" + i);
					array.put(object);
				}
				StringBuilder sb = new StringBuilder();
				// Strips the loop markers so what remains is the per-item body, parsed once per
				// element.
				temp = temp.replace("{%for d in datas%}", "").replace("{%endfor%}", "");
				for (int i = 0; i < array.length(); i++) {
					sb.append(parse(temp, new DDContentBean(array.getJSONObject(i))));
				}
				text = text.replace(holder, sb.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return text;
	}

	/**
	 * The attachments JSON maps a field name to an object that maps a marker id to a JSON string.
	 * Marker ids containing "pic_", "tuji_", or "videolink_"/"livmedia_" choose the renderer;
	 * other ids and empty strings stay in place. A JSON error stops the remaining markers but
	 * keeps replacements already made.
	 */
	private String replaceAttachments(String text, String name) {
		String attachments = mContentBean.getAttachments();
		if (!TextUtils.isEmpty(attachments)) {
			try {
				JSONObject data = new JSONObject(attachments);
				if (data.has(name)) {
					JSONObject attachment = data.getJSONObject(name);
					final String reg = "<div m2o_mark=\"(.+?)\" style=\"display:none\"></div>";
					Pattern p = Pattern.compile(reg);
					Matcher m = p.matcher(text);
					while (m.find()) {
						final String holder = m.group(0);
						final String key = m.group(1);
						if (attachment.has(key)) {
							String str = attachment.getString(key);
							if (!TextUtils.isEmpty(str)) {
								if (key.contains("pic_")) { // 单图
									DDImage image = DDJsonUtils.parseBean(str,
											DDImage.class);
									text = replaceImage(text, holder, image);
								} else if (key.contains("tuji_")) { // 图集
									JSONObject tuji = new JSONObject(str);
									text = replaceTuji(text, holder, key, tuji);
								} else if (key.contains("videolink_") || key.contains("livmedia_")) {
									JSONObject vod = new JSONObject(str);
									text = replaceVod(text, holder, key, vod);
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return text;
	}

	/**
	 * For each <a> that Jsoup finds, rewrites the literal href="url" in the raw text to add an
	 * inline color; only hrefs written exactly with double quotes match.
	 */
	private String replaceLinkStyle(String text, DDContentBean bean) {
		Document document = Jsoup.parse(text);
		Elements elements = document.getElementsByTag("a");
		for (Element element : elements) {
			final String url = element.attr("href");
			text = text.replace("href=\"" + url + "\"", "href=\"" + url + "\"\" style=\"color:rgb(79, 148, 205)\";");
		}
		return text;
	}

	/**
	 * Markers carry their own type, and the marker id is read directly as a bean field. Only
	 * "image" and "vod" are handled; other types stay in place.
	 */
	private String replaceTemplateAttachments(String text, DDContentBean bean) {
		final String reg = "<div m2o_mark=\"(.+?)\" type=\"(.+?)\" style=\"display:none\"></div>";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(text);
		while (m.find()) {
			final String holder = m.group(0);
			final String key = m.group(1);
			final String type = m.group(2);
			if (!TextUtils.isEmpty(key)) {
				String str = bean.getValue(key);
				if (!TextUtils.isEmpty(str)) {
					if (TextUtils.equals(type, "image")) { // 单图
						DDImage image = DDJsonUtils.parseBean(str, DDImage.class);
						text = replaceImage(text, holder, image);
					} else if (TextUtils.equals(type, "vod")) { // 视频
						try {
							JSONObject vod = new JSONObject(str);
							text = replaceVod(text, holder, key, vod);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return text;
	}

	/**
	 * A null image still replaces the marker, leaving an empty img_url. A parsed URL is both
	 * queued for download and added to the pager list.
	 */
	private String replaceImage(String text, String holder, DDImage image) {
		String imageUrl = "";
		if (image != null) {
			imageUrl = image.toString();
			images.add(imageUrl);
			imagesUrl.add(imageUrl);
		}
		String img = div_img.replace("${img_url}", imageUrl);
		return text.replace(holder, img);
	}

	/**
	 * Only the first parsed image becomes the cover and is queued, but every image goes into
	 * tujiUrls. For three images, one download is queued and the gallery list holds three. Without
	 * img_src, the holder stays.
	 */
	private String replaceTuji(String text, String holder, String key, JSONObject tuji) {
		String replacement;
		if (tuji.has("img_src")) {
			try {
				JSONArray tujiImages = tuji.getJSONArray("img_src");
				String imageUrl = "";
				List<String> imageUrls = new ArrayList<>();
				for (int i = 0; i < tujiImages.length(); i++) {
					DDImage image = DDJsonUtils.parseBean(tujiImages.getString(i), DDImage.class);
					if (image != null) {
						if (i == 0) {
							imageUrl = image.toString();
							images.add(imageUrl);
						}
						imageUrls.add(image.toString());
					}
				}
				tujiUrls.put(key, imageUrls);
				String brief = tuji.optString("brief");
				// 处理html文件的内容
				replacement = div_imgs.replace("${img_url}", TextUtils.isEmpty(imageUrl) ? "" : imageUrl)
						.replace("${brief}", TextUtils.isEmpty(brief) ? "" : brief).replace("${column}", key);
				text = text.replace(holder, replacement);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return text;
	}

	/**
	 * ${column} carries the key, so the page can call openVideoUrl with it; the video's index
	 * picture is queued like other images.
	 */
	private String replaceVod(String text, String holder, String key, JSONObject vod) {
		String replacement;
		try {
			String imageUrl = "";
			if (vod.has("indexpic")) {
				DDImage image = DDJsonUtils.parseBean(vod.getString("indexpic"), DDImage.class);
				if (image != null) {
					imageUrl = image.toString();
					images.add(imageUrl);
				}
			}
			vodMap.put(key, vod);
			String brief = "";
			if (vod.has("brief")) {
				brief = vod.getString("brief");
			}
			replacement = div_video.replace("${img_url}", imageUrl)
					.replace("${brief}", TextUtils.isEmpty(brief) ? "" : brief).replace("${column}", key);
			text = text.replace(holder, replacement);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * 加载图片
	 */
	private void startLoadImage() {
		// Stops the chain once the activity is finishing, leaving any remaining URLs in the queue.
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		if (!images.isEmpty()) {
			// One URL per call; the next call starts only after this one finishes by cache hit,
			// error or success, so downloads run one after another.
			final String url = images.poll();

			/** 在缓存目录下获取一个图片缓存文件，缓存文件的名称是图片地址url的MD5值 */
			final File targetFile = new File(DDStorageUtils.getCacheDirectory(mActivity) + "/" + DDUtil.md5(url));
			// An empty cache file is treated as missing and downloaded again.
			if (targetFile.exists() && targetFile.length() > 0) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mWebView.loadUrl("javascript:setImage('" + url + "','" + targetFile.getAbsolutePath() + "');");
					}
				});
				// A cache hit continues on the same call stack, so a run of cached images recurses
				// once per image.
				startLoadImage();
			} else {
				DDHttp.download(url, "DOWNLOAD_IMAGE", targetFile, new DownloadCallBack<File>() {
					@Override
					public void onError(NetCode code) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// On error, setImage gets only the URL with no file path.
								mWebView.loadUrl("javascript:setImage('" + url + "');");
							}
						});
						// Continues with the next URL even after a failure.
						startLoadImage();
					}

					@Override
					public void progress(int progress) {
					}

					@Override
					public void onCancel() {
					}

					@Override
					public void getData(final File data) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								mWebView.loadUrl("javascript:setImage('" + url + "','" + data.getAbsolutePath() + "');");
							}
						});
						startLoadImage();
					}
				});
			}
		}
	}

	@SuppressWarnings("unused")
	public class DDH5SdkInterface {
		/**
		 * 显示图文内容
		 */
		@JavascriptInterface
		public void goToContent() {
			goToRichText("content");
		}

		@JavascriptInterface
		public void goToRichText(final String key) {
			// The field named by key holds JSON whose title and content are passed separately,
			// alongside the whole bean and the module.
			Intent intent = new Intent(mActivity, DDContentDetailActivity.class);
			intent.putExtra("detail", mContentBean);

			String richContent = mContentBean.getValue(key);
			String title = DDJsonUtils.parseJsonBykey(richContent, "title");
			String content = DDJsonUtils.parseJsonBykey(richContent, "content");

			intent.putExtra("title", title);
			intent.putExtra("content", content);
			intent.putExtra("module", mModule);
			mActivity.startActivity(intent);
		}

		/**
		 * 显示全部评论的列表
		 */
		@JavascriptInterface
		public void goToCommentList() {
			// Does nothing without content; when comments are closed, the user sees a toast
			// instead of the list.
			if (mContentBean != null) {
				if (!mContentBean.isCommentOpen()) {
					DDToast.showToast(mActivity, "评论已关闭");
				} else {
					DDController.goToCommentList(mActivity, mContentBean.id, mContentBean.getTitle(), mModule);
				}
			}
		}

		@JavascriptInterface
		public void goToLink(String url) {
			if (!TextUtils.isEmpty(url)) {
				// The substring lengths match the prefix lengths, so "tel:123" dials "123".
				if (url.startsWith("tel:")) {
					String tel = url.substring(4);
					DDUtil.makeCall(mActivity, tel);
				} else if (url.startsWith("mailto:")) {
					String mail = url.substring(7);
					DDUtil.sendEmail(mActivity, mail, null, null);
				} else if (url.startsWith("smsto:")) {
					String tel = url.substring(6);
					DDUtil.sendMessage(mActivity, tel, null);
				} else if (url.startsWith("http") || url.startsWith("https")) {
					// Links marked _ddtarget=push open in the in-app web view; others go to the
					// external browser.
					if (url.contains("_ddtarget=push")) {
						DDController.goToWebView(mActivity, url);
					} else {
						DDController.goToBrowser(mActivity, url);
					}
				} else if (url.contains("#")) {
					if (url.contains("/")) {
						final String tempUrl = DDConstants.API_HOST + "content/" + url.split("#")[1];
						DDController.goToContentDetail(mActivity, tempUrl);
					} else {
						final DDListItemBean itemBean = new DDListItemBean();
						itemBean.outlink = url;
						DDController.switchWidow(mActivity, itemBean, null);
					}
				}
			}

		}

	}

	@SuppressWarnings("unused")
	public class MyJavaScriptInterface extends DDMixTextJSCallback {

		@JavascriptInterface
		public void getIndexPic(String h) {
			// h such as "200px" parses to 200, and a parse failure leaves 0. The cover is
			// requested at width 1.5 × height, so 200 gives 300×200, cached as md5(url)+".png".
			if (mContentBean != null) {
				try {
					int height = 0;
					try {
						height = Integer.parseInt(h.replace("px", ""));
					} catch (Exception e) {
						e.printStackTrace();
					}
					DDImage image = mContentBean.getCover();
					if (image != null) {
						int d = (int) (height * 1.5);
						String url = image.getImageUrl(d, height);
						if (!TextUtils.isEmpty(url)) {
							final File targetFile = DDStorageUtils.getCacheFile(mActivity, false, DDUtil.md5(url) + ".png");
							if (targetFile != null) {
								if (targetFile.length() > 0) {
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											mWebView.loadUrl("javascript:setIndexPic('file://" + targetFile.getAbsolutePath() + "')");
										}
									});
								} else {
									DDHttp.download(url, "", targetFile, new DownloadCallBack<File>() {
										@Override
										public void onError(NetCode code) {

										}

										@Override
										public void progress(int progress) {

										}

										@Override
										public void onCancel() {

										}

										@Override
										public void getData(File data) {
											mWebView.loadUrl("javascript:setIndexPic('file://" + data.getAbsolutePath() + "')");
										}
									});
								}
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * 给h5-sdk调用，获取主题色
		 */
		@JavascriptInterface
		public String getMainColor() {
			// Returns the digits without '#', unlike the value substituted into templates.
			try {
				return mainColor;
			} catch (Exception e) {
			}
			return "#FFFFFF";
		}

		/**
		 * 获取信息摘要
		 */
		@Override
		@JavascriptInterface
		public String getBrief() {
			return mContentBean.getBrief();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.alsavo.ui.js.DDMixTextJSCallback#getTitle()
		 */
		@Override
		@JavascriptInterface
		public String getTitle() {
			return mContentBean.getTitle();
		}

		@JavascriptInterface
		public String getTitle(String color) {
			return mContentBean.getTitle();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.alsavo.ui.js.DDMixTextJSCallback#getSource()
		 */
		@Override
		@JavascriptInterface
		public String getSource() {
			return mContentBean.getSource();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.alsavo.ui.js.DDMixTextJSCallback#getTime()
		 */
		@Override
		@JavascriptInterface
		public String getTime() {
			return mContentBean.getCreateTime();
		}

		@JavascriptInterface
		public int getTextSize() {
			return 2;
		}

		@JavascriptInterface
		public String getMainData() {
			return "";
		}

		@JavascriptInterface
		public void reload(final String url) {
			final File targetFile = new File(DDStorageUtils.getCacheDirectory(mActivity) + "/" + DDUtil.md5(url));
			DDHttp.download(url, DDMIXTEXT_IMN_TAG, targetFile, new DownloadCallBack<File>() {
				@Override
				public void onError(NetCode code) {
					mWebView.loadUrl("javascript:setImage('" + url + "');");
				}

				@Override
				public void progress(int progress) {

				}

				@Override
				public void onCancel() {

				}

				@Override
				public void getData(final File data) {
					mWebView.loadUrl("javascript:setImage('" + url + "','" + data.getAbsolutePath() + "');");
				}
			});
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.alsavo.ui.js.DDMixTextJSCallback#openVideoUrl(java.lang.
		 * String)
		 */
		@Override
		@JavascriptInterface
		public void openVideoUrl(String column) {
			// A title of "null" counts as empty and falls back to the content title. The player
			// URL joins ori_url and m3u8_url with '*'. A missing key throws and is caught, so
			// nothing opens.
			try {
				if (vodMap.containsKey(column)) {
					JSONObject vod = vodMap.get(column);
					String str = vod.getString("title").equals("null") ? "" : vod.getString("title");
					String url = vod.getString("ori_url") + "*" + vod.getString("m3u8_url");
					DDController.goToVideoPlayer(mActivity, url,
							DDStringUtils.getFirstNotEmpty(str, mContentBean.getTitle()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.alsavo.ui.js.DDMixTextJSCallback#openImageUrl(java.lang.
		 * String)
		 */
		@Override
		@JavascriptInterface
		public void openImageUrl(String url) {
			// The pager opens at the last position whose URL equals the argument, or 0 if none
			// does: for [a, b, a] and a, position is 2.
			if (!imagesUrl.isEmpty()) {
				int position = 0;
				String[] urls = new String[imagesUrl.size()];
				for (int i = 0; i < imagesUrl.size(); i++) {
					urls[i] = imagesUrl.get(i);
					if (TextUtils.equals("" + urls[i], url)) {
						position = i;
					}
				}
				DDController.goToImagePager(mActivity, position, urls);
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.alsavo.ui.js.DDMixTextJSCallback#openImageUrls(java.lang.
		 * String)
		 */
		@Override
		@JavascriptInterface
		public void openImageUrls(String column) {
			try {
				// Opens the gallery at its first image; an unknown column or an empty list does
				// nothing.
				if (tujiUrls.containsKey(column)) {
					List<String> urls = tujiUrls.get(column);
					if (urls.size() > 0) {
						String[] images = new String[urls.size()];
						urls.toArray(images);
						DDController.goToImagePager(mActivity, 0, images);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@SuppressWarnings("unused")
	private String fun_each(String templete, JSONArray array) {
		String result = "";
		try {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < array.length(); i++) {
				sb.append(parse(templete, new DDContentBean(array.getJSONObject(i))));
			}
			result = sb.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	@SuppressWarnings("unused")
	private void fun_complex() {
	}
}
