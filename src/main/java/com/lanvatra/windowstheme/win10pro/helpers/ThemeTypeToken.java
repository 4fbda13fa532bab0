/*
 * Gson TypeToken that supplies ThemeDetail as the type readThemeDetail parses detail_theme.json
 * into.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import com.lanvatra.windowstheme.win10pro.custom_model.events.ThemeDetail;
import com.google.gson.reflect.TypeToken;

final class ThemeTypeToken extends TypeToken<ThemeDetail>
{
    ThemeTypeToken()
    {
    }
}
