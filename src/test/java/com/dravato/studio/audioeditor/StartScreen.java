/*
 * Boots MainActivity under Robolectric, prints its title after "== ", then walks the window's view
 * tree depth-first and prints each visible TextView that holds text, in the order the tree lists
 * them.
 */
package com.dravato.studio.audioeditor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravato.studio.audioeditor.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start command: boots the launcher under Robolectric and prints the texts its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Only the view's own visibility is checked, so a visible TextView inside a hidden parent
        // is still printed; empty texts are skipped.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                print(((ViewGroup) view).getChildAt(index));
            }
        }
    }
}
