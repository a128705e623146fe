/*
 * A manual run rather than an assertion test. It starts the app through AppHost up to the main
 * screen and prints the activity's class and title and the title of each pager page. It then walks
 * the view tree of the pager's first child, printing each view's class, resource entry name and
 * text, indented by depth.
 */
package com.ralsaTix.bastardchef;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsaTix.bastardchef.ui.base.FragmentMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, and prints what the main screen shows:
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        FragmentMain main = AppHost.startMain().get();
        System.out.println("Activity: " + main.getClass().getSimpleName() + " - " + main.getTitle());
        for (int i = 0; i < main.getPager().getAdapter().getCount(); i++) {
            System.out.println("Page " + i + ": " + main.getPager().getAdapter().getPageTitle(i));
        }
        // This is the first child view the pager holds, which need not be the adapter's page 0.
        View page = main.getPager().getChildAt(0);
        print(page, "  ");
    }

    private static void print(View view, String indent) {
        // getResourceEntryName is reached only for views that have an id; views without one print
        // no name.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
