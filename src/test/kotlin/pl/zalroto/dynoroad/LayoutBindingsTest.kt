/*
 * Finds every view binding among the compiled classes and inflates each one, collecting failures
 * instead of stopping at the first. It walks target/classes and keeps the names under three
 * package prefixes. It loads each class and keeps the concrete ViewBinding types that have a
 * static inflate(LayoutInflater, ViewGroup, Boolean), then calls that method into a new
 * FrameLayout. The plain Application in the config keeps the app's own application class from
 * starting.
 */
package pl.zalroto.dynoroad

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Every view binding of the app inflates its layout: each id it looks up is there, with the class it casts to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutBindingsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun everyBindingInflatesItsLayout() {
        val classes = File("target/classes")
        val names = classes.walk()
            .filter { it.isFile && it.name.endsWith(".class") }
            .map { it.relativeTo(classes).path.removeSuffix(".class").replace(File.separatorChar, '.') }
            .filter { n -> listOf("pl.zalroto.dynoroad.", "unnamed.", "com.welvevia.").any { n.startsWith(it) } }
            .sorted().toList()
        val themed = ContextThemeWrapper(context, R.style.AppTheme) // the activities' theme, as material views need
        val inflater = LayoutInflater.from(themed)
        val failures = mutableListOf<String>()
        var inflated = 0
        for (name in names) {
            // The class is loaded without running its static initializers, and any name that fails
            // to load is skipped.
            val type = runCatching { Class.forName(name, false, javaClass.classLoader) }.getOrNull() ?: continue
            if (!ViewBinding::class.java.isAssignableFrom(type) || type.isInterface) continue
            val inflate = runCatching {
                type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            }.getOrNull()?.takeIf { Modifier.isStatic(it.modifiers) } ?: continue
            try {
                // The first try does not attach. Only if the failure's message mentions <merge is
                // the inflate repeated with attachToParent true; any other error goes on to the
                // catch.
                runCatching { inflate.invoke(null, inflater, FrameLayout(themed), false) }
                    .recoverCatching { e ->
                        // a <merge> layout only inflates into its parent
                        if ((e as? InvocationTargetException)?.targetException?.message?.contains("<merge") != true) throw e
                        inflate.invoke(null, inflater, FrameLayout(themed), true)
                    }.getOrThrow()
                inflated++
            } catch (e: Throwable) {
                val cause = (e as? InvocationTargetException)?.targetException ?: e
                // The last link of the cause chain is added only when it differs from the direct
                // cause.
                val root = generateSequence(cause) { it.cause }.last()
                failures += "${type.simpleName}: ${cause.javaClass.simpleName}: ${cause.message}" +
                    if (root !== cause) " (${root.javaClass.simpleName}: ${root.message})" else ""
            }
        }
        println("$inflated bindings inflate; ${failures.size} fail:\n" + failures.joinToString("\n"))
        // The inflated > 0 check stops the test from passing when the scan finds nothing, for
        // example when target/classes is missing.
        assertTrue("${failures.size} bindings fail to inflate:\n" + failures.joinToString("\n"), failures.isEmpty() && inflated > 0)
    }
}
