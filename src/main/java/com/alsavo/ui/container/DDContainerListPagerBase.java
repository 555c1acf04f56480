/*
 * Shows one paged list per column node in a ViewPager under a tab strip, where T is the page view
 * type that subclasses build and fill. loadData shows a loading cover and, after 500 ms, takes the
 * nodes from the node component's defaults or fetches them, then passes them to initView. initView
 * styles or hides the tabs, builds one page per node (or a single page when there are none) and
 * installs a pager adapter. When a page is shown, firstLoad lets a subclass trigger onLoadData.
 * onLoadData finds the page's node id, requests a page of data and routes the reply through the
 * onLoadData hooks. pages holds each list's next page number.
 */
package com.alsavo.ui.container;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alsavo.commons.config.DDColumn;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.control.DDComponentController;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.ui.R;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.listview.DataLoadListener;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.tab.DDPagerTabStrip;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.DDThemeColorUtils;
import com.alsavo.ui.view.DDCoverLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class DDContainerListPagerBase<T> extends DDContainerBase implements DataLoadListener<T> {

    protected ViewPager pager_view;

    protected DDPagerTabStrip columns_view;

    protected DDCoverLayer coverlayer_layout;

    /**
     * Holds one page view per pager position, in the same order as nodes. onLoadData relies on
     * this index match to find a page's node.
     */
    protected ArrayList<T> itemViews;

    protected List<DDContentBean> nodes;

    // 每个栏目各自的下一页页码
    protected Map<T, Integer> pages = new HashMap<>();

    protected String getContainerType() {
        return "";
    }

    /**
     * Content extends under the action bar, which is why initView adds the bar height to the tab
     * margin and to the list's top padding.
     */
    @Override
	protected boolean isBelowActionBar() {
		return false;
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		View root_view;
		// When the launching intent sets loaddata to false, only a text placeholder is shown.
		// coverlayer_layout, columns_view and pager_view then stay unset, and no data is loaded.
		if (getActivity().getIntent().getBooleanExtra("loaddata", true)) {
			// 获取视图
			root_view = inflater.inflate(R.layout.dd_pager_list_layout, null);
			// 获取视图控件
			coverlayer_layout = (DDCoverLayer) root_view.findViewById(R.id.coverlayer_layout);
			columns_view = (DDPagerTabStrip) root_view.findViewById(R.id.columns_view);
			pager_view = (ViewPager) root_view.findViewById(R.id.pager_view);
			// 设置进度条颜色
            coverlayer_layout.setProgressBarColor(DDThemeColorUtils.getThemeColor(module));
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadData();
				}
			};
			// 点击空白或失败页时重新加载
			coverlayer_layout.setEmptyClickListener(onClickListener);
			coverlayer_layout.setFailureClickLisntener(onClickListener);
			// Loading starts right away only when a list config exists, since loadData reads
			// listConfig.column.
			if (listConfig != null) {
				loadData();
			}
		} else {
			TextView textView = new TextView(mContext);
			textView.setTextColor(Color.BLACK);
			textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(18);
			textView.setText("主界面预览\n保证调试效率\n模块数据未加载");
			root_view = textView;
		}

		return root_view;
	}

    /**
     * Builds the reply handler for one page view. Success and non-null cache replies update the
     * page counter and then call onLoadDataSuccess, while errors call onLoadDataFail.
     */
    public ObjectRCB<DDComponentBean> getLoadDataCallback(final T t, final boolean isRefresh) {
		return new ObjectRCB<DDComponentBean>() {

            @Override
            public void onSuccess(DDComponentBean bean) {
                // A reply that arrives after the activity is gone is dropped, so no view is
                // touched.
                if (!activityIsNULL()) {
                    if(isRefresh){
                        // A refresh has fetched page 1, so the next page is 2. A load-more
                        // increments the stored number, for example from 2 to 3. That step needs
                        // an entry already stored by an earlier successful refresh for this list.
                        pages.put(t, 2);
                    }else{
                        pages.put(t, pages.get(t) + 1);
                    }
                    onLoadDataSuccess(t , isRefresh, bean, component.isComponentList());
                }
            }

            @Override
            public void onError(NetCode code) {
                if (!activityIsNULL()) {
                    onLoadDataFail(t, code);
                }
            }
			
			@Override
            public void onCache(DDComponentBean bean) {
				if (!activityIsNULL()) {
					if(bean != null){
						if(isRefresh){
							pages.put(t, 2);
						}else{
							pages.put(t, pages.get(t) + 1);
						}
                        onLoadDataSuccess(t, isRefresh, bean,
								component.isComponentList());
					}
				}
			}
		};
	}

    /**
     * These hooks are for subclasses. The defaults do nothing and supply no parameters.
     */
    protected void onLoadDataStart(T t, boolean isRefresh) {

    }

    protected void onLoadDataSuccess(final T t, final boolean isRefresh, final DDComponentBean child, final boolean isComponentList) {

	}

    protected void onLoadDataFail(final T t, NetCode code) {

	}

    protected JSONArray getLoadDataParams(final T t) {
		return null;
	}

	/**
	 * Finds the node by matching t against itemViews index by index, so itemViews must line up
	 * with nodes. With no nodes, node stays null.
	 */
	public void onLoadData(T t, boolean isRefresh) {
		onLoadDataStart(t, isRefresh);
        JSONArray params = getLoadDataParams(t);
		String node = null;
		if (nodes.size() > 0) {
			for (int i = 0; i < nodes.size(); i++) {
				final T listView = itemViews.get(i);
                if (t.equals(listView)) {
					node = nodes.get(i).id;
					break;
				}
			}
		}

		// A refresh asks for page 1, using the page's own parameters when present and otherwise
		// the component id. Loading more goes through the component-list config, with parameters
		// built from params, and asks for the page number stored in pages.
		if (isRefresh) {
			if (params != null && params.length() > 0) {
				loadComponentData(params, component, node, 1, size, getLoadDataCallback(t, isRefresh));
			} else {
				loadComponentData(component.id + "", component, node, 1, size, getLoadDataCallback(t, isRefresh));
			}
		} else {
			DDComponentConfig compoentConfig = component.getComponentList();
            Map<String, String> paramters = component.getComponentItemParamter(params, compoentConfig.id);
            loadComponentData(compoentConfig.id + "", paramters, component, node, pages.get(t), size, getLoadDataCallback(t, isRefresh));
		}
	}

	public void loadData() {
		// The loading cover appears at once, while the node lookup runs 500 ms later on mHandler.
		coverlayer_layout.showLoading();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				DDColumn column = listConfig.column;
				// 如果模块有栏目列表组件，栏目部分展示组件视图
				if (component.hasNode() && column != null && column.isVisiable) {
					// 获取栏目列表组件
					final DDComponentConfig nodeConfig = component.getCmpNodeConfig();
					JSONArray nodeDefault = nodeConfig.getNodeDefault();
					List<DDContentBean> nodesDefault = DDContentBean.parse(nodeDefault);
					// Default nodes configured on the node component are used as they are. Only an
					// empty default list triggers a network request.
					if (nodesDefault.size() != 0) {
						initView(nodesDefault);
					} else {
						loadComponentData(nodeConfig.id + "", component, null, new ObjectRCB<DDComponentBean>() {

                            @Override
                            public void onSuccess(DDComponentBean bean) {
                                if(!activityIsNULL()){
                                    List<DDContentBean> nodes = new ArrayList<>();
                                    nodes.addAll(bean.getNodeList());

                                    initView(nodes, true);
                                }
                            }

                            @Override
                            public void onError(NetCode code) {
                                DDToast.showToast(mContext, code.msg);
                                // The failure view appears only while the pager has no pages yet.
                                // Otherwise the cover is hidden and the existing pages stay in
                                // use.
                                if(pager_view.getAdapter() == null || pager_view.getAdapter().getCount() == 0){
                                    coverlayer_layout.showFailure();
                                }else{
                                    coverlayer_layout.hideAll();
                                }
                            }

                            @Override
                            public void onCache(DDComponentBean t) {
                                if(!activityIsNULL()){
                                    List<DDContentBean> nodes = new ArrayList<>();
                                    nodes.addAll(t.getNodeList());

                                    initView(nodes, true);
                                }
                            }
                        });
					}
				} else {
					// 没有栏目，或者栏目不展示时候，初始化视图
					List<DDContentBean> nodes = new ArrayList<>();
					initView(nodes);
				}
			}
		}, 500);
	}
	
	// 以首次加载方式初始化视图
	public void initView(List<DDContentBean> nodes) {
		initView(nodes, true);
	}
	
	/**
	 * Rebuilds the whole pager from nodes: it hides the cover, stores the nodes, sets up the tab
	 * strip and creates one page view per node.
	 */
	public void initView(List<DDContentBean> nodes, boolean isFirstLoad) {
		coverlayer_layout.hideAll();
		this.nodes = nodes;
		boolean isNoneColumn = false;
		DDColumn column = listConfig.column;
		// The tabs are hidden when the column config is missing, set invisible, or has no nodes.
		// isNoneColumn then keeps the tab height out of the top padding.
		if (column == null || !column.isVisiable) {
			isNoneColumn = true;
			columns_view.setVisibility(View.GONE);
		} else {
			if (nodes.size() == 0) {
				isNoneColumn = true;
				columns_view.setVisibility(View.GONE);
			} else {
				columns_view.setVisibility(View.VISIBLE);
				columns_view.setIndicatorStyle(column.cursorType);
				columns_view.setBackgroundDrawable(column.bg.getDrawable(mContext));
				FrameLayout.LayoutParams lpColumns = (FrameLayout.LayoutParams) columns_view.getLayoutParams();
				lpColumns.height = DDScreenUtils.to320(column.height);
				// The tab strip sits directly below the action bar, because the content is laid
				// out under the bar.
				lpColumns.topMargin = actionBar.getBarHeight();
				columns_view.setLayoutParams(lpColumns);
				columns_view.setIndicatorColor(column.cursorColor.getColor());
				columns_view.setShouldExpand(column.isSplit);
				columns_view.setTabPadding(DDScreenUtils.to320(column.space));
				columns_view.setTextSize(column.textSize);
				columns_view.setTabTextColor(column.getTextColor());
			}
		}
		ArrayList<T> arrayList = new ArrayList<T>();
		// 设置顶部填充
        int paddingTop = actionBar.getBarHeight();
        if (!isNoneColumn) {
            paddingTop += DDScreenUtils.to320(listConfig.column.height);
        }
        paddingTop += DDScreenUtils.to320(listConfig.listPaddingTop);
		// 设置底部填充
        int paddingBottom = DDScreenUtils.to320(module.uiPaddingBottom);

		if (nodes.size() == 0) {
			// Without nodes, a single page with a null tag is built, which matches getCount
			// returning 1.
			arrayList.add(getListLayout(null, 0, paddingTop, paddingBottom));
		} else {
			for (int i = 0, size = nodes.size(); i < size; i++) {
				DDContentBean node = nodes.get(i);
				DDComponentConfig cc = component.getCmpNodeConfig();
				// Each page's tag holds the node component's parameters, filled from that node's
				// maps. A subclass can hand this tag back as its load parameters.
				JSONArray params = cc.getParamters(node.maps);
				arrayList.add(getListLayout(params, i, paddingTop, paddingBottom));
			}
		}
        itemViews = arrayList;
		pager_view.setAdapter(new PagerAdapter() {
			
			@Override
			public CharSequence getPageTitle(int position) {
				if (nodes.size() == 0) {
					return "";
				}
				DDContentBean node = nodes.get(position);
				// The title is read from the node under the key that getMapping returns for
				// view_title, with title as the fallback.
				return node.getValue(component.getCmpNodeConfig().getMapping("view_title", "title"));
			}

			@Override
			public int getCount() {
				return nodes.size() == 0 ? 1 : nodes.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
                // Pages are the prebuilt itemViews, cast to View, so T must be a View. A page is
                // added to the container only when it has no parent.
                T t = itemViews.get(position);
                View holder = (View) t;
				if (holder.getParent() == null) {
					container.addView(holder, 0);
				}
                // When isFirstLoad is false, page 0 is attached without loading. In every other
                // case firstLoad runs, and it runs again each time the pager re-instantiates the
                // page.
                if (position == 0 && !isFirstLoad) {
                    // 如果是第一页，并且首次加载不后加载，则本次不显示第一页数据，否则直接加载并显示
				} else {
                    firstLoad(t);
				}
				return holder;
			}
		});
		columns_view.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		columns_view.setViewPager(pager_view);
	}

    protected T getListLayout(Object tag, final int position, final int paddingTop, final int paddingBottom) {
		return null;
	}

    protected void firstLoad(final T t) {
		
	}

    /**
     * Each list's adapter picks the view type and item view through DDComponentController, keyed
     * by the container type, the item's component_ui and its component style.
     */
    protected DDComponentAdapter getAdapter() {
        return new DDComponentAdapter() {


            @Override
            public int getViewTypeCount() {
                return DDComponentController.getCmpItemViewCount(getContainerType());
            }

            @Override
            public int getItemViewType(int position) {
                // 根据数据确定view type
                DDComponentBean item = (DDComponentBean) getItem(position);
                return DDComponentController.getCmpItemViewIndex(getContainerType(), item.config.component_ui.toString(), item.getComponentStyle());
            }

            public ViewHolder getItemView(int position) {

                DDComponentBean item = (DDComponentBean) getItem(position);
                DDListConfig listStyle = listConfig;
                // An item's own style config overrides the container's listConfig.
                if (item.config != null && item.config.style != null) {
                    listStyle = item.config.style;
                }

                return (ViewHolder) DDComponentController.getCmpItemView(getContainerType(), item.config.component_ui.toString(),
                        item.getComponentStyle(), mContext, module, listStyle);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                // A new view is built when nothing is recycled or the recycled view carries no
                // holder tag. If building throws, an empty View is returned and no data is bound
                // to it.
                if (convertView == null || convertView.getTag() == null) {
                    try {
                        holder = getItemView(position);
                        convertView = holder.holder;
                        convertView.setTag(holder);
                    } catch (Exception e) {
                        e.printStackTrace();
                        convertView = new View(mContext);
                    }

                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                if (holder != null) {
                    Object item = getItem(position);
                    holder.setData(position, item);
                }
                return convertView;
            }

        };
    }

}
