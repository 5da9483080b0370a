package com.jalvatia.soundsforbaby;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start in this host: opens MainActivity under Robolectric, as the launcher icon does on a
 * phone, and prints the views that it shows. Run it as the README says; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void showMainActivity()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent)
    {
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        String line = indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight();
        if (view.getId() != View.NO_ID)
        {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView)
        {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
        {
            int picture = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            line += picture > 0 ? " [" + view.getResources().getResourceEntryName(picture) + "]" : "";
        }
        System.out.println(line);
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
