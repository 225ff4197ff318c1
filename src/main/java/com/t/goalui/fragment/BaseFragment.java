/*
 * Base fragment that caches its hosting activity and application on attach. It routes messages
 * through a lazily created handler back to handleChainMessage, which subclasses override.
 * onCreateView is final and forwards to createView. The handler holds the fragment only weakly, so
 * queued messages do not keep it alive and are dropped once it is collected.
 */
package com.t.goalui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldetro.AMApplication;
import com.t.goalui.AActivity;

import java.lang.ref.WeakReference;

public abstract class BaseFragment<A extends AMApplication> extends Fragment {
   protected A app;
   protected AActivity activity;

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // The host must be an AActivity or this cast throws; app is then read from that activity, so
      // both fields stay null until attach.
      this.activity = (AActivity) activity;
      this.app = (A) this.activity.getApplication();
   }

   protected abstract View createView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState);

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState) {
      return createView(inflater, container, savedInstanceState);
   }

   private Handler messageHandler;

   protected void sendMessage(Message msg) {
      if (messageHandler == null) {
         messageHandler = new WeakHandler(this);
      }

      messageHandler.sendMessage(msg);
   }

   protected void sendEmptyMessage(int param) {
      if (messageHandler == null) {
         messageHandler = new WeakHandler(this);
      }

      messageHandler.sendEmptyMessage(param);
   }

   protected void sendEmptyMessageDelayed(int param, long delay) {
      // cancelMessages creates the handler if needed, so it must run first; it also clears pending
      // messages with the same code, leaving one scheduled at a time.
      cancelMessages(param);
      messageHandler.sendEmptyMessageDelayed(param, delay);
   }

   protected void cancelMessages(int param) {
      if (messageHandler == null) {
         messageHandler = new WeakHandler(this);
      }

      messageHandler.removeMessages(param);
   }

   public void handleChainMessage(Message msg) {
   }

   private static class WeakHandler extends Handler {
      private final WeakReference<BaseFragment> ref;

      public WeakHandler(BaseFragment referencePage) {
         ref = new WeakReference<BaseFragment>(referencePage);
      }

      @Override
      public void handleMessage(Message msg) {
         BaseFragment referencePage = ref.get();
         if (referencePage != null) {
            referencePage.handleChainMessage(msg);
         }
      }
   }

   protected void dispatchToActivity(Message msg) {
      // activity is only set in onAttach, so this needs an attached fragment.
      activity.subHandleMessage(msg);
   }

   public void flushView(int fullRefreshCount) {
   }
}
