/*
 * Crops a bitmap to the smallest rectangle whose outer rows and columns are not entirely the trim
 * colour: rows are scanned from the top and bottom first, then columns only within the rows kept.
 */
package com.welvevia.dynoroad.core.utils

import android.graphics.Bitmap
import androidx.annotation.ColorInt

fun Bitmap.trimBorders(@ColorInt colorToTrim: Int = 0): Bitmap {
    var x1 = 0
    var x2 = width

    var y1 = 0
    var y2 = height

    val rowColumns = IntArray(width)
    (0 until width).forEach { rowColumns[it] = colorToTrim }

    val pix = IntArray(width)

    // top
    for (y in 0 until height) {
        getPixels(pix, 0, width, 0, y, width, 1)
        if (!rowColumns.contentEquals(pix)) {
            y1 = y
            break
        }
    }

    // bottom
    for (y in y2 - 1 downTo y1) {
        getPixels(pix, 0, width, 0, y, width, 1)
        if (!rowColumns.contentEquals(pix)) {
            y2 = y + 1
            break
        }
    }

    // rows between top & bottom
    val height = y2 - y1
    val colColumns = IntArray(height)
    (0 until height).forEach { colColumns[it] = colorToTrim }
    val col = IntArray(height)

    // left
    for (x in 0 until width) {
        // A stride of 1 reads one column of the kept rows; for content in rows 2..6, y1 is 2, y2
        // is 7 and height is 5.
        getPixels(col, 0, 1, x, y1, 1, height)
        if (!colColumns.contentEquals(col)) {
            x1 = x
            break
        }
    }

    // right
    for (x in x2 - 1 downTo x1) {
        getPixels(col, 0, 1, x, y1, 1, height)
        if (!colColumns.contentEquals(col)) {
            x2 = x + 1
            break
        }
    }

    // If every pixel equals the trim colour no loop breaks, so the full bitmap size is kept.
    return Bitmap.createBitmap(this, x1, y1, x2 - x1, height)
}
