/*
 * Checks that the running Robolectric application is a subclass of BdApplication, and that
 * activity_start inflates from the app's resources with its tv_count view.
 */
package com.cyvoto.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build's wiring: the manifest's Application runs, and the app's resources reach R and inflate. */
@RunWith(RobolectricTestRunner.class)
public class BuildWiringTest {
    @Test
    public void applicationAndLayoutsComeFromTheBuild() {
        // Compares the superclass, not the class itself, so the running application must directly
        // extend BdApplication.
        assertEquals(BdApplication.class, RuntimeEnvironment.getApplication().getClass().getSuperclass());
        View start = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_start, null);
        assertNotNull(start.findViewById(R.id.tv_count));
    }
}
