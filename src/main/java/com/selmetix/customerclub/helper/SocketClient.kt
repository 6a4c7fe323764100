/*
 * Sends a byte array over a fresh TCP connection and reads back a reply framed by a three-byte
 * length prefix, reporting each stage to the listener as a status type plus a string. The listener
 * hears CONNECTED, SENDING and RECEIVING, then SUCCESS with the reply as hex or ERROR after a
 * caught failure, and DISCONNECTED from the finally block. Each call opens and closes its own
 * socket, so calls share nothing but the constructor values.
 */
package com.selmetix.customerclub.helper

import android.util.Log
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.Socket
import java.net.UnknownHostException

class SocketClient(
    private val serverAddress: String,
    private val serverPort: Int,
    private val listener: SocketListener
) {
    companion object {
        enum class SocketResponseType {
            CONNECTED,
            DISCONNECTED,
            SENDING,
            RECEIVING,
            SUCCESS,
            ERROR,
        }
    }

    interface SocketListener {
        suspend fun onMessage(type: SocketResponseType, data: String)
    }

    suspend fun sendData(data: ByteArray) {
        // This is sent before the socket is opened, so a host that cannot be reached still gets
        // CONNECTED, then ERROR.
        listener.onMessage(SocketResponseType.CONNECTED, "Connected")
        // Declared outside the try so finally can close it; it stays null if the constructor
        // throws.
        var socket: Socket? = null
        try {
            socket = Socket(serverAddress, serverPort).apply {
                // A read blocked longer than this throws SocketTimeoutException, an IOException,
                // so the listener gets ERROR.
                soTimeout = 180000 // 3 minutes
            }

            listener.onMessage(SocketResponseType.SENDING, "Sending")

            val outputStream = socket.getOutputStream()
            val bufferSize = 512
            val bufferedOutputStream = BufferedOutputStream(outputStream)
            var offset = 0

            while (offset < data.size) {
                val chunkSize = minOf(bufferSize, data.size - offset)
                bufferedOutputStream.write(data, offset, chunkSize)
                // Flushing per chunk pushes each piece out at once; for example, 1300 bytes go out
                // as 512, 512 and 276.
                bufferedOutputStream.flush()
                offset += chunkSize
            }

            listener.onMessage(SocketResponseType.RECEIVING, "Receiving")

            // The response starts with the length of the rest in 3 bytes; reads of at most 1024
            // bytes go on until the whole packet is in or the server closes.
            val inputStream = socket.getInputStream()
            val buffer = ByteArray(1024)
            val reply = ByteArrayOutputStream()
            var bytesRead = inputStream.read(buffer)
            while (bytesRead != -1) {
                reply.write(buffer, 0, bytesRead)
                val received = reply.toByteArray()
                // If the first three bytes convert to "000010", the rest is 16 bytes long and
                // reading stops once 19 or more bytes are in.
                if (received.size >= 3 && received.size >= 3 + ConvertHelper.bytesToHex(received.copyOf(3)).toInt(16)) break
                bytesRead = inputStream.read(buffer)
            }

            // Nothing read means the server closed without replying; the listener then gets an
            // empty hex string.
            val responseData = reply.toByteArray()
            Log.d("SocketClient", "byte count: ${responseData.size}")
            val response = ConvertHelper.bytesToHex(responseData)
            listener.onMessage(SocketResponseType.SUCCESS, response)

            bufferedOutputStream.close()
            outputStream.close()
            inputStream.close()
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            listener.onMessage(SocketResponseType.ERROR, "error")
        } catch (e: IOException) {
            e.printStackTrace()
            listener.onMessage(SocketResponseType.ERROR, "error")
        } finally {
            // Exceptions other than the two caught ones still pass through here before they
            // propagate.
            listener.onMessage(SocketResponseType.DISCONNECTED, "Disconnected")
            socket?.close()
        }
    }
}
