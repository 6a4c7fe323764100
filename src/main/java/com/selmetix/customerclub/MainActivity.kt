/*
 * Shows the saved username and app version, then uploads each locally stored transaction in a
 * background coroutine. Each row's timestamp is split into parts and its date converted with
 * JalaliCalc before being sent to repository.updateTransaction. A row is deleted locally only on
 * success or status 404, so other failures keep it for the next time onCreate runs.
 */
package com.selmetix.customerclub

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.selmetix.customerclub.data.DirectRepository
import com.selmetix.customerclub.data.local.TransactionDao
import com.selmetix.customerclub.data.remote.ApiResponse
import com.selmetix.customerclub.data.socket.DataPacket
import com.selmetix.customerclub.data.socket.DataStoreManager
import com.selmetix.customerclub.databinding.ActivityMainBinding
import com.selmetix.customerclub.helper.JalaliCalc
import com.selmetix.customerclub.helper.SocketClient
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    lateinit var binding: ActivityMainBinding
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    private var socketClient: SocketClient?=null
    private var dataPacket: DataPacket= DataPacket()

    var username:String=""
    var id:String=""
    @Inject
    lateinit var transactionDao: TransactionDao

    @Inject
    lateinit var repository: DirectRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView( binding.getRoot())
        // Blocks the main thread until the read finishes, so username is set before the check
        // below; a missing key becomes an empty string.
        runBlocking {
            username=dataStoreManager.readString("username")?:""
        }
        // An empty name means no user was saved, so a fixed message is shown instead.
        if(username==""){
            binding.tvUsername.setText("دستگاه ثبت نشده است ")
        }else{
            binding.tvUsername.setText("نام کاربری: "+username)


        }

        binding.tvVersion.setText("نسخه: 3.6.0")
        // Database and network calls run on IO, and every view change switches back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                binding.progress.visibility = View.VISIBLE
            }
var transactions=transactionDao.getTransactions()
            for(item in transactions){
                // A row without an id falls back to -1 for the delete calls below.
                var localId=item.id?:-1
                var transactionId=item.transactionId
                var reference=item.reference
                var dateTime=item.dateTime
                var mobile=item.mobile
                var status=item.status
                // dateTime is read as yyyyMMddHHmmss: characters 0–3 year, 4–5 month, 6–7 day, 8–9
                // hour, 10–11 minute, and everything from 12 on as seconds; a shorter string or
                // non-numeric date part throws here.
                var year:Int=dateTime.substring(0,4).toInt()
                var month:Int=dateTime.substring(4,6).toInt()
                var day:Int=dateTime.substring(6,8).toInt()
                var hour:String=dateTime.substring(8,10)
                var minute:String=dateTime.substring(10,12)
                var seconds:String=dateTime.substring(12)
                var jalaliCalc=JalaliCalc()
                jalaliCalc.GregorianToPersian(year, month, day)
                var date=jalaliCalc.date
                // Date and time are joined by one space for createShaparakTime; a reference that
                // is not a number is sent as 0.
                var time="${hour}:${minute}:${seconds}"

                // Check response
                val response = repository.updateTransaction(
                    id = transactionId,
                    state = status,
                    referCode = reference.toLongOrNull()?:0,
                    createShaparakTime = "$date $time",
                    mobile = mobile
                )

                when (response) {
                    is ApiResponse.Success -> {
                        transactionDao.deleteById(localId)

                    }
                    else -> {
                        // A 404 removes the row just like success; any other error keeps it.
                        if (response is ApiResponse.Error) {
                            if(response.status==404){
                                transactionDao.deleteById(localId)
                            }
                        }
                    }
                }
            }
            withContext(Dispatchers.Main) {
                binding.progress.visibility = View.GONE
            }

        }

    }
}
