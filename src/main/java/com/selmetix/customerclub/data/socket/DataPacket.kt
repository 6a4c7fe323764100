/*
 * Builds and checks hex-string frames for socket messages and encodes the fields inside them. A
 * frame is a six-character hex byte count, a two-character type code, the payload, and a
 * 40-character SHA-1 hex digest of the payload. createPacket and createQrPacket build frames, and
 * parsePacket verifies and splits them. The make* methods build payloads from fields that each
 * carry a one-byte length prefix, and the parse* methods read those fields back.
 */
package com.selmetix.customerclub.data.socket

import com.selmetix.customerclub.helper.ConvertHelper
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class DataPacket {

    /**
     * Two-character type codes that createPacket puts first in a frame and that parsePacket
     * returns as the first element.
     */
    companion object {
        val COMMAND_ERROR = "00"
        val COMMAND_REGISTER = "01"
        val COMMAND_CREATE = "02"
        val COMMAND_UPDATE = "03"
        val COMMAND_QR = "04"
    }

    /**
     * Digests the bytes ConvertHelper.hexStringToByteArray yields for data, not its characters.
     * parsePacket uppercases both digests before comparing, so the letter case bytesToHex produces
     * does not matter.
     */
    fun calculateSHA1(data: String): String {
        val b = ConvertHelper.hexStringToByteArray(data)
        val md = MessageDigest.getInstance("SHA-1")
        val result = md.digest(b)
        return ConvertHelper.bytesToHex(result)
    }

    /**
     * Hashes the UTF-8 bytes of input and returns 64 lowercase hex characters, because each byte
     * formats as exactly two digits.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun sha256(input: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
        val hexString = bytes.joinToString("") { "%02x".format(it) }
        return hexString
    }

    /**
     * Example: type "02" with data "ABCD" gives 2 + 4 + 40 = 46 characters, which is 23 bytes, so
     * the prefix is "000017".
     */
    fun createPacket(type: String, data: String): String {
        val packetData = type + data + calculateSHA1(data)
        return lengthToHexString(packetData.length, 6) + packetData
    }

    /**
     * Uses the same frame as createPacket, but the digest is taken over the hex text of the image.
     */
    fun createQrPacket(type: String, image: ByteArray): String {
        val hexData = ConvertHelper.bytesToHex(image)
        val packetData = type + hexData + calculateSHA1(hexData)
        return lengthToHexString(packetData.length, 6) + packetData
    }

    /**
     * A size or digest mismatch yields ("-1", "-1"). A non-hex prefix throws
     * NumberFormatException, and fewer than 42 characters after the prefix throws from substring.
     */
    fun parsePacket(packet: String): Pair<String, String> {
        if (packet.length < 6) return Pair("-1", "-1")
        // The prefix counts bytes, so doubling it gives the number of hex characters expected
        // after it.
        val totalLength = packet.substring(0, 6).toInt(16) * 2
        val data = packet.substring(6)
        if (totalLength != data.length) return Pair("-1", "-1")
        val type = data.substring(0, 2)
        val actualData = data.substring(2, data.length - 40)
        val receivedHash = data.takeLast(40).uppercase()
        val expectedHash = calculateSHA1(actualData).uppercase()
        if (receivedHash != expectedHash) return Pair("-1", "-1")
        return Pair(type, actualData)
    }

    /**
     * Halves a hex-character count into bytes (odd counts round down) and left-pads it to at least
     * max characters without ever truncating. For example, 600 characters gives "12c", which is
     * too wide for a two-character field.
     */
    fun lengthToHexString(length: Int, max: Int): String {
        var hex = (length / 2).toString(16)
        while (hex.length < max) {
            hex = "0$hex"
        }
        return hex
    }

    /**
     * Each field is a two-character byte count followed by its hex, so a field must stay within
     * 255 bytes.
     */
    fun makeRegisterRequest(username: String, password: String): String {
        val usernameHex = ConvertHelper.asciiToHex(username)
        val passwordHex = ConvertHelper.asciiToHex(password)
        return lengthToHexString(usernameHex.length, 2) + usernameHex + lengthToHexString(passwordHex.length, 2) + passwordHex
    }

    /**
     * Succeeds only when the first length-prefixed field is exactly "00": "0100" gives true, while
     * "0101" gives false.
     */
    fun parseRegisterResponse(data: String): Boolean {
        val length = data.substring(0, 2).toInt(16) * 2
        val plainData = data.substring(2)
        return plainData.substring(0, length) == "00"
    }

    /**
     * Reads three consecutive length-prefixed fields, doubling each count to step over that many
     * hex characters; a third field of "00" sets needMobile.
     */
    fun parseCreateResponse(data: String): CreateModel {
        val idLen = data.substring(0, 2).toInt(16) * 2
        val id = data.substring(2, 2 + idLen)
        val afterId = data.substring(2 + idLen)

        val amountLen = afterId.substring(0, 2).toInt(16) * 2
        val amount = afterId.substring(2, 2 + amountLen)
        val afterAmount = afterId.substring(2 + amountLen)

        val needMobileLen = afterAmount.substring(0, 2).toInt(16) * 2
        val needMobile = afterAmount.substring(2, 2 + needMobileLen) == "00"

        return CreateModel(
            id = id,
            amount = amount,
            needMobile
        )
    }

    /**
     * Only username is hex-encoded here. amount, pan and hash must already be even-length hex so
     * their counts match; for example, amount "0A0B" gets the prefix "02".
     */
    fun makeCreateRequest(username: String, amount: String, pan: String, hash: String): String {
        val usernameHex = ConvertHelper.asciiToHex(username)
        return lengthToHexString(usernameHex.length, 2) + usernameHex +
                lengthToHexString(amount.length, 2) + amount +
                lengthToHexString(pan.length, 2) + pan +
                lengthToHexString(hash.length, 2) + hash
    }

    /**
     * Returns the first length-prefixed field as raw hex and ignores anything after it.
     */
    fun parseUpdateResponse(data: String): String {
        val responseLen = data.substring(0, 2).toInt(16) * 2
        val response = data.substring(2)
        return response.substring(0, responseLen)
    }

    /**
     * Builds five length-prefixed fields in this order, and only username is converted to hex.
     */
    fun makeUpdateRequest(username: String, id: String, reference: String, dateTime: String, mobile: String): String {
        val usernameHex = ConvertHelper.asciiToHex(username)
        return lengthToHexString(usernameHex.length, 2) + usernameHex +
                lengthToHexString(id.length, 2) + id +
                lengthToHexString(reference.length, 2) + reference +
                lengthToHexString(dateTime.length, 2) + dateTime +
                lengthToHexString(mobile.length, 2) + mobile
    }

    private fun zeroPadLeft(input: String, length: Int): String {
        val missingZeros = length - input.length
        if (missingZeros > 0) {
            return "0".repeat(missingZeros) + input
        }
        return input
    }

    /**
     * Picks a name from the first six characters of pan and falls back to the else label; a pan
     * shorter than six characters throws.
     */
    fun bankName(pan: String): String {
        return when (pan.substring(0, 6)) {
            "186214" -> "بانک آینده"
            "207177" -> "بانک توسعه صادرات ایران"
            "502229" -> "بانک پاسارگاد"
            "502806" -> "بانک شهر"
            "502908" -> "بانک توسعه تعاون"
            "502910" -> "بانک کارآفرین"
            "502938" -> "بانک دی"
            "504172" -> "بانک قرض الحسنه رسالت"
            "504706" -> "بانک شهر"
            "505416" -> "بانک گردشگری"
            "505785" -> "بانک ایران زمین"
            "505801" -> "بانک سپه (کوثر سابق)"
            "507677" -> "موسسه اعتباری نور"
            "581672" -> "شاپرک"
            "581874" -> "بانک ایران ونزوئلا"
            "585947" -> "بانک خاورمیانه"
            "585983" -> "بانک تجارت"
            "589210" -> "بانک سپه"
            "589463" -> "بانک رفاه کارگران"
            "603769" -> "بانک صادرات"
            "603770" -> "بانک کشاورزی"
            "603799" -> "بانک ملی"
            "604932" -> "بانک سپه"
            "606256" -> "موسسه اعتباری ملل"
            "606373" -> "بانک قرض الحسنه مهر ایران"
            "610433" -> "بانک ملت"
            "621986" -> "بانک سامان"
            "622106" -> "بانک پارسیان"
            "627353" -> "بانک تجارت"
            "627381" -> "بانک انصار"
            "627412" -> "بانک اقتصاد نوین"
            "627488" -> "بانک کارآفرین"
            "627648" -> "بانک توسعه صادرات ایران"
            "627760" -> "پست بانک"
            "627884" -> "بانک پارسیان"
            "627961" -> "بانک صنعت و معدن"
            "628023" -> "بانک مسکن"
            "628157" -> "موسسه اعتباری توسعه"
            "636214" -> "بانک آینده (تات)"
            "636795" -> "بانک مرکزی"
            "636949" -> "بانک سپه (حکمت سابق)"
            "639194" -> "بانک پارسیان"
            "639217" -> "بانک کشاورزی"
            "639346" -> "بانک سینا"
            "639347" -> "بانک پاسارگاد"
            "639370" -> "بانک سپه\u200c (مهر سابق)"
            "639599" -> "بانک قوامین"
            "639607" -> "بانک سرمایه"
            "991975" -> "بانک ملت"
            else -> "متفرقه"
        }
    }
}
