package pl.zalroto.dynoroad.view

import android.graphics.Paint
import com.github.rahatarmanahmed.cpv.CircularProgressView

// The view keeps its stroke paint in a private field, so it is reached by reflection.
fun CircularProgressView.setRoundStrokeCaps() {
    val paintField = javaClass.getDeclaredField("paint").apply { isAccessible = true }
    (paintField.get(this) as Paint).apply { strokeCap = Paint.Cap.ROUND }
    // Only the field access is switched back off. The paint keeps its round cap.
    paintField.isAccessible = false
}

@JvmName("setRoundStrokeCapsOf")
fun setRoundStrokeCaps(view: CircularProgressView) = view.setRoundStrokeCaps()
