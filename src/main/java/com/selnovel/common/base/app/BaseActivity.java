/*
 * Activity base that, in onCreate, sets the layout from getLayoutId and binds ButterKnife views.
 * It then calls initView, initListener and initData in that order, each with the same saved-state
 * Bundle. onDestroy unbinds the views and drops the presenter reference.
 */
package com.selnovel.common.base.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selnovel.common.mvp.BasePresenter;
import contract.MvpView;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements MvpView {
   public final String simpleName = this.getClass().getSimpleName();
   public Activity activity;
   @Nullable
   public P presenter;
   public Unbinder unbinder;


   public abstract int getLayoutId(@Nullable Bundle savedInstanceState);

   public abstract void initData(@Nullable Bundle savedInstanceState);

   public abstract void initView(@Nullable Bundle savedInstanceState);

   public abstract void initListener(@Nullable Bundle savedInstanceState);

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.activity = this;
      try {
         int layoutId = getLayoutId(savedInstanceState);
         // A layout id of 0 skips both setContentView and binding, which leaves unbinder null.
         if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
         }
      } catch (Exception e) {
         // InflateException is rethrown; other failures in layout or binding are printed and
         // rethrown as well, so initialization does not go on with unbound views.
         if (e instanceof InflateException) throw e;
         e.printStackTrace();
         throw e;
      }
      // Views are set up before listeners, and listeners before data, so each step can rely on the
      // one before it.
      initView(savedInstanceState);
      initListener(savedInstanceState);
      initData(savedInstanceState);
   }

   @Nullable
   @Override
   public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
      return super.onCreateView(name, context, attrs);
   }


   @Override
   public void onDestroy() {
      super.onDestroy();
      // Unbinder.EMPTY is skipped, and unbinder is cleared in either case.
      if (unbinder != null && unbinder != Unbinder.EMPTY) {
         unbinder.unbind();
      }
      unbinder = null;
      presenter = null;
   }
}
