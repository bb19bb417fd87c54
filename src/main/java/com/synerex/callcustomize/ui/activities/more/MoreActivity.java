/*
 * Opens the More screen. BaseActivity shows activity_more through getLayoutId and creates the
 * MoreViewModel that MoreFragment then shares.
 */
package com.synerex.callcustomize.ui.activities.more;

import android.content.Context;
import android.content.Intent;

import com.naruto.caller.screen.R;
import com.synerex.callcustomize.ui.base.BaseActivity;

/**
 * Shows MoreFragment, which activity_more holds.
 */
public class MoreActivity extends BaseActivity<MoreViewModel> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MoreActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more;
    }
}
