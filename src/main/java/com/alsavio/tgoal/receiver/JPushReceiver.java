/*
 * Handles JPush broadcasts and branches on the intent action. When a notification arrives, it
 * parses the JSON extra string and picks a branch from its message_type. It fills a
 * MatchInviteInfo or a UserPostInfo and passes it to the PhoApplication singleton inside an
 * android.os.Message with a numeric what code. When a notification is tapped, it first checks the
 * login state, then starts one of several activities chosen from the payload. Every other action
 * is only logged, and the extras of every broadcast are dumped to the log first.
 */
package com.alsavio.tgoal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.AfficheInfo;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.MatchInviteInfo;
import com.alsavio.tgoal.bean.UserPostInfo;
import com.alsavio.tgoal.bean.WebItemInfo;
import com.alsavio.tgoal.frame.AccountFrame;
import com.alsavio.tgoal.frame.MyRecordListFrame;
import com.alsavio.tgoal.frame.SplashFrame;
import com.alsavio.tgoal.frame.UserFriendsFrame;
import com.alsavio.tgoal.frame.WebShopFrame;
import com.alsavio.tgoal.util.PackageUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收 JPush 广播，转发推送消息并处理通知点击
 */
public class JPushReceiver extends BroadcastReceiver {
    /**
     * Log tag used by every log call here, including the static bundleToString.
     */
    private static final String TAG = "JPush";
    /**
     * Set again from the application singleton at the start of each onReceive; openNotification
     * reads its own local copy instead.
     */
    private PhoApplication app;
    @Override
    public void onReceive(Context context, Intent intent) {
        app = (PhoApplication) PhoApplication.getInstance();
        Bundle bundle = intent.getExtras();
        // The extras dump is built before any branch, so it runs for every action, unhandled ones
        // included.
        Log.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // EXTRA_EXTRA holds the custom payload as a JSON string; if it fails to parse, the
            // catch below prints the trace, nothing is forwarded, and the notification-id logging
            // after the try still runs.
            String content = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                JSONObject object = new JSONObject(content);
                // message_type 决定转发给应用的消息
                if (object!=null){
                    // optInt returns 0 for a missing or non-numeric message_type, so such payloads
                    // match no branch and are dropped; for example {"message_type":10001,...}
                    // becomes a UserPostInfo sent with code 5524.
                    if (object.optInt("message_type")==2){
                        // Type 2 carries no data; only the bare code 5514 goes to the application.
                        app.handleMobEmptyMessage(5514);
                    }else if (object.optInt("message_type")==10000){
                        Message msg=new Message();
                        MatchInviteInfo info=new MatchInviteInfo();
                        info.setType(object.optInt("type"));
                        // A missing "type" key also reads as 0, so it takes this full-detail
                        // branch with code 5517; any other value sends only id, nick name and
                        // match name with code 5518.
                        if(info.getType()==0) {
                            // Missing keys do not fail: optLong gives 0 and optString gives an
                            // empty string.
                            info.setId(object.optLong("match_id"));
                            info.setMatchName(object.optString("match_name"));
                            info.setCreatorId(object.optLong("creator_id"));
                            info.setImageUrl(object.optString("image_url"));
                            info.setCourtAddress(object.optString("court_address"));
                            info.setNickName(object.optString("nick_name"));
                            msg.what=5517;
                        }else {
                            info.setId(object.optLong("match_id"));
                            info.setNickName(object.optString("nick_name"));
                            info.setMatchName(object.optString("match_name"));
                            msg.what=5518;
                        }
                        msg.obj=info;
                        app.handleMobMessage(msg);
                    }else if (object.optInt("message_type")==10001){
                        Message msg=new Message();
                        UserPostInfo info=new UserPostInfo();
                        info.setNickName(object.optString("nick_name"));
                        info.setContent(object.optString("content"));
                        // The user id is taken from ope_user_id, not from a plain user_id key.
                        info.setUserId(object.optLong("ope_user_id"));
                        info.setImageUrl(object.optString("image_url"));
                        msg.what=5524;
                        msg.obj=info;
                        app.handleMobMessage(msg);
                    }else if (object.optInt("message_type")==10002){
                        Message msg=new Message();
                        UserPostInfo info=new UserPostInfo();
                        info.setNickName(object.optString("nick_name"));
                        info.setContent(object.optString("content"));
                        info.setTeamId(object.optLong("team_id"));
                        msg.what=5526;
                        msg.obj=info;
                        app.handleMobMessage(msg);
                    }else if (object.optInt("message_type")==10003){
                        Message msg=new Message();
                        UserPostInfo info=new UserPostInfo();
                        info.setNickName(object.optString("nick_name"));
                        info.setContent(object.optString("content"));
                        info.setTeamId(object.optLong("team_id"));
                        msg.what=5525;
                        msg.obj=info;
                        app.handleMobMessage(msg);
                    }else if (object.optInt("message_type")==10006) {
                        Message msg=new Message();
                        UserPostInfo info=new UserPostInfo();
                        info.setNickName(object.optString("nick_name"));
                        info.setContent(object.optString("content"));
                        msg.what=5527;
                        msg.obj=info;
                        app.handleMobMessage(msg);
                    }else if (object.optInt("message_type")==10009) {
                        Message msg=new Message();
                        UserPostInfo info=new UserPostInfo();
                        info.setNickName(object.optString("nick_name"));
                        info.setContent(object.optString("content"));
                        msg.what=5528;
                        msg.obj=info;
                        app.handleMobMessage(msg);
                    }else if (object.optInt("message_type")==10008) {
                        Message msg=new Message();
                        UserPostInfo info=new UserPostInfo();
                        info.setContent(object.optString("content"));
                        msg.what=5529;
                        msg.obj=info;
                        app.handleMobMessage(msg);
                    }else if (object.optInt("message_type")==10007) {
                        Message msg=new Message();
                        UserPostInfo info=new UserPostInfo();
                        info.setContent(object.optString("content"));
                        msg.what=5530;
                        msg.obj=info;
                        app.handleMobMessage(msg);
                    }else if (object.optInt("message_type")==10004) {
                        Message msg=new Message();
                        UserPostInfo info=new UserPostInfo();
                        info.setNickName(object.optString("nick_name"));
                        info.setContent(object.optString("content"));
                        info.setTeamId(object.optLong("team_id"));
                        info.setImageUrl(object.optString("image_url"));
                        info.setTeamName(object.optString("team_name"));
                        msg.what=5531;
                        msg.obj=info;
                        app.handleMobMessage(msg);
                    }else if (object.optInt("message_type")==10005) {
                        Message msg=new Message();
                        UserPostInfo info=new UserPostInfo();
                        info.setNickName(object.optString("nick_name"));
                        info.setContent(object.optString("content"));
                        info.setTeamId(object.optLong("team_id"));
                        info.setImageUrl(object.optString("image_url"));
                        info.setTeamName(object.optString("team_name"));
                        msg.what=5532;
                        msg.obj=info;
                        app.handleMobMessage(msg);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e(TAG, "[MyReceiver] 接收到推送下来的通知");
            Log.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            openNotification(context, bundle);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.e(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Runs when the user taps a notification and turns the tap into one activity start: the login
     * screen, the splash screen, or a screen chosen by the payload's message_type.
     */
    private void openNotification(Context context, Bundle bundle){
        PhoApplication app = (PhoApplication) PhoApplication.getInstance();
        BaseUserInfo userInfo = app.getSharedPrefManager().getUserInfo();
        // A user id of 0 or an unfinished registration sends the user to AccountFrame, and the
        // payload is never read.
        if(app.getUserId_2() == 0 || userInfo.isNeedRegist()){
            Intent i=new Intent(app,AccountFrame.class);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // setPackage limits the intent to this app's own components.
            i.setPackage(app.getPackageName());
            app.startActivity(i);
            return;
        }
        String content = bundle.getString(JPushInterface.EXTRA_EXTRA);
        AfficheInfo info = new AfficheInfo();
        try {
            // Title and text come from the notification's standard extras; every other field comes
            // from the JSON extra.
            info.setTitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
            info.setContent(bundle.getString(JPushInterface.EXTRA_ALERT));
            // Any exception while parsing, such as malformed JSON, falls into the catch, which
            // opens SplashFrame so the tap still opens the app.
            JSONObject object = new JSONObject(content);
            if (object!=null){
                info.setCreatTime(object.optLong("release_time"));
                info.setParamId(object.optLong("param_id"));
                info.setParamUrl(object.optString("param_url"));
                info.setUriType(object.optInt("param_uri_type"));
                info.setParamUri(object.optString("param_uri"));
                // message_type here picks the target screen: 1 to 4 are routed, and any other
                // value, including a missing key read as 0, starts nothing.
                info.setType(object.optInt("message_type"));
            }
            if (info == null) return;
        } catch (Exception e) {
            Intent intentSplash=new Intent(Intent.ACTION_VIEW);
            intentSplash.setClass(context, SplashFrame.class);
            intentSplash.setPackage(context.getPackageName());
            intentSplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentSplash);
            return;
        }
        // One ACTION_VIEW intent is shared by every branch and by openWebShop, which gives it its
        // target class.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        switch (info.getType()){
            case 1:
                    intent.setClass(context, UserFriendsFrame.class);
                    intent.setPackage(context.getPackageName());
                    // Both extras mark that the screen was entered from the notification bar.
                    intent.putExtra("m_new_friend_activity_intent", true);//从通知栏进入
                    intent.putExtra("outside_entrance_type", true);//从通知栏进入
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
            case 2:
                intent.setClass(context, MyRecordListFrame.class);
                intent.setPackage(context.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("outside_entrance_type",true);//从通知栏进入
                context.startActivity(intent);
                return;
            // Type 3 always opens the in-app web page.
            case 3:openWebShop(context,intent,info);return;
            case 4:
                // For type 4, uri types 1 and 2 each try to pass param_uri to an external app
                // named by a hard-coded package; if that app is not installed, or startActivity
                // throws, the in-app web page opens instead, and other uri types go straight to
                // it.
                switch (info.getUriType()){
                    case 1:
                        if (PackageUtils.isPkgInstalled(context,"com.taobao.taobao")){
                            try {
                                intent.setData(Uri.parse(info.getParamUri()));
                                // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                // started from a receiver context, not an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }catch (Exception e){
                                openWebShop(context,intent,info);
                            }
                        }else{
                            openWebShop(context,intent,info);
                        }
                        return;
                    case 2:
                        if (PackageUtils.isPkgInstalled(context,"com.jingdong.app.mall")){
                            try {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.parse(info.getParamUri()));
                                context.startActivity(intent);
                            }catch (Exception e){
                                openWebShop(context,intent,info);
                            }
                        }else{
                            openWebShop(context,intent,info);
                        }
                        return;
                    default:openWebShop(context,intent,info);
                }return;
            // Unrecognised types return without starting any activity.
            default:
                return;
        }
    }

    /**
     * Copies id, title, content and param_url into a WebItemInfo, passes it as the "m_shop_intent"
     * extra and starts WebShopFrame with the intent handed in, so the caller's ACTION_VIEW action
     * is kept.
     */
    private void openWebShop(Context context, Intent intent, AfficheInfo info) {
        WebItemInfo webItem = new WebItemInfo();
        webItem.setId(info.getId());
        webItem.setTitle(info.getTitle());
        webItem.setContent(info.getContent());
        webItem.setUrl(info.getParamUrl());
        intent.setPackage(context.getPackageName());
        // setFlags replaces any flags already on the shared intent, leaving only NEW_TASK, which a
        // non-Activity context needs to start an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("m_shop_intent", webItem);
        intent.putExtra("outside_entrance_type", true);

        // setClass sets the target explicitly, so the intent resolves to WebShopFrame even when it
        // came from a type-4 branch.
        intent.setClass(context, WebShopFrame.class);
        context.startActivity(intent);
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Builds one line per bundle entry; the notification id is read as an int and the
        // connection flag as a boolean because getString returns null for values that are not
        // strings.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty payload is skipped with an info log, so nothing is printed for that
                // key.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each JSON field gets its own line under the outer key; for example, an extra
                    // of {"message_type":2} gives a line ending in "value: [message_type - 2]".
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                }

            } else {
                // Every other key is printed through getString, so a value that is not a string
                // shows as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
