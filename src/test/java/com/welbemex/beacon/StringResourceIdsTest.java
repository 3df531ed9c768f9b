/*
 * Uses reflection to check that each static field of StringResourceIds holds a string resource id
 * whose entry name equals the field's name. It also checks that the id's text equals the text of
 * the R.string field with the same name, so the numeric ids stay in step with the generated ones.
 */
package com.welbemex.beacon;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringResourceIdsTest {

    @Test
    public void eachNumericIdNamesTheSameNamedString() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (Field field : StringResourceIds.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) continue;
            int id = field.getInt(null);
            assertEquals(field.getName(), context.getResources().getResourceEntryName(id));
            assertEquals(context.getString(R.string.class.getField(field.getName()).getInt(null)), context.getString(id));
        }
    }
}
