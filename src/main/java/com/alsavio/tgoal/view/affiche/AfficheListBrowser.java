/*
 * Lists announcements held in the application's raw cache as a pageable list and routes each
 * tapped item by its type. requestItems asks the service wrapper for the next page of the
 * PollTaskMark. receiveResult lets the base class handle each result and, when the mark's status
 * is 0, passes the current time in seconds to handleMobMessage. The adapter reads the cached list
 * on every call and tags each row with its AfficheInfo. onItemClick reads that tag back to open an
 * in-app screen, an installed store app or the web shop screen, or to run a client update check.
 */
package com.alsavio.tgoal.view.affiche;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.AfficheInfo;
import com.alsavio.tgoal.bean.WebItemInfo;
import com.alsavio.tgoal.frame.MyRecordListFrame;
import com.alsavio.tgoal.frame.UserFriendsFrame;
import com.alsavio.tgoal.frame.WebShopFrame;
import com.alsavio.tgoal.task.PollTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.util.PackageUtils;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.t.goalui.browser.ListItemBrowser;

/**
 * 公告
 */
public class AfficheListBrowser extends ListItemBrowser<PhoApplication> {

    public AfficheListBrowser(Context context) {
        super(context);
    }

    @Override
    protected void setListViewParameters(ListView listView) {
        super.setListViewParameters(listView);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(getResources().getDrawable(R.drawable.record_divider));
        listView.setDividerHeight(2);
    }


    @Override
    protected boolean isPageable() {

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // bindItem sets this tag on every bind, so a recycled row always carries the item it
        // currently shows.
        AfficheInfo info = (AfficheInfo) view.getTag(R.id.value_tag);
        if (info != null) {
            int type = info.getType();

            // Any type above 4 starts a client update check; types 0 and below, like other
            // unmatched values, do nothing.
            if (type > 4) {// 专门预留给客户端提示
                app.getServiceWraper().checkClientUpdate(
                        app,
                        app.getTaskMarkPool().createClientUpdateTaskMark(
                                false));
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                switch (type) {
                    case 1:
                        intent.setClass(app, UserFriendsFrame.class);
                        // setPackage keeps the intent inside this app; the external-app branches
                        // of type 4 omit it, so the system resolves the URI.
                        intent.setPackage(app.getPackageName());
                        intent.putExtra(
                                "m_new_friend_activity_intent",
                                true);
                        // Each branch sets FLAG_ACTIVITY_NEW_TASK before starting through app,
                        // which Android requires when the starting context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        app.startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(app, MyRecordListFrame.class);
                        intent.setPackage(app.getPackageName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        app.startActivity(intent);
                        break;
                    case 3:
                        openWebShop(intent, info);
                        break;
                    case 4: {
                        // uriType 1 and 2 try an external app by package name, with paramUri as
                        // the data. If the package is missing or startActivity throws (for example
                        // ActivityNotFoundException when nothing handles the URI), the web shop
                        // opens with paramUrl instead.
                        int uriType = info.getUriType();
                        switch (uriType) {
                            case 1: {
                                if (PackageUtils.isPkgInstalled(app, "com.taobao.taobao")) {
                                    try {
                                        intent.setData(Uri.parse(info.getParamUri()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        app.startActivity(intent);
                                    } catch (Exception e) {
                                        // The same Intent is reused, so the data and flags set
                                        // above are still on it when openWebShop adds its explicit
                                        // class.
                                        openWebShop(intent, info);
                                    }
                                } else {
                                    openWebShop(intent, info);
                                }
                            }
                            break;
                            case 2: {
                                if (PackageUtils.isPkgInstalled(app, "com.jingdong.app.mall")) {
                                    try {
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setData(Uri.parse(info.getParamUri()));
                                        app.startActivity(intent);
                                    } catch (Exception e) {
                                        openWebShop(intent, info);
                                    }
                                } else {
                                    openWebShop(intent, info);
                                }
                            }
                            break;
                            case -1:
                            default:
                                // Other uriTypes open the web shop only when paramUrl is
                                // non-empty; otherwise the tap does nothing.
                                if ((!CommonUtils.isEmptyString(info.getParamUrl()))) {
                                    openWebShop(intent, info);
                                }
                                break;
                        }
                    }
                    break;
                    default:
                        // do nothing
                        break;

                }
            }
        }
    }

    /**
     * Copies id, title, content and paramUrl into a WebItemInfo passed as the m_shop_intent extra.
     * The explicit WebShopFrame class sets the target even if the intent already carries a data
     * URI.
     */
    private void openWebShop(Intent intent, AfficheInfo info) {
        WebItemInfo shop = new WebItemInfo();
        shop.setId(info.getId());
        shop.setTitle(info.getTitle());
        shop.setContent(info.getContent());
        shop.setUrl(info.getParamUrl());
        intent.setPackage(app.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("m_shop_intent", shop);
        intent.setClass(app, WebShopFrame.class);
        app.startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    protected BaseAdapter createAdapter() {

        return new AfficheAdapter();
    }


    @Override
    protected void requestItems(TaskMark mark) {
        // The cast requires every mark passed here to be a PollTaskMark; its page info supplies
        // the index of the page to fetch.
        PollTaskMark pollTaskMark = (PollTaskMark) mark;

        app.getServiceWraper().getAffiche(this, mark,
                pollTaskMark.getPageInfo().getNextPageIndex());
    }

    @Override
    public void receiveResult(TaskMark mark, ActionException e, Object result) {
        // The base class handles the result first; the extra report needs a PollTaskMark whose
        // status is 0.
        super.receiveResult(mark, e, result);
        if (mark instanceof PollTaskMark && mark.getTaskStatus() == 0) {
            Message msg = new Message();
            msg.what = 5520;
            // Milliseconds are divided by 1000 as a long, e.g. 12345678 ms becomes 12345 s.
            msg.obj = System.currentTimeMillis() / 1000l;
            app.handleMobMessage(msg);
        }
    }

    private class AfficheAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Count and items are read from the cache on each call, so the list shows whatever the
            // cache holds when the adapter next redraws.
            return app.getPhoRawCache().getAfficheInfos().size();
        }

        @Override
        public AfficheInfo getItem(int position) {
            return app.getPhoRawCache().getAfficheInfos().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, not the announcement's own id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then recycled; bindItem refills them for each position.
            if (convertView == null) {
                convertView = createItemView();
            }
            bindItem(convertView, getItem(position), position);
            return convertView;

        }

        private View createItemView() {
            View convertView = LayoutInflater.from(
                    AfficheListBrowser.this.getContext()).inflate(
                    R.layout.affiche_item_layout, null);
            ItemHolder holder = new ItemHolder();
            holder.totalLayout = (LinearLayout) convertView
                    .findViewById(R.id.total_layout);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.message_title);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.message_content);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.message_date);
            // The holder lives under holder_tag, apart from value_tag, so both can sit on one row.
            convertView.setTag(R.id.holder_tag, holder);
            return convertView;
        }

        private void bindItem(View convertView, AfficheInfo info, int position) {
            convertView.setTag(R.id.value_tag, info);

            ItemHolder holder = (ItemHolder) convertView
                    .getTag(R.id.holder_tag);

            holder.titleView.setText(info.getTitle());

            holder.contentView.setText(info.getContent());

            // Rows alternate: even positions (0, 2, …) get the light gray, odd ones the deep gray.
            if (position % 2 == 0) {
                holder.totalLayout
                        .setBackgroundResource(R.color.match_record_item_background_gray_light_color);
            } else {
                holder.totalLayout
                        .setBackgroundResource(R.color.match_record_item_background_gray_deep_color);
            }

            long createTime = info.getCreatTime();
            long currentTime = DateTimeUtils.getDateStartTime(System
                    .currentTimeMillis());
            // Announcements created before the time DateTimeUtils.getDateStartTime returns for now
            // use timeFormat; the rest use the affiche_message_time string around
            // currDayTimeFormat.
            if (createTime < currentTime) {
                holder.dateView.setText(DateTimeUtils.timeFormat(createTime));
            } else {
                holder.dateView.setText(getResources().getString(
                        R.string.affiche_message_time,
                        DateTimeUtils.currDayTimeFormat(createTime)));
            }
        }
    }

    private class ItemHolder {

        public LinearLayout totalLayout;

        public TextView titleView;

        public TextView contentView;

        public TextView dateView;
    }
}
