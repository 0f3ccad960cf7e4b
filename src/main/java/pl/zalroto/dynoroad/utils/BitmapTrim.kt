package pl.zalroto.dynoroad.utils

import android.graphics.Bitmap
import java.util.Arrays

/**
 * Crops away the outer rows and columns that consist only of [backgroundColor].
 * A bitmap made only of that color is returned uncropped.
 */
internal fun Bitmap.trimBorderColor(
    backgroundColor: Int = 0x00000000
): Bitmap {
    var imgHeight = this.height
    var imgWidth = this.width
    //		data holder of one row/column of the original image
    val row: IntArray
    val column: IntArray
    //		the two cursors to track the boundary of the image
    var colLeft = 0
    var colRight = imgWidth - 1
    var rowTop = 0
    var rowBot = imgHeight - 1
    //		row/column and backgroundRow/backgroundCol are two pairs of comparison basis
    //		while the all the if statements are simply checking if the two arrays are equal
    val backgroundRow = IntArray(this.width) { backgroundColor }
    row = IntArray(this.width)
    while (rowTop < imgHeight) {
        this.getPixels(row, 0, this.width, 0, rowTop, this.width, 1)
        if (Arrays.equals(backgroundRow, row)) {
            rowTop++
        } else break
    }
    // no row differs from the background: keep the top edge
    if (rowTop >= imgHeight) rowTop = 0
    // Scans upward but never past rowTop. When every row is background it scans the whole image
    // and imgHeight keeps the full height.
    while (rowBot >= rowTop) {
        this.getPixels(row, 0, this.width, 0, rowBot, this.width, 1)
        if (!Arrays.equals(backgroundRow, row)) {
            imgHeight = rowBot + 1
            break
        }
        rowBot--
    }
    // imgHeight turns from an end index into a row count. Example: height 10 with content in rows
    // 2 to 6 gives rowTop 2, then imgHeight 7, then 5.
    imgHeight -= rowTop
    val backgroundCol = IntArray(imgHeight) { backgroundColor }
    column = IntArray(imgHeight)
    while (colLeft < imgWidth) {
        // Columns are read only within the kept rows, so pixels in rows already cropped away do
        // not stop the column scan.
        this.getPixels(column, 0, 1, colLeft, rowTop, 1, imgHeight)
        if (Arrays.equals(backgroundCol, column)) {
            colLeft++
        } else break
    }
    // no column differs from the background: keep the left edge
    if (colLeft >= imgWidth) colLeft = 0
    while (colRight >= colLeft) {
        this.getPixels(column, 0, 1, colRight, rowTop, 1, imgHeight)
        if (!Arrays.equals(backgroundCol, column)) {
            imgWidth = colRight + 1
            break
        }
        colRight--
    }
    // Example: width 8 with content in columns 1 to 5 gives colLeft 1, imgWidth 6 and a crop width
    // of 5.
    return Bitmap.createBitmap(this, colLeft, rowTop, imgWidth - colLeft, imgHeight)
}
