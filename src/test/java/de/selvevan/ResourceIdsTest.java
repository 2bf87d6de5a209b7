/*
 * Checks the generated R class against the resources the app actually has at runtime under
 * Robolectric. It walks every nested class of R and looks up each int field by name and type. It
 * asserts that the compiled constant equals the id returned. Names with no match are skipped, so
 * only resources known to both are compared.
 */
package de.selvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selvevan.de.id_cardscanner.R;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /** The first commit's R.java stays the app's R: each resource that exists has its id. */
    @Test
    public void firstCommitIdsMatchTheLinkedResources() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int found = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // Skips int[] fields such as styleable arrays; only plain int ids are compared.
                if (field.getType() != int.class) {
                    continue;
                }
                String name = field.getName();
                int id = resources.getIdentifier(name, type.getSimpleName(), "de.selvevan");
                // R writes dots in style names as underscores, so a failed style lookup is retried
                // with every underscore turned into a dot, e.g. Theme_App becomes "Theme.App".
                if (id == 0 && type.getSimpleName().equals("style")) {
                    id = resources.getIdentifier(name.replace('_', '.'), "style", "de.selvevan");
                }
                if (id != 0) {
                    assertEquals(type.getSimpleName() + "." + name, field.getInt(null), id);
                    found++;
                }
            }
        }
        // Fails when no lookup succeeded at all, e.g. when the package name matches nothing.
        assertTrue(found > 0);
    }
}
