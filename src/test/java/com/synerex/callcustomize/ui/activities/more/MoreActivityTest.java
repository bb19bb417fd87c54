/*
 * Follows the main screen's action icon to the list of entries, then checks the list's loading
 * states and that tapping an entry opens its link with a view intent.
 */
package com.synerex.callcustomize.ui.activities.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.naruto.caller.screen.R;
import com.synerex.callcustomize.Host;
import com.synerex.callcustomize.databinding.MoreFragmentBinding;
import com.synerex.callcustomize.ui.activities.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void actionIconOpensTheListOfEntriesAndAnEntryOpensItsLink() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imageViewAction).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), started.getComponent().getClassName());

        // Built from the intent the main screen started, so the new activity gets whatever extras
        // main put on it.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, started).setup().get();
        MoreFragmentBinding list = DataBindingUtil.getBinding(
                more.getSupportFragmentManager().findFragmentById(R.id.moreFragment).getView());
        // The rows appear only after posted work runs, so the wait runs the main looper until all
        // three are laid out.
        Host.waitFor(() -> list.recyclerView.getChildCount() == 3);

        assertEquals(View.GONE, list.progressBar.getVisibility());
        assertEquals(View.GONE, list.textEmpty.getVisibility());
        ViewModelProviders.of(more).get(MoreViewModel.class).loading.set(true);
        // Data binding applies an observable change on a later frame; executePendingBindings
        // applies it now so the progress bar check below sees it.
        list.executePendingBindings();
        assertEquals(View.VISIBLE, list.progressBar.getVisibility());
        assertEquals(View.GONE, list.textEmpty.getVisibility());
        View first = list.recyclerView.getChildAt(0);
        assertEquals("Rate the app", ((TextView) first.findViewById(R.id.textViewTitle)).getText().toString());

        // The click goes to the row itself, not to a child view, and starts a view intent for that
        // entry's link.
        first.performClick();
        Intent view = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/rate"), view.getData());
    }
}
