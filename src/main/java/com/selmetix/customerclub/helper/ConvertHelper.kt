/*
 * Converts between hex strings, bytes and text, formats prices, dates and padded fields, and
 * builds or transforms bitmaps. The hex helpers come in encoder and decoder pairs, and decode1256
 * and decodeUtf8 pass the output of hexStringToByteArray through a charset. The Persian date
 * helpers share the single jalaliCalc instance: each one calls GregorianToPersian and then reads
 * its date property. Those two steps must stay together, and concurrent callers share that one
 * result. monochromeBitmapToBmpByteArray writes a 1-bit BMP from three fixed-size headers and
 * packed rows sized by calculatePixelDataSize, while both invert helpers draw into new bitmaps.
 */
package com.selmetix.customerclub.helper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object ConvertHelper {
    private val HEX_ARRAY = "0123456789ABCDEF".toCharArray()
    /**
     * A single shared instance, so the date helpers below read its date property straight after
     * calling GregorianToPersian.
     */
    val jalaliCalc = JalaliCalc()
    /**
     * Each pair of characters becomes one byte, high nibble first, so "1AFF" gives 0x1A and 0xFF.
     * An odd-length string throws when s[n + 1] runs past the end.
     */
    fun hexStringToByteArray(s: String): ByteArray {
        val data = ByteArray(s.length / 2)
        var n = 0
        while (n < s.length) {
                    data[n / 2] = ((Character.digit(s[n], 16) shl 4)
                            + Character.digit(s[n + 1], 16)).toByte()

            n += 2
        }
        return data
    }
    fun bytesToHex(bytes: ByteArray): String {
        val hexChars = CharArray(bytes.size * 2)
        for (j in bytes.indices) {
            // Masking with 0xFF turns a negative byte into 0..255, so -1 becomes 255 and maps to
            // "FF" rather than to a negative index.
            val v = bytes[j].toInt() and 0xFF
            hexChars[j * 2] = HEX_ARRAY[v ushr 4]
            hexChars[j * 2 + 1] = HEX_ARRAY[v and 0x0F]
        }
        return String(hexChars)
    }

    fun byteToHex(byteValue: Byte): String {
        // The formatter adds 256 to a negative Byte, so -1 gives "FF" and 10 gives "0A".
        return String.format("%02X", byteValue)
    }



    /**
     * Reads two hex digits per character, so "4142" gives "AB". An odd length throws from
     * substring on the last step.
     */
    fun hexToAscii(hex: String): String {
        if (hex.isEmpty())
            return ""
        val ascii = StringBuilder()

        var i = 0
        while (i < hex.length) {
            val hexChar = hex.substring(i, i + 2)
            val decimal = Integer.parseInt(hexChar, 16)
            ascii.append(decimal.toChar())
            i += 2
        }
        return ascii.toString()
    }
    fun asciiToHex(ascii: String): String {
        val builder = StringBuilder()
        ascii.toCharArray().forEach { c ->
            var decimal = c.code
            // Locale.US keeps the digits ASCII. A character code above 255 yields more than two
            // digits, so the output is not fixed-width.
            val hex = String.format(Locale.US,"%02X", decimal)
            builder.append(hex)
        }
        return builder.toString()
    }

    /**
     * Like hexToAscii, but zero bytes are dropped, so "41004200" gives "AB" and zero-filled
     * padding disappears.
     */
    fun hexStringToAscii(hexString: String): String {
        val output = StringBuilder()
        var i = 0
        while (i < hexString.length) {
            val str = hexString.substring(i, i + 2)
            val ascii = Integer.parseInt(str, 16)
            if (ascii != 0) { // Skip zero values
                output.append(ascii.toChar())
            }
            i += 2
        }
        return output.toString()
    }
    /**
     * Only character codes below 256 stay inside the 16-entry table; 'A' (65) gives 65 / 16 = 4
     * and 65 % 16 = 1, i.e. "41".
     */
    fun stringToHex(inputString: String): String {
        val hex = StringBuilder()
        for (i in inputString.indices) {
            val c = inputString[i]
            hex.append(
                "0123456789ABCDEF"[c.code / 16]
            ).append(
                "0123456789ABCDEF"[c.code % 16]
            )
        }
        return hex.toString()
    }
    /**
     * The hex bytes are decoded as Windows-1256, then re-encoded with the platform default charset
     * and read back as UTF-8.
     */
    fun decode1256(str: String): String {
        val charset = Charset.forName("Windows-1256")
        val decoded = String(hexStringToByteArray(str), charset)
        return String(decoded.toByteArray(), Charsets.UTF_8)
    }

    fun decodeUtf8(str: String): String {
        val charset = Charset.forName("UTF-8")
        val decoded = String(hexStringToByteArray(str), charset)
        return String(decoded.toByteArray(), Charsets.UTF_8)
    }

    /**
     * Groups thousands with a forced comma whatever the locale, so 1234567 gives "1,234,567" and 0
     * gives "0".
     */
    fun priceFormat(number: Long): String {
        val formatter = DecimalFormat("#,###")
        val symbols = formatter.decimalFormatSymbols
        symbols.groupingSeparator = ','
        formatter.decimalFormatSymbols = symbols
        return formatter.format(number)
    }

    /**
     * Parses a month-day string such as "0315" into epoch millis for March 15 of 1970 in the
     * default time zone. A string that fails to parse falls back to the current time instead of
     * throwing.
     */
    fun getTime(time: String): Long {
        val format = SimpleDateFormat("MMdd")
        val date: Date?
        date = try {
            format.parse(time)
        } catch (ex: ParseException) {
            Date()
        }
        return date!!.time
    }
    /**
     * Takes the month and day from the string but the year from the current clock. Calendar.MONTH
     * is zero-based, hence the +1, so "0315" passes month 3 and day 15 with this year.
     */
    fun gregorianToPersian(date: String): String {
        val time = getTime(date)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val year = calendar[Calendar.YEAR]
        calendar.timeInMillis = time
        jalaliCalc.GregorianToPersian(year,calendar[Calendar.MONTH] +1,calendar[Calendar.DAY_OF_MONTH])
        return jalaliCalc.date
    }
    fun persianDateNow():String{
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val year = calendar[Calendar.YEAR]

        jalaliCalc.GregorianToPersian(year,calendar[Calendar.MONTH] +1,calendar[Calendar.DAY_OF_MONTH])
        return jalaliCalc.date
    }
    /**
     * Hour, minute and second are appended without zero padding, so 9:05:03 appears as "9:5:3"
     * after the date and a dash.
     */
    fun persianDateTimeNow():String{
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val year = calendar[Calendar.YEAR]

        jalaliCalc.GregorianToPersian(year,calendar[Calendar.MONTH] +1,calendar[Calendar.DAY_OF_MONTH])
        return jalaliCalc.date +"-"+ calendar[Calendar.HOUR_OF_DAY]+":"+calendar[Calendar.MINUTE]+":"+calendar[Calendar.SECOND]
    }
    /**
     * Pads on the right to dataLength: ("AB", 5) gives "AB   ". A longer input is returned
     * unchanged, not truncated.
     */
    fun spacePadToEnd(data: String, dataLength: Int): String {
        val totalPad = dataLength - data.length

        return if (totalPad > 0) {
            data + " ".repeat(totalPad)
        } else {
            data
        }
    }
    /**
     * Pads on the left with zeros: ("42", 5) gives "00042". An input already at or past the length
     * is returned as is.
     */
    fun zeroPadLeft(input: String, length: Int): String {
        val totalPad = length - input.length
        if (totalPad > 0) {
            val padMask = "0".repeat(totalPad)
            return padMask + input
        }
        return input
    }
    /**
     * Defaults to JPEG at full quality. PNG ignores the quality value.
     */
    fun bitmapToByteArray(bitmap: Bitmap, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, quality: Int = 100): ByteArray {
        val outputStream = ByteArrayOutputStream()

        bitmap.compress(format, quality, outputStream)
        return outputStream.toByteArray()
    }
    @Throws(IOException::class)
    fun monochromeBitmapToBmpByteArray(bitmap: Bitmap): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val width = bitmap.width
        val height = bitmap.height
        val fileHeaderSize = 14
        val infoHeaderSize = 40
        val colorTableSize = 8
        // 14 + 40 + 8 = 62, the byte offset where pixel rows begin.
        val pixelDataOffset = fileHeaderSize + infoHeaderSize + colorTableSize
        // The file size is the 62 header bytes plus the padded pixel rows, and it must match the
        // size written in the info header.
        val fileSize = pixelDataOffset + calculatePixelDataSize(width, height)

        // Write BMP file header; BMP stores every field little-endian
        val fileHeader = ByteBuffer.allocate(fileHeaderSize).order(ByteOrder.LITTLE_ENDIAN)
        // Written little-endian, 0x4D42 lands as the bytes 'B' then 'M'.
        fileHeader.putShort(0x4D42) // "BM" sign
        fileHeader.putInt(fileSize)
        fileHeader.putShort(0) // Application specific
        fileHeader.putShort(0) // Application specific
        fileHeader.putInt(pixelDataOffset)

        byteArrayOutputStream.write(fileHeader.array())

        // Write BMP info header
        val infoHeader = ByteBuffer.allocate(infoHeaderSize).order(ByteOrder.LITTLE_ENDIAN)
        infoHeader.putInt(infoHeaderSize)
        infoHeader.putInt(width)
        // A positive height tells readers that rows run bottom-up, which the index arithmetic
        // below relies on.
        infoHeader.putInt(height)
        infoHeader.putShort(1) // Planes
        infoHeader.putShort(1) // Bits per pixel
        infoHeader.putInt(0) // Compression
        infoHeader.putInt(calculatePixelDataSize(width, height)) // Image size
        infoHeader.putInt(2835) // Horizontal resolution (72 DPI)
        infoHeader.putInt(2835) // Vertical resolution (72 DPI)
        // Zero means the default of 2^bpp entries, that is the two colours written below.
        infoHeader.putInt(0) // Colors in color table
        infoHeader.putInt(0) // Important colors

        byteArrayOutputStream.write(infoHeader.array())
        // Colour table, blue green red and a reserved byte each: 0 is white, 1 is black
        byteArrayOutputStream.write(byteArrayOf(-1, -1, -1, 0, 0, 0, 0, 0))

        // Write pixel data, eight pixels a byte, the bottom row first as BMP stores them
        val rowSize = calculatePixelDataSize(width, 1)
        // ByteBuffer.allocate zero-fills, so OR-ing bits into each byte starts from white, and the
        // padding bytes stay zero.
        val pixelData = ByteBuffer.allocate(calculatePixelDataSize(width, height))
        for (y in 0 until height) {
            for (x in 0 until width) {
                val pixel = bitmap.getPixel(x, y)
                // Only a pixel whose ARGB value is exactly 0 (fully transparent black) stays 0.
                // Every other colour sets the bit.
                val color = if (pixel != 0) 1 else 0
                // The leftmost pixel takes the top bit. For x = 10 the shift is 7 - 2 = 5, in byte
                // 10 / 8 = 1 of the row.
                val bit = color shl (7 - x % 8)
                val index = (height - 1 - y) * rowSize + x / 8
                pixelData.put(index, (pixelData.get(index).toInt() or bit).toByte())
            }
        }

        byteArrayOutputStream.write(pixelData.array())

        return byteArrayOutputStream.toByteArray()
    }

    /**
     * Rows are padded to four-byte boundaries. Width 100 gives 13 bytes plus 3 padding, i.e. 16
     * per row, while width 32 gives 4 with no padding.
     */
    private fun calculatePixelDataSize(width: Int, height: Int): Int {
        val rowSize = (width + 7) / 8
        val padding = (4 - (rowSize % 4)) % 4
        return (rowSize + padding) * height
    }

    /**
     * Reads and writes pixel by pixel and keeps alpha, so (200, 10, 0) becomes (55, 245, 255).
     */
    fun invertColors(originalBitmap: Bitmap): Bitmap {
        val invertedImage = Bitmap.createBitmap(originalBitmap.width, originalBitmap.height, originalBitmap.config)

        for (x in 0 until invertedImage.width) {
            for (y in 0 until invertedImage.height) {
                val pixel = originalBitmap.getPixel(x, y)
                invertedImage.setPixel(x, y, invertColor(pixel))
            }
        }

        return invertedImage
    }

    private fun invertColor(color: Int): Int {
        val alpha = Color.alpha(color)
        val red = 255 - Color.red(color)
        val green = 255 - Color.green(color)
        val blue = 255 - Color.blue(color)
        return Color.argb(alpha, red, green, blue)
    }
    /**
     * Draws through a colour filter in one pass instead of looping, and always produces ARGB_8888
     * output.
     */
    fun invert(src: Bitmap): Bitmap {
        val height = src.height
        val width = src.width
        val bmpInverted = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmpInverted)
        val paint = Paint()
        val grayscale = ColorMatrix()
        grayscale.setSaturation(0f)
        // Each colour channel becomes 255 minus itself, and alpha passes through unchanged.
        val revert = ColorMatrix(
            floatArrayOf(
                -1f,
                0f,
                0f,
                0f,
                255f,
                0f,
                -1f,
                0f,
                0f,
                255f,
                0f,
                0f,
                -1f,
                0f,
                255f,
                0f,
                0f,
                0f,
                1f,
                0f
            )
        )
        // preConcat applies the grayscale step first, so each channel ends up as 255 minus the
        // pixel's gray level.
        revert.preConcat(grayscale)
        val filter = ColorMatrixColorFilter(revert)
        paint.colorFilter = filter
        canvas.drawBitmap(src, 0f, 0f, paint)
        return bmpInverted
    }
    /**
     * Height follows the source aspect ratio: a 400x200 source with targetWidth 100 gives ratio 2
     * and height 50. false turns off bilinear filtering.
     */
    fun resizeBitmap(originalBitmap: Bitmap, targetWidth:Int): Bitmap {
        val aspectRatio = originalBitmap.width.toFloat() / originalBitmap.height.toFloat()
        val targetHeight = (targetWidth / aspectRatio).toInt()
        return Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, false)
    }
    /**
     * Each true module in the encoded matrix becomes a black pixel and each false one white. An
     * encoding failure is logged and returns null.
     */
    fun generateQRCode(content: String, width: Int = 300, height: Int = 300): Bitmap? {

        return try {
            val qrCodeWriter = QRCodeWriter()
            val bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }

            bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
            null
        }
    }
}
