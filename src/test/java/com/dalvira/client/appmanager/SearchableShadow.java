/*
 * Tests put it in place with @Config(shadows = ...); it replaces just this lookup, reading the
 * activity's meta-data through the package manager and handing its XML parser to SearchableInfo's
 * own static builder.
 */
package com.dalvira.client.appmanager;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSearchManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xmlpull.v1.XmlPullParser;

/**
 * Robolectric's SearchManager knows no searchable activity; this one reads the activity's
 * android.app.searchable meta-data from the manifest, as Android's search service does, so that a
 * submitted SearchView starts the searchable activity.
 */
@Implements(SearchManager.class)
public class SearchableShadow extends ShadowSearchManager {
    @Implementation
    @Override
    protected SearchableInfo getSearchableInfo(ComponentName component) {
        try {
            Context context = RuntimeEnvironment.getApplication();
            PackageManager pm = context.getPackageManager();
            // GET_META_DATA is needed so the ActivityInfo carries the meta-data that
            // loadXmlMetaData reads.
            ActivityInfo info = pm.getActivityInfo(component, PackageManager.GET_META_DATA);
            // getActivityMetaData is not public API, so it is called by reflection with its exact
            // parameter types.
            return ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                    ClassParameter.from(Context.class, context),
                    ClassParameter.from(XmlPullParser.class, info.loadXmlMetaData(pm, "android.app.searchable")),
                    ClassParameter.from(ComponentName.class, component));
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown component gives null, meaning it has no searchable activity.
            return null;
        }
    }
}
