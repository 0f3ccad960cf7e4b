/*
 * Base activity for screens with a side drawer: back closes an open drawer before normal back
 * handling, and fragments lock or unlock it through a shared counter. A listener attached in
 * onCreate blurs the content as the drawer slides and calls the onDrawerClosed hook once it
 * closes. The listener reaches the activity only through a weak reference, so it never keeps the
 * activity alive.
 */
package pl.zalroto.dynoroad.app

import android.os.Bundle
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding
import com.github.mmin18.widget.RealtimeBlurView
import com.welvevia.dynoroad.core.utils.floatEquals
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import java.lang.ref.WeakReference

abstract class DrawerActivity<T : ViewBinding> : BaseActivity<T>() {
	
	companion object
	
	// Number of outstanding lock requests; the drawer is unlocked again only when all are released.
	private var drawerLockCount: Int = 0
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Subclasses must have drawerLayout ready once super.onCreate returns.
		drawerLayout.addDrawerListener(DrawerListener(this))
	}
	
	override fun onBackPressed() {
		if (drawerLayout.isDrawerOpen(drawerView)) {
			drawerLayout.closeDrawer(drawerView)
		} else {
			super.onBackPressed()
		}
	}
	
	/**
	 * Calls nest: two locks raise the count to 2, and the drawer stays locked closed until two
	 * unlocks bring it back to 0.
	 */
	fun lockDrawer() {
		drawerLockCount += 1
		if (drawerLockCount > 0) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
		}
	}
	
	fun unlockDrawer() {
		drawerLockCount -= 1
		if (drawerLockCount == 0) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
		}
	}
	
	fun openDrawer() {
		if (!drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.openDrawer(drawerView)
        }
	}

    protected fun closeDrawer() {
        if (drawerLayout.isDrawerOpen(drawerView)) {
			drawerLayout.closeDrawer(drawerView)
		}
    }

	abstract protected val drawerLayout: DrawerLayout
	abstract protected val blurView: RealtimeBlurView?
	abstract protected val drawerView: MaterialDrawerSliderView
	
	protected open fun onDrawerClosed() {}
	
	private class DrawerListener(parent: DrawerActivity<*>) : DrawerLayout.SimpleDrawerListener() {
	
		private val activityRef = WeakReference(parent)
		
		override fun onDrawerClosed(drawerView: View) {
			super.onDrawerClosed(drawerView)
			updateBlur(0f)
			activityRef.get()?.onDrawerClosed()
		}
		
		override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
			super.onDrawerSlide(drawerView, slideOffset)
			updateBlur(slideOffset)
		}

		// Blurs the content behind the drawer in proportion to how far it is open.
		private fun updateBlur(slideOffset: Float) = activityRef.get()?.blurView?.let { blurView ->
			blurView.setBlurRadius(25f * slideOffset + 0f)
			// A zero offset means the drawer is fully closed, so the view is hidden; at offset 0.5
			// the radius is 12.5.
			if (floatEquals(slideOffset, 0f)) {
				blurView.visibility = View.GONE
			} else {
				blurView.visibility = View.VISIBLE
			}
		}
		
	}
}
