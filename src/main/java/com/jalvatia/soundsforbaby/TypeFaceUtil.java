package com.jalvatia.soundsforbaby;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Puts a font from the app's assets in place of one of Typeface's static fonts, so every view that
 * draws with that font uses the custom one.
 */
public class TypeFaceUtil
{
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets)
            throws NoSuchFieldException, IllegalAccessException
    {
        Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);

        Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
        defaultFontTypefaceField.setAccessible(true);
        defaultFontTypefaceField.set(null, customFontTypeface);
    }
}
