/*
 * Turns each socket reply into the activity's result and closes the activity. A successful reply
 * is split by the activity's dataPacket into a command type and a message. Create, update and
 * error commands each put a "result" code into an Intent (0, 0 and -10), set RESULT_OK and finish.
 * A socket-level ERROR finishes with -1.
 */
package com.selmetix.customerclub

import android.app.Activity
import android.content.Intent

import com.selmetix.customerclub.data.socket.DataPacket
import com.selmetix.customerclub.helper.LazyLog
import com.selmetix.customerclub.helper.SocketClient

class SocketMessageListener(private val activity: ApiActivity) :
    SocketClient.SocketListener {
    /**
     * Every branch that finishes sets RESULT_OK, so the caller must read the outcome from the
     * "result" extra.
     */
    override suspend fun onMessage(type: SocketClient.Companion.SocketResponseType, data: String) {

        when (type) {
            SocketClient.Companion.SocketResponseType.SUCCESS -> {
                LazyLog.d("socket response", data)
                val (commandType, message) = activity.dataPacket.parsePacket(data)
                // The three command checks are separate ifs, not else-if. A command type that
                // matches none of them leaves the activity open with no result set.
                if (commandType == DataPacket.COMMAND_CREATE) {
                    val response = activity.dataPacket.parseCreateResponse(message)
                    val id = response.id
                    val amount = response.amount
                    val needMobile = response.needMobile
                    LazyLog.d("create res", "id:$id amount:$amount ${needMobile}:needMobile")
                    val intent = Intent()
                    intent.putExtra("result", 0)
                    // The id and amount are passed as strings through toString, so the receiver
                    // has to parse them back.
                    intent.putExtra("id", id.toString())
                    intent.putExtra("amount", amount.toString())
                    intent.putExtra("needMobile", needMobile)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
                if (commandType == DataPacket.COMMAND_UPDATE) {
                    val response = activity.dataPacket.parseUpdateResponse(message)
                    // Only the reply "00" deletes the stored transaction for activity.id. The
                    // activity still finishes with result 0 for any reply.
                    if (response == "00") {
                        activity.transactionDao.deleteById(activity.id)
                    }
                    val intent = Intent()
                    intent.putExtra("result", 0)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                    LazyLog.d("update res", "response:$response")
                }
                if (commandType == DataPacket.COMMAND_ERROR) {
                    val intent = Intent()
                    intent.putExtra("result", -10)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }
            SocketClient.Companion.SocketResponseType.ERROR -> {
                val intent = Intent()
                intent.putExtra("result", -1)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }

            else -> {}
        }
    }
}
