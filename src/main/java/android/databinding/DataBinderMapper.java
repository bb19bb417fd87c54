/*
 * Turns a layout resource id into a new binding over an inflated view, a layout's root tag into
 * its resource id, and a binding-resource id into its property name. The tag switch and the binder
 * switch cover the same six layouts, so a layout added to one must be added to the other. A layout
 * missing from either gives 0 or null instead of a binding.
 */
package android.databinding;

import android.view.View;

import com.naruto.caller.screen.R;
import com.synerex.callcustomize.databinding.AddItemBinding;
import com.synerex.callcustomize.databinding.BackgroundItemBinding;
import com.synerex.callcustomize.databinding.CustomAppearanceBinding;
import com.synerex.callcustomize.databinding.MainFragmentBinding;
import com.synerex.callcustomize.databinding.MoreFragmentBinding;
import com.synerex.callcustomize.databinding.PreviewFragmentBinding;

/**
 * Maps the app's layouts to their binding classes, as the data-binding compiler generates it.
 * The layouts carry the root tag "layout/NAME_0".
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;
    /**
     * Indexed by binding-resource id: id 0 is "_all", id 1 has no name, and id 5 is "viewModel".
     */
    private static final String[] BR_NAMES = {"_all", null, "item", "handler", "clickHandler", "viewModel"};

    /**
     * Builds the layout's binding class over the view that is already inflated; an unknown id
     * gives null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.item_add:
                return new AddItemBinding(bindingComponent, view);
            case R.layout.item_background:
                return new BackgroundItemBinding(bindingComponent, view);
            case R.layout.activity_main:
                return new CustomAppearanceBinding(bindingComponent, view);
            case R.layout.fragment_main:
                return new MainFragmentBinding(bindingComponent, view);
            case R.layout.fragment_more:
                return new MoreFragmentBinding(bindingComponent, view);
            case R.layout.fragment_preview:
                return new PreviewFragmentBinding(bindingComponent, view);
            default:
                return null;
        }
    }

    // No layout of this app has a merge root, so none binds several views.
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Only the tags listed below are recognized; null or any other tag gives 0, which means no
     * layout.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // For example, a root tagged "layout/fragment_more_0" resolves to R.layout.fragment_more.
        switch (tag) {
            case "layout/item_add_0":
                return R.layout.item_add;
            case "layout/item_background_0":
                return R.layout.item_background;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/fragment_main_0":
                return R.layout.fragment_main;
            case "layout/fragment_more_0":
                return R.layout.fragment_more;
            case "layout/fragment_preview_0":
                return R.layout.fragment_preview;
            default:
                return 0;
        }
    }

    String convertBrIdToString(int id) {
        // An id outside the table gives null, and so does id 1, whose slot is empty.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
