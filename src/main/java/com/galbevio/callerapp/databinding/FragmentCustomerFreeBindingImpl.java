/*
 * Implements the binding for this layout and tracks pending updates as bits in mDirtyFlags. The
 * constructor collects the layout's views into an index-addressed array, hands them to the
 * superclass and schedules a first full bind. Later changes come in two ways: setViewModel sets
 * bit 0x1, and the model's property-change events arrive through onFieldChange and set one bit per
 * property. executeBindings takes a snapshot of the flags and clears them under the lock. It then
 * reads only the properties whose bit, the model bit or the full-refresh bit 0x80 is set, and
 * applies them to btnCancelDrive, btnNewDrive and btnInf. Every access to the flags is
 * synchronized on the instance, so a bit set on another thread is not lost between snapshot and
 * clear.
 */
package com.galbevio.callerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galbevio.callerapp.BR;
import com.galbevio.callerapp.R;

public class FragmentCustomerFreeBindingImpl extends FragmentCustomerFreeBinding {

    /**
     * The layout has no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 0 to 3 are absent here; they are
     * the root and the three buttons whose tags the constructor clears, and are found through
     * those tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map, 4);
        sViewsWithIds.put(R.id.btn_choose_company, 5);
        sViewsWithIds.put(R.id.adView, 6);
        sViewsWithIds.put(R.id.btn_myLocation, 7);
        sViewsWithIds.put(R.id.btn_action, 8);
        sViewsWithIds.put(R.id.txt_settings, 9);
        sViewsWithIds.put(R.id.txt_listDriver, 10);
        sViewsWithIds.put(R.id.txt_MyFavorites, 11);
        sViewsWithIds.put(R.id.txt_exitApp, 12);
        sViewsWithIds.put(R.id.txtNewFavorite, 13);
        sViewsWithIds.put(R.id.btnLogin, 14);
        sViewsWithIds.put(R.id.btnLogout, 15);
        sViewsWithIds.put(R.id.cardDetails, 16);
        sViewsWithIds.put(R.id.background_dimmer, 17);
    }
    /**
     * Root RelativeLayout from slot 0, which carries the root tag.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentCustomerFreeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size, covering slots 0 through 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast index must match the superclass parameter order: bindings[3] becomes
     * btnCancelDrive, bindings[1] becomes btnInf and bindings[2] becomes btnNewDrive.
     */
    private FragmentCustomerFreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.gms.ads.AdView) bindings[6]
            , (android.view.View) bindings[17]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (com.tuann.floatingactionbuttonexpandable.FloatingActionButtonExpandable) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        // The tags that marked the bound views are cleared once they have been located.
        this.btnCancelDrive.setTag(null);
        this.btnInf.setTag(null);
        this.btnNewDrive.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root, so a later bind(view) finds it instead of creating
        // another.
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings applies every model value.
        invalidateAll();
    }

    /**
     * Replaces all flags with bit 0x80 alone. Every mask in executeBindings includes that bit, so
     * every view update runs. requestRebind schedules executeBindings instead of running it right
     * away.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True while any bit is left; executeBindings resets the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel
        if (BR.viewModel == variableId) {
            setViewModel((com.galbevio.callerapp.fragments.ViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    /**
     * updateRegistration(0, ...) moves the change listener from the old model to the new one under
     * local field 0, matching the count of 1 given to the superclass. Bit 0x1 is in every mask, so
     * all views refresh. A null model yields the defaults 0, false and null.
     */
    public void setViewModel(@Nullable com.galbevio.callerapp.fragments.ViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Local field 0 is the only tracked object; returning true makes the base request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.galbevio.callerapp.fragments.ViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a changed property id into its dirty bit; for example, a fabTextColor change sets 0x8,
     * which the 0x89 mask later picks up. BR._all sets the model bit and refreshes everything, and
     * an unknown id returns false so no rebind follows. fabBgColor has no bit of its own here, so
     * it is reapplied only when bit 0x1 or 0x80 is set.
     */
    private boolean onChangeViewModel(com.galbevio.callerapp.fragments.ViewModel ViewModel, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // visibleBtnInfo
        else if (fieldId == BR.visibleBtnInfo) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // fabContent
        else if (fieldId == BR.fabContent) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // fabTextColor
        else if (fieldId == BR.fabTextColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // enabledBtnNewDrive
        else if (fieldId == BR.enabledBtnNewDrive) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // enabledBtnCancelDrive
        else if (fieldId == BR.enabledBtnCancelDrive) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // visibleBtnCancelDrive
        else if (fieldId == BR.visibleBtnCancelDrive) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copying and zeroing the flags under the lock means bits set during this pass cause a new
     * pass instead of being dropped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFabContent = null;
        boolean viewModelEnabledBtnCancelDrive = false;
        int viewModelVisibleBtnCancelDrive = 0;
        int viewModelVisibleBtnInfo = 0;
        float viewModelEnabledBtnCancelDriveViewAlpha = 0;
        int viewModelFabTextColor = 0;
        int viewModelFabBgColor = 0;
        com.galbevio.callerapp.fragments.ViewModel viewModel = mViewModel;
        float viewModelEnabledBtnNewDriveViewAlpha = 0;
        boolean viewModelEnabledBtnNewDrive = false;

        // 0xff covers bits 0 to 7; bits 8 to 11 are only ever added to the local copy below.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xA1 is the model bit 0x1, the enabledBtnCancelDrive bit 0x20 and the full bit 0x80.
            // A dirty value of 0x20 gives 0x20 & 0xA1 = 0x20, so the property is read.
            if ((dirtyFlags & 0xA1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabledBtnCancelDrive
                        viewModelEnabledBtnCancelDrive = viewModel.isEnabledBtnCancelDrive();
                    }
                // Records which branch of the enabled test applies. A disabled button is then
                // drawn at 0.65 opacity and an enabled one at 1.0.
                if((dirtyFlags & 0xA1L) != 0) {
                    if(viewModelEnabledBtnCancelDrive) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.enabledBtnCancelDrive ? 1.0f : 0.65f
                    viewModelEnabledBtnCancelDriveViewAlpha = ((viewModelEnabledBtnCancelDrive) ? (1.0f) : (0.65f));
            }
            // 0x89 is the model bit, the fabTextColor bit 0x8 and the full bit.
            if ((dirtyFlags & 0x89L) != 0) {

                if (viewModel != null) {
                    // read viewModel.fabTextColor
                    viewModelFabTextColor = viewModel.getFabTextColor();
                }
            }
            // 0x81 has only the model and full bits, so fabBgColor is reread only on those.
            if ((dirtyFlags & 0x81L) != 0) {

                if (viewModel != null) {
                    // read viewModel.fabBgColor
                    viewModelFabBgColor = viewModel.getFabBgColor();
                }
            }
            // 0x85 is the model bit, the fabContent bit 0x4 and the full bit.
            if ((dirtyFlags & 0x85L) != 0) {

                if (viewModel != null) {
                    // read viewModel.fabContent
                    viewModelFabContent = viewModel.getFabContent();
                }
            }
            // 0x91 is the model bit, the enabledBtnNewDrive bit 0x10 and the full bit.
            if ((dirtyFlags & 0x91L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabledBtnNewDrive
                        viewModelEnabledBtnNewDrive = viewModel.isEnabledBtnNewDrive();
                    }
                if((dirtyFlags & 0x91L) != 0) {
                    if(viewModelEnabledBtnNewDrive) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.enabledBtnNewDrive ? 1.0f : 0.65f
                    viewModelEnabledBtnNewDriveViewAlpha = ((viewModelEnabledBtnNewDrive) ? (1.0f) : (0.65f));
            }
            // 0xC1 is the model bit, the visibleBtnCancelDrive bit 0x40 and the full bit.
            if ((dirtyFlags & 0xC1L) != 0) {

                if (viewModel != null) {
                    // read viewModel.visibleBtnCancelDrive
                    viewModelVisibleBtnCancelDrive = viewModel.getVisibleBtnCancelDrive();
                }
            }
            // 0x83 is the model bit, the visibleBtnInfo bit 0x2 and the full bit.
            if ((dirtyFlags & 0x83L) != 0) {

                if (viewModel != null) {
                    // read viewModel.visibleBtnInfo
                    viewModelVisibleBtnInfo = viewModel.getVisibleBtnInfo();
                }
            }
        }
        // With a null model the value stays false, so the button becomes unclickable and is drawn
        // at 0.65 alpha.
        if ((dirtyFlags & 0xA1L) != 0) {

            this.btnCancelDrive.setClickable(viewModelEnabledBtnCancelDrive);
            // View.setAlpha exists only from API 11, so older platforms keep the button opaque.
            if (getBuildSdkInt() >= 11) {
                this.btnCancelDrive.setAlpha(viewModelEnabledBtnCancelDriveViewAlpha);
            }
        }
        if ((dirtyFlags & 0xC1L) != 0) {

            // The int goes straight to setVisibility, so the model must supply View.VISIBLE,
            // INVISIBLE or GONE; the null-model default 0 equals VISIBLE.
            this.btnCancelDrive.setVisibility(viewModelVisibleBtnCancelDrive);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            this.btnInf.setVisibility(viewModelVisibleBtnInfo);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            // Static adapters on ViewModel apply the colour, text and text colour to the
            // expandable button.
            com.galbevio.callerapp.fragments.ViewModel.setBgColor(this.btnInf, viewModelFabBgColor);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            com.galbevio.callerapp.fragments.ViewModel.setContent(this.btnInf, viewModelFabContent);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            com.galbevio.callerapp.fragments.ViewModel.setTextColor(this.btnInf, viewModelFabTextColor);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            // Same clickable and alpha rule as the cancel button, driven by enabledBtnNewDrive.
            this.btnNewDrive.setClickable(viewModelEnabledBtnNewDrive);
            if (getBuildSdkInt() >= 11) {
                this.btnNewDrive.setAlpha(viewModelEnabledBtnNewDriveViewAlpha);
            }
        }
    }
    /**
     * Starts with all bits set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the flags to 0x80.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.visibleBtnInfo
        flag 2 (0x4L): viewModel.fabContent
        flag 3 (0x8L): viewModel.fabTextColor
        flag 4 (0x10L): viewModel.enabledBtnNewDrive
        flag 5 (0x20L): viewModel.enabledBtnCancelDrive
        flag 6 (0x40L): viewModel.visibleBtnCancelDrive
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.enabledBtnNewDrive is false
        flag 9 (0x200L): viewModel.enabledBtnNewDrive is true
        flag 10 (0x400L): viewModel.enabledBtnCancelDrive is false
        flag 11 (0x800L): viewModel.enabledBtnCancelDrive is true
    flag mapping end*/
}
