/*
 * Builds layered card backgrounds for views. Each function loads drawable resources and scales an
 * edge frame bitmap so its height matches the view's measuredHeight while keeping its aspect
 * ratio. It then places that frame and a fill drawable side by side in a LayerDrawable using
 * horizontal insets. The apply functions extend ShapeOfView and hand the result to setDrawable,
 * returning false when the scaled frame would have zero width or height. The create functions
 * return the drawable in an Optional, which is empty in that case. Sizes come from measuredWidth
 * and measuredHeight, so the view must already be measured.
 */
package pl.zalroto.dynoroad.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View

import androidx.core.content.ContextCompat
import io.github.florent37.shapeofview.ShapeOfView
import com.welvevia.dynoroad.core.utils.Logger
import pl.zalroto.dynoroad.utils.DebugFlags

import androidx.core.content.ContextCompat as ApiLevelUtil
import java8.util.Optional as LayoutFlow

import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Puts the fill across the left part and the scaled frame at the right edge. Example:
 * measuredHeight 120 and a frame with intrinsic size 40x60 give ratio 2 and an 80x120 bitmap. With
 * measuredWidth 500, the fill spans 0..420 and the frame spans 420..500. Returns true once the
 * drawable is set on the view.
 */
fun ShapeOfView.applyLeftCardDrawable(): Boolean {
    // getDrawable returns a nullable Drawable and the !! asserts it, so a missing resource throws
    // NullPointerException instead of reaching the false return.
    val leftRectangleDrawable = ContextCompat.getDrawable(context, 2131230812)!!
    val rightRectangleDrawable = ContextCompat.getDrawable(context, 2131230891)!!
    // The 1f factor forces float division. With plain Int division, a measured height of 100 over
    // an intrinsic height of 60 would truncate to 1 instead of about 1.67.
    val ratio = 1f * measuredHeight/rightRectangleDrawable.intrinsicHeight
    // Width uses the same ratio as height, so the frame keeps its aspect ratio while being
    // stretched or shrunk to the view height.
    val scaledWidth = (rightRectangleDrawable.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (rightRectangleDrawable.intrinsicHeight*ratio).roundToInt()
    // A view that is not yet measured has measuredHeight 0, which rounds both sizes to 0.
    // Bitmap.createScaledBitmap rejects sizes of 0, so the function returns here and leaves the
    // view's current drawable unchanged.
    if (scaledWidth == 0 || scaledHeight == 0) {
        return false
    }
    // LayerDrawable draws its layers in array order, and each layer gets the drawable's full
    // bounds minus its own insets. The insets set below therefore decide where each part appears.
    val layers = arrayOf(
        leftRectangleDrawable,
        BitmapDrawable(resources, Bitmap.createScaledBitmap(rightRectangleDrawable.toBitmap(), scaledWidth, scaledHeight, true))
    )
    val drawable = LayerDrawable(layers)
    // Insets count inward from the edges of the whole LayerDrawable. Giving layer 0 a right inset
    // of the frame width makes the fill end exactly where the frame begins.
    drawable.setLayerInset(0,0,0, scaledWidth,0)
    // Clamping at 0 means a view narrower than the frame gives the frame the full width rather
    // than a negative left inset.
    drawable.setLayerInset(1,Math.max(0, measuredWidth-scaledWidth),0,0,0)
    this.setDrawable(drawable)
    return true
}

/**
 * Reverses applyLeftCardDrawable's layout using a different frame resource. Here
 * rightRectangleDrawable is the frame and ends up at the left edge, while leftRectangleDrawable is
 * the fill. With a 500-pixel view and an 80-pixel frame, the frame spans 0..80 and the fill spans
 * 80..500.
 */
fun ShapeOfView.applyRightCardDrawable(): Boolean {
    val rightRectangleDrawable = ContextCompat.getDrawable(context, 2131230893)!!
    val leftRectangleDrawable = ContextCompat.getDrawable(context, 2131230812)!!
    val ratio = 1f * measuredHeight/rightRectangleDrawable.intrinsicHeight
    val scaledWidth = (rightRectangleDrawable.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (rightRectangleDrawable.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        return false
    }
    val layers = arrayOf(
        leftRectangleDrawable,
        BitmapDrawable(resources, Bitmap.createScaledBitmap(rightRectangleDrawable.toBitmap(), scaledWidth, scaledHeight, true))
    )
    val drawable = LayerDrawable(layers)
    // The fill gives up the frame's width on its left. The frame's right inset is clamped at 0,
    // just like the left inset in applyLeftCardDrawable.
    drawable.setLayerInset(0,scaledWidth,0,0,0)
    drawable.setLayerInset(1,0,0,Math.max(0, measuredWidth-scaledWidth),0)
    this.setDrawable(drawable)
    return true
}

/**
 * Same layout as applyLeftCardDrawable but with other resources. When the frame would have zero
 * size, it logs the measured height and the frame's intrinsic height and width, which shows which
 * input caused the failure.
 */
fun ShapeOfView.applyLeftCardDrawableLogged(logger: Logger): Boolean {
    val leftRectangleDrawable = ContextCompat.getDrawable(context, 2131230813)!!
    // ApiLevelUtil is an import alias of ContextCompat, so this is the same lookup as on the line
    // above.
    val rightRectangleDrawable = ApiLevelUtil.getDrawable(context, 2131230984)!!
    val ratio = 1f * measuredHeight/rightRectangleDrawable.intrinsicHeight
    val scaledWidth = (rightRectangleDrawable.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (rightRectangleDrawable.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        // The logging is gated on DebugFlags, so the messages are built and written only when
        // debug output is enabled.
        if(DebugFlags.isDebugEnabled()) {
            logger.logDebug(
                "ShapeOfViewExt", "sLC(_): mH:$measuredHeight"
            )
            logger.logDebug(
                "ShapeOfViewExt", "sLC(_): rS.iH:"+rightRectangleDrawable.intrinsicHeight)
            logger.logDebug(
                "ShapeOfViewExt", "sLC(_): rS.iW:"+rightRectangleDrawable.intrinsicWidth)
        }
        return false
    }
    val layers = arrayOf(
        leftRectangleDrawable,
        BitmapDrawable(resources, Bitmap.createScaledBitmap(rightRectangleDrawable.toBitmap(), scaledWidth, scaledHeight, true))
    )
    val drawable = LayerDrawable(layers)
    drawable.setLayerInset(0,0,0, scaledWidth,0)
    drawable.setLayerInset(1,Math.max(0, measuredWidth-scaledWidth),0,0,0)
    this.setDrawable(drawable)
    return true
}

/**
 * Places the scaled frame along the width according to progress, with the fill to its left and no
 * layer to its right. The free width, measuredWidth minus scaledWidth, is split by progress.
 * Progress 0 leaves the frame at the left edge with a fill of width 0, and progress 1 puts the
 * frame at the right edge.
 */
fun ShapeOfView.setCalibrationLeftCardProgress2(
    logger: Logger, progress: Float
): Boolean {
    val leftRectangleDrawable = ContextCompat.getDrawable(context, 2131230813)!!
    val rightRectangleDrawable = ApiLevelUtil.getDrawable(context, 2131230984)!!
    val ratio = 1f * measuredHeight/rightRectangleDrawable.intrinsicHeight
    val scaledWidth = (rightRectangleDrawable.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (rightRectangleDrawable.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        if (DebugFlags.isDebugEnabled()) {
            logger.logDebug(
                "ShapeOfViewExt", "sCLCP(_,$progress): mH:$measuredHeight"
            )
            logger.logDebug(
                "ShapeOfViewExt", "sCLCP(_,$progress): rS.iH:" + rightRectangleDrawable.intrinsicHeight
            )
            logger.logDebug(
                "ShapeOfViewExt", "sCLCP(_,$progress): rS.iW:" + rightRectangleDrawable.intrinsicWidth
            )
        }
        return false
    }
    val layers = arrayOf(
        leftRectangleDrawable,
        BitmapDrawable(
            resources,
            Bitmap.createScaledBitmap(rightRectangleDrawable.toBitmap(), scaledWidth, scaledHeight,
                true
            )
        )
    )

    // Example: measuredWidth 500, scaledWidth 80 and progress 0.5 give round(420 * 0.5) = 210. The
    // value is in pixels, like measuredWidth.
    val leftSizeInDp = ((measuredWidth - scaledWidth) * progress).roundToInt()
    // Continuing the example, 500 - 210 - 80 = 210 pixels remain to the right of the frame.
    val rightSideSizeInDp = measuredWidth - leftSizeInDp - scaledWidth
    val drawable = LayerDrawable(layers)
    // A right inset of frame width plus right remainder makes the fill end where the frame starts.
    // In the example, 80 + 210 = 290, so the fill spans 0..210.
    drawable.setLayerInset(0,0,0, scaledWidth+rightSideSizeInDp,0)
    // The frame takes both side insets and lands at 210..290 in the example.
    drawable.setLayerInset(1,leftSizeInDp,0,rightSideSizeInDp,0)
    this.setDrawable(drawable)
    // Logs the resulting fill width together with the progress that produced it.
    if (DebugFlags.isDebugEnabled()) {
        logger.logDebug(
            "ShapeOfViewExt",
            "setCalibrationLeftCardProgress(_,$progress): left rectangle width: $leftSizeInDp"
        )
    }
    return true
}

/**
 * Builds a three-part card from one frame resource loaded twice. One copy is turned 180 degrees at
 * the left edge, the other stays upright at the right edge, and a fill stretches between them.
 * Both copies are scaled with the same ratio, so they share one size.
 */
fun ShapeOfView.applyMirroredCardDrawable(): Boolean {
    val frame = ApiLevelUtil.getDrawable(context, 2131230984)!!
    val rectangleFilling = ContextCompat.getDrawable(context, 2131230812)!!
    val rectangleNormalShape = ApiLevelUtil.getDrawable(context, 2131230984)!!
    val ratio = 1f * measuredHeight/frame.intrinsicHeight
    val scaledWidth = (frame.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (frame.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        return false
    }

    // This bitmap is only scaled. The 180-degree turn is applied by the createBitmap call with the
    // matrix below.
    val rotatedBitmap = Bitmap.createScaledBitmap(frame.toBitmap(), scaledWidth, scaledHeight, true)
    val width: Int = rotatedBitmap.width
    val height: Int = rotatedBitmap.height
    val matrix = Matrix()
    // Scaling by -1 on both axes flips horizontally and vertically at once, which equals a
    // 180-degree rotation.
    matrix.apply { preScale(-1.0f, -1.0f) }
    // createBitmap with a matrix renders the source through the transform into a new bitmap, with
    // filtering on. A 180-degree turn keeps the width and height, so this layer matches the
    // upright copy in size.
    val leftRectangleDrawable = BitmapDrawable(resources,
        Bitmap.createBitmap(rotatedBitmap, 0, 0, width, height, matrix, true)
    )
    val rightRectangleDrawable = BitmapDrawable(resources,
        Bitmap.createScaledBitmap(rectangleNormalShape.toBitmap(), scaledWidth, scaledHeight, true))
    val layers = arrayOf(
        leftRectangleDrawable,
        rectangleFilling,
        rightRectangleDrawable
    )
    val drawable = LayerDrawable(layers)
    // Layer 0 spans 0..scaledWidth, layer 1 is inset by scaledWidth on both sides, and layer 2
    // runs from measuredWidth - scaledWidth to the end. With 500 and 80, that is 0..80, 80..420
    // and 420..500.
    drawable.setLayerInset(0,0,0,Math.max(0, measuredWidth-scaledWidth),0)
    drawable.setLayerInset(1,scaledWidth,0,scaledWidth,0)
    drawable.setLayerInset(2,Math.max(0, measuredWidth-scaledWidth),0,0,0)
    this.setDrawable(drawable)
    return true
}

/**
 * Uses the same three layers as applyMirroredCardDrawable, turned frame on the left and upright
 * frame on the right. It positions the edge frames from the width left between them, and it logs
 * the zero-size inputs when debug output is enabled.
 */
fun ShapeOfView.applyNeutralCardDrawable(logger: Logger): Boolean {
    val backRectangleFrameImage = ApiLevelUtil.getDrawable(context, 2131230984)!!
    val rectangleFilling = ContextCompat.getDrawable(context, 2131230812)!!
    val frontRectangleDrawable = ApiLevelUtil.getDrawable(context, 2131230984)!!
    val ratio = 1f * measuredHeight/ frontRectangleDrawable.intrinsicHeight
    val scaledWidth = (frontRectangleDrawable.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (frontRectangleDrawable.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        if (DebugFlags.isDebugEnabled()) {
            logger.logDebug(
                "ShapeOfViewExt", "sNCA(_): mH:$measuredHeight"
            )
            logger.logDebug(
                "ShapeOfViewExt", "sNCA(_): rS.iH:"+frontRectangleDrawable.intrinsicHeight)
            logger.logDebug(
                "ShapeOfViewExt", "sNCA(_): rS.iW:"+frontRectangleDrawable.intrinsicWidth)
        }
        return false
    }

    val rotatedBitmap = Bitmap.createScaledBitmap(
        backRectangleFrameImage.toBitmap(),
        scaledWidth, scaledHeight, true
    )
    val width: Int = rotatedBitmap.width
    val height: Int = rotatedBitmap.height
    val matrix = Matrix()
    matrix.apply {
        preScale(-1.0f, -1.0f)
    }
    val backRectangleDrawable = BitmapDrawable(resources,
        Bitmap.createBitmap(rotatedBitmap, 0, 0, width, height, matrix, true)
    )
    val frontRectangleDrawable2 = BitmapDrawable(resources,
        Bitmap.createScaledBitmap(frontRectangleDrawable.toBitmap(), scaledWidth, scaledHeight, true))

    val layers = arrayOf(
        backRectangleDrawable,
        rectangleFilling,
        frontRectangleDrawable2
    )
    val drawable = LayerDrawable(layers)
    // width left over between the two edge frames
    val frontSide = max(0f, measuredWidth - 2f*scaledWidth).roundToInt()

    // When the view is at least twice the frame width, this matches applyMirroredCardDrawable: 500
    // and 80 give frontSide 340 and spans 0..80, 80..420 and 420..500. On a narrow view they
    // differ. With 100 and 80, frontSide is 0, so the left frame gets 0..20 and the right frame
    // 80..100, whereas the mirrored variant gives 0..80 and 20..100.
    drawable.setLayerInset(0,0,0,frontSide+scaledWidth,0)
    drawable.setLayerInset(1,scaledWidth,0,scaledWidth,0)
    drawable.setLayerInset(2,frontSide+scaledWidth,0,0,0)
    this.setDrawable(drawable)
    return true
}

/**
 * Two layers: the frame turned 180 degrees at the left edge and a fill covering everything to its
 * right. For a 500-pixel view with an 80-pixel frame, that is 0..80 and 80..500.
 */
fun ShapeOfView.applyFlippedLeftCardDrawable(): Boolean {
    val frame = ApiLevelUtil.getDrawable(context, 2131230984)!!
    val rectangleFilling = ContextCompat.getDrawable(context, 2131230815)!!
    val ratio = 1f * measuredHeight/frame.intrinsicHeight
    val scaledWidth = (frame.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (frame.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        return false
    }

    val rotatedBitmap = Bitmap.createScaledBitmap(frame.toBitmap(), scaledWidth, scaledHeight, true)
    val width: Int = rotatedBitmap.width
    val height: Int = rotatedBitmap.height
    val matrix = Matrix()
    matrix.apply { preScale(-1.0f, -1.0f) }
    val leftRectangleDrawable = BitmapDrawable(resources,
        Bitmap.createBitmap(rotatedBitmap, 0, 0, width, height, matrix, true)
    )
    val layers = arrayOf(
        leftRectangleDrawable,
        rectangleFilling
    )
    val drawable = LayerDrawable(layers)
    drawable.setLayerInset(0,0,0,Math.max(0, measuredWidth-scaledWidth),0)
    drawable.setLayerInset(1,scaledWidth,0,0,0)
    this.setDrawable(drawable)
    return true
}

/**
 * Shows a single fill from the left edge whose width is progress times measuredWidth. There is no
 * scaled frame and so no zero-size check; it returns true on every call.
 */
fun ShapeOfView.setCardProgressInset(progress: Float): Boolean {
    val rectangleFilling = ContextCompat.getDrawable(context, 2131230815)!!
    val layers = arrayOf(
        rectangleFilling
    )
    val drawable = LayerDrawable(layers)
    // Example: measuredWidth 500 and progress 0.3 give a filled width of 150 and a right inset of
    // 350, so the fill covers 0..150. Rounding the filled part and subtracting keeps fill width
    // plus inset equal to measuredWidth.
    drawable.setLayerInset(0,0,0, measuredWidth - (measuredWidth * progress).roundToInt() ,0)
    this.setDrawable(drawable)
    return true
}

/**
 * Same layout as applyLeftCardDrawable with another pair of resources: fill on the left and the
 * upright scaled frame at the right edge.
 */
fun ShapeOfView.applyAltLeftCardDrawable(): Boolean {
    val leftRectangleDrawable = ContextCompat.getDrawable(context, 2131230814)!!
    val rightRectangleDrawable = ContextCompat.getDrawable(context, 2131231086)!!
    val ratio = 1f * measuredHeight/rightRectangleDrawable.intrinsicHeight
    val scaledWidth = (rightRectangleDrawable.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (rightRectangleDrawable.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        return false
    }
    val layers = arrayOf(
        leftRectangleDrawable,
        BitmapDrawable(resources, Bitmap.createScaledBitmap(rightRectangleDrawable.toBitmap(), scaledWidth, scaledHeight, true))
    )
    val drawable = LayerDrawable(layers)
    drawable.setLayerInset(0,0,0, scaledWidth,0)
    drawable.setLayerInset(1,Math.max(0, measuredWidth-scaledWidth),0,0,0)
    this.setDrawable(drawable)
    return true
}

/**
 * Builds a left-fill, right-frame layout for any View and returns it instead of installing it, so
 * the caller decides where the drawable goes. LayoutFlow is an import alias of
 * java8.util.Optional.
 */
fun View.createLeftCardOptional(): LayoutFlow<Drawable> {
    val leftRectangleDrawable = ContextCompat.getDrawable(context, 2131230876)!!
    val rightRectangleDrawable = ApiLevelUtil.getDrawable(context, 2131231087)!!
    val ratio = 1f * measuredHeight/rightRectangleDrawable.intrinsicHeight
    val scaledWidth = (rightRectangleDrawable.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (rightRectangleDrawable.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        // An empty result means the same as false from the apply functions: the view height led to
        // a frame of zero size.
        return LayoutFlow.empty()
    }
    val layers = arrayOf(
        leftRectangleDrawable,
        BitmapDrawable(resources, Bitmap.createScaledBitmap(rightRectangleDrawable.toBitmap(), scaledWidth, scaledHeight, true))
    )
    val drawable = LayerDrawable(layers)
    drawable.setLayerInset(0,0,0, scaledWidth,0)
    drawable.setLayerInset(1,Math.max(0, measuredWidth-scaledWidth),0,0,0)
    // The LayerDrawable is only wrapped here and is not attached to any view.
    return LayoutFlow.of(drawable)
}

/**
 * Same three-part arrangement as applyMirroredCardDrawable with other resources. One frame
 * resource is used for both edges, with the left copy turned 180 degrees and the right copy
 * upright.
 */
fun ShapeOfView.applyMirroredAltCardDrawable(): Boolean {
    val backRectangleFrameImage = ContextCompat.getDrawable(context, 2131231086)!!
    val rectangleFilling = ContextCompat.getDrawable(context, 2131230812)!!
    val frontRectangleDrawable = ContextCompat.getDrawable(context, 2131231086)!!
    val ratio = 1f * measuredHeight/ frontRectangleDrawable.intrinsicHeight
    val scaledWidth = (frontRectangleDrawable.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (frontRectangleDrawable.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        return false
    }

    val rotatedBitmap = Bitmap.createScaledBitmap(
        backRectangleFrameImage.toBitmap(),
        scaledWidth, scaledHeight, true
    )
    val width: Int = rotatedBitmap.width
    val height: Int = rotatedBitmap.height
    val matrix = Matrix()
    matrix.apply {
        preScale(-1.0f, -1.0f)
    }
    val backRectangleDrawable = BitmapDrawable(resources,
        Bitmap.createBitmap(rotatedBitmap, 0, 0, width, height, matrix, true)
    )
    val frontRectangleDrawable2 = BitmapDrawable(resources,
        Bitmap.createScaledBitmap(frontRectangleDrawable.toBitmap(), scaledWidth, scaledHeight, true))

    val layers = arrayOf(
        backRectangleDrawable,
        rectangleFilling,
        frontRectangleDrawable2
    )
    val drawable = LayerDrawable(layers)
    drawable.setLayerInset(0,0,0,Math.max(0, measuredWidth-scaledWidth),0)
    drawable.setLayerInset(1,scaledWidth,0,scaledWidth,0)
    drawable.setLayerInset(2,Math.max(0, measuredWidth-scaledWidth),0,0,0)
    this.setDrawable(drawable)
    return true
}

/**
 * Optional-returning form of the mirrored three-part layout with its own resources. It places the
 * turned frame on the left, the fill from scaledWidth to measuredWidth - scaledWidth, and the
 * upright frame on the right.
 */
fun View.createMirroredCardOptional(): LayoutFlow<Drawable> {
    val backRectangleFrameImage = ApiLevelUtil.getDrawable(context, 2131231087)!!
    val rectangleFilling = ContextCompat.getDrawable(context, 2131230878)!!
    val frontRectangleDrawable = ApiLevelUtil.getDrawable(context, 2131231087)!!
    val ratio = 1f * measuredHeight/ frontRectangleDrawable.intrinsicHeight
    val scaledWidth = (frontRectangleDrawable.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (frontRectangleDrawable.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        return LayoutFlow.empty()
    }

    val rotatedBitmap = Bitmap.createScaledBitmap(
        backRectangleFrameImage.toBitmap(),
        scaledWidth, scaledHeight, true
    )
    val width: Int = rotatedBitmap.width
    val height: Int = rotatedBitmap.height
    val matrix = Matrix()
    matrix.apply {
        preScale(-1.0f, -1.0f)
    }
    val backRectangleDrawable = BitmapDrawable(resources,
        Bitmap.createBitmap(rotatedBitmap, 0, 0, width, height, matrix, true)
    )
    val frontRectangleDrawable2 = BitmapDrawable(resources,
        Bitmap.createScaledBitmap(frontRectangleDrawable.toBitmap(), scaledWidth, scaledHeight, true))

    val layers = arrayOf(
        backRectangleDrawable,
        rectangleFilling,
        frontRectangleDrawable2
    )
    val drawable = LayerDrawable(layers)
    drawable.setLayerInset(0,0,0,Math.max(0, measuredWidth-scaledWidth),0)
    drawable.setLayerInset(1,scaledWidth,0,scaledWidth,0)
    drawable.setLayerInset(2,Math.max(0, measuredWidth-scaledWidth),0,0,0)
    return LayoutFlow.of(drawable)
}

/**
 * Optional-returning form of applyFlippedLeftCardDrawable's layout with other resources. It places
 * the turned frame at 0..scaledWidth and the fill from there to the right edge.
 */
fun View.createFlippedCardOptional(): LayoutFlow<Drawable> {
    val frame = ApiLevelUtil.getDrawable(context, 2131231087)!!
    val rectangleFilling = ContextCompat.getDrawable(context, 2131230877)!!
    val ratio = 1f * measuredHeight/frame.intrinsicHeight
    val scaledWidth = (frame.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (frame.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        return LayoutFlow.empty()
    }

    val rotatedBitmap = Bitmap.createScaledBitmap(frame.toBitmap(), scaledWidth, scaledHeight, true)
    val width: Int = rotatedBitmap.width
    val height: Int = rotatedBitmap.height
    val matrix = Matrix()
    matrix.apply { preScale(-1.0f, -1.0f) }
    val leftRectangleDrawable = BitmapDrawable(resources,
        Bitmap.createBitmap(rotatedBitmap, 0, 0, width, height, matrix, true)
    )
    val layers = arrayOf(
        leftRectangleDrawable,
        rectangleFilling
    )
    val drawable = LayerDrawable(layers)
    drawable.setLayerInset(0,0,0,Math.max(0, measuredWidth-scaledWidth),0)
    drawable.setLayerInset(1,scaledWidth,0,0,0)
    return LayoutFlow.of(drawable)
}

/**
 * Mirrors the flipped two-layer layout: the fill runs across the left part and the frame turned
 * 180 degrees sits at the right edge. The ratio comes from the frame resource, and the fill is
 * stretched to its layer bounds.
 */
fun ShapeOfView.applyCenterCardDrawable(): Boolean {
    val frame = ApiLevelUtil.getDrawable(context, 2131231085)!!
    val rectangleFilling = ContextCompat.getDrawable(context, 2131230814)!!
    val ratio = 1f * measuredHeight/frame.intrinsicHeight
    val scaledWidth = (frame.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (frame.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        return false
    }

    val rotatedBitmap = Bitmap.createScaledBitmap(frame.toBitmap(), scaledWidth, scaledHeight, true)
    val width: Int = rotatedBitmap.width
    val height: Int = rotatedBitmap.height
    val matrix = Matrix()
    matrix.apply { preScale(-1.0f, -1.0f) }
    val secondRectangleDrawable = BitmapDrawable(resources,
        Bitmap.createBitmap(rotatedBitmap, 0, 0, width, height, matrix, true)
    )
    val layers = arrayOf(
        rectangleFilling,
        secondRectangleDrawable
    )
    val drawable = LayerDrawable(layers)
    drawable.setLayerInset(0,0,0,scaledWidth,0)
    drawable.setLayerInset(1,Math.max(0, measuredWidth-scaledWidth),0,0,0)
    this.setDrawable(drawable)
    return true
}

/**
 * Puts the upright scaled frame at the left edge and the fill to its right. Unlike
 * applyRightCardDrawable, the frame is layer 0 here, so it is drawn before the fill.
 */
fun ShapeOfView.applyRightSplitCardDrawable(): Boolean {
    val rectangleFilling = ContextCompat.getDrawable(context, 2131230816)!!
    val frame = ApiLevelUtil.getDrawable(context, 2131231085)!!
    val ratio = 1f * measuredHeight/frame.intrinsicHeight
    val scaledWidth = (frame.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (frame.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        return false
    }
    val layers = arrayOf(
        BitmapDrawable(resources, Bitmap.createScaledBitmap(frame.toBitmap(), scaledWidth, scaledHeight, true)),
        rectangleFilling
    )
    val drawable = LayerDrawable(layers)
    drawable.setLayerInset(0,0,0,Math.max(0, measuredWidth-scaledWidth),0)
    drawable.setLayerInset(1,scaledWidth,0,0,0)
    this.setDrawable(drawable)
    return true
}

/**
 * Optional-returning form of applyRightSplitCardDrawable's arrangement with other resources:
 * upright frame at the left edge, fill to its right.
 */
fun View.createSplitCardOptional(): LayoutFlow<Drawable> {
    val frame = ApiLevelUtil.getDrawable(context, 2131231084)!!
    val rectangleFilling = ContextCompat.getDrawable(context, 2131231036)!!

    val ratio = 1f * measuredHeight/frame.intrinsicHeight
    val scaledWidth = (frame.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (frame.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        return LayoutFlow.empty()
    }
    val layers = arrayOf(
        BitmapDrawable(resources, Bitmap.createScaledBitmap(frame.toBitmap(), scaledWidth, scaledHeight, true)),
        rectangleFilling
    )
    val drawable = LayerDrawable(layers)
    drawable.setLayerInset(0,0,0,Math.max(0, measuredWidth-scaledWidth),0)
    drawable.setLayerInset(1,scaledWidth,0,0,0)
    return LayoutFlow.of(drawable)
}

/**
 * In this function, the variable named frame is the fill, and rectangleFilling is the resource
 * that is scaled, turned 180 degrees and placed at the right edge. The ratio is therefore taken
 * from rectangleFilling.
 */
fun View.createFlippedSplitCardOptional(): LayoutFlow<Drawable> {
    val frame = ContextCompat.getDrawable(context, 2131231034)!!
    val rectangleFilling = ApiLevelUtil.getDrawable(context, 2131231084)!!
    val ratio = 1f * measuredHeight/rectangleFilling.intrinsicHeight
    val scaledWidth = (rectangleFilling.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (rectangleFilling.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        return LayoutFlow.empty()
    }
    val rotatedBitmap = Bitmap.createScaledBitmap(rectangleFilling.toBitmap(), scaledWidth, scaledHeight, true)
    val width: Int = rotatedBitmap.width
    val height: Int = rotatedBitmap.height
    val matrix = Matrix()
    matrix.apply { preScale(-1.0f, -1.0f) }
    val flippedBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, width, height, matrix, true)
    val layers = arrayOf(
        frame,
        BitmapDrawable(resources, flippedBitmap)
    )
    val drawable = LayerDrawable(layers)
    drawable.setLayerInset(0,0,0,scaledWidth,0)
    drawable.setLayerInset(1,Math.max(0, measuredWidth-scaledWidth),0,0,0)
    return LayoutFlow.of(drawable)
}

/**
 * Same arrangement as createSplitCardOptional, with the same frame resource and a different fill.
 */
fun View.createRightSplitCardOptional(): LayoutFlow<Drawable> {
    val frame = ApiLevelUtil.getDrawable(context, 2131231084)!!
    val rectangleFilling = ContextCompat.getDrawable(context, 2131231037)!!
    val ratio = 1f * measuredHeight/frame.intrinsicHeight
    val scaledWidth = (frame.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (frame.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        return LayoutFlow.empty()
    }
    val layers = arrayOf(
        BitmapDrawable(resources, Bitmap.createScaledBitmap(frame.toBitmap(), scaledWidth, scaledHeight, true)),
        rectangleFilling
    )
    val drawable = LayerDrawable(layers)
    drawable.setLayerInset(0,0,0,Math.max(0, measuredWidth-scaledWidth),0)
    drawable.setLayerInset(1,scaledWidth,0,0,0)
    return LayoutFlow.of(drawable)
}

/**
 * Same structure as createFlippedSplitCardOptional: the drawable named frame fills the left part,
 * and rectangleFilling is scaled, turned and placed at the right edge. Only the fill resource
 * differs.
 */
fun View.createCenterCardOptional(): LayoutFlow<Drawable> {
    val frame = ContextCompat.getDrawable(context, 2131231035)!!
    val rectangleFilling = ApiLevelUtil.getDrawable(context, 2131231084)!!
    val ratio = 1f * measuredHeight/rectangleFilling.intrinsicHeight
    val scaledWidth = (rectangleFilling.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (rectangleFilling.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        return LayoutFlow.empty()
    }
    val rotatedBitmap = Bitmap.createScaledBitmap(rectangleFilling.toBitmap(), scaledWidth, scaledHeight, true)
    val width: Int = rotatedBitmap.width
    val height: Int = rotatedBitmap.height
    val matrix = Matrix()
    matrix.apply { preScale(-1.0f, -1.0f) }
    val secondRectangleDrawable = BitmapDrawable(resources,
        Bitmap.createBitmap(rotatedBitmap, 0, 0, width, height, matrix, true)
    )
    val layers = arrayOf(
        frame,
        secondRectangleDrawable
    )
    val drawable = LayerDrawable(layers)
    drawable.setLayerInset(0,0,0,scaledWidth,0)
    drawable.setLayerInset(1,Math.max(0, measuredWidth-scaledWidth),0,0,0)
    return LayoutFlow.of(drawable)
}

/**
 * Both edge frames come from one resource, so the ratio taken from backRectangleFrameImage fits
 * the front copy as well.
 */
fun View.createMirroredTripleCardOptional(): LayoutFlow<Drawable> {
    val frontRectangleDrawable = ApiLevelUtil.getDrawable(context, 2131231084)!!
    val rectangleFilling = ContextCompat.getDrawable(context, 2131231038)!!
    val backRectangleFrameImage = ApiLevelUtil.getDrawable(context, 2131231084)!!
    val ratio = 1f * measuredHeight/ backRectangleFrameImage.intrinsicHeight
    val scaledWidth = (backRectangleFrameImage.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (backRectangleFrameImage.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        return LayoutFlow.empty()
    }
    val rotatedBitmap = Bitmap.createScaledBitmap(
        backRectangleFrameImage.toBitmap(),
        scaledWidth, scaledHeight, true
    )
    val width: Int = rotatedBitmap.width
    val height: Int = rotatedBitmap.height
    val matrix = Matrix()
    matrix.apply {
        preScale(-1.0f, -1.0f)
    }
    val backRectangleDrawable = BitmapDrawable(resources,
        Bitmap.createBitmap(rotatedBitmap, 0, 0, width, height, matrix, true)
    )
    val frontRectangleDrawable2 = BitmapDrawable(resources,
        Bitmap.createScaledBitmap(frontRectangleDrawable.toBitmap(), scaledWidth, scaledHeight, true))

    // unflipped frame on the left, flipped frame on the right
    val layers = arrayOf(
        frontRectangleDrawable2,
        rectangleFilling,
        backRectangleDrawable
    )
    val drawable = LayerDrawable(layers)
    drawable.setLayerInset(0,0,0,Math.max(0, measuredWidth-scaledWidth),0)
    drawable.setLayerInset(1,scaledWidth,0,scaledWidth,0)
    drawable.setLayerInset(2,Math.max(0, measuredWidth-scaledWidth),0,0,0)
    return LayoutFlow.of(drawable)
}

/**
 * Installs the createTripleCardOptional result on this ShapeOfView. When the Optional is empty,
 * nothing is set and false is returned, as in the other apply functions.
 */
fun ShapeOfView.applyCardDrawable(): Boolean {
    val optional = createTripleCardOptional()
    // isPresent is checked first because get on an empty Optional throws NoSuchElementException.
    if (!optional.isPresent) {
        return false
    } else {
        setDrawable(optional.get())
        return true
    }
}

/**
 * The two edge frames come from different resources, but both are scaled to the size computed from
 * the left one. The right resource is therefore forced to that width and height whatever its own
 * aspect ratio, and the fill sits between them.
 */
fun View.createTripleCardOptional(): LayoutFlow<Drawable> {
    val frontRectangleDrawable = ContextCompat.getDrawable(context, 2131231075)!!
    val rectangleFilling = ContextCompat.getDrawable(context, 2131230817)!!
    val middleRectangleNormalImage = ContextCompat.getDrawable(context, 2131231076)!!
    val ratio = 1f * measuredHeight/frontRectangleDrawable.intrinsicHeight
    val scaledWidth = (frontRectangleDrawable.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (frontRectangleDrawable.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        return LayoutFlow.empty()
    }
    // Only the edge frames are turned into scaled bitmaps. The fill stays a plain drawable and is
    // stretched to its layer bounds by LayerDrawable.
    val layers = arrayOf(
        BitmapDrawable(resources, Bitmap.createScaledBitmap(frontRectangleDrawable.toBitmap(), scaledWidth, scaledHeight, true)),
        rectangleFilling,
        BitmapDrawable(resources, Bitmap.createScaledBitmap(middleRectangleNormalImage.toBitmap(), scaledWidth, scaledHeight, true))
    )
    val drawable = LayerDrawable(layers)
    drawable.setLayerInset(0,0,0,Math.max(0, measuredWidth-scaledWidth),0)
    drawable.setLayerInset(1,scaledWidth,0,scaledWidth,0)
    drawable.setLayerInset(2,Math.max(0, measuredWidth-scaledWidth),0,0,0)
    return LayoutFlow.of(drawable)
}

/**
 * Returns a BitmapDrawable's own bitmap directly; any other drawable is rasterized onto a new
 * ARGB_8888 bitmap at its intrinsic size. Drawables without a positive intrinsic width and height
 * fall back to a 1x1 bitmap, which callers then stretch with createScaledBitmap.
 */
private fun Drawable.toBitmap(): Bitmap {
    if (this is BitmapDrawable) {
        return bitmap
    }

    val bitmap = if (intrinsicWidth > 0 && intrinsicHeight > 0) {
        Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    } else {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
    }
    val canvas = Canvas(bitmap)
    // Drawable.draw paints inside the drawable's current bounds, so the bounds are set to the
    // canvas size first. The drawable keeps these bounds after the call.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}

/**
 * Fill on the left and the frame resource turned 180 degrees at the right edge. The ratio and the
 * frame's width come from rectangleFilling, which is the resource that gets scaled and turned.
 */
fun View.createWideCardOptional(): LayoutFlow<Drawable> {
    val frame = ContextCompat.getDrawable(context, 2131231040)!!
    val rectangleFilling = ApiLevelUtil.getDrawable(context, 2131231085)!!
    val ratio = 1f * measuredHeight/rectangleFilling.intrinsicHeight
    val scaledWidth = (rectangleFilling.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (rectangleFilling.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        return LayoutFlow.empty()
    }
    val rotatedBitmap = Bitmap.createScaledBitmap(rectangleFilling.toBitmap(), scaledWidth, scaledHeight, true)
    val width: Int = rotatedBitmap.width
    val height: Int = rotatedBitmap.height
    val matrix = Matrix()
    matrix.apply { preScale(-1.0f, -1.0f) }
    val secondRectangleDrawable = BitmapDrawable(resources,
        Bitmap.createBitmap(rotatedBitmap, 0, 0, width, height, matrix, true)
    )
    val layers = arrayOf(
        frame,
        secondRectangleDrawable
    )
    val drawable = LayerDrawable(layers)
    drawable.setLayerInset(0,0,0,scaledWidth,0)
    drawable.setLayerInset(1,measuredWidth-scaledWidth,0,0,0)
    return LayoutFlow.of(drawable)
}

/**
 * Here backRectangle is the resource that is scaled and placed upright at the left edge, spanning
 * 0..scaledWidth. backFrame is drawn second and fills from scaledWidth to the right edge.
 */
fun View.createInsetCardOptional(): LayoutFlow<Drawable> {
    val backFrame = ContextCompat.getDrawable(context, 2131231040)!!
    val backRectangle = ApiLevelUtil.getDrawable(context, 2131231085)!!
    val ratio = 1f * measuredHeight/backRectangle.intrinsicHeight
    val scaledWidth = (backRectangle.intrinsicWidth*ratio).roundToInt()
    val scaledHeight = (backRectangle.intrinsicHeight*ratio).roundToInt()
    if (scaledWidth == 0 || scaledHeight == 0) {
        return LayoutFlow.empty()
    }
    val secondRectangleDrawable = BitmapDrawable(resources,
        Bitmap.createScaledBitmap(backRectangle.toBitmap(), scaledWidth, scaledHeight, true)
    )
    val layers = arrayOf(
        secondRectangleDrawable,
        backFrame
    )
    val drawable = LayerDrawable(layers)
    drawable.setLayerInset(0,0,0,measuredWidth-scaledWidth,0)
    drawable.setLayerInset(1,scaledWidth,0,0,0)
    return LayoutFlow.of(drawable)
}
