/*
 * Checks in one Robolectric test that the application object is the App class, that its package
 * name matches, that string resources resolve, and that App.getTempFileDir returns a path ending
 * in a slash.
 */
package com.pridatra.tdpanda.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The manifest, the compiled resources and the application class reach Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestStartsTheAppWithItsResources() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals("com.pridatra.tdpanda.www", app.getPackageName());
        assertEquals(app.getString(R.string.cancle), app.getResources().getString(0x7f100036));
        assertTrue(App.getTempFileDir(app).endsWith("/"));
    }
}
