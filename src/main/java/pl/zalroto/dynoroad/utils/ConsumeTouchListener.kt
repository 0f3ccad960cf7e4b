/*
 * Touch listener that returns true, consuming every touch event on its view.
 */
package pl.zalroto.dynoroad.utils

import android.view.MotionEvent
import android.view.View

class ConsumeTouchListener : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent) = true

}
