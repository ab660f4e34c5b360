/*
 * Binds the fragment_customer_free layout to a view model. It keeps final references to the
 * layout's views (ad banner, dimmer overlay, floating buttons, text items, map container) and a
 * bindable ViewModel slot. Every inflate and bind factory resolves the layout through
 * R.layout.fragment_customer_free, and the two-argument forms fill in DataBindingUtil's default
 * component. The subclass FragmentCustomerFreeBindingImpl supplies setViewModel and the logic that
 * copies model values onto the views.
 */
package com.galbevio.callerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.galbevio.callerapp.R;
import com.galbevio.callerapp.fragments.ViewModel;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tuann.floatingactionbuttonexpandable.FloatingActionButtonExpandable;

public abstract class FragmentCustomerFreeBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final View backgroundDimmer;

  @NonNull
  public final FloatingActionButton btnAction;

  @NonNull
  public final FloatingActionButton btnCancelDrive;

  @NonNull
  public final FloatingActionButton btnChooseCompany;

  @NonNull
  public final FloatingActionButtonExpandable btnInf;

  @NonNull
  public final AppCompatTextView btnLogin;

  @NonNull
  public final AppCompatTextView btnLogout;

  @NonNull
  public final FloatingActionButton btnMyLocation;

  @NonNull
  public final FloatingActionButton btnNewDrive;

  @NonNull
  public final AppCompatTextView cardDetails;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final AppCompatTextView txtExitApp;

  @NonNull
  public final AppCompatTextView txtListDriver;

  @NonNull
  public final AppCompatTextView txtMyFavorites;

  @NonNull
  public final AppCompatTextView txtNewFavorite;

  @NonNull
  public final AppCompatTextView txtSettings;

  /**
   * The model currently bound, or null until setViewModel runs. The subclass writes it, and
   * getViewModel only reads it back.
   */
  @Bindable
  protected ViewModel mViewModel;

  /**
   * Receives views the subclass has already located. _localFieldCount tells the base how many
   * observable objects it tracks, and the subclass passes 1, for the view model alone.
   */
  protected FragmentCustomerFreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, View backgroundDimmer, FloatingActionButton btnAction,
      FloatingActionButton btnCancelDrive, FloatingActionButton btnChooseCompany,
      FloatingActionButtonExpandable btnInf, AppCompatTextView btnLogin,
      AppCompatTextView btnLogout, FloatingActionButton btnMyLocation,
      FloatingActionButton btnNewDrive, AppCompatTextView cardDetails, FragmentContainerView map,
      AppCompatTextView txtExitApp, AppCompatTextView txtListDriver,
      AppCompatTextView txtMyFavorites, AppCompatTextView txtNewFavorite,
      AppCompatTextView txtSettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.backgroundDimmer = backgroundDimmer;
    this.btnAction = btnAction;
    this.btnCancelDrive = btnCancelDrive;
    this.btnChooseCompany = btnChooseCompany;
    this.btnInf = btnInf;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.btnMyLocation = btnMyLocation;
    this.btnNewDrive = btnNewDrive;
    this.cardDetails = cardDetails;
    this.map = map;
    this.txtExitApp = txtExitApp;
    this.txtListDriver = txtListDriver;
    this.txtMyFavorites = txtMyFavorites;
    this.txtNewFavorite = txtNewFavorite;
    this.txtSettings = txtSettings;
  }

  /**
   * An implementation has to register the model for change callbacks and schedule a rebind, not
   * just store it, or later property changes never reach the views.
   */
  public abstract void setViewModel(@Nullable ViewModel viewModel);

  @Nullable
  public ViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
   * layout parameters for the layout's top view.
   */
  @NonNull
  public static FragmentCustomerFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomerFreeBinding>inflateInternal(inflater, R.layout.fragment_customer_free, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the top view gets no layout parameters from a container.
   */
  @NonNull
  public static FragmentCustomerFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomerFreeBinding>inflateInternal(inflater, R.layout.fragment_customer_free, null, false, component);
  }

  /**
   * The view is expected to be the root of an inflated fragment_customer_free layout;
   * DataBindingUtil returns the existing binding when the view is already bound.
   */
  public static FragmentCustomerFreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomerFreeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding type.
    return (FragmentCustomerFreeBinding)bind(component, view, R.layout.fragment_customer_free);
  }
}
