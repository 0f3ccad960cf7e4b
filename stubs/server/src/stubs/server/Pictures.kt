// Stand-in for the backend's generated files (brand logos, comparison charts as JPG or PDF, the chart
// header preview, the small avatar): drawn here with java.awt/ImageIO, or written as a minimal PDF, from
// the data the stand-in server holds.
package stubs.server

import java.awt.BasicStroke
import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

internal object Pictures {
    init { System.setProperty("java.awt.headless", "true") }

    /** The four summary values of a measurement drawn in a comparison: key, label, unit. */
    val SERIES = listOf(Triple("p", "Power", "HP"), Triple("w", "Wheel power", "HP"), Triple("t", "Torque", "Nm"), Triple("x", "Wheel torque", "Nm"))
    private val COLORS = listOf(Color(0x0E, 0x9A, 0xDC), Color(0x1F, 0xD0, 0x8E), Color(0xDE, 0x4C, 0x26), Color(0xAC, 0x0E, 0xDC))

    private fun encode(image: BufferedImage, format: String): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(image, format, it) }.toByteArray()

    private fun canvas(width: Int, height: Int, block: (java.awt.Graphics2D) -> Unit): BufferedImage {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        g.color = Color.WHITE
        g.fillRect(0, 0, width, height)
        block(g)
        g.dispose()
        return image
    }

    /** A square PNG logo with the brand's initials, its colour taken from the name. */
    fun brandLogo(name: String, size: Int): ByteArray {
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        g.color = Color.getHSBColor((name.hashCode() and 0xffff) / 65535f, 0.6f, 0.75f)
        g.fillOval(0, 0, size, size)
        val initials = name.split(' ', '-').filter { it.isNotEmpty() }.take(2).joinToString("") { it.take(1).uppercase() }
        g.color = Color.WHITE
        g.font = Font(Font.SANS_SERIF, Font.BOLD, size * 2 / 5)
        val fm = g.fontMetrics
        g.drawString(initials, (size - fm.stringWidth(initials)) / 2, (size - fm.height) / 2 + fm.ascent)
        g.dispose()
        return encode(image, "png")
    }

    private fun value(m: Map<String, Any?>, key: String) = m[key].asDouble() ?: 0.0

    /** A grouped bar chart of the summary values of the [measurements], in the order asked. */
    fun compareJpg(measurements: List<Map<String, Any?>>, smoothness: Int): ByteArray = encode(canvas(1200, 700) { g ->
        g.color = Color.BLACK
        g.font = Font(Font.SANS_SERIF, Font.BOLD, 26)
        g.drawString("Comparison of ${measurements.size} measurement(s), smoothness $smoothness", 40, 50)
        val top = 90; val bottom = 560; val left = 80; val right = 1160
        g.stroke = BasicStroke(2f)
        g.drawLine(left, bottom, right, bottom)
        g.drawLine(left, top, left, bottom)
        val max = measurements.flatMap { m -> SERIES.map { value(m, it.first) } }.maxOrNull()?.takeIf { it > 0 } ?: 1.0
        val group = (right - left) / measurements.size.coerceAtLeast(1)
        val bar = (group - 20) / SERIES.size
        g.font = Font(Font.SANS_SERIF, Font.PLAIN, 16)
        measurements.forEachIndexed { i, m ->
            val x0 = left + i * group + 10
            SERIES.forEachIndexed { j, (key, _, _) ->
                val v = value(m, key)
                val h = ((bottom - top - 30) * v / max).toInt()
                g.color = COLORS[j]
                g.fillRect(x0 + j * bar, bottom - h, bar - 4, h)
                g.color = Color.DARK_GRAY
                g.drawString(String.format("%.1f", v), x0 + j * bar, bottom - h - 6)
            }
            g.color = Color.BLACK
            g.drawString(m["name"]?.toString() ?: "#${m["id"]}", x0, bottom + 26)
        }
        SERIES.forEachIndexed { j, (_, label, unit) ->
            g.color = COLORS[j]
            g.fillRect(80 + j * 270, 630, 24, 24)
            g.color = Color.BLACK
            g.drawString("$label [$unit]", 112 + j * 270, 648)
        }
    }, "jpg")

    /** A one-page PDF with the same chart as [compareJpg] plus a table of the values. */
    fun comparePdf(measurements: List<Map<String, Any?>>, smoothness: Int): ByteArray {
        val s = StringBuilder()
        fun text(x: Int, y: Int, size: Int, t: String) {
            val safe = t.filter { it.code in 32..126 }.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
            s.append("BT /F1 $size Tf $x $y Td ($safe) Tj ET\n")
        }
        text(40, 800, 16, "Comparison of ${measurements.size} measurement(s), smoothness $smoothness")
        val max = measurements.flatMap { m -> SERIES.map { value(m, it.first) } }.maxOrNull()?.takeIf { it > 0 } ?: 1.0
        val group = 515 / measurements.size.coerceAtLeast(1)
        val bar = (group - 10) / SERIES.size
        s.append("0 0 0 RG 1 w 40 450 m 555 450 l S 40 450 m 40 770 l S\n")
        measurements.forEachIndexed { i, m ->
            SERIES.forEachIndexed { j, (key, _, _) ->
                val c = COLORS[j]
                val h = 300 * value(m, key) / max
                s.append(String.format(java.util.Locale.ROOT, "%.3f %.3f %.3f rg %d 450 %d %.1f re f\n",
                    c.red / 255.0, c.green / 255.0, c.blue / 255.0, 45 + i * group + j * bar, (bar - 2).coerceAtLeast(1), h))
            }
            s.append("0 0 0 rg\n")
            text(45 + i * group, 436, 8, m["name"]?.toString() ?: "#${m["id"]}")
        }
        var y = 400
        text(40, y, 10, "Name | " + SERIES.joinToString(" | ") { "${it.second} [${it.third}]" } + " | eT [C] | Vmax [km/h]")
        for (m in measurements) {
            y -= 16
            text(40, y, 10, "${m["name"]} | " + SERIES.joinToString(" | ") { String.format(java.util.Locale.ROOT, "%.1f", value(m, it.first)) } +
                " | ${m["e_t"] ?: "-"} | ${m["vmax"] ?: "-"}")
        }
        return pdf(s.toString())
    }

    private fun pdf(content: String): ByteArray {
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length ${content.toByteArray(Charsets.ISO_8859_1).size} >>\nstream\n${content}endstream"
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = ArrayList<Int>()
        objects.forEachIndexed { i, o ->
            offsets += out.length
            out.append("${i + 1} 0 obj\n$o\nendobj\n")
        }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    /** The report page preview the app shows in its PDF view: the company lines as the page's header, and a frame where the logo goes when one was sent. */
    fun headerPdf(lines: List<String>, logo: ByteArray?): ByteArray {
        val s = StringBuilder()
        var x = 40
        if (logo != null) { s.append("0 0 0 RG 1 w 40 700 110 110 re S\n"); x = 170 }
        lines.filter { it.isNotBlank() }.forEachIndexed { i, line ->
            val safe = line.filter { it.code in 32..126 }.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
            s.append("BT /F1 ${if (i == 0) 18 else 12} Tf $x ${790 - i * 20} Td ($safe) Tj ET\n")
        }
        s.append("0 0 0 RG 1 w 40 680 m 555 680 l S\n")
        return pdf(s.toString())
    }

    /** The image scaled to fit [size] pixels as a JPG, or null when ImageIO cannot read it. */
    fun scaled(bytes: ByteArray, size: Int): ByteArray? {
        val image = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull() ?: return null
        val scale = minOf(1.0, size.toDouble() / maxOf(image.width, image.height))
        val w = (image.width * scale).toInt().coerceAtLeast(1); val h = (image.height * scale).toInt().coerceAtLeast(1)
        return encode(canvas(w, h) { it.drawImage(image, 0, 0, w, h, null) }, "jpg")
    }
}
