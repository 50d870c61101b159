/*
 * Inflates every compiled binding class in the databinding package through its static
 * inflate(LayoutInflater, ViewGroup, Boolean) method, using the app theme, and then checks that
 * each public instance field of a View type is non-null. The class names are read from the
 * compiled classes directory, so a new layout's binding is covered without keeping a list.
 */
package com.welnotix.app

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.lang.reflect.Modifier
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every binding class inflates its layout and finds every view it binds. */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        // The themed wrapper lets layouts that use theme attributes resolve them; the bare
        // application context may have no such theme.
        val ctx = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Welnotix)
        val names = File("target/classes/com/welnotix/app/databinding").list()!!
            .filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }
        // This lower bound stops a wrong or empty directory from letting the loop pass with
        // nothing checked.
        assertTrue(names.size >= 34)
        for (name in names) {
            val cls = Class.forName("com.welnotix.app.databinding.$name")
            val inflate = cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            val binding = try {
                inflate.invoke(null, LayoutInflater.from(ctx), FrameLayout(ctx), false)
            } catch (e: java.lang.reflect.InvocationTargetException) {
                // Rethrows the error from inside inflate with the binding's name, so the report
                // shows the real inflation failure rather than the reflection wrapper.
                throw AssertionError("$name: ${e.targetException}", e.targetException)
            }
            // Only instance fields whose type is View or a subclass are checked; static fields and
            // fields of other types are skipped.
            for (f in cls.fields.filter { !Modifier.isStatic(it.modifiers) && View::class.java.isAssignableFrom(it.type) }) {
                assertNotNull("$name.${f.name}", f.get(binding))
            }
        }
    }
}
